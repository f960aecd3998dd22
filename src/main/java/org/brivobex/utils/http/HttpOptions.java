/*
 * Holds per-client settings for an HTTP connection, seeded with defaults in the constructor and
 * changed through chaining setters that each return this. HttpRequest reads the getters when it
 * configures an HttpURLConnection, so changes apply to connections opened afterwards. Request
 * headers are kept as a map from name to a list of values. get() and post() ask the owning client
 * for a request object of that method.
 */
package org.brivobex.utils.http;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.brivobex.utils.StringUtils;

public final class HttpOptions {

    private static final String contentTypeDelimiter=";";
    /**
     * Also the fallback HttpRequest uses when a response names no charset.
     */
    public static final  String defaultCharset="utf-8";
    /**
     * In milliseconds, as HttpURLConnection takes them: 15 seconds to connect and 45 seconds to
     * read.
     */
    public static final int defaultConnectTimeOut=15000;
    public static final int defaultReadTimeOut=45000;

    /**
     * http-client
     */
    private final HttpClient client;

    /**
     * 网络资源属性值
     */
    private Map<String,List<String>> properties;

    private HttpContentType contentType;

    private String charset;

    private boolean keepAlive;

    private int connectTimeOut;

    private int readTimeOut;

    private boolean allowUserInteraction;

    private boolean doInput;

    private boolean doOutput;

    private long ifModifiedSince;

    private boolean useCaches;

    private boolean defaultUseCaches;

    /**
     * Values below zero mean no chunked streaming; zero or more is passed to
     * setChunkedStreamingMode by HttpRequest.
     */
    private int chunkedsize;

    HttpOptions(HttpClient client){
        this.client=client;
        initDefault();
    }

    /**
     * Defaults are a JSON content type, utf-8, keep-alive on, input and output on, caches off, no
     * If-Modified-Since, chunking off (-1) and an empty header map.
     */
    private void initDefault(){
        this.contentType=HttpContentType.xJson;
        this.charset= HttpOptions.defaultCharset;
        this.keepAlive=true;
        this.connectTimeOut=HttpOptions.defaultConnectTimeOut;
        this.readTimeOut=HttpOptions.defaultReadTimeOut;
        this.allowUserInteraction=false;
        this.doInput=true;
        this.doOutput=true;
        this.ifModifiedSince=0;
        this.useCaches=false;
        this.defaultUseCaches=false;
        this.properties=new HashMap<>();
        this.chunkedsize=-1;
    }

    public HttpOptions setContentType(HttpContentType contentType){
        this.contentType=contentType;
        return this;
    }

    public HttpOptions setCharset(String charset){
        this.charset=charset;
        return this;
    }

    public HttpOptions setKeepAlive(boolean keepAlive){
        this.keepAlive=keepAlive;
        return this;
    }

    public HttpOptions setConnectTimeOut(int connectTimeOut){
        this.connectTimeOut=connectTimeOut;
        return this;
    }

    public HttpOptions setReadTimeOut(int readTimeOut){
        this.readTimeOut=readTimeOut;
        return this;
    }

    public HttpOptions setAllowUserInteraction(boolean allowUserInteraction){
        this.allowUserInteraction=allowUserInteraction;
        return this;
    }

    public HttpOptions setDoInput(boolean doInput){
        this.doInput=doInput;
        return this;
    }

    public HttpOptions setDoOutput(boolean doOutput){
        this.doOutput=doOutput;
        return this;
    }

    public HttpOptions setIfModifiedSince(long ifModifiedSince){
        this.ifModifiedSince=ifModifiedSince;
        return this;
    }

    public HttpOptions setUseCaches(boolean useCaches){
        this.useCaches=useCaches;
        return this;
    }

    public HttpOptions setChunkedSize(int chunkedsize){
        this.chunkedsize=chunkedsize;
        return this;
    }

    public HttpOptions setDefaultUseCaches(boolean defaultUseCaches){
        this.defaultUseCaches=defaultUseCaches;
        return this;
    }

    /**
     * Values are filtered before the name is checked, so a null varargs array fails in
     * Arrays.stream rather than with the name message. Blank values are dropped:
     * setProperty("Accept", "a", " ", "b") stores [a, b]. A repeated name appends to the stored
     * list instead of replacing it.
     */
    public HttpOptions setProperty(String propertyName, String... values){
        List<String> vs= resolvePropertyValues(values);
        if(StringUtils.isNullOrEmpty(propertyName)){
            throw new IllegalArgumentException("property name is required .");
        }
        if(properties.containsKey(propertyName)){
            resolveUpdateProperty(propertyName,vs);
        }else{
            resolveNewProperty(propertyName,vs);
        }
        return this;
    }

    private void resolveUpdateProperty(String propertyName, List<String> values){
        properties.get(propertyName).addAll(values);
    }

    /**
     * The filtered list is stored as it is, so a name given only blank values keeps an empty list,
     * and HttpRequest later sends it as an empty header value.
     */
    private void resolveNewProperty(String propertyName, List<String> values){
        properties.put(propertyName,values);
    }

    private List<String> resolvePropertyValues(String[] values){
        return Arrays.stream(values).filter((s)->StringUtils.isNotNullOrEmpty(s)&&StringUtils.isNotNullOrWhitespace(s)).collect(Collectors.toList());
    }

    /**
     * Returns the live map rather than a copy; changes made by the caller affect later requests.
     */
    public Map<String,List<String>> getProperties(){
        return properties;
    }

    /**
     * Maps the keepAlive flag to the Connection header value that HttpRequest sends.
     */
    public String getHttpConnection(){
        if(keepAlive){
            return HttpConnection.keepAlive.getValue();
        }
        return HttpConnection.close.getValue();
    }

    public String getContentType(){
        // The charset is appended after ";" as the "charset" parameter. For example, content "X"
        // with "utf-8" gives "X;charset=utf-8".
        return String.join(contentTypeDelimiter,contentType.getContent(),"charset="+charset);
    }

    public int getConnectTimeOut(){
        return connectTimeOut;
    }

    public int getReadTimeOut(){
        return readTimeOut;
    }

    public boolean isAllowUserInteraction(){
        return allowUserInteraction;
    }

    public boolean isDoInput(){
        return doInput;
    }

    public boolean isDoOutput(){
        return doOutput;
    }

    public long getIfModifiedSince(){
        return ifModifiedSince;
    }

    public boolean isUseCaches(){
        return useCaches;
    }

    public boolean isDefaultUseCaches(){
        return defaultUseCaches;
    }

    public int getChunkedsize(){
        return chunkedsize;
    }

    /**
     * Delegates to the owning client; get() and post() cast the result to the concrete type for
     * that method.
     */
    public HttpRequest getRequest(HttpMethod httpMethod){
        return client.getRequest(httpMethod);
    }

    public HttpGet get(){
        return (HttpGet) getRequest(HttpMethod.get);
    }

    public HttpPost post(){
        return (HttpPost) getRequest(HttpMethod.post);
    }
}
