/*
 * Singleton facade through which the game drives the SDK: the public initSdk fills static app
 * settings, starts analytics, Facebook and, optionally, Google Pay, and then runs the init
 * presenter and registers this object on the default EventBus. After that, numbered BJMGFSdkEvent
 * posts from the SDK's dialogs arrive in onEventMainThread, which keeps the dock, the stored token
 * and the game's BJMSDKEventListener in step with login, logout and exit. Event 15 marks the SDK
 * as initialised, and login and tryChange do nothing until it has arrived. User state (online
 * flag, passport, role data, Facebook token) lives in the BJMGFSDKTools singleton, which every
 * method here reads and writes. The host activity must forward onPause, onResume, onDestroy and
 * onActivityResult so that the dock, analytics and payment and login results keep working.
 */
package com.obbedex.ft_sdk_tw.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.ui.activity.GFCustomerActivity;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.event.BJMGFSdkListener;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.utils.Utility;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.sdkInterface.BJMSDKEventListener;
import com.obbedex.ft_sdk_tw.app.tools.AcquisitionTools;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.app.tools.DockTypeTools;
import com.obbedex.ft_sdk_tw.app.tools.PayTools;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.model.entity.GameLoginInfoData;
import com.obbedex.ft_sdk_tw.model.entity.PayOrderData;
import com.obbedex.ft_sdk_tw.model.entity.RechargeOrderDetail;
import com.obbedex.ft_sdk_tw.model.entity.UserData;
import com.obbedex.ft_sdk_tw.presenter.init.IInitPresenter;
import com.obbedex.ft_sdk_tw.presenter.init.impl.InitSDKPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.GashWebActivity;
import com.obbedex.ft_sdk_tw.ui.dock.DockManagerBeta;
import com.obbedex.ft_sdk_tw.ui.view.pay.impl.GooglePayUtils;
import com.obbedex.ft_sdk_tw.utils.DomainUtility;
import com.obbedex.ft_sdk_tw.utils.GooglePlusUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SdkUtils;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookFriendsUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookLoginUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareCallBack;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FriendListCallBack;
import com.obbedex.ft_sdk_tw.utils.gash.GashPaymentUtil;
import com.obbedex.ft_sdk_tw.utils.google.GooglePayCallBack;
import com.obbedex.ft_sdk_tw.widget.ExitDialog;

/**
 * 提供给游戏方的访问接口
 */
public class BJMGFSdk {
    /**
     * 试玩账号是否绑定时，传入的后缀名
     */
    public static final String TRY_LOGIN_PASSPORT_POSTFIX = "@t";

    /**
     * 本类的实例
     */
    private static BJMGFSdk instance;

    /**
     * Lock used only by getDefault to serialise the first construction of the singleton.
     */
    private static final Object block = new Object();

    public static boolean isDockTo = false;

    /**
     * sdk日志标记TAG
     */
    private final String TAG = BJMGFSdk.class.getSimpleName();
    /**
     * 网络设置对话框消失后的请求码
     */
    private final int NETWORK_REQUESTCODE = 100;

    /**
     * SDK Activity
     */
    public Activity activity;

    /**
     * 登陆用户的个人信息
     */
    private UserData userPersonalData;

    /**
     * Written only by the constructor and setGameLoginStatus. The game-login status kept in
     * BJMGFSDKTools is a separate value that logoutOnlySDK updates alongside it.
     */
    private Boolean IsGameLoggedIn;//游戏是否进入到游戏区，用于切换账号和sdk登出
    /**
     * 分发事件的总线eventBus对象
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * PayTools singleton. rechargeProductSDK hands it the order it builds.
     */
    private PayTools payTools;

    /**
     * Most recently shown SDK dialog, replaced on each call to initSdk, login, tryChange or quit.
     * The numeric kind passed when it is built is 1 at init, 7 for login, 8 for tryChange and 2
     * for quit.
     */
    private BJMGFDialog bjmgfDialog;
    private BJMGFSDKTools tools;
    /**
     * Floating dock. It is created on event 15, opened or closed to match the online state, and
     * hidden and reopened in onPause and onResume.
     */
    private DockManagerBeta dockManager;

    /**
     * Null until initSdk runs, so setFBTrack must not be called before it.
     */
    AppEventsLogger logger;

    /**
     * Last order built by rechargeProductSDK. It is kept only for logging and for handing to
     * PayTools.
     */
    private PayOrderData payOrderData;

    /**
     * Stays at 2: nothing in this class assigns it, and getType only reads it.
     */
    private int type = 2;//登陆类型

    /**
     * Cleared by logout, switchAccount and events 4 and 8. Nothing in this class sets it to true.
     */
    public boolean ISGOOGLEPLUSLOGIN = false;

    /**
     * Starts true. logout and switchAccount set it false, and this class never reads it.
     */
    public boolean ISGOOGLENEEDINIT = true;

    /**
     * Created at the end of initSdk. onActivityResult feeds it results with request code 64206.
     */
    private CallbackManager callbackManager;

    /**
     * Set by the public initSdk. Events 3, 8, 15 and 26 call it without a null check, so initSdk
     * must run before those events are posted.
     */
    private BJMSDKEventListener mBJMSDKEventListener;
    /**
     * Stored by initSdk and only handed out through getGooglePayCallBack.
     */
    private GooglePayCallBack mGooglePayCallBack;
    /**
     * Must be set through setFacebookShareCallBack before share or inviteFriend. Without it, both
     * only log an error.
     */
    private FacebookShareCallBack mFacebookShareCallBack;
    // ==================================== Instance Method ====================================

    /**
     * 获取本类的实例
     */
    public static BJMGFSdk getDefault() {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two first callers from each building an instance.
        if(instance == null) {
            synchronized (block) {
                if(instance == null) {
                    instance = new BJMGFSdk();
                }
            }
        }
        return instance;
    }

    private boolean mIsSdkInit = false;

    /**
     * Private, so every caller goes through getDefault. It grabs the tool singletons, creates the
     * dock manager, starts with the game logged out and sets the log prefix.
     */
    private BJMGFSdk() {
        payTools = PayTools.getInstance();
        tools = BJMGFSDKTools.getInstance();
        dockManager = new DockManagerBeta();

        IsGameLoggedIn = false;

        LogProxy.setPrefixName("BJMGFSdk");
        payTools = PayTools.getInstance();
        LogProxy.i(TAG, "BJMGFSdk created");
    }

    /**
     * 设置调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        LogProxy.setDebugMode(isDebug);
    }

    /**
     * 获取试玩账号后缀名
     */
    public static String getTryPassportPostfix() {
        // Returns the last two characters of the current passport string, for example "player@t"
        // gives "@t", the same length as TRY_LOGIN_PASSPORT_POSTFIX. A current passport must
        // exist.
        String ppStr = BJMGFSDKTools.getInstance().getCurrentPassPort().getPp();
        return ppStr.substring(ppStr.length()-2, ppStr.length());
    }

    // ==================================== BusEvent ====================================

    public void onEventMainThread(BJMGFSdkEvent event) {
        LogProxy.i(TAG,"BJMGFSdkEvent "+event.getEventId());
        if(listener != null) {
            listener.onBJMGFEvent(event.getEventId());
        }
        switch(event.getEventId()) {
            case 2:
                // 退出应用
                exitApp();
                break;
            case 3:
                LogProxy.i(TAG,"APP_LOGIN_SUCCESS");
                // The token is saved in shared preferences before the game hears about the login.
                // logout later blanks this same key.
                SpUtil.setStringValue(activity, BJMGFSDKTools.CURRENT_USERA_TOKEN, BJMGFSDKTools.getInstance().getCurrentPassPort().getToken());
                mBJMSDKEventListener.loginSuccess(BJMGFSDKTools.getInstance().getCurrentPassPort().getPp(),
                                BJMGFSDKTools.getInstance().getCurrentPassPort().getToken());
                break;
            case 4:
                LogProxy.i(TAG,"close dock");
                // Event 4 clears the Facebook, Google and game-login flags and closes the dock. It
                // then runs logout(activity), which posts event 8 only while the user is still
                // marked online; event 8 tells the game.
                clearFacebookInfo();
                BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
                BJMGFSDKTools.getInstance().setGameLoginStatus(false);
                ISGOOGLEPLUSLOGIN = false;
                dockManager.closeDock();
                logout(activity);
                break;
            case 5:
                // 移除悬浮窗后退出应用
                dockManager.removeDock();
                exitApp();
                break;
            case 6:
                // 打开WIFI设置
                if(activity != null) {
                    // Request code 100 has no branch in onActivityResult, so the result of the
                    // settings screen is ignored.
                    activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), NETWORK_REQUESTCODE);
                }
                break;
            case 7:
                LogProxy.i(TAG,"APP_LOGIN_FAIL");
                break;
            case 8:
                LogProxy.i(TAG,"switch account");
                clearFacebookInfo();
                BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
                BJMGFSDKTools.getInstance().setGameLoginStatus(false);
                ISGOOGLEPLUSLOGIN = false;
                mBJMSDKEventListener.logOut();
                dockManager.closeDock();
                break;
            case 10:
                // Only flags the registration on the tools singleton. No callback reaches the game
                // for this event.
                tools.isRegister = true;
                LogProxy.i(TAG,"register success");
                break;
            case 13:
                // The dock shows the message indicator only when the tools singleton reports
                // offline messages.
                if(tools.getOfflineMsgFlag()) {
                    dockManager.notifyMessage();
                }
                break;
            case 14:
                LogProxy.d(TAG, "welcome show");
                dockManager.openDock();
                break;
            case 15:
                //SDK初始化成功进入登录界面前的回调
                LogProxy.d(TAG,"App init Success");
                // mIsSdkInit is set only here and gates login and tryChange. The game is told that
                // init succeeded before the dock is created, and createDock then opens the dock
                // only if a user is already online.
                mIsSdkInit = true;
                mBJMSDKEventListener.initSuccess();
                createDock();
                break;
            case 16:
                LogProxy.i(TAG,"recharge perfect data");
                // Shows the try-change dialog with the value 200 and the current dialog, used when
                // a recharge needs the account data completed.
                SdkUtils.showTryChangeDialog(activity, 200, bjmgfDialog);
                break;
            case 19:
                LogProxy.i(TAG,"recharge success");
                break;
            case 20:
                LogProxy.i(TAG,"recharge fail");
                break;
            case 21:
                LogProxy.i(TAG,"App restart ");
                break;
            case 23:
                LogProxy.i(TAG,"get first  prefs");
                break;
            case 26:
                // 仅Facebook登录
                mBJMSDKEventListener.onFbOnlyLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化SDK 程序入口
     *
     */
    private void initSdk(Activity context, String appId, String appKey
                             , String channel, int screenOrientation , GooglePayCallBack callBack) {
        this.activity = context;
        IInitPresenter initPresenter = new InitSDKPresenterImpl(context, null);
        initPresenter.initSDK(context);
        if(!tools.isCurrUserStatusOnLine() && !eventBus.isRegistered(this))
            eventBus.register(this);
    }

    /**
     * Order matters: the activity and listener are stored first because event handling uses them,
     * and the static AppInfoData fields are filled before the presenter starts. FacebookSdk is
     * initialised before the AppEventsLogger is created, and callbackManager is created last. With
     * a user already online, bus registration and the login dialog are both skipped.
     */
    public void initSdk(Activity context, String appId, String appKey    ,String platformId
            , boolean landscape ,String channel, int screenOrientation ,BJMSDKEventListener eventListener,
                       GooglePayCallBack callBack , int userInner ,int isInReview ,
                        int sdkType ,int wapRecharge ,int platform , String productId){
        this.activity = context;

        mGooglePayCallBack = callBack;

        mBJMSDKEventListener = eventListener;

        // productId becomes the game code, so getGameCode returns it unless setGameCode is called
        // again.
        setGameCode(productId);

        AppInfoData.setAppSecret("YOUR_APP_SECRET");
        AppInfoData.setPlatformId(platformId);
        AppInfoData.setGameVersion(AppInfoData.gameVersion);
        AppInfoData.setChannel(channel);
        AppInfoData.setScreenOrientation(screenOrientation);
        //初始化Android SDK 版本信息
        AppInfoData.setVersion(tools.getCurrSDKVersion(context));
        AppInfoData.setAppId(appId);
        AppInfoData.setAppKey(appKey);
        // userInner 1 selects the test environment, and any other value selects production.
        setServerEnvAndLocalLanguage(userInner);
        DockTypeTools.getInstance().setType(sdkType);
        tools.setWapRecharge(wapRecharge);

        // Always turns data collection on, since initAcquisition is called only with true.
        initAcquisition(true);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        logger = AppEventsLogger.newLogger(context);
        AppEventsLogger.activateApp(context);
        // The Google-login flag comes from isGoogleLogin, so the game must call that before
        // initSdk for Google Pay to be initialised.
        if(tools.isGoogleLoginShow()){
            GooglePayUtils.getInstance().initGooglePay(context);
        }

        LogProxy.i(TAG,"sdktype"+" ="+sdkType+","+"appId="+" " +appId+" "+"appkey"+" = "+appKey+
                "productId"+" = "+ productId + "wapRecharge"+"= " +wapRecharge+
                "platform"+"= "+platform+"channel"+"="+ channel+"adcode"+"="+ AppInfoData.adCode
                +"sdkversion"+" ="+tools.getCurrSDKVersion(context));

        initSdk(context,appId,appKey,channel,screenOrientation,callBack);

        // Shows dialog kind 1 only when nobody is online and the current dialog is not already
        // kind 1, so calling initSdk twice does not stack a second one.
        if(!tools.isCurrUserStatusOnLine()&&!tools.checkDialogType(bjmgfDialog, 1)){
            bjmgfDialog = new BJMGFDialog(context, context, 1);
            bjmgfDialog.show();
        }
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * 打点初始化
     */
    private void initAcquisition(boolean IsOpenAcquisition){
        // Stores the collection switch, selects the overseas environment for the collector, then
        // reports an activation followed by a start.
        tools.setIsOpenDataAcquisition(IsOpenAcquisition);
        ZaltadorCollect.getInstance().setLocalEnvConstants(LocalEnvConstants.OVERSEAS);
        AcquisitionTools.getInstance().collectActivate();
        AcquisitionTools.getInstance().colStart();
    }

    /**
     * 进入游戏
     * @param serverID 服务器id
     * @param serverName 服务器名称
     * @param roleID 角色id
     * @param roleName 角色名称
     * @param roleLevel 角色级别
     * @param partyId 公会id
     * @param partyName 公会名称
     * @param professionId 职业id
     */
    public void enterGame(String serverID, String serverName, String roleID, String roleName, String roleLevel, String partyId, String partyName, String professionId){
        // Only the server and role ids and names go into the shared AppGameInfo. Level, guild and
        // profession are sent to the collector alone.
        AppGameInfo.getInstance().setServerId(serverID);
        AppGameInfo.getInstance().setServerName(serverName);
        AppGameInfo.getInstance().setRoleId(roleID);
        AppGameInfo.getInstance().setRoleName(roleName);

        LogProxy.d(TAG,"entergame ,server Name = "+serverName+"serverID = "+serverID+"roleId ="+roleID+"" +
                "roleName="+roleName+"roleLevel="+roleLevel+"partyId = "+partyId+"partyName="+partyName+"professionId ="+professionId);
        GameLoginInfo gameLoginInfo = new GameLoginInfo();
        gameLoginInfo.setServerId(serverID);
        gameLoginInfo.setRoleId(roleID);
        gameLoginInfo.setRoleName(roleName);
        gameLoginInfo.setRoleLevel(roleLevel);
        gameLoginInfo.setUnionId(partyId);
        gameLoginInfo.setUnionName(partyName);
        gameLoginInfo.setSdkVersion(AppInfoData.getVersion());
        gameLoginInfo.setRoleProfession(professionId);
        // An empty user id is sent when no passport is stored, for example before login.
        gameLoginInfo.setUserId(tools.getCurrentPassPort() !=null?tools.getCurrentPassPort().getUid():"");
        AcquisitionTools.getInstance().collectGameLogin(gameLoginInfo);
    }
    /**
     * Stores the role data that openCustomService and updateRoleInfo read later, and marks the
     * game as logged in on the tools singleton. With Google login enabled, it then queries
     * unfinished Google purchases once a role is in game.
     */
    public void gameLoginFinsh(String roleId,String roleName,String roleLv,String serverId,String serverName){
        GameLoginInfoData gameLoginInfoData = new GameLoginInfoData();
        gameLoginInfoData.setRoleName(roleName);
        gameLoginInfoData.setRoleId(roleId);
        gameLoginInfoData.setRoleLv(roleLv);
        gameLoginInfoData.setServerId(serverId);
        gameLoginInfoData.setServerName(serverName);

        BJMGFSDKTools.getInstance().setGameLoginInfoData(gameLoginInfoData);
        BJMGFSDKTools.getInstance().setGameLoginStatus(true);

        if(tools.isGoogleLoginShow()){
              GooglePayUtils.getInstance().getUnCompleteOrder();
        }

    }
    public void updateRoleInfo(String roleLv){
        // gameLoginFinsh must have stored role data first, because this writes into that stored
        // object.
        BJMGFSDKTools.getInstance().getGameLoginInfoData().setRoleLv(roleLv);
    }

    /**
     * Runs on event 15. The dock is created against the stored activity and left open only when a
     * user is online at that moment.
     */
    private void createDock(){
        dockManager.createDock(activity, activity);
        if(tools.isCurrUserStatusOnLine()) {
            dockManager.openDock();
        }
        else {
            dockManager.closeDock();
        }
    }

    public DockManagerBeta getDockManager() {
        return dockManager;
    }

    /**
     * 设置是测测服务器环境还是正式环境
     */
    private void setServerEnvAndLocalLanguage(int serverEnv) {
        // Only the environment is set here. 1 maps to EnvConstants.TEST and every other value to
        // PRODUCE.
        AppInfoData.setGlobalEnv(serverEnv == 1 ? EnvConstants.TEST : EnvConstants.PRODUCE);
    }

    /**
     * Confirmation dialog for quitting. OK posts event 5, whose handler removes the dock and ends
     * the app, and then also calls exitApp directly. Cancel only dismisses the dialog.
     */
    public void sdkExit(Activity activity){
        final ExitDialog dialog = new ExitDialog(activity);
        dialog.setTitle(SdkUtils.getString(activity,"bjmgf_sdk_login_out_quitGameBtnStr"));
        dialog.setMessage(SdkUtils.getString(activity,"bjmgf_sdk_login_out_quitBtnStr"));
        dialog.setPositiveButton(SdkUtils.getString(activity,"bjmgf_sdk_dock_dialog_btn_ok_str"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               eventBus.post(new BJMGFSdkEvent(5));
                dialog.dismiss();
                exitApp();
            }
        });
        dialog.setNegativeButton(SdkUtils.getString(activity,"bjmgf_sdk_dock_dialog_btn_cancel_str"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void onStart() {
        LogProxy.d(TAG, "bjmgfsdk onstart");
    }

    public void onStop() {
        LogProxy.d(TAG, "bjmgf sdk onstop");
    }

    /**
     * Unregisters from the bus, finishes the stored activity if any, then kills the own process.
     * System.exit(0) follows as a second way to end it.
     */
    private void exitApp() {
        closeSdk();
        if(activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 游戏通知SDK进行登录
     */
    public void login(Context context) {
        LogProxy.i(TAG,"login start ");

        // Shows the login dialog only after event 15, when Utility.isFastDoubleClick() returns
        // false and no user is online. The dialog is built on the stored activity, not on the
        // context argument.
        if (mIsSdkInit && !Utility.isFastDoubleClick() && !BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {

            bjmgfDialog = new BJMGFDialog(activity, activity, 7);
            bjmgfDialog.show();
        }
    }

    /**
     * facebook 登录
     */
    public void facebookLogin(){
        LogProxy.i(TAG,"facebookLogin : ");
        // Passes nulls to init, then starts the Facebook login flow. Its result returns through
        // onActivityResult and callbackManager.
        FacebookLoginUtil.getInstance().init(activity,null,null);
        FacebookLoginUtil.getInstance().loginFacebook();
    }


    /**
     * 游戏通知SDK进行切换账号登录
     */
    public void tryChange(Context context) {
        // The opposite gate to login: the switch dialog opens only when a user is online, after
        // init, and not on a fast repeat click.
        if (mIsSdkInit && !Utility.isFastDoubleClick() && BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {

            bjmgfDialog = new BJMGFDialog(activity, activity, 8);
            bjmgfDialog.show();

        }
    }

    /**
     * 游戏通知进行退出
     */
    public void quit(Context context) {

        // Unlike login and tryChange, this does not wait for event 15, so it relies on initSdk
        // having stored the activity.
        if(!Utility.isFastDoubleClick()){

            bjmgfDialog = new BJMGFDialog(activity, activity, 2);
            bjmgfDialog.show();
        }
    }

    /**
     * 登出
     */

    public void logout(Context context) {
        LogProxy.d(TAG, "sdk is logout");
        // User state is cleared, and event 8 (which tells the game) is posted, only while a user is
        // online. The Facebook and Google flags below are cleared on every call, even when nobody
        // is logged in.
        if (tools.isCurrUserStatusOnLine) {
            tools.setCurrUserStatusOnLine(false);
            tools.setCurrUserData(null);
            tools.setCurrentPassPort(null);
            BJMGFSDKTools.getInstance().setGameLoginStatus(false);
            // Blanks the token that event 3 saved, so it does not outlive the logout.
            SpUtil.setStringValue(context, BJMGFSDKTools.CURRENT_USERA_TOKEN, "");
            // Event 8 clears the Facebook and Google flags, tells the game through logOut and
            // closes the dock again.
            eventBus.post(new BJMGFSdkEvent(8));
            dockManager.closeDock();
        }
        BJMGFSDKTools.getInstance().setFBAccessToken(null);
        // Facebook is logged out on every call, so a later Facebook login starts fresh.
        LoginManager.getInstance().logOut();
        BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
        ISGOOGLEPLUSLOGIN = false;
        ISGOOGLENEEDINIT = false;
        clearFacebookInfo();
    }

    /**
     * 切换账号
     */
    public void switchAccount(Context context) {

        // The tools singleton performs the switch with event id 8, the dock and the bus. The lines
        // after it repeat logout's Facebook and Google cleanup and also clear the game-login
        // status.
        BJMGFSDKTools.getInstance().switchAccountForMoreScene(context,8,dockManager,eventBus);

        BJMGFSDKTools.getInstance().setFBAccessToken(null);
        LoginManager.getInstance().logOut();
        BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
        BJMGFSDKTools.getInstance().setGameLoginStatus(false);
        ISGOOGLEPLUSLOGIN = false;
        ISGOOGLENEEDINIT = false;
        clearFacebookInfo();

    }


    /**
     * 根据充值类型发起Google支付或Gash支付
     */
    public void rechargeProduct(Activity context, int gashamont, int realAmount,
                                String productId, String productName, String orderId, String serverId,
                                String userId, String ext, String sendUrl, String channel,
                                String mobile, int payType){
        LogProxy.d(TAG,"loading in recharge>>>>>>>>>>>>>>");
        // A fast repeat click is ignored. payType 0 pays through Google Play, payType 2 opens
        // GashWebActivity, and any other value does nothing.
        if (!Utility.isFastDoubleClick()){
            switch (payType){
                case 0:{
                    // The amount fills three slots, the third doubled: gashamont 50 gives 50, 50
                    // and 100. The order detail is stored in PayTools before pay(productId) starts
                    // the purchase.
                    RechargeOrderDetail rechargeOrderDetail = new RechargeOrderDetail(orderId,gashamont,
                            gashamont,(int)(gashamont*2.0),userId,ext,
                            sendUrl,channel,serverId,productId,"1",mobile,"150",productName);
                    com.obbedex.ft_sdk_tw.app.tools.PayTools.getInstance().setRechargeOrderDetail(rechargeOrderDetail);
                    GooglePayUtils.getInstance().pay(productId);
                    break;
                }
                case 2:{
                    Intent intent = new Intent(context, GashWebActivity.class);
                    intent.putExtra("data",SdkUtils.assembleGashPaymentData(context,String.valueOf(gashamont),productId,productName));
                    // Request code 8001 matches the branch in onActivityResult that hands the
                    // result to GashPaymentUtil.
                    context.startActivityForResult(intent, 8001);
                    break;

                }
                default:
                    break;
            }
        }
    }
    /**
     * 保存充值订单信息
     */
    public void rechargeProductSDK(Activity activity, String productName, double postPrice,
                                   int jindou, String createOrderId, String callBackUrl,
                                   String callBackInfo, String extend, String roleId){
        // Only records the order and starts no payment. Without a stored passport it shows a
        // please-login toast and stores nothing.
        if (!Utility.isFastDoubleClick()){
            if(tools.getCurrentPassPort() == null){
                Toast.makeText(activity, activity.getResources().getString(ReflectResourceId.getStringId(activity,"bjmgf_sdk_please_login_first")),
                        Toast.LENGTH_SHORT).show();
            } else {

                BJMGFActivity.canLandscape = false;
                // The third value is twice the price truncated to int: a postPrice of 4.99 gives
                // 9.98, stored as 9.
                payOrderData = new PayOrderData(productName, postPrice, (int)(2*postPrice), createOrderId,
                        callBackInfo, callBackUrl, "", "",
                        roleId, extend, "2", "", callBackInfo);
                payTools.setPayOrderData(payOrderData);
                LogProxy.d(TAG, "*********************" + JSON.toJSONString(payOrderData));
            }
        }
    }

    public void setServerAndRole(String serverID, String serverName,
                                 String roleID, String roleName, String roleLevel) {

    }
    public void setIsOpenAppCheckUpdate(boolean isOpenAppCheckUpdate){
        tools.setIsOpenAppCheckUpdate(isOpenAppCheckUpdate);
    }

    public void openCustomService(Activity context){
        // Needs an online user. Otherwise a toast is shown and nothing starts.
        if(!tools.isCurrUserStatusOnLine) {
            Toast.makeText(context, context.getResources().getString(ReflectResourceId.getStringId(context,"ft_intl_sdk_please_login_first")),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            BJMGFActivity.canLandscape = true ;
            String roleName = "";
            String serverId = "";
            String roleId = "";
            Bundle bundle = new Bundle();
            String serverName = "";
            Intent intent = new Intent(context, GFCustomerActivity.class);
            String passport = BJMGFSDKTools.getInstance().getCurrentPassPort().getPp();
            String faqVersion = DomainUtility.getInstance().getFAQVersion(context);
            String faqUrl = DomainUtility.getInstance().getFAQDomain(context);
            String customerUrl = DomainUtility.getInstance().getCustomeServiceDomain(context);
            // Role and server values come from gameLoginFinsh. They stay empty when the game has
            // not called it.
            if(BJMGFSDKTools.getInstance().getGameLoginInfoData() != null){
                serverName = BJMGFSDKTools.getInstance().getGameLoginInfoData().getServerName();
                roleName = BJMGFSDKTools.getInstance().getGameLoginInfoData().getRoleName();
                serverId = BJMGFSDKTools.getInstance().getGameLoginInfoData().getServerId();
                roleId = BJMGFSDKTools.getInstance().getGameLoginInfoData().getRoleId();
            }
            String gameId = AppInfoData.getAppId();

            // TextUtils.isEmpty is also true for null, so these checks turn null role and server
            // values into empty strings before they reach the bundle.
            if (TextUtils.isEmpty(serverName)){
                serverName = "";
            }

            if(TextUtils.isEmpty(serverId)){
                serverId = "";
            }
            if(TextUtils.isEmpty(roleName)){
                roleName = "";
            }
            if(TextUtils.isEmpty(roleId)){
                roleId = "";
            }

            bundle.putString(CSConfig.CUSTOMER_PASSPORT, passport);
            bundle.putString(CSConfig.CUSTOMER_FAQ_VER, faqVersion);
            bundle.putString(CSConfig.CUSTOMER_FAQ_URL, faqUrl);
            bundle.putString(CSConfig.CUSTOMER_SERVICE_CUSTOMER_DOMAIN, customerUrl);
            bundle.putString(CSConfig.CUSTOMER_SERVER_NAME, serverName);
            bundle.putString(CSConfig.CUSTOMER_ROLE_NAME, roleName);
            bundle.putString(CSConfig.CUSTOMER_GAME_ID, gameId);
            bundle.putString(CSConfig.CUSTOMER_SERVER_ID, serverId);
            bundle.putString(CSConfig.CUSTOMER_ROLE_ID, roleId);
            bundle.putString(CSConfig.CUSTOMER_USER_ID, tools.getCurrentPassPort().getUid());
            bundle.putString(CSConfig.CUSTOMER_SDK_ID, AppInfoData.getChannel());
            // The SDK version is read through the singleton's stored activity, not through the
            // context argument.
            bundle.putString(CSConfig.CUSTOMER_SDK_VERSION, tools.getCurrSDKVersion(BJMGFSdk.getDefault().activity));
            LogProxy.d(TAG, "call customer services,gameId=" + gameId + ",serverId=" + serverId + ",roleName=" + roleName + ",roleId =" + roleId
            +",serverName ="+serverName+"sdkId ="+AppInfoData.getChannel()+",userId="+tools.getCurrentPassPort().getUid());

            intent.putExtra(CSConfig.CUSTOMER_ACTIVITY_BUNDLE_EXTRA,bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 设置产品code
     */
    public void setGameCode(String code) {
        // Also called by initSdk with productId.
        mGameCode = code;
    }

    /**
     * 获取产品code
     */
    public String getGameCode() {
        return mGameCode;
    }



    /**
     * 回调函数监听
     */
    private BJMGFSdkListener listener;


    // ==================================== GamePlugin LifeCycle ====================================

    public void onPause(Activity context) {
        // The dock is hidden only for an online user, matching onResume, which reopens it under
        // the same condition. Facebook app events and the collector are paused alongside.
        LogProxy.i(TAG,"onPause");
        if(tools.isCurrUserStatusOnLine()) {
            dockManager.hideDock();
        }
        AppEventsLogger.deactivateApp(context);
        ZaltadorCollect.getInstance().onPause(context);
    }

    /**
     * Mirror of onPause, with the same online check before reopening the dock.
     */
    public void onResume(Activity context) {
        LogProxy.i(TAG,"onResume");
        if(tools.isCurrUserStatusOnLine()) {
            dockManager.openDock();
        }
        AppEventsLogger.activateApp(context);
        ZaltadorCollect.getInstance().onResume(context);
    }

    public void onDestroy(Activity context) {
        LogProxy.i(TAG,"onDestroy");
        ZaltadorCollect.getInstance().onDestroy(context);
    }

    public void closeSdk(){
        // After this no BJMGFSdkEvent reaches onEventMainThread. exitApp calls it before ending
        // the process.
        eventBus.unregister(this);
    }
    public AppEventsLogger getAppEventsLogger(){
        return logger;
    }

    /**
     * 上报Facebook等级达成事件
     * @param level
     */
    public void setFBTrack(String level) {
        LogProxy.i(TAG,"setFBTrack : level = " + level);
        Bundle params = new Bundle();
        params.putString("fb_level", level);
        // Logs a Facebook level-achieved event with the level as a string parameter.
        logger.logEvent("fb_mobile_level_achieved", params);
    }

    /**
     * 分享
     *
     * @param text 分享的内容
     */
    public void share(String text, String imageUrl, String contentUrl) {
        if (mFacebookShareCallBack == null) {
            LogProxy.e(TAG, "please setFacebookShareCallBack first!");

        } else {
            // The text, image and link are passed on unchanged, with the callback set earlier.
            FacebookShareUtil.getInstance().share(activity, text, imageUrl, contentUrl, mFacebookShareCallBack);
        }
    }

    /**
     * 邀请好友
     *
     * @param appLink 应用链接
     * @param imageUrl 图片链接
     */
    public void inviteFriend(String appLink, String imageUrl) {
        // Same callback requirement as share, with an added guard against fast repeat clicks.
        if (!Utility.isFastDoubleClick()) {

            if (mFacebookShareCallBack == null) {
                LogProxy.e(TAG, "please setFacebookShareCallBack first!");

            } else {
                FacebookShareUtil.getInstance().shareToFriend(activity, appLink, imageUrl, mFacebookShareCallBack);
            }
        }
    }
    /**
     * 发送给服务器获取当用户已经授权的好友列表
     *
     * @param friendListCallBack
     */
    public void sendFrindListRequest(FriendListCallBack friendListCallBack) {
        // The callback is set before the request is sent, so the response has a receiver.
        FacebookFriendsUtil.getInstance().setCallBack(activity, friendListCallBack);
        FacebookFriendsUtil.getInstance().sendRequestToGetFriendList();
    }

    public void isGoogleLogin(boolean isGoogleLogin){
        // Read by initSdk, to decide on Google Pay init, and by gameLoginFinsh, to check
        // unfinished orders, so set it before calling those.
        tools.setGoogleLoginShow(isGoogleLogin);
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * 回调处理Activity result
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(TAG,"onActivityResult : requestCode = " + requestCode + "; resultCode = " + resultCode);
        // Unknown request codes are ignored. Code 8001 is the one rechargeProduct uses for
        // GashWebActivity.
        switch (requestCode) {
            case 8001:
                GashPaymentUtil.getUtil().onActivityResult(requestCode, resultCode, data);
                break;
            case 9001:
                GooglePlusUtil.getUtil().onActivityResult(requestCode, resultCode, data);
                break;
            case 10001:
                GooglePayUtils.getInstance().onActivityResult(requestCode,resultCode,data);
                break;
            case 64206:
                // Facebook 登录
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
            case 64207:
            case 64213:
                // Facebook 分享
                FacebookShareUtil.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 上传创角信息
     */
    public void createRole(String serverId, String roleId) {
        LogProxy.d(TAG,"create role");
        AcquisitionTools.getInstance().createRole(serverId,roleId);
    }

    /**
     * Signs out of Google first, then clears both game-login flags before posting event 4, whose
     * handler does the rest of the logout.
     */
    public void logoutOnlySDK(){
        LogProxy.i(TAG,"logout only sdk");
        loginOutGoogle();
        // The game-login flag is cleared before event 4 is posted. The event 4 handler then does
        // the Facebook cleanup, closing the dock and logout(activity), which clears the online
        // user and tells the game.
        setGameLoginStatus(false);//sdk登出的时候 设置游戏登录的状态为false
        // This is the flag on the tools singleton, separate from the one the line above sets on
        // this object.
        BJMGFSDKTools.getInstance().setGameLoginStatus(false);
        eventBus.post(new BJMGFSdkEvent(4));
    }
    public void loginOutGoogle(){
        GooglePlusUtil.getUtil().SignOut();
    }

    public void setGameLoginStatus(Boolean isLogin){
        IsGameLoggedIn =isLogin;
    }


    /****---------------------- Google SDK Unlock achievement ----------------------**/

    /**
     * 解锁GooglePlus成就
     *
     * @param achieveId
     */
    public void GooglePlusUnlock(String achieveId) {
        // This and the following Google methods only delegate to GooglePlusUtil with their
        // arguments unchanged.
        GooglePlusUtil.getUtil().unlock(achieveId);
    }

    //增量解锁
    public void GooglePlusIncrement(String achieveId, int num) {
        GooglePlusUtil.getUtil().increment(achieveId, num);
    }

    /**
     * 提交Google分数
     *
     * @param id
     * @param score
     */
    public void sendLeaderboardScore(String id, long score) {
        GooglePlusUtil.getUtil().updateLeaderboardScore(id, score);
    }

    /**
     * 显示Google排行榜
     *
     * @param id
     */
    public void showLeaderboard(String id) {
        GooglePlusUtil.getUtil().displayLeaderboard(id);
    }

    /**
     * 打开成就面板
     *
     */
    public void openAchievements() {
        GooglePlusUtil.getUtil().openAchievements();
    }

    /**
     * 用户信息设置与获取
     */
    public UserData getUserPersonalData() {
        return userPersonalData;
    }

    public void setUserPersonalData(UserData userPersonalData) {
        this.userPersonalData = userPersonalData;
    }

    private String mGameCode;

    public boolean isFacebookLogin(){
        // Facebook login is judged only by a stored access token. clearFacebookInfo nulls it,
        // which makes this false after any logout path.
        return BJMGFSDKTools.getInstance().getFBAccessToken() != null;
    }
    public void clearFacebookInfo(){
        BJMGFSDKTools.getInstance().setFBAccessToken(null);
    }

    public int getType() {
        return type;
    }

    public Activity getActivity() {
        return activity;
    }

    public GooglePayCallBack getGooglePayCallBack() {
        return mGooglePayCallBack;
    }

    public BJMSDKEventListener getAccountEventCallBack() {
        return mBJMSDKEventListener;
    }

    public void setFacebookShareCallBack(FacebookShareCallBack facebookShareCallBack) {
        mFacebookShareCallBack = facebookShareCallBack;
    }

    public FacebookShareCallBack getFacebookShareCallBack() {
        return mFacebookShareCallBack;
    }
}
