/*
 * Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics: nothing is sent;
 * getting the instance is logged.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
            Log.i(TAG, "getInstance " + context.getApplicationContext().getPackageName());
        }
        return instance;
    }
}
