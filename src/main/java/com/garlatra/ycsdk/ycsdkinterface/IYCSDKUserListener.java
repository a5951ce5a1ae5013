/*
 * Results the game receives, in three groups: init, login (with logout) and pay. Login success
 * carries the user info, and errors are plain strings.
 */
package com.garlatra.ycsdk.ycsdkinterface;

import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;

/**
 * SDK 回调给游戏的初始化、登录、注销和支付结果。
 */
public interface IYCSDKUserListener {

    void ycsdkInitSuccess();

    void ycsdkInitError(String error);

    void ycsdkLoginSuccess(YCSDKUserInfo info);

    void ycsdkLoginError(String error);

    void ycsdkLoginCancel();

    void ycsdkLogout();

    void ycsdkPaySuccess();

    void ycsdkPayError(String error);

    void ycsdkPayCancel();
}
