package org.brivobex.utils;

/**
 * 类型工具类
 */
public final class ClassUtils {

    private ClassUtils(){
    }

    /**
     * @param c 类型
     * @param base 基础类型
     * @return c 为 base 本身或其子类型时返回true
     */
    public static boolean isAssignableFrom(Class<?> c, Class<?> base){
        return base.isAssignableFrom(c);
    }
}
