/*
 * Null-safe emptiness and blankness checks on strings, each negative form simply inverting its
 * positive one.
 */
package org.brivobex.utils;

/**
 * 字符串工具类
 */
public final class StringUtils {

    private StringUtils(){
    }

    /**
     * @param s 字符串
     * @return 字符串为null或空串时返回true
     */
    public static boolean isNullOrEmpty(String s){
        return ObjectUtils.isNull(s)||s.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String s){
        return !isNullOrEmpty(s);
    }

    /**
     * @param s 字符串
     * @return 字符串为null、空串或只含空白字符时返回true
     */
    public static boolean isNullOrWhitespace(String s){
        // trim drops only characters up to U+0020, so a tab and a space count as blank but a
        // no-break space does not.
        return ObjectUtils.isNull(s)||s.trim().isEmpty();
    }

    public static boolean isNotNullOrWhitespace(String s){
        return !isNullOrWhitespace(s);
    }
}
