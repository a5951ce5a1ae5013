/*
 * Singleton entry point that sits between the game and a channel Proxy and relays the channel's
 * results to the game's IYCSDKUserListener. doInit stores the activity and listener, then runs
 * checkPermission. Once READ_PHONE_STATE is granted, or the target SDK is below 23, it runs initAF
 * and sends a version-check request. When httpCallback gets a successful check with no update, it
 * starts the plug and then the proxy splash, and after the splash calls proxyInit. A channel login
 * is then confirmed by a server LoginRequest, whose response fills the shared user object.
 * setProxy must be called before the version check succeeds, or channel init is skipped with only
 * a log, and isInitSuccess gates most lifecycle forwarding to the proxy.
 */
package com.garlatra.ycsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.Nullable;

import com.suzzy.tools.util.PjLog;
import com.suzzy.tools.v4.ActivityCompat;
import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlug;
import com.garlatra.ycsdk.plug.impl.YCSDKPlugAppFlyer;
import com.garlatra.ycsdk.plug.impl.YCSDKPlugPartyTrack;
import com.garlatra.ycsdk.request.impl.CheckVersionRequest;
import com.garlatra.ycsdk.request.impl.ErrorRequest;
import com.garlatra.ycsdk.request.impl.LoginRequest;
import com.garlatra.ycsdk.util.YCHttps;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCSDKPermissionUtil;
import com.garlatra.ycsdk.util.YCSDKThreadEvent;
import com.garlatra.ycsdk.util.YCSDKUpdataUtil;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;
import com.garlatra.ycsdk.ycsdkinterface.IActivityLifecycle;
import com.garlatra.ycsdk.ycsdkinterface.IFBInviteCallback;
import com.garlatra.ycsdk.ycsdkinterface.IRealNameRegister;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.ISplashCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDK;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKApplication;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKFBFriendListCallBack;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKUserListener;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKVisitorToUser;
import com.garlatra.ycsdk.ycsdkstep.YCSDKFloatStep;
import com.garlatra.ycsdk.ycsdkstep.YCSDKForceType;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;
import com.garlatra.ycsdk.ycsdkstep.YCSDKUpLoadType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 描述：游川SDK类
 */
public class YCSDK implements
        IYCSDK,
        IActivityLifecycle,
        IYCSDKApplication {

    /**
     * Log tag for every YCLog call in this class.
     */
    private static final String TAG = YCSDK.class.getSimpleName();

    /**
     * Set in doInit and used for the permission dialogs, finishing the game, AppFlyer init, the
     * plug and the proxy setup, so doInit must run before any of those paths.
     */
    private Activity activity;

    /**
     * Kept from doInit and handed to the proxy in setProxyListener just before the splash starts.
     */
    private GameSplashInfo gameSplashInfo;

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static YCSDK _instance = null;

    /**
     * 是否显示平台浮标
     */
    private YCSDKFloatStep isShowHwyFloat = YCSDKFloatStep.show;

    /**
     * 初始化成功后的适配器，各个渠道实现后，SDK通过这个类调用各个渠道的功能
     */
    private Proxy proxy;
    /**
     * SDK的监听器，把初始化结果、登录结果、支付结果等回调给游戏
     */
    private IYCSDKUserListener userListener;

    /**游船插件*/
    private YCSDKPlug plug;
    /**
     * 判断游戏是否初始化成功
     */
    private boolean isInitSuccess = false;


    /**
     * 描    述：SDK接口的回调
     */
    private IYCSDKHttpCallBack httpCallback = new IYCSDKHttpCallBack() {

        // Reads three fields of the response JSON: "code" decides success, "msg" is shown on
        // failure, and "obj" holds the payload map used by the login and version-check branches.
        @Override
        public void httpSuccess(int type, String result) {
            YCLog.d(TAG, "YC_request type:" + type + " request result:" + result);
            // Any response whose "code" is not "0" stops here with a toast. A refused login or
            // version check also tells the game, so it doesn't wait for a result that never comes.
            if (!YCUtil.getJsonCode("code", result).equals(YCode.HttpCode.SUCCESS)) {
                YCLog.d(TAG, YCode.ErrorMsg.HTTP_GET_RESULT_ERROR);
                String msg = YCUtil.getJsonCode("msg", result);
                YCUtil.showToast(msg);
                if (type == YCode.HttpCode.LOGIN_CODE) {
                    userListener.ycsdkLoginError(msg);
                } else if (type == YCode.HttpCode.CHECK_VERSION) {
                    userListener.ycsdkInitError(msg);
                }
                return;
            }
            YCLog.d(TAG, "YC_http callback code:" + type);
            // Only the login and version-check types have a success branch; a successful response
            // of any other type, such as an error upload, ends here with nothing further done.
            switch (type) {
                case YCode.HttpCode.LOGIN_CODE:// 登录
                    // The proxy is marked logged in before the game is told, so proxy calls made
                    // from inside ycsdkLoginSuccess already see the logged-in state.
                    proxy.setLogin(true);
                    // The server's "obj" map is merged into the same user object that is passed to
                    // the listener and to later requests, so the game receives the server's
                    // fields.
                    user.setParams(YCUtil.getJsonStringToMap(YCUtil.getJsonCode("obj", result)));
                    userListener.ycsdkLoginSuccess(user);
                    // The channel announcement is shown only after the server login succeeds and
                    // the game has been notified.
                    proxy.platformShowAnnouncement();
                    break;
                case YCode.HttpCode.CHECK_VERSION:// 检查版本
                    // The version-check payload decides whether an update runs; initialization
                    // continues only through updataApplication's noneUpdata callback.
                    updataApplication(YCUtil.getJsonStringToMap(YCUtil.getJsonCode("obj", result)));
                    break;
            }
        }

        // The type names the request that failed. Login and version-check failures reach the game.
        // Then, for every type except ERROR_CODE, an error report is sent through this same
        // callback, so a failed report returns here as ERROR_CODE and the chain stops after one
        // report.
        @Override
        public void httpError(int type, String result) {
            switch (type) {
                case YCode.HttpCode.LOGIN_CODE:// 登录
                    userListener.ycsdkLoginError(result);
                    break;
                case YCode.HttpCode.CHECK_VERSION:// 检查版本
                    // A failed version check ends initialization: the game gets the init error.
                    userListener.ycsdkInitError(result);
                    break;
            }
            YCLog.d(TAG, YCode.ErrorMsg.NETWORK_ERROR + result);
            if (type != YCode.HttpCode.ERROR_CODE) {// 上报网络错误（错误上报本身失败时不再上报）
                // The report carries the current user and role, which may still be mostly empty if
                // the failure happened before login.
                ErrorRequest errorRequest = new ErrorRequest(user, role);
                errorRequest.setParams(YCSDKUpLoadType.https_error, result);
                // Passing this callback, not a new one, is what lets a failed upload come back
                // with ERROR_CODE and skip a second report.
                YCHttps.getInstance().httpGet(errorRequest, this);
            }
        }
    };

    /**
     * 描    述：接收代理（渠道实现）的结果并回调给游戏
     */
    private Proxy.IProxyListener proxyListener = new Proxy.IProxyListener() {
        // A channel login is only the first step: the adult check is started with the shared user,
        // and the login counts as complete only when the server LoginRequest succeeds in
        // httpSuccess.
        @Override
        public void proxyLoginSuccess(String platformType, String loginInfo) {
            proxy.platformCheckIsAdult(user);//调用渠道的查询实名制和防沉迷查询功能
            LoginRequest loginRequest = new LoginRequest(user, role);
            // The request carries the channel's platform type, its raw login info and the SDK
            // version string from doGetYCSDKVersion.
            loginRequest.setParams(platformType, loginInfo, doGetYCSDKVersion());
            YCHttps.getInstance().httpGet(loginRequest, httpCallback);
        }

        @Override
        public void proxyLoginError(String result) {
            PjLog.d("proxyLoginError回调给游戏");
            userListener.ycsdkLoginError(result);
        }

        @Override
        public void proxyLoginCancel() {
            PjLog.d("proxyLoginError回调给游戏");
            userListener.ycsdkLoginCancel();
        }

        @Override
        public void proxyLogout() {
            PjLog.d("proxyLogout回调给游戏");
            userListener.ycsdkLogout();
        }

        @Override
        public void proxyInitError(String result) {
            PjLog.d("proxyInitError回调给游戏");
            userListener.ycsdkInitError(result);
        }

        // The flag is set and shared with the proxy before the game is notified, and from then on
        // the activity lifecycle methods below forward to the proxy.
        @Override
        public void proxyInitSuccess() {
            PjLog.d("proxyInitSuccess回调给游戏");
            isInitSuccess = true;
            proxy.setInitSuccess(isInitSuccess);
            userListener.ycsdkInitSuccess();
        }

        // Pay results come only from the channel; this class adds nothing but the log before
        // relaying them.
        @Override
        public void proxyPayCancel() {
            PjLog.d("支付取消回调给游戏");
            userListener.ycsdkPayCancel();
        }

        @Override
        public void proxyPayError(String result) {
            PjLog.d("支付失败回调给游戏");
            userListener.ycsdkPayError(result);
        }

        @Override
        public void proxyPaySuccess() {
            PjLog.d("支付成功回调给游戏");
            userListener.ycsdkPaySuccess();
        }

    };

    /**
     * 描    述：用户类--登录成功后这里面会有获取实名制和防沉迷以及停留信息
     */
    private YCSDKUserInfo user = new YCSDKUserInfo();

    /**
     * 描    述：角色信息
     */
    private YCSDKRoleInfo role = new YCSDKRoleInfo();

    /**
     * 描    述：SDK初始化参数
     */
    private YCSDKParams params = new YCSDKParams();

    /**
     * 新增动态权限机制
     */
    private YCSDKPermissionUtil permissionUtil = YCSDKPermissionUtil.getInstance();

    /**
     * Private, so getInstance is the only way to obtain the SDK object.
     */
    private YCSDK() {
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the first check from each creating one.
     */
    public static YCSDK getInstance() {
        if (_instance == null) {
            synchronized (YCSDK.class) {
                if (_instance == null) {
                    _instance = new YCSDK();
                }
            }
        }
        return _instance;
    }

    /**
     * Every call wrapped in events.threadChange runs its body inside IThreadEvent.runMainThread
     * rather than directly on the calling thread.
     */
    private YCSDKThreadEvent events = YCSDKThreadEvent.INSTANCE;

    /**
     * 检查权限并做相应处理
     */
    private void checkPermission() {
        // The target SDK version, not the device version, decides whether the runtime permission
        // flow runs at all.
        if (YCUtil.AppUtil.getTargetSdkVersion() >= Build.VERSION_CODES.M) {
            YCLog.d(TAG, "YC_to checkPermission");
            // The first request for READ_PHONE_STATE. Granted: the flag is set, AppFlyer is
            // started and the version check is sent. Denied: a dialog appears whose cancel() asks
            // again and whose confirm() finishes the activity.
            permissionUtil.checkPermission(
                    YCode.PermissionCode.READ_PHONE_STATE,
                    new YCSDKPermissionUtil.IRequestPermissionCallback() {

                        @Override
                        public void requestSuccess(String permission) {
                            // Only a result for READ_PHONE_STATE moves initialization forward; a
                            // callback for any other permission does nothing.
                            if (YCode.PermissionCode.READ_PHONE_STATE.equals(permission)) {
                                YCLog.d(TAG, "YC_get permission success :" + permission);
                                // The grant is stored on the shared permission util before the
                                // init steps run.
                                YCSDK.this.permissionUtil.setReadPhonePermission(true);
                                // AppFlyer is started before the version-check request is sent.
                                initAF();

                                // 调用检查版本接口
                                toCheckVersion();
                            }
                        }

                        @Override
                        public void requestError(String permission) {
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                            if (YCode.PermissionCode.READ_PHONE_STATE.equals(permission)) {
                                // 无权限
                                YCLog.d(TAG, "YC_get permission failed :" + permission);

                                // The denial is recorded on the shared permission util before the
                                // dialog appears.
                                YCSDK.this.permissionUtil.setReadPhonePermission(false);

                                YCUtil.showYCDialog(
                                        activity,
                                        "提示",
                                        "遊戲執行需要獲取必要的權限才可繼續，請重新獲取權限。",
                                        "關閉遊戲",
                                        "獲取權限",
                                        new YCStandaradDialog.YCDialogListener() {

                                            @Override
                                            public void cancel() {
                                                YCLog.d(TAG, "YC_to checkPermission again");
                                                // The second request. A grant here follows the same
                                                // path as the first grant; a second denial shows a
                                                // dialog that offers the app settings or exit.
                                                YCSDK.this.
                                                        permissionUtil.
                                                        checkPermission(
                                                                YCode.PermissionCode.READ_PHONE_STATE,
                                                                new YCSDKPermissionUtil.IRequestPermissionCallback() {

                                                                    @Override
                                                                    public void requestSuccess(String permission) {
                                                                        YCLog.d(TAG, "YC_to check version");
                                                                        YCSDK.this.permissionUtil.setReadPhonePermission(true);
                                                                        initAF();

                                                                        // 调用检查版本接口
                                                                        toCheckVersion();
                                                                    }

                                                                    @Override
                                                                    public void requestError(String permission) {
                                                                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

                                                                        // After the user visits settings, onActivityResult
                                                                        // reruns checkPermission when the request code is
                                                                        // 3428, which restarts this whole flow.
                                                                        YCUtil.showYCDialog(
                                                                                activity,
                                                                                "提示",
                                                                                "如果您需要啟動遊戲，請再去設置界面授予遊戲的權限請求。",
                                                                                "退出遊戲",
                                                                                "設置",
                                                                                new YCStandaradDialog.YCDialogListener() {

                                                                                    @Override
                                                                                    public void cancel() {
                                                                                        YCLog.d(TAG, "YC_to open setting UI");
                                                                                        // Opens the system page for this app so the
                                                                                        // permission can be granted by hand.
                                                                                        YCUtil.AppUtil.openAppDetailSettingUI();
                                                                                    }

                                                                                    @Override
                                                                                    public void confirm() {
                                                                                        YCLog.d(TAG, "YC_select exit game");
                                                                                        // Finishing the activity is the only exit here; no
                                                                                        // init error is sent to the game.
                                                                                        activity.finish();
                                                                                    }
                                                                                });

                                                                    }
                                                                });
                                            }

                                            @Override
                                            public void confirm() {
                                                activity.finish();
                                            }
                                        });
                            }
                        }
                    });
        } else {
            // Below API 23 there is no runtime prompt, so the permission is recorded as held and
            // init continues at once.
            YCLog.i(TAG, "API < 23 to check version and init AF if need");
            YCSDKPermissionUtil.getInstance().setReadPhonePermission(true);
            initAF();
            toCheckVersion();
        }
    }

    /**
     * Exact entry that must appear in the comma-separated plug config for AppFlyer to start early.
     */
    private final String PLUG_AF = "yc_appflyer";

    /**
     * 插件配置中含有AppFlyer时先初始化AppFlyer
     */
    private void initAF() {
        // Reads the plug list from the assets config file; initialization goes on with or without
        // it.
        String AF = YCUtil.getAssetsFiel(YCode.ConfigFileName.YCSDK_PULG);

        // An empty or missing config skips AppFlyer only; the caller still goes on to the version
        // check.
        if("".equals(AF) || AF == null) {
            YCLog.d(TAG, "YC_未找到插件信息");
            return;
        }

        // The list is split on commas with no trimming, so "a,yc_appflyer" finds the entry at
        // index 1, while "a, yc_appflyer" keeps the leading space and does not match.
        List<String> listAF = new ArrayList<>(Arrays.asList(AF.split(",")));
        int i = listAF.indexOf(PLUG_AF);

        if(i > -1) {
            YCLog.i(TAG, "YC_has AF plug, init it at frist");
            this.doGetAppFlyer().appFlyerInit(this.activity);
        }
    }

    /**
     * 调用检查版本，并且处理后续初始化
     */
    private void checkVersion() {
        // The version-check request is sent from runMainThread, and its answer arrives in
        // httpCallback as CHECK_VERSION.
        events.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                // Built from the shared user and role, which at this point hold whatever setProxy
                // copied from the channel config.
                CheckVersionRequest httpCheck = new CheckVersionRequest(user, role);
                YCHttps.getInstance().httpGet(httpCheck, httpCallback);
            }
        });
    }

    /**
     * The plug gets the same user and role objects, so later role updates are visible to it. It
     * also receives pause, resume and destroy below whatever the state of isInitSuccess.
     */
    private void initPlug() {
        YCLog.d(TAG, "YC_to init plug");
        this.plug = YCSDKPlug.getInstance();
        this.plug.init(activity, user, role);
    }

    /**
     * 在检查版本请求回调成功后 的初始化动作，所有非渠道，渠道需要调用的SDK都放在这
     */
    private void initSDKAfterCheckVersion() {
        // The plug starts before the channel, so it exists before any proxy callback can arrive.
        initPlug();
        initYcsdk();
    }

    /**
     * 描    述：游川SDK初始化，计入渠道初始化
     */
    private void initYcsdk() {
        proxyStartSplash();
    }

    /**
     * 描    述：渠道初始化
     */
    private void proxyStartSplash() {
        // A null proxy stops initialization here with only a log; the game then never gets an init
        // success or error callback.
        if (proxy != null) {
            YCLog.d(TAG, "YC_set init proxy params and to splash");
            // The float setting is read at this point, so doShowFloat must be called before the
            // splash starts for this call to use the new value.
            proxy.platformShowFloat(isShowHwyFloat);//设置是否显示SDK的浮标
            // Params, listener, activity and splash info are handed over before the splash, so
            // every later proxy callback reaches proxyListener.
            proxy.setProxyListener(params, proxyListener, activity, gameSplashInfo);
            proxy.startSplashHandler(new ISplashCallback() {

                @Override
                public void splashComplete() {
                    YCLog.d(TAG, "YC_The Splash was complete");
                    events.threadChange(new YCSDKThreadEvent.IThreadEvent() {

                        @Override
                        public void runMainThread() {
                            // Channel init runs only after the splash completes, and its result
                            // comes back through proxyInitSuccess or proxyInitError.
                            proxy.proxyInit();
                        }
                    });

                }
            });
        } else {
            YCLog.e(TAG, "YC_the proxy is null - the channelCode is:" + user.getYcChannelCode());
        }
    }

    /**
     * 调用检查版本
     */
    private void toCheckVersion() {
        // The single entry point used by both permission paths and the pre-23 path to start the
        // version check.
        checkVersion();
    }

    /**
     * The updater gets the version payload and the channel code. Only noneUpdata is implemented
     * here, so only the "no update" outcome continues to initSDKAfterCheckVersion.
     */
    private void updataApplication(Map<String, String> map) {
        YCSDKUpdataUtil updataUtil = new YCSDKUpdataUtil();

        updataUtil.startUpdate(activity, map, user.getYcChannelCode(), new YCSDKUpdataUtil.IUpdataListener() {

            @Override
            public void noneUpdata() {
                initSDKAfterCheckVersion();
                YCLog.i(TAG, "YC_no update and to init YCSDK");
            }

        });
    }

    /**
     * Kept as an empty method; the version check now runs from doInit through the permission flow.
     */
    @Deprecated
    public void doCheckVersion() {
    }

    /**
     * The permission util and YCUtil get the activity first, because the permission check and its
     * dialogs use it. The listener is stored before checkPermission, since later callbacks report
     * through it.
     */
    @Override
    public void doInit(Activity activ, GameSplashInfo splashDrawInfo, IYCSDKUserListener userListener) {
        this.permissionUtil.init(activ);
        YCUtil.setActivity(activ);
        this.userListener = userListener;
        this.activity = activ;
        this.gameSplashInfo = splashDrawInfo;
        checkPermission();
    }

    /**
     * Kept as an empty method; the announcement is shown after a successful server login.
     */
    @Deprecated
    public void doShowAnnouncement() {
    }

    /**
     * 获取AppFlyer插件
     */
    public YCSDKPlugAppFlyer doGetAppFlyer() {

        // Returns the shared AppFlyer plugin instance; initAF uses the same instance.
        return YCSDKPlugAppFlyer.getInstance();
    }

    public YCSDKPlugPartyTrack doGetPartyTrack() {

        // Returns the shared plugin instance from its own getInstance.
        return YCSDKPlugPartyTrack.getInstance();
    }

    /**
     * With no proxy set, nothing happens and the game gets no login callback.
     */
    @Override
    public void doLogin() {
        events.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                if (proxy != null) {
                    proxy.proxyLogin();
                }
            }
        });
    }

    @Override
    public void doLogout() {
        events.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                if (proxy != null) {
                    proxy.proxyLogout();
                }
            }
        });
    }

    /**
     * Whether pay is enabled comes from params, which is a default YCSDKParams until setParams
     * replaces it.
     */
    @Override
    public void doPay(final GamePayInfo ycpayInfo) {
        events.threadChange(new YCSDKThreadEvent.IThreadEvent() {

            @Override
            public void runMainThread() {
                // When pay is off, the game gets a pay error straight away and the channel is
                // never called.
                if (params.isPay()) {
                    YCLog.d(TAG, "游戏支付下单参数信息" + ycpayInfo.toString());
                    proxy.payBefor(ycpayInfo);
                } else {
                    userListener.ycsdkPayError("支付失败，支付未开启");
                }
            }
        });
    }

    /**
     * Both a proxy and a callback are required; if either is missing the call does nothing, so the
     * game gets no exit callback.
     */
    @Override
    public void doExit(final IYCSDKExit callback) {
        events.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                if (proxy != null && callback != null) {
                    proxy.proxyExit(callback);
                }
            }
        });
    }

    /**
     * 显示平台用户中心
     */
    public void doShowUserHome() {
        // Unlike login and logout, this runs on the caller's thread with no threadChange.
        if (proxy != null) {
            proxy.platformShowUserHome();
        }
    }

    /**
     * 显示防沉迷弹窗（包含实名制弹窗）
     *
     * @param user
     * @param step
     */
    @Override
    public void doShowAntiAddictionQuery(@Nullable final IYCSDKVisitorToUser user, @Nullable final YCSDKForceType step) {
        // Both arguments may be null and are passed to the proxy unchanged.
        if (proxy != null) {
            proxy.platformShowAntiAddictionQuery(user, step);
        }
    }

    /**
     * 完整实名制接口
     *
     * @param step
     * @param register
     */
    @Override
    public void doShowRealNameRegister(final IRealNameRegister register, final YCSDKForceType step) {
        // A null register makes this a no-op, while step is passed on as given.
        if (proxy != null && register != null) {
            proxy.platformShowRealNameRegister(register, step);
        }
    }

    /**
     * <p>
     * 功能描述： 切换账号
     * </p>
     *
     * @see com.garlatra.ycsdk.ycsdkinterface.IYCSDK#doSwitchAccount()
     */
    @Override
    public void doSwitchAccount() {
        // Switch account goes through the proxy on the main-thread event; with no proxy it does
        // nothing.
        events.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                if (proxy != null) {
                    proxy.platformSwitchAccount();
                }
            }
        });
    }

    @Override
    public void doShare(final String content, final String contentUrl, final String imgUrl, final IShareCallback shareInter) {
        // The arguments are final so runMainThread can capture them; the callback is passed on
        // untouched.
        events.threadChange(new YCSDKThreadEvent.IThreadEvent() {
            @Override
            public void runMainThread() {
                if (proxy != null) {
                    proxy.platformShare(content, contentUrl, imgUrl, shareInter);
                }
            }
        });
    }

    /**
     * 设置是否显示浮标，在splash之后生效
     */
    @Deprecated
    public void doShowFloat(YCSDKFloatStep isShow) {
        // Only stores the value; proxyStartSplash reads it when the splash begins.
        this.isShowHwyFloat = isShow;
    }

    @Override
    public void doSetDebug(Boolean isDebug) {
        // Sets YCLog's static debug flag, so it affects every user of YCLog, not just this
        // instance.
        YCLog.debug = isDebug;
    }

    /**
     * Every listed getter must be non-null or nothing is copied. On success the values go into the
     * shared role, the same object used by requests and the plug, under a lock on this, and the
     * proxy is then told on the main thread.
     */
    @Override
    public void doUpdataGameRoleInfo(final YCSDKGameStep step, GameRoleInfo rol) {
        synchronized (this) {
            if (rol != null &&
                    rol.getBalance() != null &&
                    rol.getCallBackInfo() != null &&
                    rol.getRoleCreateTime() != null &&
                    rol.getRoleId() != null &&
                    rol.getRoleLevel() != null &&
                    rol.getRoleLevelChangeTime() != null &&
                    rol.getRoleName() != null &&
                    rol.getRoleVipLevel() != null &&
                    rol.getServerId() != null &&
                    rol.getServerName() != null &&
                    rol.getUnionId() != null &&
                    rol.getUnionName() != null &&
                    rol.getRoleProfession() != null &&
                    rol.getUnionId() != null) {
                role.setBalance(rol.getBalance());
                role.setCallBackInfo(rol.getCallBackInfo());
                role.setRoleCreateTime(rol.getRoleCreateTime());
                role.setRoleId(rol.getRoleId());
                role.setRoleLevel(rol.getRoleLevel());
                role.setRoleLevelChangeTime(rol.getRoleLevelChangeTime());
                role.setRoleName(rol.getRoleName());
                role.setRoleVipLevel(rol.getRoleVipLevel());
                role.setServerId(rol.getServerId());
                role.setServerName(rol.getServerName());
                role.setUnionId(rol.getUnionId());
                role.setUnionName(rol.getUnionName());
                role.setRoleProfession(rol.getRoleProfession());
                role.setUnionId(rol.getUnionId());
                // step is dereferenced here, so a null step is not allowed once the role values
                // pass the check.
                YCLog.i(TAG, "YC_step = " + step.name() + " " + role.toString());
                events.threadChange(new YCSDKThreadEvent.IThreadEvent() {

                    @Override
                    public void runMainThread() {
                        proxy.platformUpdataGameRoleInfo(step);
                    }
                });
            } else {
                // On any missing field the stored role stays as it was and the proxy is not
                // notified; only a toast appears.
                YCUtil.showToast(YCode.ErrorMsg.UPDATA_ROLE_INFO_ERROR);
            }

        }
    }

    /**
     * Passes type and score to the proxy unchanged, on the caller's thread.
     */
    @Override
    public void doUpdataScore(String type, String score) {
        if (proxy != null) {
            proxy.platformUpdataScore(type, score);
        }
    }

    /**
     * The proxy hears results only after channel init succeeds, but the 3428 check below runs in
     * every state, because it has to restart the permission flow before init is finished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YCLog.i(TAG, "YC_onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        if (proxy != null && isInitSuccess) {
            proxy.onActivityResult(requestCode, resultCode, data);
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onActivityResult");
        }

        switch (requestCode) {
            case 3428://处理初始化权限流程
                checkPermission();
                break;
            default:
                break;
        }

    }

    /**
     * Permission results are forwarded even before init, because permissionUtil must receive them
     * to run the checkPermission callbacks that start initialization.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (proxy != null) {
            proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (permissionUtil != null) {
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The proxy is gated on init success, but the plug is paused whenever it exists.
     */
    @Override
    public void onPause() {
        if (proxy != null && isInitSuccess) {
            proxy.onPause();
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onPause");
        }
        if (plug != null) {
            plug.onPause();
        }
    }

    /**
     * Back presses reach only the proxy, and only after init succeeds; the plug is not told.
     */
    @Override
    public void onBackPressed() {
        if (proxy != null && isInitSuccess) {
            proxy.onBackPressed();
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onBackPressed");
        }
    }

    @Override
    public void onStop() {
        if (proxy != null && isInitSuccess) {
            proxy.onStop();
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onStop");
        }
    }

    /**
     * Mirrors onPause: the proxy is gated on init, and the plug is resumed whenever it exists.
     */
    @Override
    public void onResume() {
        if (proxy != null && isInitSuccess) {
            proxy.onResume();
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onResume");
        }
        if (plug != null) {
            plug.onResume();
        }
    }

    @Override
    public void onRestart() {
        if (proxy != null && isInitSuccess) {
            proxy.onRestart();
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onRestart");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (proxy != null && isInitSuccess) {
            proxy.onNewIntent(intent);
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onNewIntent");
        }

    }

    /**
     * The plug is destroyed even if channel init never succeeded.
     */
    @Override
    public void onDestroy() {
        if (proxy != null && isInitSuccess) {
            proxy.onDestroy();
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onDestroy");
        }
        if (plug != null) {
            plug.onDestroy();
        }
    }

    @Override
    public void onStart() {
        if (proxy != null && isInitSuccess) {
            proxy.onStart();
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onStart");
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (proxy != null && isInitSuccess) {
            proxy.onConfigurationChanged(newConfig);
        } else {
            PjLog.d("初始化没成功或者proxy为null 拒绝调用onConfigurationChanged");
        }
    }

    /**
     * This fixed string is sent with every server login request.
     */
    @Override
    public String doGetYCSDKVersion() {
        return "2.4.4";
    }

    /**
     * The proxy is stored even when the map is null. The null case reports a config error through
     * userListener, so doInit must have set the listener before this call.
     */
    public void setProxy(Proxy proxy, Map<String, String> map) {
        this.proxy = proxy;
        if (map == null) {
            userListener.ycsdkInitError(YCode.ErrorMsg.CONFIG_READ_ERROR);
            return;
        }
        // A static YCUtil flag taken from the config map; it is null when the key is absent.
        YCUtil.isShowButton = map.get(YCSDKUserInfo.YCSDK_SHOW_RETURE_SPLASH);
        // Copies the shared user fields from the channel config into the user object, so they are
        // in place before the version check and login requests are built.
        YCUtil.ProxyUtil.setUserCommonInfoParams(this.user, map);
    }

    /**
     * Must be called before the splash starts to reach the proxy, since setProxyListener reads
     * params then; doPay reads the current value each time.
     */
    public void setParams(YCSDKParams params) {
        this.params = params;
    }

    /**
     * Returns the live proxy, which is null until setProxy runs.
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * Returns the live user object that login responses update, not a copy.
     */
    public YCSDKUserInfo getUser() {
        return user;
    }

    /**
     * Returns the live role object that doUpdataGameRoleInfo writes into.
     */
    public YCSDKRoleInfo getRole() {
        return role;
    }

    /**
     * These application hooks use the proxy argument, not the field, so they work before setProxy
     * and even before any activity exists.
     */
    @Override
    public void applicationOnCreate(Application application, Proxy proxy, YCSDKParams params, String appId, String appKey) {
        if (proxy != null) {
            proxy.applicationOnCreate(application, proxy, params, appId, appKey);
        }
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base, Proxy proxy) {
        if (proxy != null) {
            proxy.applicationAttachBaseContext(application, base, proxy);
        }
    }

    @Override
    public void applicationOnConfigurationChanged(Application application, Configuration newConfig, Proxy proxy) {
        if (proxy != null) {
            proxy.applicationOnConfigurationChanged(application, newConfig, proxy);
        }
    }

    @Override
    public void applicationOnLowMemory(Application application, Proxy proxy) {
        if (proxy != null) {
            proxy.applicationOnLowMemory(application, proxy);
        }
    }

    @Override
    public void applicationOnTerminate(Application application, Proxy proxy) {
        if (proxy != null) {
            proxy.applicationOnTerminate(application, proxy);
        }
    }

    @Override
    public void applicationOnTrimMemory(Application application, int level, Proxy proxy) {
        if (proxy != null) {
            proxy.applicationOnTrimMemory(application, level, proxy);
        }
    }

    /**
     * <p>
     * 功能描述： Facebook关卡事件上传
     * </p>
     *
     * @param level 关卡信息（json）
     */
    public void doFBLevelEvent(String level) {
        // The Facebook calls pass their JSON strings and callbacks to the proxy unchanged and do
        // nothing when no proxy is set.
        if (proxy != null) {
            proxy.platformFBLevelEvent(level);
        }
    }

    /**
     * <p>
     * 功能描述： Facebook支付事件上传
     * </p>
     *
     * @param payInfo 支付信息 （json）
     */
    public void doFBPurchaseEvent(String payInfo) {
        if (proxy != null) {
            proxy.platformFBPurchaseEvent(payInfo);
        }
    }

    /**
     * <p>
     * 功能描述： facebook好友邀请
     * </p>
     *
     * @param from     CustomerToken
     * @param to       InvitedGameId
     * @param callBack 回调
     */
    public void doFBInviteFriend(String from, String to, IFBInviteCallback callBack) {
        // The invite callback goes to the proxy; with no proxy it is never called.
        if (proxy != null) {
            proxy.platformFBInviteFriend(from, to, callBack);
        }
    }

    /**
     * <p>
     * 功能描述： facebook邀请好友列表
     * </p>
     *
     * @param callBack 回调
     */
    public void doFBGetFriendList(IYCSDKFBFriendListCallBack callBack) {
        // The friend-list callback is called only if the proxy exists to handle the request.
        if (proxy != null) {
            proxy.platformFBGetFriendList(callBack);
        }
    }

}
