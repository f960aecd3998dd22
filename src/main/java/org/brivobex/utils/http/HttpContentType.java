/*
 * Content-Type media types; xJson holds application/json, which the client test sees sent with
 * ;charset=utf-8 added.
 */
package org.brivobex.utils.http;

/**
 * Http请求头Content-Type的内容类型
 */
public enum HttpContentType {

    xJson("application/json");

    private final String content;

    HttpContentType(String content){
        this.content=content;
    }

    public String getContent(){
        return content;
    }
}
