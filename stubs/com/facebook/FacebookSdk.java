/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk: logs the initialisation and the
 * settings the app makes. No Facebook service is contacted.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        Log.i(TAG, "sdkInitialize " + context.getPackageName());
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "setIsDebugEnabled " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "addLoggingBehavior " + behavior);
    }
}
