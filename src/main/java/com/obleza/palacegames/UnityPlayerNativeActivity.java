/*
 * Hosts the Unity player view inside an Android activity and bridges it to the YCSDK. Input and
 * lifecycle callbacks go to both the UnityPlayer and the SDK. SDK events arrive through listener
 * and are relayed with UnitySendMessage to a Unity object named "YcSDK". The public YC* methods
 * build role and payment info, call the SDK, and then fire events on the appFlyer and party
 * tracking plugs. Shared state ties these together: api and the plugs are set in onCreate, so
 * onCreate must run before anything else. user is set at login success, and PayItemID and
 * PayAmount pass data from YCPay to YCPaySuccess.
 */
package com.obleza.palacegames;

import android.annotation.SuppressLint;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.gameinfo.GameSplashInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.impl.YCSDKPlugAppFlyer;
import com.garlatra.ycsdk.plug.impl.YCSDKPlugPartyTrack;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKExit;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKFBFriendListCallBack;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKUserListener;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends NativeActivity {
    private final String TAG = "YCSDK";
    protected UnityPlayer mUnityPlayer;
    /**
     * Set only by ycsdkLoginSuccess. The role and pay methods read its uid, so they need a prior
     * successful login or they throw NullPointerException.
     */
    private YCSDKUserInfo user;
    /**
     * Both plugs are fetched from the SDK in onCreate after doInit. If either stays null, its
     * tracking wrappers below only log.
     */
    private YCSDKPlugPartyTrack party = null;
    private YCSDKPlugAppFlyer appFlyer = null;
    private YCSDK api;
    /**
     * Hold the item and amount of the latest YCPay so YCPaySuccess can report them. A second YCPay
     * before YCPaySuccess overwrites them.
     */
    private String PayItemID="";
    private int PayAmount=0;
    //YcSDK回调listener 定义
    IYCSDKUserListener listener = new IYCSDKUserListener() {

        @Override
        public void ycsdkLogout() {
            YCLog.i(TAG, "Logout===");
            UnityPlayer.UnitySendMessage("YcSDK", "OnLogout", "Logout");
        }

        @Override
        public void ycsdkLoginSuccess(YCSDKUserInfo info) {
            YCLog.i(TAG, "LoginSDKSuc");
            // Stored before the JSON is built, so later role and pay calls have the uid even if a
            // put fails.
            user = info;
            JSONObject obj = new JSONObject();
            // If a put throws, the fields added so far are still sent to Unity as a partial JSON
            // object.
            try {
                obj.put("product", info.getYcAppcode());
                obj.put("uid", info.getUid());
                obj.put("token", info.getToken());
                obj.put("signkey", info.getYcAppkey());
                obj.put("logintype", info.getLoginType());
            } catch (JSONException e) {
                YCLog.i(TAG, "JSONError===" + e.toString());
            }
            UnityPlayer.UnitySendMessage("YcSDK", "OnLoginSuccessed", obj.toString());
        }

        @Override
        public void ycsdkLoginError(String error) {
            YCLog.i(TAG, "LoginError===" + error);
            UnityPlayer.UnitySendMessage("YcSDK", "OnLoginFailed", error);
        }

        @Override
        public void ycsdkLoginCancel() {
            YCLog.i(TAG, "LoginCancel===");
            UnityPlayer.UnitySendMessage("YcSDK", "OnLoginCancel", "LoginCancel");
        }

        @Override
        public void ycsdkInitSuccess() {
            YCLog.i(TAG, "InitSuccess===");
            UnityPlayer.UnitySendMessage("YcSDK", "OnInitSuccessed", "Successed");
        }

        @Override
        public void ycsdkInitError(String error) {
            YCLog.i(TAG, "InitError===" + error);
            // The error text is only logged; Unity always receives the fixed string "Failed".
            UnityPlayer.UnitySendMessage("YcSDK", "OnInitFailed", "Failed");

        }

        @Override
        public void ycsdkPaySuccess() {
            // Only logs and sends nothing to Unity; purchase tracking happens in YCPaySuccess.
            YCLog.i(TAG, "PaySuccess===");
        }

        @Override
        public void ycsdkPayError(String error) {
            YCLog.i(TAG, "PayError===" + error);
            UnityPlayer.UnitySendMessage("YcSDK", "OnPayError", "PayError");
        }

        @Override
        public void ycsdkPayCancel() {
            YCLog.i(TAG, "PayCancel===");
            // 支付取消
            UnityPlayer.UnitySendMessage("YcSDK", "OnPayCancel", "PayCencel");
        }

    };

    /**
     * Passed to api.doExit by YCExit and onBackPressed. Its exitGame runs nothing, so the activity
     * is not finished from here.
     */
    IYCSDKExit exit = new IYCSDKExit() {

        // 退出遊戲
        @Override
        public void exitGame() {
        }
    };

    /**
     * Each AppFlyer* and Party* wrapper logs, then forwards to its plug only when onCreate
     * obtained one. With a null plug the call is just a logged no-op.
     */
    void AppFlyerLevel(String lv) {
        YCLog.i(TAG, "AppFlyerLevel===");
        if (null != appFlyer) {
            appFlyer.appFlyerTrackLevelEvent(lv);
        } else {
            YCLog.i(TAG, "AppFlyerLevel=== null");
        }
    }
	
    void AppFlyerLogin() {
        YCLog.i(TAG, "AppFlyerLogin===");
        if (null != appFlyer) {
            appFlyer.appFlyerTrackLoginEvent();
        } else {
            YCLog.i(TAG, "AppFlyerLogin=== null");
        }
    }	
	
    void AppFlyerComplete() {
        YCLog.i(TAG, "AppFlyerComplete===");
        if (null != appFlyer) {
            appFlyer.appFlyerTrackCompleteRegistration();
        } else {
            YCLog.i(TAG, "AppFlyerComplete=== null");
        }    
    }
	
    void AppFlyerUnigueId() {
        YCLog.i(TAG, "AppFlyerUnigueId===");
        if (null != appFlyer) {
            appFlyer.appFlyerGetAppflyerUnigueId();
        } else {
            YCLog.i(TAG, "AppFlyerUnigueId=== null");
        }    
    }

    /**
     * Called only from YCPaySuccess, with the stored price multiplied by ten.
     */
    void AppFlyerPurchase(Float amount, Object contentType, Object itemId, Object currency) {
        YCLog.i(TAG, "AppFlyerPurchase===");
        if (null != appFlyer) {
            appFlyer.appFlyerTrackPurchaseEvent(amount, contentType, itemId, currency);
        } else {
            YCLog.i(TAG, "AppFlyerPurchase=== null");
        }
    }
    
	void AppFlyerUpdate(String key) {
        YCLog.i(TAG, "AppFlyerUpdate===");
        if (null != appFlyer) {
            appFlyer.appFlyerTrackUpdate(key);
        } else {
            YCLog.i(TAG, "AppFlyerUpdate=== null");
        }
    }
	
	void AppFlyerSelfDefine(String key) {
        YCLog.i(TAG, "AppFlyerSelfDefine===");
        if (null != appFlyer) {
            appFlyer.appFlyerTrackSelfDefine(key);
        } else {
            YCLog.i(TAG, "AppFlyerSelfDefine=== null");
        }
    }
	
    //計費分析
    void PartyLevel(int eventId){
        // eventId comes from YCLevelRole, which picks one of three fixed codes by role level.
        YCLog.i(TAG, "PartyLevel===");
        if(null != party){
            party.doLevel(eventId);
        }else{
            YCLog.i(TAG, "PartyLevel=== null");
        }
    }

    void PartyLogin(){
        YCLog.i(TAG, "PartyLogin===");
        if(null != party){
            // Fixed event code; PartyRegister passes 70882 instead.
            party.doLogin(70883);
        }else{
            YCLog.i(TAG, "PartyLogin=== null");
        }
    }

    void PartyPay(String itemId , float amount){
        YCLog.i(TAG, "PartyPay===");
        if(null != party){
            // amount arrives from YCPaySuccess as the stored price multiplied by four.
            party.doBuy(itemId, amount);
        }else{
            YCLog.i(TAG, "PartyPay=== null");
        }
    }

    void PartyRegister(){
        YCLog.i(TAG, "PartyRegister===");
        if(null != party){
            party.doRegister(70882);
        }else{
            YCLog.i(TAG, "PartyRegister=== null");
        }
    }

    /**
     * Only logs; the SDK is already initialised in onCreate.
     */
    public void YCInit() {
        YCLog.i(TAG, "YCInit");
    }

    public void YCLogin(String arg) {

        YCLog.i(TAG, "YCLogin");
        // The outcome reaches Unity through listener, as OnLoginSuccessed, OnLoginFailed or
        // OnLoginCancel.
        api.doLogin();

    }
    public void YCFbFriendList() {
        YCLog.i(TAG, "FbFriendList");

        // On success the friend list string goes to Unity unchanged as OnFBFriendListSuccess. On
        // failure it is only logged, so Unity gets no message.
        api.doFBGetFriendList(new IYCSDKFBFriendListCallBack() {
            // 获取facebook 好友列表成功
            @Override
            public void getFBFriendListSuccess(String friendList) {
                YCLog.i(TAG, "FbFriendList == "+friendList);
                UnityPlayer.UnitySendMessage("YcSDK", "OnFBFriendListSuccess", friendList);
            }

            @Override
            public void getFBFriendListFail() {
                YCLog.i(TAG, "FbFriendList == Fail");
            }
        });
    }

    public void YCShare(String str) {
        YCLog.i(TAG, "YCShare");

        // The str argument is not used. Both share callbacks are empty, so the outcome never
        // reaches Unity.
        api.doShare("文字內容", "https://www.baidu.com/",
                "http://s.e.baidu.com/sites/all/themes/ebaidu/logo.png",
                new IShareCallback() {

                    @Override
                    public void shareSuccess() {

                    }

                    @Override
                    public void shareError(String error) {

                    }
                });

    }

    public void YCLogout(String arg) {
        YCLog.i(TAG, "YCLogout");
        // Unity hears of the logout only through listener.ycsdkLogout, which sends OnLogout.
        api.doLogout();
    }

    public void YCExit(String arg) {
        YCLog.i(TAG, "Exit===" + arg);
        //退出游戏
        api.doExit(exit);
    }

    public void YCShowUserHome(String arg) {

        YCLog.i(TAG, "YCShowUserHome");
        api.doShowUserHome();
    }

    public void YCLoginRole(String roleID, String roleName, String langName, String langID, String rolelv,
                        String rolevip, String balance) {

        YCLog.i(TAG, "LoginRole=== ");

        // Server id and name are fixed, and create and level-change times are empty. The callback
        // info carries the logged-in uid, and langName and langID fill the union fields.
        GameRoleInfo g = new GameRoleInfo();
        g.setBalance(balance);
        g.setCallBackInfo(user.getUid());
        g.setRoleCreateTime("");
        g.setRoleId(roleID);
        g.setRoleLevel(rolelv);
        g.setRoleLevelChangeTime("");
        g.setRoleName(roleName);
        g.setRoleVipLevel(rolevip);
        g.setServerId("1");
        g.setServerName("server1");
        g.setUnionName(langName);
        g.setRoleProfession("");
        g.setUnionId(langID);

        // The role is reported under the login_game step first, then a login event goes to both
        // tracking plugs.
        api.doUpdataGameRoleInfo(YCSDKGameStep.login_game, g);
        AppFlyerLogin();
        PartyLogin();
    }

    public void YCCreateRole(String roleID, String roleName, String langName, String langID) {

        YCLog.i(TAG, "CreateRole=== ");
        // A new role is always reported at level 1, VIP 0 and balance "0", with empty union
        // fields.
        GameRoleInfo g = new GameRoleInfo();
        g.setBalance("0");
        g.setCallBackInfo(user.getUid());
        g.setRoleCreateTime("");
        g.setRoleId(roleID);
        g.setRoleLevel("1");
        g.setRoleLevelChangeTime("");
        g.setRoleName(roleName);
        g.setRoleVipLevel("0");
        g.setServerId("1");
        g.setServerName("server1");
        g.setUnionName("");
        g.setRoleProfession("");
        g.setUnionId("");

        // Reported under the create_role step, followed by a registration event on both plugs.
        api.doUpdataGameRoleInfo(YCSDKGameStep.create_role, g);
        AppFlyerComplete();
        PartyRegister();
    }

    public void YCLevelRole(String roleID, String roleName, String langName, String langID, String rolelv, String rolevip, String balance) {
        YCLog.i(TAG, "LevelRole=== ");
        GameRoleInfo g = new GameRoleInfo();
        g.setBalance(balance);
        g.setCallBackInfo(user.getUid());
        g.setRoleCreateTime("");
        g.setRoleId(roleID);
        g.setRoleLevel(rolelv);//角色等級
        g.setRoleLevelChangeTime("");
        g.setRoleName(roleName);
        g.setRoleVipLevel(rolevip);//VIP等级
        g.setServerId("1");
        g.setServerName("server1");
        g.setUnionName(langName);
        g.setRoleProfession("");
        g.setUnionId(langID);

        api.doUpdataGameRoleInfo(YCSDKGameStep.role_level_change, g);
        // Only levels 6, 10 and 20 are tracked, and only level 10 also goes to appFlyer. For
        // example, "10" calls AppFlyerLevel("10") and PartyLevel(70906), while "7" sends just the
        // SDK update. The match is exact string equality, so "06" matches nothing.
        if (rolelv.equals("6")){
            PartyLevel(70905);
        }else if (rolelv.equals("10")){
            AppFlyerLevel(rolelv);
            PartyLevel(70906);
        }else if (rolelv.equals("20")){
            PartyLevel(70907);
        }
    }
	
    public void YCPay(String itemId, int priceAmount, String appTransId, String callbackUrl) {
        // user must already be set by a successful login, otherwise this line throws
        // NullPointerException.
        YCLog.i(TAG, "user.getUid=== " + user.getUid());
        YCLog.i(TAG, "itemID=== " + itemId);
        YCLog.i(TAG, "priceAmount=== " + priceAmount);
        YCLog.i(TAG, "appTransID=== " + appTransId);
        YCLog.i(TAG, "callurl=== " + callbackUrl);
        GamePayInfo p = new GamePayInfo();
        // The order is one unit of itemId at priceAmount, with appTransId as the order number and
        // the uid as callback info.
        p.setGameCash(priceAmount);
        p.setGameCallbackInfo(user.getUid());
        p.setGameCallbackUrl(callbackUrl);
        p.setGameCount(1);
        p.setGameOrderNo(appTransId);
        p.setGameProductId(itemId);

        api.doPay(p);
        // Stored only after doPay returns, for YCPaySuccess to read.
        PayItemID=itemId;
        PayAmount=priceAmount;
    }

    public void YCPaySuccess(){
        // Example: after YCPay with priceAmount 30, appFlyer gets 300.0 and party gets 120.0. With
        // no earlier YCPay, the item id is "" and both amounts are 0. Both products are int
        // arithmetic done before the conversion, so very large prices wrap around.
        AppFlyerPurchase(new Float(PayAmount*10), "Android",PayItemID, "TWD");
        PartyPay(PayItemID,PayAmount*4);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE key events go straight to Unity. All other keys take the normal
        // dispatch, which reaches onKeyDown and onKeyUp, where they are injected too.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The SDK sees each activity result after super has handled it.
        api.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back does not finish the activity directly. The
        // SDK is told of the press, and then its exit flow starts with the empty exit callback.
        YCLog.i(TAG, "onBackPressed - exitgame===");
        //backPressed时回调
        api.onBackPressed();
        api.doExit(exit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unity and then the SDK receive the new configuration, both after super.
        mUnityPlayer.configurationChanged(newConfig);

        //监听屏幕旋转变化
        api.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Releases the window surface from the NativeActivity so the UnityPlayer view set below
        // can draw into the window.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        api = YCSDK.getInstance();
        // Debug mode is switched on unconditionally.
        api.doSetDebug(true);

        // 游戏初始化
        api.doInit(this, new GameSplashInfo(1, null), listener);
        // The plugs are requested only after doInit, and either may be absent; that is why the
        // tracking wrappers check for null.
        appFlyer = api.doGetAppFlyer();
        party = api.doGetPartyTrack();
        // The Unity player is created after the SDK and becomes the whole content view. Requesting
        // focus lets it receive key input.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    protected void onDestroy() {
        // Unity quits first, then the SDK is torn down, and super.onDestroy runs last.
        mUnityPlayer.quit();
        api.onDestroy();

        //初始化必备添加Destroy生命周期交由YCSDK
        super.onDestroy();

    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        // Generic motion, key and touch events all go straight to Unity, and its injectEvent
        // result decides whether the event counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    protected void onPause() {
        super.onPause();
        // Unity pauses after super, and the SDK is told last; onResume below keeps the same order.
        mUnityPlayer.pause();
        //初始化必备添加pause生命周期交由YCSDK
        api.onPause();
    }

    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // @SuppressLint("NewApi") silences the lint API-level check on this override. The results
        // reach the SDK after super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        api.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart() {
        super.onRestart();
        // Restart, start and stop are forwarded only to the SDK; Unity gets no call for them here.
        api.onRestart();
    }

    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        //初始化必备添加resume生命周期交由YCSDK
        api.onResume();
    }

    protected void onStart() {
        super.onStart();
        //初始化必备添加start生命周期交由YCSDK
        api.onStart();
    }

    protected void onStop() {
        super.onStop();
        api.onStop();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes go only to Unity; the SDK is not told.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
