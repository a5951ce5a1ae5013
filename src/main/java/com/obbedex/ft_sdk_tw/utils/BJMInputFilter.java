/*
 * Limits what can be typed or pasted into an account field to ASCII letters and digits. Android
 * calls filter on each edit with the inserted range source[start, end).
 */
package com.obbedex.ft_sdk_tw.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 账号输入过滤：只保留英文字母和数字。
 */
public class BJMInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // Set only when a character is dropped. If nothing was dropped the method returns null and
        // the insertion keeps its spans; otherwise "ab_1" becomes "ab1".
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // null 表示原样接受
        return changed ? kept.toString() : null;
    }
}
