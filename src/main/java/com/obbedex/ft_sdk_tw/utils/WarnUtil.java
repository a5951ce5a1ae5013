/*
 * Resets the trial-account bind reminder by storing an empty string under TRY_ACCOUNT_WARN in
 * SpUtil's preferences file.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

/**
 * 试玩账号的绑定提醒记录。
 */
public class WarnUtil {

    private static final String KEY_TRY_WARN = "TRY_ACCOUNT_WARN";

    /**
     * 试玩账号转正后清除提醒记录
     */
    public static void clearTryWarn(Context context) {
        SpUtil.setStringValue(context, KEY_TRY_WARN, "");
    }
}
