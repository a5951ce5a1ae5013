/*
 * Reads and writes string values in one private SharedPreferences file, bjmgf_sdk_sp, which every
 * key passed here shares.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences 读写（一个文件）。
 */
public class SpUtil {

    private static final String SP_NAME = "bjmgf_sdk_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        // commit writes synchronously, so the value is already stored when the method returns.
        getSp(context).edit().putString(key, value).commit();
    }
}
