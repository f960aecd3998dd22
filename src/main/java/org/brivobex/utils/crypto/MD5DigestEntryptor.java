/*
 * MD5 variant of the digest base class: it supplies only the MD5 algorithm name and a block size
 * of 64.
 */
package org.brivobex.utils.crypto;

import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要加密器
 */
public final class MD5DigestEntryptor extends DigestEntryptor {

    private static final int blockSize=64;

    public MD5DigestEntryptor() throws NoSuchAlgorithmException {
    }

    @Override
    public String algorithm() {
        return Algorithm.MD5.getAlgorithm();
    }

    @Override
    protected int digestBlockSize() {
        return blockSize;
    }
}
