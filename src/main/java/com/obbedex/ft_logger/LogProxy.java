/*
 * Static logging front end whose prefix and debug switch are process-wide, so both should be set
 * before the first log call.
 */
package com.obbedex.ft_logger;

import android.util.Log;

/**
 * 日志代理：统一加前缀输出到 android.util.Log。i/d 只在调试模式下输出，e 总是输出。
 */
public class LogProxy {

    private static String prefixName = "";

    private static boolean debugMode = false;

    public static void setPrefixName(String name) {
        prefixName = name == null ? "" : name;
    }

    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    public static void i(String tag, String msg) {
        if (debugMode) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        // Example: prefix "SDK" and tag "Net" give "SDK-Net"; with an empty prefix the tag is used
        // unchanged.
        return prefixName.length() == 0 ? tag : prefixName + "-" + tag;
    }
}
