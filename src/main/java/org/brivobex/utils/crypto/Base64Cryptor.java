/*
 * Converts text, bytes or a whole stream to standard Base64 text, and decodes such text back into
 * a string, treating text as UTF-8 both ways. Each entry point returns null for null input, and
 * the text and stream forms reduce to the byte-array form.
 */
package org.brivobex.utils.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Base64;

import org.brivobex.utils.ObjectUtils;

/**
 * Base64 编码器与解码器，文本按utf-8处理
 */
public final class Base64Cryptor implements Encryptor<String>, Decryptor<String> {

    private static final Charset charset=Charset.forName("utf-8");

    @Override
    public String encrypt(String msg) {
        if(ObjectUtils.isNull(msg)){
            return null;
        }
        // For héllo the é takes two UTF-8 bytes, giving six bytes and the eight-character result
        // aMOpbGxv.
        return encrypt(msg.getBytes(charset));
    }

    @Override
    public String encrypt(byte[] buffer) {
        if(ObjectUtils.isNull(buffer)){
            return null;
        }
        return Base64.getEncoder().encodeToString(buffer);
    }

    @Override
    public String encrypt(InputStream stream) throws IOException {
        if(ObjectUtils.isNull(stream)){
            return null;
        }
        ByteArrayOutputStream bio=new ByteArrayOutputStream();
        byte[] buffer=new byte[4096];
        int len;
        // The stream is read to its end but left open for the caller to close.
        while((len=stream.read(buffer)) != -1){
            bio.write(buffer,0,len);
        }
        return encrypt(bio.toByteArray());
    }

    @Override
    public String decrypt(String msg) {
        if(ObjectUtils.isNull(msg)){
            return null;
        }
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return new String(Base64.getDecoder().decode(msg),charset);
    }

    @Override
    public String algorithm() {
        return Algorithm.BASE64.getAlgorithm();
    }
}
