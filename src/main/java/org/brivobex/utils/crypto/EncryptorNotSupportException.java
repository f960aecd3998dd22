package org.brivobex.utils.crypto;

/**
 * 算法加密器未装载异常
 */
public class EncryptorNotSupportException extends Exception {
}
