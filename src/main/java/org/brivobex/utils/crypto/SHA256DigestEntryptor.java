/*
 * SHA-256 variant of the digest base class, supplying only the SHA-256 algorithm name and the
 * block size returned by digestBlockSize().
 */
package org.brivobex.utils.crypto;

import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 摘要加密器
 */
public final class SHA256DigestEntryptor extends DigestEntryptor {

    private static final int blockSize=64;

    public SHA256DigestEntryptor() throws NoSuchAlgorithmException {
    }

    @Override
    public String algorithm() {
        return Algorithm.SHA256.getAlgorithm();
    }

    @Override
    protected int digestBlockSize() {
        return blockSize;
    }
}
