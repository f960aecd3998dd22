package org.brivobex.utils.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

import org.brivobex.utils.ObjectUtils;

/**
 * Http-Post
 */
public final class HttpPost extends HttpRequest {

    /**
     * 请求体，按utf-8写出
     */
    private String body;

    public HttpPost setBody(String body){
        this.body=body;
        return this;
    }

    /**
     * The body is written once the connection is open and before the response is read.
     */
    @Override
    protected void resolvePostConnect(HttpURLConnection connection) throws Exception {
        if(ObjectUtils.isNull(body)){
            return;
        }
        try(OutputStream out=connection.getOutputStream()){
            out.write(body.getBytes(Charset.forName(HttpOptions.defaultCharset)));
        }
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.post;
    }
}
