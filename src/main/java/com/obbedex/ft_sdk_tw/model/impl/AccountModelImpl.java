/*
 * Sends every account operation through the shared request method. Each method builds a parameter
 * map, either fresh or seeded with the current passport name and token, adds its own fields, and
 * posts it to the platform domain plus a fixed path under a fixed operation number. request
 * appends app id, channel and version, logs the URL and response in debug mode, and forwards
 * outcomes to the listener. The onError overload without a Response reports "-1", and the one with
 * a Response reports its HTTP status. Bodies are passed on as raw strings, and parsing is left to
 * the listener.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.model.IAccountModel;
import com.obbedex.ft_sdk_tw.utils.DomainUtility;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台帐号接口的请求实现：每个方法向平台帐号服务器发一个 POST 请求，
 * 响应体原样交给 listener.onSuccess(body, 接口编号, 接口地址)
 */
public class AccountModelImpl implements IAccountModel {
    /**
     * The simple class name serves as the log tag; LogProxy adds its own prefix in front.
     */
    private static final String TAG = AccountModelImpl.class.getSimpleName();

    /**
     * 向平台服务器发送请求，附带应用参数
     *
     * @param api  接口路径，相对于 {@link DomainUtility#getPlatformDomain()}
     * @param code 接口编号，原样回传
     */
    public static void request(String api, Map<String, String> params, final int code,
                               final BaseResultCallbackListener listener) {
        // Plain concatenation with no separator inserted: a domain ending in a slash joined with
        // "account/login" gives one path, and without the slash the two run together.
        final String url = DomainUtility.getInstance().getPlatformDomain() + api;
        // These puts change the caller's map in place and overwrite any caller entries with the
        // same keys, so the map passed in must be mutable.
        params.put("appId", AppInfoData.getAppId());
        params.put("channel", AppInfoData.getChannel());
        params.put("version", AppInfoData.getVersion());
        LogProxy.d(TAG, "request " + url);
        HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                LogProxy.d(TAG, url + " -> " + response);
                // Every delivered body goes here regardless of its business code, so the listener
                // has to check the code itself.
                listener.onSuccess(response, code, url);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, "-1", e, code, url);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The HTTP status goes as a string, for example 500 becomes "500"; response is
                // dereferenced, so this overload needs a non-null response.
                listener.onError(call, String.valueOf(response.code()), e, code, url);
            }
        });
    }

    /**
     * 当前登录的通行证参数（帐号与 token），未登录时为空串
     */
    static Map<String, String> passportParams() {
        // A new mutable map on each call lets callers add their own keys without affecting other
        // requests.
        Map<String, String> params = new HashMap<String, String>();
        PassPort passPort = BJMGFSDKTools.getInstance().getCurrentPassPort();
        // With no passport both keys are still present with "" values, so the server always
        // receives pp and token.
        params.put("pp", passPort == null ? "" : passPort.getPp());
        params.put("token", passPort == null ? "" : passPort.getToken());
        return params;
    }

    @Override
    public void login(Context context, String countName, String password, BaseResultCallbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pp", countName);
        params.put("pwd", password);
        request("account/login", params, 8, listener);
    }

    @Override
    public void tryLogin(Context context, String tryKey, BaseResultCallbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tryKey", tryKey);
        // Only the key is sent; no passport or password is involved.
        request("account/guest", params, 43, listener);
    }

    @Override
    public void autoLogin(Context context, BaseResultCallbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The stored token is read at call time; if none is stored, the request carries "" as
        // token.
        params.put("token", SpUtil.getStringValue(context, BJMGFSDKTools.CURRENT_USERA_TOKEN, ""));
        request("account/autoLogin", params, 9, listener);
    }

    @Override
    public void requestFacebookLogin(Context context, String facebookId, boolean isTrigger, BaseResultCallbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fbId", facebookId);
        // The boolean becomes the string "1" or "0" in isChange; Google login below does the same.
        params.put("isChange", isTrigger ? "1" : "0");
        request("account/facebook", params, 51, listener);
    }

    @Override
    public void requestGoogleLogin(Context context, String tokenId, BaseResultCallbackListener listener, boolean isTrigger) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tokenId", tokenId);
        params.put("isChange", isTrigger ? "1" : "0");
        request("account/google", params, 52, listener);
    }

    @Override
    public void registerAccount(Context context, String countName, String password, String email, BaseResultCallbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pp", countName);
        params.put("pwd", password);
        params.put("email", email);
        // Registration does not use the current passport; only the new name, password and email
        // are sent.
        request("account/register", params, 3, listener);
    }

    @Override
    public void emailFindPsw(Context context, String userName, BaseResultCallbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pp", userName);
        request("account/findPassword", params, 46, listener);
    }

    @Override
    public void emailResetPsw(Context context, String checkNum, String resultEmailKey, String newPassWord, BaseResultCallbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("checkNum", checkNum);
        params.put("emailKey", resultEmailKey);
        params.put("newPwd", newPassWord);
        request("account/resetPassword", params, 10, listener);
    }

    @Override
    public void getAccountInfo(Context context, BaseResultCallbackListener listener) {
        // This and the later methods start from passportParams, so without a logged-in passport pp
        // and token are sent as "".
        request("account/info", passportParams(), 16, listener);
    }

    @Override
    public void changeAccountPwd(Context context, String oldPwd, String newPwd, BaseResultCallbackListener listener) {
        Map<String, String> params = passportParams();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        request("account/changePassword", params, 15, listener);
    }

    @Override
    public void confirmAccountBindEmailVerifyCode(Context context, String email, BaseResultCallbackListener listener) {
        Map<String, String> params = passportParams();
        params.put("email", email);
        request("account/bindMailCode", params, 59, listener);
    }

    @Override
    public void accountBindEmail(Context context, String vercode, String email, BaseResultCallbackListener listener) {
        Map<String, String> params = passportParams();
        params.put("code", vercode);
        params.put("email", email);
        request("account/bindMail", params, 45, listener);
    }

    @Override
    public void tryChange(Context context, String newPP, String passWord, BaseResultCallbackListener listener) {
        Map<String, String> params = passportParams();
        params.put("newPp", newPP);
        params.put("pwd", passWord);
        // The current pp and token identify the account, while newPp carries the requested name.
        request("account/guestUpgrade", params, 44, listener);
    }
}
