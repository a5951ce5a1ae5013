// Stand-in for the suzzy tools library's log helper (not on Maven Central).
package com.suzzy.tools.util;

import android.util.Log;

public class PjLog {

    private static final String TAG = "PjLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
