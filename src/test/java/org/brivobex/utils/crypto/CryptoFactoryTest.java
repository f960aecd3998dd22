/*
 * Checks the factory's encryptors and decryptors against known results. Digests come back as
 * upper-case hex, and stream input is hashed block by block with the block digests hashed again.
 * One shared MD5 encryptor must give stable results across two threads, Base64 must round-trip
 * UTF-8 text, and a digest algorithm must have no decryptor.
 */
package org.brivobex.utils.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class CryptoFactoryTest {

    @Test
    public void hashesTextToUpperCaseHex() throws Exception {
        assertEquals("900150983CD24FB0D6963F7D28E17F72",CryptoFactory.encryptor(Algorithm.MD5).encrypt("abc"));
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
                CryptoFactory.encryptor(Algorithm.SHA256).encrypt("abc"));
        // Empty text gives null, while the empty stream tested below gives the MD5 of zero bytes.
        assertNull(CryptoFactory.encryptor(Algorithm.MD5).encrypt(""));
    }

    @Test
    public void chainsTheBlocksOfAStream() throws Exception {
        // With 100 bytes and 64-byte blocks the data splits into 64 and 36 bytes; each part gets
        // its own SHA-256, and the expected value is the SHA-256 of the two 32-byte digests
        // joined.
        byte[] data=new byte[100];
        Arrays.fill(data,(byte)'x');
        // digest() resets the MessageDigest, so the same instance can hash each part in turn.
        MessageDigest md=MessageDigest.getInstance("SHA-256");
        byte[] first=md.digest(Arrays.copyOfRange(data,0,64));
        byte[] second=md.digest(Arrays.copyOfRange(data,64,100));
        md.update(first);
        md.update(second);
        StringBuilder expected=new StringBuilder();
        for(byte b:md.digest()){
            expected.append(String.format("%02X",b));
        }
        assertEquals(expected.toString(),CryptoFactory.encryptor(Algorithm.SHA256).encrypt(new ByteArrayInputStream(data)));
    }

    @Test
    public void hashesAnEmptyStream() throws Exception {
        assertEquals("D41D8CD98F00B204E9800998ECF8427E",CryptoFactory.encryptor(Algorithm.MD5).encrypt(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void sharedEncryptorHashesConcurrently() throws Exception {
        Encryptor md5=CryptoFactory.encryptor(Algorithm.MD5);
        ExecutorService pool=Executors.newFixedThreadPool(2);
        try {
            // Two tasks hash different texts 20000 times each on one encryptor, so state that
            // leaked between threads would show up as a wrong digest.
            Future<Boolean> abc=pool.submit(()->hashesSameMany(md5,"abc","900150983CD24FB0D6963F7D28E17F72"));
            Future<Boolean> a=pool.submit(()->hashesSameMany(md5,"a","0CC175B9C0F1B6A831C399E269772661"));
            assertTrue(abc.get());
            assertTrue(a.get());
        }finally {
            pool.shutdown();
        }
    }

    private static boolean hashesSameMany(Encryptor md5,String text,String expected){
        for(int i=0;i<20000;i++){
            if(!expected.equals(md5.encrypt(text))){
                return false;
            }
        }
        return true;
    }

    @Test
    public void base64RoundTrip() throws Exception {
        String encoded=(String)CryptoFactory.encryptor(Algorithm.BASE64).encrypt("héllo");
        // Six bytes encode to exactly eight characters, so no padding appears.
        assertEquals("aMOpbGxv",encoded);
        assertEquals("héllo",CryptoFactory.decryptor(Algorithm.BASE64).decrypt(encoded));
    }

    @Test(expected = DecryptorNotSupportException.class)
    public void digestHasNoDecryptor() throws Exception {
        CryptoFactory.decryptor(Algorithm.MD5);
    }
}
