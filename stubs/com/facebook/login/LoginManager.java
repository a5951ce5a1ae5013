/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager. A login starts an activity for
 * result with request code 64206 (REQUEST_CODE); the answer comes when that result is routed to
 * the CallbackManager the login callback was registered with. With RESULT_OK and the system
 * property facebook.user set, the login succeeds as that Facebook user id; otherwise it is
 * cancelled.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final String TAG = "LoginManager";
    /** Request code of the login activity. */
    public static final int REQUEST_CODE = 64206;
    /** Action of the intent the login starts. */
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return LoginManager.this.onActivityResult(resultCode, callback);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i(TAG, "logInWithReadPermissions " + permissions);
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        Log.i(TAG, "logOut");
    }

    private boolean onActivityResult(int resultCode, FacebookCallback<LoginResult> callback) {
        String user = System.getProperty("facebook.user", "");
        if (resultCode == Activity.RESULT_OK && !user.isEmpty()) {
            AccessToken token = new AccessToken(user);
            Log.i(TAG, "login success " + token);
            callback.onSuccess(new LoginResult(token));
        } else {
            Log.i(TAG, "login cancelled, resultCode = " + resultCode);
            callback.onCancel();
        }
        return true;
    }
}
