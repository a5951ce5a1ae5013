/*
 * Runs BJMGFSdk's game-facing calls other than the login dialog on a GameDevice: logout and
 * switch, the quit dialog, dock and customer service, Gash pay, share and invite results, the
 * Facebook friend list, calls needing a login, and a guest upgrade followed by restart. guest()
 * yields a device already online, while granted() leaves the login dialog open. Tests drive the
 * device with run commands such as tap, type, result and back. They then check the logged lines,
 * the BJMGFSDKTools passport, toasts, dialogs and started activities.
 */
package com.obbedex.ft_sdk_tw.app;

import static com.garlatra.ycsdk.YCSDKGameTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.ycsdkinterface.IFBInviteCallback;
import com.garlatra.ycsdk.ycsdkinterface.IShareCallback;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.ui.activity.GFCustomerActivity;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.ui.base.GashWebActivity;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import standin.GameDevice;

/**
 * BJMGFSdk's calls besides the login dialog, driven from the game's activity where the game reaches
 * them: logout, quit, dock and customer service, pay, share/invite, the Facebook friend list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BJMGFSdkTest {

    /**
     * facebook.user and facebook.friends are JVM-wide system properties, so they are cleared after
     * each test to keep one test's ids out of the next.
     */
    @After
    public void clearProperties() {
        System.clearProperty("facebook.user");
        System.clearProperty("facebook.friends");
    }

    /**
     * Finds the dock button on the game's activity by resource entry name; its visibility is what
     * the tests check.
     */
    private static View dock(GameDevice d) {
        return d.activity.findViewById(d.activity.getResources()
                .getIdentifier("bjmgf_sdk_dock_button", "id", d.activity.getPackageName()));
    }

    /**
     * The online flag: login sets it, and logout, switch and SDK-only logout clear it.
     */
    private static boolean online() {
        return BJMGFSDKTools.getInstance().isCurrUserStatusOnLine();
    }

    @Test
    public void logoutAndSwitchTellTheGameAndTheLoginDialogComesBack() throws Exception {
        GameDevice d = GameDevice.guest();
        d.run("YCLogout x");
        // The game hears the logout as a UnitySendMessage to YcSDK. The logout also clears the
        // passport, hides the dock and leaves no dialog open.
        assertEquals("UnitySendMessage YcSDK OnLogout Logout", d.line("UnitySendMessage YcSDK OnLogout"));
        assertFalse(online());
        assertNull(BJMGFSDKTools.getInstance().getCurrentPassPort());
        assertEquals(View.GONE, dock(d).getVisibility());
        assertNull(d.topDialog());

        // YCLogin reopens the login dialog, so the guest button can be found and tapped again.
        d.run("YCLogin x");
        assertNotNull(d.find("bjmgf_sdk_index_guestButton"));
        d.run("tap bjmgf_sdk_index_guestButton");
        assertTrue(online());

        // switching account logs out and opens the login dialog by itself
        int logouts = d.count("UnitySendMessage YcSDK OnLogout");
        BJMGFSdk.getDefault().switchAccount(d.activity);
        // settle lets the switch finish its posted work before the logout line and the reopened
        // dialog are checked.
        d.settle();
        assertTrue(d.count("UnitySendMessage YcSDK OnLogout") > logouts);
        assertFalse(online());
        assertNotNull(d.find("bjmgf_sdk_index_guestButton"));
        d.run("tap bjmgf_sdk_index_guestButton");
        assertTrue(online());

        logouts = d.count("UnitySendMessage YcSDK OnLogout");
        // logoutOnlySDK also tells the game and hides the dock, like the game's YCLogout.
        BJMGFSdk.getDefault().logoutOnlySDK();
        d.settle();
        assertTrue(d.count("UnitySendMessage YcSDK OnLogout") > logouts);
        assertFalse(online());
        assertEquals(View.GONE, dock(d).getVisibility());
    }

    @Test
    public void sdkOnlyLogoutClearsThePassportAndTheSavedToken() throws Exception {
        GameDevice d = GameDevice.guest();
        BJMGFSdk.getDefault().logoutOnlySDK();
        d.settle();
        // Exactly one OnLogout line appears, so the guest login itself sent none.
        assertEquals(1, d.count("UnitySendMessage YcSDK OnLogout"));
        assertNull(BJMGFSDKTools.getInstance().getCurrentPassPort());
        // The default of this read is also an empty string, so the check passes whether the token
        // was emptied or removed.
        assertEquals("", SpUtil.getStringValue(d.activity, "CURRENT_USERA_TOKEN", ""));
    }

    @Test
    public void quitAsksFirstAndItsPositiveButtonEndsTheGame() throws Exception {
        GameDevice d = GameDevice.guest();
        d.run("YCExit x");
        // YCExit shows ExitDialog instead of quitting. Its negative button only closes the dialog,
        // and the activity keeps running.
        assertEquals("ExitDialog", d.topDialog().getClass().getSimpleName());
        d.run("tap bjmgf_sdk_exit_dialog_negative");
        assertNull(d.topDialog());
        assertFalse(d.activity.isFinishing());

        Thread.sleep(500); // a user's next tap: the SDK drops a quit within 500 ms of the last as a double tap
        d.run("back"); // back on the game asks the same
        assertEquals("ExitDialog", d.topDialog().getClass().getSimpleName());
        // The current manager is saved so the finally block can restore it even when the tap
        // throws.
        SecurityManager before = System.getSecurityManager();
        // the positive button ends the process; keep this JVM (a JVM that refuses this fails the test)
        System.setSecurityManager(new SecurityManager() {
            // Permission checks are let through so the test keeps running under this manager; only
            // exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the exit into a SecurityException so this JVM stays up.
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            d.run("tap bjmgf_sdk_exit_dialog_positive");
        } finally {
            System.setSecurityManager(before);
        }
        // The positive button finishes the activity and kills the process, which the Robolectric
        // process shadow records.
        assertTrue(d.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void dockShowsAfterLoginHidesOnPauseAndOpensCustomerService() throws Exception {
        // granted() leaves the login dialog open, so the dock stays hidden until the guest button
        // logs in.
        GameDevice d = GameDevice.granted();
        assertEquals(View.GONE, dock(d).getVisibility());
        d.run("tap bjmgf_sdk_index_guestButton");
        assertEquals(View.VISIBLE, dock(d).getVisibility());
        // The dock follows the activity's lifecycle: it hides on pause and shows again on resume
        // while logged in.
        d.run("onPause");
        assertEquals(View.GONE, dock(d).getVisibility());
        d.run("onResume");
        assertEquals(View.VISIBLE, dock(d).getVisibility());

        // Tapping the dock opens GFCustomerActivity. Its bundle carries the current passport and
        // an FAQ URL built from the platform.host property plus platform/faq/.
        d.run("tap bjmgf_sdk_dock_button");
        GFCustomerActivity page = (GFCustomerActivity) d.top();
        Bundle extras = page.getIntent().getBundleExtra(CSConfig.CUSTOMER_ACTIVITY_BUNDLE_EXTRA);
        String pp = BJMGFSDKTools.getInstance().getCurrentPassPort().getPp();
        assertEquals(pp, extras.getString(CSConfig.CUSTOMER_PASSPORT));
        String faq = System.getProperty("platform.host") + "platform/faq/";
        assertEquals(faq, extras.getString(CSConfig.CUSTOMER_FAQ_URL));

        WebView web = page.findViewById(page.getResources()
                .getIdentifier("bjmgf_sdk_customer_webview", "id", page.getPackageName()));
        // The page loads that FAQ URL in its web view and copies the passport into CSConfig.
        assertEquals(faq, shadowOf(web).getLastLoadedUrl());
        assertEquals(pp, CSConfig.getInstance().getPassport());
        d.run("back");
        // back finishes the customer page, leaving the game's activity on top.
        assertSame(d.activity, d.top());
    }

    @Test
    public void gashPayOpensTheGashPageWithTheOrder() throws Exception {
        // (Google pay through the game's YCPay: YCSDKGameTest)
        GameDevice d = GameDevice.guest();
        Thread.sleep(500); // a pay within 500 ms of the login call counts as a double tap
        String uid = BJMGFSDKTools.getInstance().getCurrentPassPort().getUid();
        BJMGFSdk.getDefault().rechargeProduct(d.activity, 150, 150, "gem_150", "Gems", "o-2", "1", uid,
                "", "", "pg_android", "", 2);
        // The order starts GashWebActivity for result with request code 8001. Its data extra is
        // JSON holding amount, productId, uid and the current passport's pp.
        ShadowActivity.IntentForResult gash = shadowOf(d.activity).getNextStartedActivityForResult();
        assertEquals(8001, gash.requestCode);
        assertEquals(GashWebActivity.class.getName(), gash.intent.getComponent().getClassName());
        // data is a JSON string, so fastjson parses it before its fields are compared.
        JSONObject data = JSON.parseObject(gash.intent.getStringExtra("data"));
        assertEquals("150", data.getString("amount"));
        assertEquals("gem_150", data.getString("productId"));
        assertEquals(uid, data.getString("uid"));
        assertEquals(BJMGFSDKTools.getInstance().getCurrentPassPort().getPp(), data.getString("passport"));
    }

    @Test
    public void shareAndInviteReportTheDialogsResults() throws Exception {
        GameDevice d = GameDevice.granted();
        d.run("YCShare x");
        // peek leaves the started activity queued, unlike the get used for the pay test.
        ShadowActivity.IntentForResult shown = shadowOf(d.activity).peekNextStartedActivityForResult();
        assertEquals(64207, shown.requestCode);
        assertEquals("https://www.baidu.com/", shown.intent.getStringExtra("contentUrl"));

        // Results are collected in order, so the final assertion also proves each result reached
        // the matching callback.
        final List<String> heard = new ArrayList<String>();
        IShareCallback share = new IShareCallback() {
            public void shareSuccess() {
                heard.add("shared");
            }

            public void shareError(String error) {
                heard.add("share error " + error);
            }
        };
        IFBInviteCallback invite = new IFBInviteCallback() {
            public void onFBInviteSuccess() {
                heard.add("invited");
            }

            public void onFBInviteFailed(String msg) {
                heard.add("invite error " + msg);
            }
        };
        YCSDK.getInstance().doShare("Come", "https://example.org/game", "https://example.org/i.png", share);
        d.settle();
        // result feeds back an activity result: -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED,
        // giving the success and the failure callback in turn.
        d.run("result 64207 -1");
        YCSDK.getInstance().doShare("Come", "https://example.org/game", "https://example.org/i.png", share);
        d.settle();
        d.run("result 64207 0");
        YCSDK.getInstance().doFBInviteFriend("https://example.org/app", "https://example.org/i.png", invite);
        d.settle();
        // The invite starts its own activity under request code 64213, separate from the share's
        // 64207.
        assertEquals(64213, shadowOf(d.activity).peekNextStartedActivityForResult().requestCode);
        d.run("result 64213 -1");
        YCSDK.getInstance().doFBInviteFriend("https://example.org/app", "https://example.org/i.png", invite);
        d.settle();
        d.run("result 64213 0");
        // These failure texts come from the SDK: a cancelled share reports share fail, and a
        // cancelled invite ends with User Canceled.
        assertEquals(List.of("shared", "share error share fail", "invited",
                "invite error fb invite share fail = User Canceled"), heard);
    }

    @Test
    public void friendListHoldsTheFacebookFriendsWithAccounts() throws Exception {
        // A base-36 nanoTime nonce makes the Facebook ids new on each run, so earlier runs leave
        // no account under them.
        String nonce = Long.toString(System.nanoTime(), 36);
        String friend = "fbf" + nonce, stranger = "fbs" + nonce;
        GameDevice d = GameDevice.granted();
        // Sets the id used by the Facebook login that the tap starts and the OK result completes.
        System.setProperty("facebook.user", friend);
        d.run("tap bjmgf_sdk_index_facebookButton");
        d.run("result 64206 -1");
        assertNotNull(d.line("UnitySendMessage YcSDK OnLoginSuccessed"));
        // The friend's uid is kept to check that the friend list maps the Facebook id to that
        // account.
        String friendUid = BJMGFSDKTools.getInstance().getCurrentPassPort().getUid();
        d.run("YCLogout x");
        d.run("YCLogin x");

        System.setProperty("facebook.user", "fbm" + nonce);
        // A second user whose friends are id:name pairs joined by commas; only the first friend
        // has an account.
        System.setProperty("facebook.friends", friend + ":Alice," + stranger + ":Bob");
        d.run("tap bjmgf_sdk_index_facebookButton");
        d.run("result 64206 -1");
        assertTrue(BJMGFSDKTools.getInstance().isCurrUserStatusOnLine());
        d.run("YCFbFriendList");
        String line = d.line("UnitySendMessage YcSDK OnFBFriendListSuccess ");
        assertNotNull(line);
        JSONArray friends = JSON.parseArray(line.substring("UnitySendMessage YcSDK OnFBFriendListSuccess ".length()));
        // Only friends with an account are returned: the stranger is left out. The entry carries
        // the id, the name and the friend's uid under pp.
        assertEquals(1, friends.size());
        assertEquals(friend, friends.getJSONObject(0).getString("id"));
        assertEquals("Alice", friends.getJSONObject(0).getString("name"));
        assertEquals(friendUid, friends.getJSONObject(0).getString("pp"));

        // With only the stranger as a friend, no success line is added and the count stays 1. The
        // SDK instead logs FbFriendList == Fail under the YCSDK tag.
        System.setProperty("facebook.friends", stranger + ":Bob");
        d.run("YCFbFriendList");
        assertEquals(1, d.count("UnitySendMessage YcSDK OnFBFriendListSuccess"));
        boolean failed = false;
        // Every YCSDK log entry is scanned, because the failure shows only as a log message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YCSDK")) {
            failed |= "FbFriendList == Fail".equals(item.msg);
        }
        assertTrue(failed);
    }

    @Test
    public void otherCallsNeedALoginAndFacebookEventsReachTheLogger() throws Exception {
        GameDevice d = GameDevice.granted();
        // Before login, customer service only toasts and starts no page, so the game stays on top
        // after settling.
        BJMGFSdk.getDefault().openCustomService(d.activity);
        assertEquals("請先登入後再聯絡客服", ShadowToast.getTextOfLatestToast());
        d.settle();
        assertSame(d.activity, d.top());
        BJMGFSdk.getDefault().rechargeProductSDK(d.activity, "Gems", 4.99, 0, "o-3", "http://cb", "info", "", "r1");
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast());
        // Without a login, the order never reaches the BJMGFSdk log, which is checked through
        // YCSDKGameTest's logged helper.
        assertFalse(logged("BJMGFSdk-BJMGFSdk", "*****", "\"orderId\":\"o-3\""));

        d.run("tap bjmgf_sdk_index_guestButton");
        Thread.sleep(500); // not within 500 ms of the first order: that is a double tap
        BJMGFSdk.getDefault().rechargeProductSDK(d.activity, "Gems", 4.99, 0, "o-3", "http://cb", "info", "", "r1");
        // After the guest login, the same order is logged with its orderId and a coin field of 9.
        assertTrue(logged("BJMGFSdk-BJMGFSdk", "*****", "\"orderId\":\"o-3\"", "\"coin\":9"));

        // Clears the log so only the AppEventsLogger lines from the calls below are collected.
        ShadowLog.clear();
        BJMGFSdk.getDefault().setFBTrack("7");
        // An empty level falls back to the value given to setFBTrack, so this event reports level
        // 7. The purchase is logged as 30.0 TWD.
        YCSDK.getInstance().doFBLevelEvent("");
        YCSDK.getInstance().doFBLevelEvent("12");
        YCSDK.getInstance().doFBPurchaseEvent("30");
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            events.add(item.msg);
        }
        assertEquals(List.of("logEvent fb_mobile_level_achieved Bundle[{fb_level=7}]",
                "logEvent fb_mobile_level_achieved Bundle[{fb_level=12}]", "logPurchase 30.0 TWD"), events);
    }

    @Test
    public void guestUpgradeThroughTryChangeThenRestartLogsInWithTheSameUid() throws Exception {
        GameDevice d = GameDevice.granted();
        BJMGFSdk.getDefault().tryChange(d.activity); // needs a user online
        d.settle();
        // With no user online, tryChange opens no dialog.
        assertNull(d.find("bjmgf_sdk_try_change_buttonId"));
        d.run("tap bjmgf_sdk_index_guestButton");
        Thread.sleep(500); // not within 500 ms of the first try: that is a double tap
        BJMGFSdk.getDefault().tryChange(d.activity);
        d.settle();
        // The name is made unique per run so the platform has no account under it yet.
        String name = "up" + Long.toString(System.nanoTime(), 36);
        d.run("type bjmgf_sdk_try_change_nameEditTextId " + name);
        d.run("type bjmgf_sdk_try_change_passwordEditTextId abc");
        d.run("tap bjmgf_sdk_try_change_buttonId");
        // A three-letter password is refused on the device, so no guestUpgrade request reaches the
        // server.
        assertNull(d.line("StandInServer POST /platform/account/guestUpgrade"));

        d.run("type bjmgf_sdk_try_change_passwordEditTextId secret99");
        d.run("tap bjmgf_sdk_try_change_buttonId");
        // An accepted password binds the account: the dialog closes, the passport's pp becomes the
        // new name, and its type becomes Self.
        assertEquals("帳號綁定成功", ShadowToast.getTextOfLatestToast());
        assertNull(d.topDialog());
        assertEquals(name, BJMGFSDKTools.getInstance().getCurrentPassPort().getPp());
        assertEquals("Self", BJMGFSDKTools.getInstance().getCurrentPassportType(d.activity));
        assertTrue(online());

        // the next start logs in by itself with the saved token, and the game keeps the guest's uid
        String login = "UnitySendMessage YcSDK OnLoginSuccessed ";
        // Reads the uid from the JSON after the OnLoginSuccessed prefix, taken before the restart.
        String uid = JSON.parseObject(d.line(login).substring(login.length())).getString("uid");
        // restart brings the game up again. The saved token leads to an autoLogin request, and the
        // test checks the game gets the same uid.
        d.run("restart");
        assertNotNull(d.line("StandInServer POST /platform/account/autoLogin"));
        assertEquals(uid, JSON.parseObject(d.line(login).substring(login.length())).getString("uid"));
        assertEquals(name, BJMGFSDKTools.getInstance().getCurrentPassPort().getPp());
    }
}
