/*
 * Runs the library end to end on the text in the first argument: it writes the text as a
 * one-element JSON array and reads it back, prints its MD5 and SHA-256 results, and Base64-encodes
 * it and decodes it again. When a second argument is given, it sends a GET and then a POST
 * carrying the JSON to that URL.
 */
import org.brivobex.utils.JsonUtils;
import org.brivobex.utils.crypto.Algorithm;
import org.brivobex.utils.crypto.CryptoFactory;
import org.brivobex.utils.http.HttpClient;

/**
 * Plays the library's caller: java -cp "target/lib/*:target/brivobex-utils-1.0.jar" example/Example.java TEXT [URL]
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // With no arguments this throws ArrayIndexOutOfBoundsException before anything is printed.
        String text=args[0];
        String json=JsonUtils.toString(new String[]{text});
        System.out.println("json: "+json);
        System.out.println("read back: "+JsonUtils.toObjects(json,String.class)[0]);
        System.out.println("md5: "+CryptoFactory.encryptor(Algorithm.MD5).encrypt(text));
        System.out.println("sha-256: "+CryptoFactory.encryptor(Algorithm.SHA256).encrypt(text));
        String base64=(String)CryptoFactory.encryptor(Algorithm.BASE64).encrypt(text);
        System.out.println("base64: "+base64);
        System.out.println("decoded: "+CryptoFactory.decryptor(Algorithm.BASE64).decrypt(base64));
        if(args.length>1){
            HttpClient client=new HttpClient();
            System.out.println("get: "+client.getOptions().get().getResponse(args[1]).getContent());
            System.out.println("post: "+client.getOptions().post().setBody(json).getResponse(args[1]).getContent());
        }
    }
}
