/*
 * Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib: logs each call with
 * android.util.Log instead of reporting to AppsFlyer. The AppsFlyer id is generated once per
 * install and kept in the application's SharedPreferences.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final String PREFS = "appsflyer-data";
    private static final String KEY_UID = "uid";
    private static AppsFlyerLib instance;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setDebugLog(boolean debug) {
        Log.i(TAG, "setDebugLog " + debug);
    }

    public void setImeiData(String imei) {
        Log.i(TAG, "setImeiData " + imei);
    }

    /**
     * The SDK starts tracking the app's sessions here, but this stub only logs the package name
     * and key.
     */
    public void startTracking(Application application, String key) {
        Log.i(TAG, "startTracking " + application.getPackageName() + " key=" + key);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).commit();
        }
        Log.i(TAG, "getAppsFlyerUID " + uid);
        return uid;
    }
}
