/*
 * Every method takes a Context and a BaseResultCallbackListener and returns nothing, so results
 * arrive only through the listener callbacks.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * 平台帐号接口。每个方法发出一个请求，结果以各自的接口编号回调 listener
 */
public interface IAccountModel {
    void login(Context context, String countName, String password, BaseResultCallbackListener listener);

    void tryLogin(Context context, String tryKey, BaseResultCallbackListener listener);

    void autoLogin(Context context, BaseResultCallbackListener listener);

    /**
     * The shown implementation sends isTrigger as isChange, with "1" for true and "0" for false.
     */
    void requestFacebookLogin(Context context, String facebookId, boolean isTrigger, BaseResultCallbackListener listener);

    /**
     * The parameter order differs from requestFacebookLogin: here the listener comes before
     * isTrigger.
     */
    void requestGoogleLogin(Context context, String tokenId, BaseResultCallbackListener listener, boolean isTrigger);

    void registerAccount(Context context, String countName, String password, String email, BaseResultCallbackListener listener);

    void emailFindPsw(Context context, String userName, BaseResultCallbackListener listener);

    void emailResetPsw(Context context, String checkNum, String resultEmailKey, String newPassWord, BaseResultCallbackListener listener);

    void getAccountInfo(Context context, BaseResultCallbackListener listener);

    void changeAccountPwd(Context context, String oldPwd, String newPwd, BaseResultCallbackListener listener);

    void confirmAccountBindEmailVerifyCode(Context context, String email, BaseResultCallbackListener listener);

    void accountBindEmail(Context context, String vercode, String email, BaseResultCallbackListener listener);

    /**
     * The implementation also sends the current passport's name and token along with the new name
     * and password.
     */
    void tryChange(Context context, String newPP, String passWord, BaseResultCallbackListener listener);
}
