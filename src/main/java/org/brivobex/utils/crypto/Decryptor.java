package org.brivobex.utils.crypto;

/**
 * 算法解密器
 * @param <T> 解密结果类型
 */
public interface Decryptor<T> {

    T decrypt(String msg);

    /**
     * @return 算法名称，即Algorithm.getAlgorithm()
     */
    String algorithm();
}
