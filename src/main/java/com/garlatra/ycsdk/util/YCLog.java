/*
 * Static wrappers over android.util.Log, gated by the public debug flag, which starts false.
 * String.valueOf turns a null message into "null" instead of passing null to Log.
 */
package com.garlatra.ycsdk.util;

import android.util.Log;

/**
 * SDK 日志：i / d 只在 debug 打开时输出，e 总是输出。
 */
public class YCLog {

    public static boolean debug = false;

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
