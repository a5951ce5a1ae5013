/*
 * Plug-in contract whose init receives the activity plus the SDK user and role info, followed by
 * destroy, resume and pause lifecycle hooks.
 */
package com.garlatra.ycsdk.ycsdkinterface;

import android.app.Activity;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;

public interface IYCSDKPlugTW {
    void init(Activity activity, YCSDKUserInfo userInfo, YCSDKRoleInfo roleInfo);

    void onDestroy();

    void onResume();

    void onPause();
}
