/*
 * Sets up Facebook login for the SDK through a FacebookLoginButton that holds the "user_friends"
 * read permission. The button's callback is registered with the SDK's CallbackManager. When no
 * callback is supplied, the default one stores the access token in BJMGFSDKTools, where the
 * friend-list request reads it, and posts an event on the default EventBus. In that branch init
 * also clears any stored token and logs out. loginFacebook only clicks the stored button, so init
 * must be called first on the shared instance.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalvivel.foundation.utils.ToastUtil;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.widget.FacebookLoginButton;

/**
 * <p>描述：Facebook登录辅助类</p>
 * <p> 1. 实现Facebook登录操作 </p>
 * <p>包名：com.obbedex.ft_sdk_tw.utils.facebook</p>
 */
public class FacebookLoginUtil {
    private static final String TAG = FacebookLoginUtil.class.getSimpleName();
    private Context mContext;
    private EventBus eventBus;
    private FacebookLoginButton mFacebookLoginButton;
    private static FacebookLoginUtil facebookLoginUtil;
    private AccessToken mAccessToken;

    public static FacebookLoginUtil getInstance() {
        if (facebookLoginUtil == null) {
            synchronized (FacebookLoginUtil.class) {
                if (facebookLoginUtil == null) {
                    facebookLoginUtil = new FacebookLoginUtil();
                }
            }
        }
        return facebookLoginUtil;
    }

    public FacebookLoginUtil() {
        // The default bus is the one the login callback posts to, so subscribers must register on
        // EventBus.getDefault().
        eventBus = EventBus.getDefault();
    }

    /**
     * <p>描述：FacebookLoginUtil的初始化</p>
     * <p>1. 设置登录按钮</p>
     * <p>2. 设置FacebookCallback</p>
     * @param mContext
     * @param facebookLoginButton
     * @param facebookCallback
     */
    public void init(final Context mContext, FacebookLoginButton facebookLoginButton, FacebookCallback<LoginResult> facebookCallback) {
        this.mContext = mContext;
        if(!eventBus.isRegistered(this)){
        }
        // The button is kept for loginFacebook; without one, a new button is built from the
        // context.
        if (null != facebookLoginButton) {
            mFacebookLoginButton = facebookLoginButton;
        }else {
            mFacebookLoginButton = new FacebookLoginButton(mContext);
        }

        FacebookSdk.setIsDebugEnabled(true);
        // 获取好友列表只需要收益读取的权限
        mFacebookLoginButton.setReadPermissions("user_friends");
        // A caller-supplied callback fully replaces the default one, so no token is stored, no
        // event is posted and no logout happens here.
        if (null != facebookCallback) {
            // 注册Facebook HttpCallback
            mFacebookLoginButton.registerCallback(BJMGFSdk.getDefault().getCallbackManager(), facebookCallback);
        }else {
            // 注册Facebook Callback
            mFacebookLoginButton.registerCallback(BJMGFSdk.getDefault().getCallbackManager(), new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    LogProxy.i(TAG, "FacebookCallback : onSuccess");
                    // Saved so that FacebookFriendsUtil can sign its "me/friends" request with
                    // this token.
                    mAccessToken = loginResult.getAccessToken();
                    BJMGFSDKTools.getInstance().setFBAccessToken(mAccessToken);
                    Log.i(TAG, "accessToken uid = "+mAccessToken.getUserId());
                    // 发送Facebook登录成功事件
                     eventBus.post(new BJMGFSdkEvent(26));
                }

                @Override
                public void onCancel() {
                    LogProxy.i(TAG, "FacebookCallback : onCancel");
                    ToastUtil.showMessage(mContext, "User Cancel");
                }

                @Override
                public void onError(FacebookException error) {
                    LogProxy.i(TAG, "FacebookCallback : onError : errorMsg = " + error.getMessage());
                    ToastUtil.showMessage(mContext, error.getMessage());
                }
            });
            // 注册完登录注册回调 进行退出操作
            BJMGFSDKTools.getInstance().setFBAccessToken(null);
            LoginManager.getInstance().logOut();
        }
    }

    public void loginFacebook() {
        // Fires the button's click handling, which starts the login flow; mFacebookLoginButton is
        // null until init has run.
        mFacebookLoginButton.callOnClick();
        }
    }
