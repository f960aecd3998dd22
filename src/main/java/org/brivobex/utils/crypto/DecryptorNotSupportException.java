package org.brivobex.utils.crypto;

/**
 * 算法解密器未装载异常
 */
public class DecryptorNotSupportException extends Exception {
}
