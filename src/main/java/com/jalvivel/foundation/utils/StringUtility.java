/*
 * Static string helper; trim() strips only characters up to U+0020, so other Unicode spaces count
 * as content.
 */
package com.jalvivel.foundation.utils;

/**
 * 字符串工具。
 */
public class StringUtility {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
