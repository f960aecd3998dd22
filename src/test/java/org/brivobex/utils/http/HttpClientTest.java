/*
 * Runs the client against a JDK HttpServer started fresh on a free local port before each test and
 * stopped after it. The /echo handler records the method, headers and body in seen and answers
 * reply to plus the method, while /latin answers café encoded in ISO-8859-1. The tests cover
 * header merging and defaults, the reply charset, chunked POST bodies, and the exceptions for a
 * blank URL, a null method and an error status.
 */
package org.brivobex.utils.http;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HttpClientTest {

    private HttpServer server;

    private String base;

    /** What the server saw of the last request: method, headers and body. */
    private final Map<String,String> seen=new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        server=HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
        server.createContext("/echo",exchange->{
            seen.put("method",exchange.getRequestMethod());
            // Names are lower-cased for lookup, and a header sent as several lines is joined with
            // |, so a single value such as a,b,c shows the client sent one combined line.
            exchange.getRequestHeaders().forEach((k,v)->seen.put(k.toLowerCase(),String.join("|",v)));
            ByteArrayOutputStream body=new ByteArrayOutputStream();
            InputStream in=exchange.getRequestBody();
            byte[] buffer=new byte[256];
            int len;
            while((len=in.read(buffer))!=-1){
                body.write(buffer,0,len);
            }
            seen.put("body",new String(body.toByteArray(),StandardCharsets.UTF_8));
            byte[] reply=("reply to "+exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200,reply.length);
            try(OutputStream out=exchange.getResponseBody()){
                out.write(reply);
            }
        });
        server.createContext("/latin",exchange->{
            // In ISO-8859-1 é is the single byte 0xE9, which is not valid UTF-8 on its own, so the
            // test passes only if the Content-Type charset is used.
            byte[] reply="café".getBytes(StandardCharsets.ISO_8859_1);
            exchange.getResponseHeaders().set("Content-Type","text/plain; charset=ISO-8859-1");
            exchange.sendResponseHeaders(200,reply.length);
            try(OutputStream out=exchange.getResponseBody()){
                out.write(reply);
            }
        });
        server.start();
        base="http://127.0.0.1:"+server.getAddress().getPort();
    }

    @After
    public void stop(){
        server.stop(0);
    }

    @Test
    public void getSendsHeadersAndReadsTheReply(){
        // The second setProperty call adds to the values already held for X-Tag, giving a, b and
        // c.
        HttpOptions options=new HttpClient().getOptions().setProperty("X-Tag","a","b").setProperty("X-Tag","c");
        assertEquals("reply to GET",options.get().getResponse(base+"/echo").getContent());
        assertEquals("GET",seen.get("method"));
        assertEquals("a,b,c",seen.get("x-tag"));
        // The JSON content type with utf-8 is sent even on a GET that has no body.
        assertEquals("application/json;charset=utf-8",seen.get("content-type"));
    }

    @Test
    public void readsTheReplyInTheCharsetOfItsContentType(){
        assertEquals("café",new HttpClient().getOptions().get().getResponse(base+"/latin").getContent());
    }

    @Test
    public void postSendsTheBodyInChunks(){
        HttpOptions options=new HttpClient().getOptions().setChunkedSize(16);
        assertEquals("reply to POST",options.post().setBody("{\"name\":\"a\"}").getResponse(base+"/echo").getContent());
        assertEquals("{\"name\":\"a\"}",seen.get("body"));
        // A chunk size of 16 makes the client stream the body with chunked transfer encoding, even
        // though the 12-byte body fits in one chunk.
        assertEquals("chunked",seen.get("transfer-encoding"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void blankUrlThrows(){
        new HttpClient().getOptions().get().getResponse(" ");
    }

    @Test(expected = HttpMethodUnsupportedException.class)
    public void nullMethodThrows(){
        new HttpClient().getOptions().getRequest(null);
    }

    @Test(expected = IllegalStateException.class)
    public void errorStatusThrows(){
        // No context is mapped to /missing, so the server answers 404 and the client throws
        // IllegalStateException.
        new HttpClient().getOptions().get().getResponse(base+"/missing");
    }
}
