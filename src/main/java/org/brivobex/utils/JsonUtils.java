package org.brivobex.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;

/**
 * json对象工具类
 */
@SuppressWarnings(value = "unchecked")
public final class JsonUtils{

    /**
     * 默认JsonUtils对象
     */
    private  static final JsonUtils defaultUtils =new JsonUtils();

    /**
     * mapper解析器
     */
    private final ObjectMapper objectMapper;

    private JsonUtils(){
       objectMapper=resolveNewMapper();
    }

    /**
     * 实例化mapper解析器
     * @return mapper解析器
     */
    private ObjectMapper resolveNewMapper(){
        ObjectMapper objectMapper=new ObjectMapper();
        // Lenient parsing: comments, unquoted field names, single quotes and raw control
        // characters are all accepted, so input need not be strict JSON.
        objectMapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES,true);
        objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS,true);
        // Unknown fields in the input are ignored instead of failing deserialization.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper;
    }

    /**
     * 返回mapper
     * @return mapper解析器
     */
    public static ObjectMapper getMapper(){
        // This is the one shared mapper, so configuration changes made by a caller affect every
        // other JsonUtils call.
        return defaultUtils.objectMapper;
    }

    /**
     * 将对象（含数组等集合族）转换为json内容
     * @param value 输出内容对象
     * @return json内容
     * @throws JsonProcessingException json解析异常
     */
    public static String toString(Object value) throws JsonProcessingException {
        return defaultUtils.objectMapper.writeValueAsString(value);
    }

    /**
     * 将json内容转换为指定类型的实例
     * @param jsonContent json内容
     * @param clazz 实体类型
     * @param <R> 实体对象
     * @return 实体对象
     * @throws IOException json解析异常
     */
    public static <R> R toObject(String jsonContent,Class<R> clazz) throws IOException {
        return defaultUtils.objectMapper.readValue(jsonContent,clazz);
    }

    /**
     * 将json内容转换为指定类型的实例数组
     * @param jsonContent json内容
     * @param clazz 实体类型
     * @param <R> 实体对象
     * @return 实体对象数组
     * @throws IOException json解析异常
     */
    public static <R>R[] toObjects(String jsonContent,Class<R> clazz) throws IOException {
        // An explicit array JavaType is built because the generic R[] is erased at runtime and
        // Jackson needs the element class.
        JavaType t = TypeFactory.defaultInstance().constructArrayType(clazz);
        return defaultUtils.objectMapper.readValue(jsonContent,t);
    }
}
