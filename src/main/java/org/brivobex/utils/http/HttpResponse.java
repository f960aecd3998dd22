/*
 * Holder of a reply body already read fully into text; the package-private constructor lets only
 * the http package create it.
 */
package org.brivobex.utils.http;

/**
 * Http-Response
 */
public final class HttpResponse {

    /**
     * 响应文本
     */
    private final String content;

    HttpResponse(String content){
        this.content=content;
    }

    public String getContent(){
        return content;
    }
}
