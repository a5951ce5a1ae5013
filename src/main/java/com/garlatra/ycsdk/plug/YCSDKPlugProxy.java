/*
 * Abstract base for plug-ins. It keeps the Activity, user and role given at construction for
 * subclasses, and supplies empty onDestroy, onResume and onPause so subclasses implement only the
 * rest of IYCSDKPlug.
 */
package com.garlatra.ycsdk.plug;

import android.app.Activity;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKPlug;

/**
 * 插件基类：保存 Activity、用户与角色；生命周期默认为空。
 */
public abstract class YCSDKPlugProxy implements IYCSDKPlug {

    protected Activity activity;
    protected YCSDKUserInfo user;
    protected YCSDKRoleInfo role;

    public YCSDKPlugProxy(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role) {
        this.activity = activity;
        this.user = user;
        this.role = role;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
