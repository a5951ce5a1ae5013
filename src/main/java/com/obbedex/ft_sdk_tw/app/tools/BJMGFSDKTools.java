/*
 * Lazily created singleton holding the SDK's in-memory session: the current passport, user data,
 * online flag, game login info, Facebook token and feature switches. Apart from two values kept
 * through SpUtil under fixed keys (the login token used for auto login and the generated guest
 * key), this state lives only in fields and is lost with the process. Login type and user id are
 * derived on demand from the current passport. switchAccountForMoreScene resets the session, then
 * closes the dock, posts an event and reopens login, in that order.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.garlatra.ycsdk.ycsdkstep.YCSDKLoginType;
import com.jalvivel.foundation.bean.PassPort;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.model.entity.GameLoginInfoData;
import com.obbedex.ft_sdk_tw.model.entity.UserData;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.dock.DockManagerBeta;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * SDK 的会话状态：当前通行证与用户信息、在线状态、游戏登录信息、Facebook 令牌及各开关。
 */
public class BJMGFSDKTools {

    /** SDK 版本号 */
    private static final String SDK_VERSION = "1.0.0";

    /** 保存的登录令牌（自动登录用） */
    public static final String CURRENT_USERA_TOKEN = "CURRENT_USERA_TOKEN";

    /**
     * SpUtil key for the generated guest key; renaming it makes getTryKey find nothing stored and
     * generate a fresh key.
     */
    private static final String TRY_KEY = "BJMGF_TRY_KEY";

    private static BJMGFSDKTools instance;

    /** 当前是否 Facebook 登录 */
    public boolean ISFACEBOOKLOGIN = false;
    /** 令牌过期后登录页是否显示用户名 */
    public boolean isShowUserName = false;
    /** 本次是否为注册 */
    public boolean isRegister = false;
    /** 当前用户是否在线 */
    public boolean isCurrUserStatusOnLine = false;

    private PassPort currentPassPort;
    private UserData currUserData;
    private GameLoginInfoData gameLoginInfoData;
    private boolean gameLoginStatus = false;
    private AccessToken fbAccessToken;
    private boolean offlineMsgFlag = false;
    private boolean googleLoginShow = false;
    private boolean isOpenAppCheckUpdate = false;
    private boolean isOpenDataAcquisition = false;
    private int wapRecharge;

    public static synchronized BJMGFSDKTools getInstance() {
        if (instance == null) {
            instance = new BJMGFSDKTools();
        }
        return instance;
    }

    public PassPort getCurrentPassPort() {
        return currentPassPort;
    }

    public void setCurrentPassPort(PassPort passPort) {
        currentPassPort = passPort;
    }

    public void setCurrUserData(UserData userData) {
        currUserData = userData;
    }

    public boolean isCurrUserStatusOnLine() {
        return isCurrUserStatusOnLine;
    }

    public void setCurrUserStatusOnLine(boolean onLine) {
        isCurrUserStatusOnLine = onLine;
    }

    public GameLoginInfoData getGameLoginInfoData() {
        return gameLoginInfoData;
    }

    public void setGameLoginInfoData(GameLoginInfoData data) {
        gameLoginInfoData = data;
    }

    public void setGameLoginStatus(boolean isLogin) {
        gameLoginStatus = isLogin;
    }

    public AccessToken getFBAccessToken() {
        return fbAccessToken;
    }

    public void setFBAccessToken(AccessToken accessToken) {
        fbAccessToken = accessToken;
    }

    /** 是否有未读的离线消息（悬浮窗提示） */
    public boolean getOfflineMsgFlag() {
        return offlineMsgFlag;
    }

    public boolean isGoogleLoginShow() {
        return googleLoginShow;
    }

    public void setGoogleLoginShow(boolean show) {
        googleLoginShow = show;
    }

    public void setIsOpenAppCheckUpdate(boolean open) {
        isOpenAppCheckUpdate = open;
    }

    /** 打点（数据采集）是否开启 */
    public boolean isOpenDataAcquisition() {
        return isOpenDataAcquisition;
    }

    public void setIsOpenDataAcquisition(boolean open) {
        isOpenDataAcquisition = open;
    }

    public void setWapRecharge(int wapRecharge) {
        this.wapRecharge = wapRecharge;
    }

    /**
     * The context is ignored; the fixed constant is returned.
     */
    public String getCurrSDKVersion(Context context) {
        return SDK_VERSION;
    }

    /**
     * 当前通行证的登录方式，取 YCSDKLoginType 的值，未登录时为 ""。
     * 按通行证后缀与登录标记判断。
     */
    public String getCurrentPassportType(Context context) {
        // Copied to a local so every check below sees the same passport even if the field is
        // replaced meanwhile.
        PassPort passPort = currentPassPort;
        if (passPort == null) {
            return "";
        }
        // Order matters. A guest passport is reported as guest even when the Facebook or Google
        // flag is also set, and Facebook wins over Google; anything else counts as an
        // account-system login. Example: a name ending with the guest postfix plus ISFACEBOOKLOGIN
        // true yields IS_GUEST.
        if (passPort.getPp() != null && passPort.getPp().endsWith(BJMGFSdk.TRY_LOGIN_PASSPORT_POSTFIX)) {
            return YCSDKLoginType.IS_GUEST.getValue();
        }
        if (ISFACEBOOKLOGIN) {
            return YCSDKLoginType.IS_FACEBOOK.getValue();
        }
        if (BJMGFSdk.getDefault().ISGOOGLEPLUSLOGIN) {
            return YCSDKLoginType.IS_GOOGLE.getValue();
        }
        return YCSDKLoginType.IS_ACCOUNT_SYS.getValue();
    }

    /**
     * 当前用户ID，未登录时为 ""
     */
    public String getCurrentUserUUID(Context context) {
        // The context is unused; the result depends only on the in-memory passport.
        return currentPassPort != null && currentPassPort.getUid() != null ? currentPassPort.getUid() : "";
    }

    /**
     * 试玩用的设备标识：首次使用时生成并保存在本地
     */
    public String getTryKey(Context context) {
        String key = SpUtil.getStringValue(context, TRY_KEY, "");
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty stored value triggers
        // generation.
        if (TextUtils.isEmpty(key)) {
            // A random UUID without its dashes is 32 hex characters. Saving it means later calls
            // return the same key until the stored value is removed.
            key = UUID.randomUUID().toString().replace("-", "");
            SpUtil.setStringValue(context, TRY_KEY, key);
        }
        return key;
    }

    /**
     * 本地保存了登录令牌时可自动登录
     */
    public boolean isAutoLogin(Context context) {
        // An empty stored token counts as absent, so storing "" (as switchAccountForMoreScene
        // does) turns auto login off.
        return !TextUtils.isEmpty(SpUtil.getStringValue(context, CURRENT_USERA_TOKEN, ""));
    }

    /**
     * 对话框正在显示且为该类型
     */
    public boolean checkDialogType(BJMGFDialog dialog, int type) {
        // A null dialog returns false before isShowing is called.
        return dialog != null && dialog.isShowing() && dialog.getType() == type;
    }

    /**
     * 切换账号：像 logout 一样清除当前用户，关闭悬浮窗，发出事件，再打开登录对话框。
     */
    public void switchAccountForMoreScene(Context context, int eventId, DockManagerBeta dockManager, EventBus eventBus) {
        // Session state is cleared only when the user is online. The dock is closed, the event
        // posted and the login dialog shown in either case.
        if (isCurrUserStatusOnLine) {
            setCurrUserStatusOnLine(false);
            setCurrUserData(null);
            setCurrentPassPort(null);
            setGameLoginStatus(false);
            SpUtil.setStringValue(context, CURRENT_USERA_TOKEN, "");
        }
        dockManager.closeDock();
        eventBus.post(new BJMGFSdkEvent(eventId));
        // The dialog is built with the SDK's activity as well as the passed context.
        new BJMGFDialog(context, BJMGFSdk.getDefault().getActivity(), 7).show();
    }
}
