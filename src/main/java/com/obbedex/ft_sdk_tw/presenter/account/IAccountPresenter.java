/*
 * Declares the account actions a presenter offers, each taking the Context the request runs in:
 * login, trial play, third-party login, registration, password change and reset, email binding and
 * account lookup.
 */
package com.obbedex.ft_sdk_tw.presenter.account;

import android.content.Context;

public interface IAccountPresenter {
    void login(Context context, String countName, String password);

    void tryPlay(Context context);

    void changeAccountPwd(Context context, String oldPwd, String newPwd);

    void emailFindPsw(Context context, String userName);

    /**
     * 资源到期重新登录
     */
    void autoLogin(Context context, int flag);

    /**
     * The implementation hands isChange unchanged to the model, under the parameter name
     * isTrigger.
     */
    void requestFacebookLogin(Context context, String facebookId, boolean isChange);

    void requestGooglePlayLogin(Context context, String tokenId, boolean isChange);

    void registerAccount(Context context, String userName, String password, String email);

    void emailResetPsw(Context context, String checkNum, String resultEmailKey, String newPassWord);

    void confirmAccountBindEmailVerifyCode(Context context, String email);

    void getAccountInfo(Context context);

    void accountBindEmail(Context context, String vercode, String email);

    void tryChange(Context context, String newPP, String passWord);
}
