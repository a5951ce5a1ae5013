/*
 * Base class that every channel adapter extends. YCSDK hands it the params, a result listener, the
 * Activity and the splash info through setProxyListener, then calls its proxy* and platform*
 * methods. Payment runs in two steps: payBefor sends a PayRequest to the server; on code "0" it
 * fills payInfo from the reply's obj and calls the subclass's proxyPay, which can then read
 * payInfo, and any other outcome goes to listener.proxyPayError. Optional features and lifecycle
 * hooks have default bodies that only log or do nothing, so subclasses override only what they
 * support.
 */
package com.garlatra.ycsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.platform.data.YCSDKPayInfo;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.impl.PayRequest;
import com.garlatra.ycsdk.util.YCHttps;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkinterface.IActivityLifecycle;
import com.garlatra.ycsdk.ycsdkinterface.IFBInviteCallback;
import com.garlatra.ycsdk.ycsdkinterface.IRealNameRegister;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.ISplashCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKApplication;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKFBFriendListCallBack;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKVisitorToUser;
import com.garlatra.ycsdk.ycsdkstep.YCSDKFloatStep;
import com.garlatra.ycsdk.ycsdkstep.YCSDKForceType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

/**
 * 渠道代理：YCSDK 通过它调用各渠道的功能，渠道结果经 IProxyListener 回到 YCSDK。
 * 渠道必须实现初始化、支付、登录、注销、退出；其余 platform* 方法默认只记日志，生命周期默认为空。
 */
public abstract class Proxy implements IActivityLifecycle, IYCSDKApplication {

    /**
     * An instance field taken from getClass(), so each subclass logs under its own simple name
     * rather than "Proxy".
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * These are the same objects passed to the constructor, so later changes to them are seen
     * here, and payBefor builds its PayRequest from them.
     */
    protected YCSDKUserInfo user;
    protected YCSDKRoleInfo role;
    protected YCSDKParams params;
    /**
     * Null until setProxyListener runs; payBefor's failure paths call it directly, so
     * setProxyListener must come before any payment.
     */
    protected IProxyListener listener;
    protected Activity activity;
    /** 服务器下单后返回的渠道订单 */
    protected YCSDKPayInfo payInfo = new YCSDKPayInfo();

    /**
     * Null until setProxyListener runs; while it is null, startSplashHandler skips the splash.
     */
    private GameSplashInfo splashInfo;
    private boolean isLogin = false;
    private boolean isInitSuccess = false;
    private YCSDKFloatStep floatStep;

    /**
     * 渠道结果回调给 YCSDK。
     */
    public interface IProxyListener {
        void proxyLoginSuccess(String platformType, String loginInfo);

        void proxyLoginError(String result);

        void proxyLoginCancel();

        void proxyLogout();

        void proxyInitError(String result);

        void proxyInitSuccess();

        void proxyPayCancel();

        void proxyPayError(String result);

        void proxyPaySuccess();
    }

    /**
     * Only user and role are set here; params, listener, activity and splashInfo stay null until
     * setProxyListener is called.
     */
    public Proxy(YCSDKUserInfo user, YCSDKRoleInfo role) {
        this.user = user;
        this.role = role;
    }

    public abstract void proxyInit();

    /**
     * payBefor calls this only after payInfo has been filled from the server reply, so an
     * implementation can read the new order's fields from payInfo.
     */
    public abstract void proxyPay();

    public abstract void proxyLogin();

    public abstract void proxyLogout();

    /**
     * Takes the game's exit callback; the implementation decides whether and when to call
     * exitGame.
     */
    public abstract void proxyExit(IYCSDKExit exit);

    public abstract String getSDKVersion();

    public abstract String getUid();

    /**
     * Sets all four runtime dependencies in one call and overwrites any earlier values; it must
     * run before startSplashHandler or payBefor.
     */
    public void setProxyListener(YCSDKParams params, IProxyListener listener, Activity activity, GameSplashInfo splashInfo) {
        this.params = params;
        this.listener = listener;
        this.activity = activity;
        this.splashInfo = splashInfo;
    }

    /**
     * 按闪屏信息依次显示图片，结束后回调（没有图片时立即回调）。
     */
    public void startSplashHandler(ISplashCallback callback) {
        // With no splash info the callback fires at once, before this method returns. callback
        // must not be null, because this branch calls it directly.
        if (splashInfo == null) {
            callback.splashComplete();
            return;
        }
        // Uses the activity stored by setProxyListener and passes the seconds value through
        // unchanged.
        YCUtil.startSplash(activity, splashInfo.getImages(), splashInfo.getSeconds(), callback);
    }

    /**
     * 向服务器下单（createOrder.do）：code 为 "0" 时以返回的 obj 填充 payInfo 并调用渠道支付，
     * 否则以 msg 回调支付失败。
     */
    public void payBefor(GamePayInfo info) {
        // The request is built from the current user and role, and setProxy hands it this proxy
        // and the game's order info.
        PayRequest request = new PayRequest(user, role);
        request.setProxy(this, info);
        YCHttps.getInstance().httpGet(request, new IYCSDKHttpCallBack() {

            @Override
            public void httpSuccess(int type, String result) {
                // Because the literal comes first in equals, any code other than "0", null
                // included, falls to the error branch without throwing.
                if ("0".equals(YCUtil.getJsonCode("code", result))) {
                    // Overwrites all four payInfo fields for every created order; a key missing
                    // from obj leaves its field null, per YCSDKPayInfo.setParams.
                    payInfo.setParams(YCUtil.getJsonStringToMap(YCUtil.getJsonCode("obj", result)));
                    YCLog.d(TAG, "YC_order created " + payInfo.toString());
                    // Runs only after payInfo is set, so the channel works on this order's values
                    // and not a previous order's.
                    proxyPay();
                } else {
                    // The server's msg text is passed on as the pay error, and proxyPay is not
                    // called.
                    listener.proxyPayError(YCUtil.getJsonCode("msg", result));
                }
            }

            @Override
            public void httpError(int type, String result) {
                // A request failure reports its raw result string as the pay error.
                listener.proxyPayError(result);
            }
        });
    }

    /** 下单时附带的渠道扩展信息 */
    public String getExt() {
        // Defaults to the empty string; a channel that has extra order data returns it by
        // overriding this.
        return "";
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setInitSuccess(boolean isInitSuccess) {
        this.isInitSuccess = isInitSuccess;
    }

    /**
     * The default only records the step and displays nothing.
     */
    public void platformShowFloat(YCSDKFloatStep step) {
        this.floatStep = step;
    }

    /**
     * This method and the platform* defaults after it log only at debug level, so when YCLog.debug
     * is off, a call to an unsupported feature does nothing visible.
     */
    public void platformShowAnnouncement() {
        YCLog.d(TAG, "YC_platformShowAnnouncement not supported by this channel");
    }

    public void platformCheckIsAdult(YCSDKUserInfo user) {
        YCLog.d(TAG, "YC_platformCheckIsAdult not supported by this channel");
    }

    public void platformShowUserHome() {
        YCLog.d(TAG, "YC_platformShowUserHome not supported by this channel");
    }

    public void platformShowAntiAddictionQuery(IYCSDKVisitorToUser visitor, YCSDKForceType step) {
        YCLog.d(TAG, "YC_platformShowAntiAddictionQuery not supported by this channel");
    }

    public void platformShowRealNameRegister(IRealNameRegister register, YCSDKForceType step) {
        YCLog.d(TAG, "YC_platformShowRealNameRegister not supported by this channel");
    }

    public void platformSwitchAccount() {
        YCLog.d(TAG, "YC_platformSwitchAccount not supported by this channel");
    }

    public void platformShare(String content, String contentUrl, String imgUrl, IShareCallback callback) {
        YCLog.d(TAG, "YC_platformShare not supported by this channel");
    }

    public void platformUpdataGameRoleInfo(YCSDKGameStep gameStep) {
        YCLog.d(TAG, "YC_platformUpdataGameRoleInfo not supported by this channel");
    }

    public void platformUpdataScore(String type, String score) {
        YCLog.d(TAG, "YC_platformUpdataScore not supported by this channel");
    }

    public void platformFBLevelEvent(String level) {
        YCLog.d(TAG, "YC_platformFBLevelEvent not supported by this channel");
    }

    public void platformFBPurchaseEvent(String payResult) {
        YCLog.d(TAG, "YC_platformFBPurchaseEvent not supported by this channel");
    }

    public void platformFBInviteFriend(String appLink, String imageUrl, IFBInviteCallback callback) {
        YCLog.d(TAG, "YC_platformFBInviteFriend not supported by this channel");
    }

    public void platformFBGetFriendList(IYCSDKFBFriendListCallBack callBack) {
        YCLog.d(TAG, "YC_platformFBGetFriendList not supported by this channel");
    }

    /**
     * Every lifecycle hook below is empty, so a subclass overrides only the hooks it needs and has
     * no super call to keep.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * The Application hooks only log; the default ignores params, appId and appKey.
     */
    @Override
    public void applicationOnCreate(Application application, Proxy proxy, YCSDKParams params, String appId, String appKey) {
        YCLog.d(TAG, "YC_applicationOnCreate");
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base, Proxy proxy) {
        YCLog.d(TAG, "YC_applicationAttachBaseContext");
    }

    @Override
    public void applicationOnConfigurationChanged(Application application, Configuration newConfig, Proxy proxy) {
        YCLog.d(TAG, "YC_applicationOnConfigurationChanged");
    }

    @Override
    public void applicationOnLowMemory(Application application, Proxy proxy) {
        YCLog.d(TAG, "YC_applicationOnLowMemory");
    }

    @Override
    public void applicationOnTerminate(Application application, Proxy proxy) {
        YCLog.d(TAG, "YC_applicationOnTerminate");
    }

    @Override
    public void applicationOnTrimMemory(Application application, int level, Proxy proxy) {
        // This is the only application hook that logs its argument, the trim level.
        YCLog.d(TAG, "YC_applicationOnTrimMemory level=" + level);
    }
}
