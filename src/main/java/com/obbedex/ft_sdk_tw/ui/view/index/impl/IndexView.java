/*
 * First login page, with three ways to sign in: guest play through tryPlay, account login by
 * pushing AccountLoginView, and Facebook login. A Facebook success stores the access token in
 * BJMGFSDKTools and sends its user id to requestFacebookLogin; a cancel only shows a toast, and an
 * error goes through showError. Each successful presenter call arrives in showSuccess, which posts
 * event 3 and then runs the shared welcome path. The tag "login" lets other pages come back here
 * through backToTopPage.
 */
package com.obbedex.ft_sdk_tw.ui.view.index.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookLoginUtil;

/**
 * 登录首页：快速游戏（试玩）、帐号登录、Facebook 登录。页面标记为 "login"。
 */
public class IndexView extends BaseDialogPage implements IBaseView {

    private final Activity activity;
    private IAccountPresenter iAccountPresenter;

    public IndexView(Context context, PageManager manager, BJMGFDialog dialog, Activity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_index_page"), context, manager, dialog);
        this.activity = activity;
        this.tag = "login";
    }

    @Override
    public void onCreateView(View view) {
        getView("bjmgf_sdk_index_guestButton").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until showSuccess or showError, because it cannot
                // be cancelled.
                showProgressDialog();
                iAccountPresenter.tryPlay(context);
            }
        });
        getView("bjmgf_sdk_index_accountButton").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addPage(new AccountLoginView(context, manager, dialog));
            }
        });
        getView("bjmgf_sdk_index_facebookButton").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLogin();
            }
        });
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        // This is the first page of the flow, so the back button is hidden.
        hideBack();
        iAccountPresenter = new AccountPresenterImpl(context, this);
    }

    private void facebookLogin() {
        // The callback is registered again on each tap, before loginFacebook starts the login.
        FacebookLoginUtil.getInstance().init(activity, null, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // The token is stored before the platform request, so it stays stored even if that
                // request then fails.
                BJMGFSDKTools.getInstance().setFBAccessToken(accessToken);
                showProgressDialog();
                iAccountPresenter.requestFacebookLogin(context, accessToken.getUserId(), false);
            }

            @Override
            public void onCancel() {
                ToastUtil.showMessage(context, getString("bjmgf_sdk_facebook_cancel_str"));
            }

            @Override
            public void onError(FacebookException error) {
                showError(error.getMessage());
            }
        });
        FacebookLoginUtil.getInstance().loginFacebook();
    }

    @Override
    public void showSuccess() {
        // Event 3 goes out first; openWelcomePage then posts event 14 and closes the dialog.
        eventBus.post(new BJMGFSdkEvent(3));
        dismissProgressDialog();
        openWelcomePage();
    }
}
