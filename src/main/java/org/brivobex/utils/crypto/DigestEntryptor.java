/*
 * Turns text, byte arrays or streams into an uppercase hexadecimal message digest, using the JDK
 * MessageDigest named by the subclass's algorithm(). Each encrypt overload reduces its input to
 * bytes and passes them through resolveDigest, then resolveHex renders the result as two
 * characters per byte.
 */
package org.brivobex.utils.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.brivobex.utils.ObjectUtils;
import org.brivobex.utils.StringUtils;

/**
 * Base for MessageDigest-backed encryptors. Subclasses supply the algorithm name and block size.
 * Each instance holds one stateful MessageDigest, and each update and digest pair runs under the
 * instance's lock, so the shared instances from CryptoFactory can be used by several threads.
 */
public abstract class DigestEntryptor implements Encryptor<String> {

    private static final String defaultCharset ="utf-8";

    private static final char[] digestHex ="0123456789ABCDEF".toCharArray();

    /**
     * 消息摘要算法
     */
    private final MessageDigest messageDigest;

    /**
     * Used only by encrypt(String) to turn text into bytes; fixed once in the constructor.
     */
    private final Charset charset;

    protected DigestEntryptor() throws NoSuchAlgorithmException {
        this(defaultCharset);
    }

    protected DigestEntryptor(String charsetName) throws NoSuchAlgorithmException {
        this.charset=Charset.forName(resolveCharsetName(charsetName));
        this.messageDigest=MessageDigest.getInstance(algorithm());
    }

    /**
     * Null, empty or all-whitespace names fall back to utf-8; any other unknown name makes
     * Charset.forName throw in the constructor.
     */
    private String resolveCharsetName(String charsetName){
        if(StringUtils.isNullOrEmpty(charsetName)||StringUtils.isNullOrWhitespace(charsetName)){
            return defaultCharset;
        }
        return charsetName;
    }

    /**
     * digest() both finishes and resets the MessageDigest, so each call starts clean; holding the
     * lock across update and digest keeps another thread's bytes from landing in between.
     */
    private synchronized byte[] resolveDigest(byte[] buffer){
        messageDigest.update(buffer);
        return messageDigest.digest();
    }

    @Override
    public final String encrypt(String msg) {
        // Null and empty strings give null, whereas encrypt(byte[]) hashes an empty array.
        if(StringUtils.isNullOrEmpty(msg)){
            return null;
        }
        return resolveHex(resolveDigest(msg.getBytes(charset)));
    }

    @Override
    public final String encrypt(byte[] buffer){
        if(ObjectUtils.isNull(buffer)){
            return null;
        }
        return resolveHex(resolveDigest(buffer));
    }

    @Override
    public final String encrypt(InputStream stream) throws IOException {
        if(ObjectUtils.isNull(stream)){
            return null;
        }
        // Reads in blocks of digestBlockSize bytes and chains them. The first block's digest is
        // kept; each later block's digest is appended to the running value and the pair is
        // digested again. With blocks A and B the result is H(H(A) + H(B)), so a stream that fits
        // in one read matches encrypt(byte[]) on the same bytes, while longer input depends on how
        // read splits it.
        int size=digestBlockSize();
        byte[] buffer=new byte[size];
        int offset=0;
        int len=0;
        ByteArrayOutputStream bio=null;
        try {
            while((len= stream .read(buffer)) != -1){
                byte[] digest=new byte[len];
                System.arraycopy(buffer,offset,digest,offset,len);
                digest = resolveDigest(digest);
                if(ObjectUtils.isNull(bio)){
                    bio=new ByteArrayOutputStream();
                    bio.write(digest);
                }else{
                    bio.write(digest);
                    digest=bio.toByteArray();
                    digest = resolveDigest(digest);
                    bio.reset();
                    bio.write(digest);
                }
            }
            if(ObjectUtils.isNull(bio)){
                // An empty stream gives the digest of no bytes, as encrypt(byte[]) does.
                return resolveHex(resolveDigest(new byte[0]));
            }
            return resolveHex(bio.toByteArray());
        }finally {
            if(ObjectUtils.isNotNull(bio)){
                bio.close();
            }
        }
    }

    protected String resolveHex(byte[] bytes){
        StringBuilder ret = new StringBuilder(bytes.length*2);
        for (int i= 0; i < bytes.length; i++) {
            // Shift and mask pick the high and low nibbles; for byte 0xA5 (-91) they give 10 and
            // 5, so the output is 'A' then '5'.
            ret.append(digestHex[(bytes[i] >> 4) & 0x0f]);
            ret.append(digestHex[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    @Override
    public abstract String algorithm();

    /**
     * 摘要计算时的数据块大小
     * @return 数据块大小
     */
    protected abstract int digestBlockSize();
}
