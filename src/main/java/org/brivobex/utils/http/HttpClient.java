package org.brivobex.utils.http;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Http-Client
 */
public final class HttpClient {

    /**
     * 本客户端的请求选项
     */
    private final HttpOptions options;

    public HttpClient(){
        this.options=new HttpOptions(this);
    }

    public HttpOptions getOptions(){
        return options;
    }

    HttpRequest getRequest(HttpMethod httpMethod){
        HttpRequest request=HttpRequestFactory.getRequest(httpMethod);
        request.setClient(this);
        return request;
    }

    /**
     * Sends the request and reads the whole reply as text. A refused connection or an error status
     * is thrown as an unchecked exception that carries the cause.
     */
    HttpResponse getResponse(HttpRequest request){
        try {
            Reader reader=new InputStreamReader(request.getInputStream(options),request.getResponseCharset());
            StringBuilder content=new StringBuilder();
            char[] buffer=new char[4096];
            int len;
            while((len=reader.read(buffer)) != -1){
                content.append(buffer,0,len);
            }
            return new HttpResponse(content.toString());
        } catch (Exception e) {
            throw new IllegalStateException("http request failed .",e);
        }finally {
            request.close();
        }
    }
}
