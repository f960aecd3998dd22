/*
 * Values for the Connection request header; keepAlive holds the exact text keep-alive.
 */
package org.brivobex.utils.http;

/**
 * Http请求头Connection的取值
 */
public enum HttpConnection {

    keepAlive("keep-alive"),
    close("close");

    private final String value;

    HttpConnection(String value){
        this.value=value;
    }

    public String getValue(){
        return value;
    }
}
