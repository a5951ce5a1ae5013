/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: one token per install,
 * generated on first use and kept in the SharedPreferences of the default FirebaseApp's context.
 * When a token is first generated the app's FirebaseInstanceIdService is started with the
 * action INSTANCE_ID_EVENT (the service declared for it in the manifest), as FCM does.
 */
package com.google.firebase.iid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final String TAG = "FirebaseInstanceId";
    /** Action of the intent that tells the app's FirebaseInstanceIdService of a new token. */
    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
            Log.i(TAG, "new token " + token);
            notifyTokenRefresh(context);
        }
        return token;
    }

    private void notifyTokenRefresh(Context context) {
        Intent intent = new Intent(ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            Log.i(TAG, "no service for " + ACTION_INSTANCE_ID_EVENT);
            return;
        }
        intent.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
        context.startService(intent);
    }
}
