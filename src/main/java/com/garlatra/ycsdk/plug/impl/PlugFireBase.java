/*
 * Starts the Firebase pieces for the FCM plugin in a fixed order: the app is initialised, the
 * analytics instance is fetched, the crash handler is installed, and the current FCM token is
 * logged when one exists, all through the YCSDKPlugFireBase singleton with the activity given to
 * the YCSDKPlugProxy constructor.
 */
package com.garlatra.ycsdk.plug.impl;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlugProxy;
import com.garlatra.ycsdk.util.YCLog;

public class PlugFireBase extends YCSDKPlugProxy {
    private static final String TAG = PlugFireBase.class.getSimpleName();

    public PlugFireBase(Activity activity, YCSDKUserInfo userInfo, YCSDKRoleInfo roleInfo) {
        super(activity, userInfo, roleInfo);
    }

    @Override
    public void init() {
        YCLog.i(TAG, "FCM start init");
        YCSDKPlugFireBase.getInstance().initFireBaseSDK(activity); //初始化firebase
        YCSDKPlugFireBase.getInstance().upLoadDataAnalytics(activity); //数据上报
        // This puts the crash report in front of the process-wide default uncaught-exception handler.
        YCSDKPlugFireBase.getInstance().crashReport();   //错误统计
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            YCLog.i(TAG, "Fcm_Token:" + FirebaseInstanceId.getInstance().getToken());
        }
    }
}
