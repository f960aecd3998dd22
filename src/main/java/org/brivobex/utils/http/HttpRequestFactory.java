/*
 * Creates a new request object for an HTTP method by looking up the method string in a fixed table
 * of get and post classes and calling that class's constructor.
 */
package org.brivobex.utils.http;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.brivobex.utils.ObjectUtils;

/*
    #   HTTPRquests工厂
 */

final class HttpRequestFactory {

    private static final Map<String, Class> httpRequestDefinitions=new HashMap<>();

    static{
        httpRequestDefinitions.put(HttpMethod.get.getMethod(),HttpGet.class);
        httpRequestDefinitions.put(HttpMethod.post.getMethod(),HttpPost.class);
    }

    /**
     * A null method, an unmapped method or any reflective failure (printed) all end in
     * HttpMethodUnsupportedException.
     */
    public static HttpRequest getRequest(HttpMethod httpMethod) throws HttpMethodUnsupportedException {
        if(ObjectUtils.isNull(httpMethod)) {
            throw new HttpMethodUnsupportedException();
        }
        String m = httpMethod.getMethod();
        if(httpRequestDefinitions.containsKey(m)) {
            try {
                return resolveHttpRequest(httpRequestDefinitions.get(m));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        throw new HttpMethodUnsupportedException();
    }

    private static HttpRequest resolveHttpRequest(Class requestClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // getConstructor finds only public constructors, so each mapped class needs a public
        // no-argument one; every call returns a fresh instance.
        return (HttpRequest) requestClass.getConstructor().newInstance();
    }
}
