/*
 * Constants naming the supported algorithms; each carries the name string that the matching
 * encryptor or decryptor returns from algorithm().
 */
package org.brivobex.utils.crypto;

/**
 * 算法标记
 */
public enum Algorithm {

    MD5("MD5"),
    SHA256("SHA-256"),
    BASE64("BASE64");

    /**
     * 算法名称，与加密器、解密器的algorithm()一致
     */
    private final String algorithm;

    Algorithm(String algorithm){
        this.algorithm=algorithm;
    }

    public String getAlgorithm(){
        return algorithm;
    }
}
