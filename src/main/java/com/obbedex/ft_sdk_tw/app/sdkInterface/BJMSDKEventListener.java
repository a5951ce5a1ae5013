package com.obbedex.ft_sdk_tw.app.sdkInterface;

/**
 * 游戏方接收 SDK 账号事件的监听。
 */
public interface BJMSDKEventListener {

    // 初始化成功
    void initSuccess();

    // 登录成功：通行证与令牌
    void loginSuccess(String passport, String token);

    // 登录失败
    void loginFailed(String msg);

    // 注销
    void logOut();

    // 仅 Facebook 登录
    void onFbOnlyLogin();

    // 账号注册成功
    void accountRegisterSuccess();
}
