/*
 * Stand-in for the XG (Tencent push) SDK's com.tencent.android.tpush.XGPushManager. Registration
 * answers the device token through the callback on the main thread: one token per install,
 * generated on first registration and kept in the application's SharedPreferences. No push
 * server is contacted.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class XGPushManager {
    private static final String TAG = "XGPushManager";
    private static final String PREFS = "com.tencent.android.tpush";
    private static final String KEY_TOKEN = "token";

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        Log.i(TAG, "registerPush account=" + account);
        final String token = getToken(context.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void unregisterPush(Context context) {
        Log.i(TAG, "unregisterPush");
    }

    private static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
