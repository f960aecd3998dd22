/*
 * Runs one HTTP exchange over HttpURLConnection for a method chosen by the subclass. getResponse
 * records the URL and hands this object to the client. The client calls getInputStream to open,
 * configure and connect the connection, may call getResponseCharset to decode the body, and calls
 * close to release both the stream and the connection. Because the URL, connection and stream live
 * in fields, an instance tracks one exchange at a time.
 */
package org.brivobex.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.brivobex.utils.ObjectUtils;
import org.brivobex.utils.StringUtils;

/*
    #   HTTP请求主要方法
 */

/**
 * Http-Request
 */
public abstract class HttpRequest{

    private static final String   propertyValuesDelimiter=",";

    private static final int httpStatusCodeOk=200;

    private HttpClient client;

    private String url;

    private InputStream inputStream;

    private HttpURLConnection httpURLConnection;

    /**
     * Package-private; the client sets itself here, and getResponse needs it set first.
     */
    final void setClient(HttpClient client){
        this.client=client;
    }

    public final HttpResponse getResponse(String url){
        // Null, empty and whitespace-only URLs are rejected before any state changes.
        if(StringUtils.isNullOrEmpty(url)||StringUtils.isNullOrWhitespace(url)){
            throw new IllegalArgumentException("url is required .");
        }
        this.url=url;
        return client.getResponse(this);
    }

    /**
     * Order matters: HttpURLConnection accepts the method, headers, timeouts and chunking only
     * before connect, so all of them and the pre-connect hook run first. getInputStream throws
     * IOException for error statuses, and the stream is kept in a field for close.
     */
    final InputStream getInputStream(HttpOptions options) throws Exception {
        HttpURLConnection conn=resolveHttpConnection();
        resolveHttpMethod(conn);
        resolveHttpOptions(conn,options);
        resolvePreConnect(conn);
        conn.connect();
        resolvePostConnect(conn);
        return (inputStream = conn.getInputStream());
    }

    final String getResponseCharset(){
        // Reads the connection opened by getInputStream, so it must be called after it. The
        // charset comes from the Content-Type parameter "charset"; if it is absent, utf-8 is used.
        String charset=null;
        String contentType=httpURLConnection.getContentType();
        if(ObjectUtils.isNotNull(contentType)){
            // Each ";"-separated parameter is split at its first "=". For text/html;
            // charset="UTF-8" this yields UTF-8 with the quotes removed, and a later charset
            // parameter overrides an earlier one.
            for(String parameter:contentType.split(";")){
                String[] pair=parameter.trim().split("=",2);
                if(pair.length==2&&"charset".equalsIgnoreCase(pair[0].trim())){
                    charset=pair[1].trim().replace("\"","");
                }
            }
        }
        if(ObjectUtils.isNull(charset)){
            charset= HttpOptions.defaultCharset;
        }
        return charset;
    }

    /**
     * Hooks for subclasses: this one runs after configuration but before connect,
     * resolvePostConnect runs right after connect, and both do nothing here.
     */
    protected void resolvePreConnect(HttpURLConnection connection) throws Exception {
    }

    protected void resolvePostConnect(HttpURLConnection connection) throws Exception {
    }

    /**
     * Headers are applied before Connection and Content-Type, and setRequestProperty replaces an
     * earlier value, so a custom property with either name is overwritten by the options.
     */
    private void resolveHttpOptions(HttpURLConnection connection, HttpOptions options){
        resolveHttpHeaders(connection,options);
        resolveKeepAlive(connection,options);
        resolveContentType(connection,options);
        resolveChunkedSize(connection,options);
        connection.setConnectTimeout(options.getConnectTimeOut());
        connection.setReadTimeout(options.getReadTimeOut());
        connection.setAllowUserInteraction(options.isAllowUserInteraction());
        connection.setDefaultUseCaches(options.isDefaultUseCaches());
        connection.setDoInput(options.isDoInput());
        connection.setDoOutput(options.isDoOutput());
        connection.setIfModifiedSince(options.getIfModifiedSince());
        connection.setUseCaches(options.isUseCaches());
        connection.setDefaultUseCaches(options.isDefaultUseCaches());
        connection.setAllowUserInteraction(options.isAllowUserInteraction());
    }

    private void resolveKeepAlive(HttpURLConnection connection, HttpOptions options){
        connection.setRequestProperty("Connection",options.getHttpConnection());
    }

    private void resolveContentType(HttpURLConnection connection, HttpOptions options){
        connection.setRequestProperty("Content-Type",options.getContentType());
    }

    private void resolveChunkedSize(HttpURLConnection connection, HttpOptions options){
        // The default -1 leaves chunked streaming off, so that a GET stays a GET.
        if(0<=options.getChunkedsize()){
            connection.setChunkedStreamingMode(options.getChunkedsize());
        }
    }

    private void resolveHttpHeaders(HttpURLConnection connection, HttpOptions options){
        options.getProperties().forEach((k,p)->connection.setRequestProperty(k,resolvePropertyValues(p)));
    }

    /**
     * Several values for one name are sent as a single comma-joined header, so [a, b] becomes a,b;
     * an empty list gives an empty value.
     */
    private String resolvePropertyValues(List<String> values){
        return String.join(propertyValuesDelimiter,values);
    }

    private void resolveHttpMethod(HttpURLConnection connection) throws ProtocolException {
        connection.setRequestMethod(getMethod().getMethod());
    }

    private HttpURLConnection resolveHttpConnection() throws IOException {
        URL url=new URL(this.url);
        return (httpURLConnection = (HttpURLConnection)url.openConnection());
    }

    /**
     * Closes the stream before disconnecting; each step checks for null and prints rather than
     * rethrows errors, so it also runs when connecting failed.
     */
    void close(){
        resolveCloseInputStream();
        resolveDisconnect();
    }

    private void resolveCloseInputStream(){
        try {
            if(ObjectUtils.isNotNull(inputStream)){
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resolveDisconnect(){
        try {
            if(ObjectUtils.isNotNull(httpURLConnection)){
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Http请求方法:GET,POST...
     */
    public abstract HttpMethod getMethod();
}
