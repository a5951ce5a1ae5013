/*
 * Holds the Firebase setup in a lazily created singleton: initFireBaseSDK initialises the default
 * FirebaseApp and remembers the activity, upLoadDataAnalytics fetches the FirebaseAnalytics
 * instance, and crashReport wraps the default uncaught-exception handler so crashes are sent to
 * Firebase Crash. initFireBaseSDK should come first, since Firebase instance getters need an
 * initialised default app.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.garlatra.ycsdk.util.YCLog;

public class YCSDKPlugFireBase {
    public static final String TAG = YCSDKPlugFireBase.class.getSimpleName();
    private static YCSDKPlugFireBase fireBaseSDK = null;
    /**
     * Null until initFireBaseSDK runs; getActivity returns it as is.
     */
    private Activity activity = null;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * 获取 FireBaseSDK 管理类单例
     */
    public static YCSDKPlugFireBase getInstance() {
        if (fireBaseSDK == null) {
            synchronized (YCSDKPlugFireBase.class) {
                if (fireBaseSDK == null) {
                    fireBaseSDK = new YCSDKPlugFireBase();
                }
            }
        }
        return fireBaseSDK;
    }

    /**
     * fcm 异常报告
     */
    public void crashReport() {
        YCLog.i(TAG, "FCM crashReport  start");
        // After the Firebase logcat and report the previous default handler runs, which ends the process.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // getMessage can be null; the full throwable with its stack trace still goes to
                // report on the next line.
                FirebaseCrash.logcat(Log.ERROR, TAG, e.getMessage());
                FirebaseCrash.report(e);
                // With no previous handler, handling ends here once the exception has been
                // reported.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 初始化 FireBase SDK
     */
    public void initFireBaseSDK(Activity act) {
        YCLog.i(TAG, "firebase sdk init start");
        this.activity = act;
        // This has to have run before getters such as FirebaseInstanceId.getInstance() in
        // PlugFireBase are used.
        FirebaseApp.initializeApp(act);
    }

    /**
     * 数据上报
     */
    public void upLoadDataAnalytics(Activity activity) {
        YCLog.i(TAG, "FCM upLoadDataAnalytics start");
        // Uses the activity argument rather than the stored field and keeps the result in
        // mFirebaseAnalytics.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }
}
