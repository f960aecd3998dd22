package org.brivobex.utils;

/**
 * 对象工具类
 */
public final class ObjectUtils {

    private ObjectUtils(){
    }

    /**
     * @param o 对象
     * @return 对象为null时返回true
     */
    public static boolean isNull(Object o){
        return o == null;
    }

    /**
     * @param o 对象
     * @return 对象不为null时返回true
     */
    public static boolean isNotNull(Object o){
        return !isNull(o);
    }
}
