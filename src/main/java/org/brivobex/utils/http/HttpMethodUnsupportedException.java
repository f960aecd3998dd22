package org.brivobex.utils.http;

/**
 * 不支持的Http请求方法异常
 */
public class HttpMethodUnsupportedException extends RuntimeException {
}
