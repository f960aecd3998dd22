/*
 * Contract for turning text, bytes or a stream into a T, plus the algorithm name matching an
 * Algorithm constant.
 */
package org.brivobex.utils.crypto;

import java.io.IOException;
import java.io.InputStream;

/**
 * 算法加密器
 * @param <T> 加密结果类型
 */
public interface Encryptor<T> {

    T encrypt(String msg);

    T encrypt(byte[] buffer);

    T encrypt(InputStream stream) throws IOException;

    /**
     * @return 算法名称，即Algorithm.getAlgorithm()
     */
    String algorithm();
}
