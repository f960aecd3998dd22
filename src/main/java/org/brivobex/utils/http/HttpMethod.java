/*
 * HTTP request methods; each constant carries the upper-case name, so post gives POST.
 */
package org.brivobex.utils.http;

/**
 * Http请求方法
 */
public enum HttpMethod {

    get("GET"),
    post("POST");

    private final String method;

    HttpMethod(String method){
        this.method=method;
    }

    public String getMethod(){
        return method;
    }
}
