/*
 * GET request that only reports its method; all other behaviour is inherited.
 */
package org.brivobex.utils.http;

/**
 * Http-Get
 */
public final class HttpGet extends HttpRequest {

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.get;
    }
}
