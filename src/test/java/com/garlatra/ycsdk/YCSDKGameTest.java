/*
 * Drives the started SDK through GameDevice commands and direct YCSDK calls, then checks three
 * kinds of evidence: the parameters the server recorded per path (lastParams, count), the device's
 * output lines (line) and the log tags read through ShadowLog (logged). The md5 and logged helpers
 * are public static so PlugTest reuses them. Only login and pay check the sign parameter; each
 * recomputes it from the same constants in a fixed order. The token-lifetime system property set
 * by one test is cleared after every test so it can't leak into the next.
 */
package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import standin.GameDevice;

/**
 * The YC SDK after start, driven by the game's calls on the activity against the server stand-in:
 * login, pay, role reports, the trackers and the lifecycle forwarding.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class YCSDKGameTest {

    /**
     * Every sign checked here is md5 of CHANNEL + APP + VERSION, then request-specific values,
     * then KEY; KEY is also expected back to the game as "signkey".
     */
    private static final String CHANNEL = "pg_android", APP = "palacegames", VERSION = "v1",
            KEY = "7f3c9a1e5b2d4c6e8a0b1d3f5e7a9c2b";

    @After
    public void clearSettings() {
        System.clearProperty("platform.token.ttl");
    }

    public static String md5(String s) throws Exception {
        byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads with leading
        // zeros, so a digest starting with byte 0x0a still gives 32 hex digits rather than 31.
        return String.format("%032x", new BigInteger(1, b));
    }

    /** True when tag logged a line that starts with msg and holds each of parts. */
    public static boolean logged(String tag, String msg, String... parts) {
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) {
            // With no parts the message must equal msg exactly; with parts it need only start with
            // msg. An empty part, as in logged(tag, "getAppsFlyerUID ", ""), makes any line with
            // that prefix match.
            boolean all = parts.length > 0 ? i.msg.startsWith(msg) : i.msg.equals(msg);
            for (String part : parts) {
                all &= i.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void guestLoginReachesLoginDoAndTheGame() throws Exception {
        // guest() returns a device already logged in as guest, so the passport and token read next
        // are the ones login.do was sent.
        GameDevice d = GameDevice.guest();
        String pp = BJMGFSDKTools.getInstance().getCurrentPassPort().getPp();
        String token = BJMGFSDKTools.getInstance().getCurrentPassPort().getToken();
        Map<String, String> p = d.server.lastParams("/palacegames/login.do");
        assertEquals(pp, p.get("pport"));
        assertEquals(token, p.get("pword"));
        assertEquals("2.4.4", p.get("ycVersion"));
        // The login sign appends passport then token between VERSION and KEY; swapping them would
        // give a different hash.
        assertEquals(md5(CHANNEL + APP + VERSION + pp + token + KEY), p.get("sign"));

        String sent = d.line("UnitySendMessage YcSDK OnLoginSuccessed ");
        // The JSON is whatever follows the fixed UnitySendMessage prefix on the line.
        JSONObject o = JSON.parseObject(sent.substring("UnitySendMessage YcSDK OnLoginSuccessed ".length()));
        assertEquals(APP, o.getString("product"));
        assertEquals(YCSDK.getInstance().getUser().getUid(), o.getString("uid"));
        assertTrue(o.getString("uid").matches("\\d+"));
        assertEquals(32, o.getString("token").length());
        assertEquals(KEY, o.getString("signkey"));
        assertEquals("IS_GUEST", o.getString("logintype"));
        assertEquals(pp, YCSDK.getInstance().getUser().getPassport());
    }

    @Test
    public void loginWithATokenTheServerRefusesFails() throws Exception {
        GameDevice d = GameDevice.granted();
        // the platform's token is out of date when the YC server checks it (the clock here is the device's)
        System.setProperty("platform.token.ttl", "-1");
        d.run("tap bjmgf_sdk_index_guestButton");
        assertEquals("UnitySendMessage YcSDK OnLoginFailed HTTP 403", d.line("UnitySendMessage YcSDK OnLoginFailed"));
        assertNull(d.line("UnitySendMessage YcSDK OnLoginSuccessed"));
        // the operating host, then the backup host, then the error report
        assertEquals(2, d.count("StandInServer GET /rest/pg_android/v1/palacegames/login.do"));
        assertEquals("HTTP 403", d.server.lastParams("/api/gc.do").get("error"));
    }

    @Test
    public void payOrdersOnTheServerThenBillingAnswersUnpaid() throws Exception {
        GameDevice d = GameDevice.granted();
        // before login the server refuses the order: no billing, a pay error
        GamePayInfo early = new GamePayInfo();
        early.setGameCash(30);
        early.setGameCount(1);
        early.setGameOrderNo("order-0");
        early.setGameProductId("gem_60");
        early.setGameCallbackUrl("http://cb");
        // This pay call comes before any login, so the server refuses the order.
        YCSDK.getInstance().doPay(early);
        d.settle();
        assertEquals("UnitySendMessage YcSDK OnPayError PayError", d.line("UnitySendMessage YcSDK OnPayError"));
        assertTrue(logged("YCSDK", "PayError===用戶未登入"));
        // The billing log never gets a "pay gem_60" line here, proving the refused order stops
        // before billing.
        assertFalse(logged("BJMGFSdk-GooglePayUtils", "pay gem_60"));

        d.run("tap bjmgf_sdk_index_guestButton");
        d.run("YCLoginRole r1 Hero Guild 7 10 2 100");
        // The command carries product, cash, order number and callback URL; the role login before
        // it is what the order's "sid" of "1" is checked against.
        d.run("YCPay gem_60 30 order-1 http://cb");
        Map<String, String> p = d.server.lastParams("/palacegames/createOrder.do");
        String uid = YCSDK.getInstance().getUser().getUid();
        assertEquals("order-1", p.get("prodNo"));
        assertEquals(uid, p.get("uid"));
        assertEquals(BJMGFSDKTools.getInstance().getCurrentPassPort().getPp(), p.get("passport"));
        assertEquals("gem_60", p.get("shopId"));
        assertEquals("1", p.get("num"));
        assertEquals("30", p.get("cash"));
        assertEquals("1", p.get("sid"));
        assertEquals("http://cb", p.get("notifyUrl"));
        assertEquals(uid, p.get("metadata"));
        // The order sign appends cash, product id, count and order number between VERSION and KEY.
        assertEquals(md5(CHANNEL + APP + VERSION + "30" + "gem_60" + "1" + "order-1" + KEY), p.get("sign"));
        // the channel pays the server's order, and the billing stand-in answers unpaid
        assertTrue(logged("BJMGFSdk-GooglePayUtils", "pay gem_60"));
        // Two pay errors in all: the early refused order and this unpaid billing answer.
        assertEquals(2, d.count("UnitySendMessage YcSDK OnPayError"));
        assertNull(d.line("UnitySendMessage YcSDK OnPaySuccess"));
        assertTrue(logged("YCSDK", "PayError===Google Play 付款無法使用：未付款"));

        d.run("YCPaySuccess");
        // The purchase is only reported to the trackers on YCPaySuccess, with the exact revenue,
        // currency and content values logged here.
        assertTrue(logged("AppsFlyerLib", "trackEvent af_purchase ",
                "af_content_id=gem_60", "af_currency=TWD", "af_revenue=300.0", "af_content_type=Android"));
        assertTrue(logged("PartyTrack", "payment gem_60 120.0 TWD x1"));
    }

    @Test
    public void roleReportsReachTheTrackers() throws Exception {
        // (the collector's role reports: ZaltadorCollectTest)
        GameDevice d = GameDevice.guest();
        d.run("YCCreateRole r1 Hero Guild 7");
        assertTrue(logged("AppsFlyerLib", "trackEvent af_complete_registration {af_registration_method=registration}"));
        assertTrue(logged("PartyTrack", "event 70882"));

        d.run("YCLoginRole r1 Hero Guild 7 5 2 100");
        assertTrue(logged("AppsFlyerLib", "trackEvent af_login null"));
        assertTrue(logged("PartyTrack", "event 70883"));

        // a level change reaches no server; the trackers get the levels they watch
        int reports = d.server.requests().size();
        d.run("YCLevelRole r1 Hero Guild 7 6 2 100");
        d.run("YCLevelRole r1 Hero Guild 7 10 2 100");
        assertEquals(reports, d.server.requests().size());
        assertEquals("10", YCSDK.getInstance().getRole().getRoleLevel());
        assertTrue(logged("PartyTrack", "event 70905"));
        assertTrue(logged("PartyTrack", "event 70906"));
        assertTrue(logged("AppsFlyerLib", "trackEvent af_level_achieved {af_level=10}"));
        // Only level 10 reaches AppsFlyer as af_level_achieved; level 6 must not appear, while
        // PartyTrack logs an event for each change.
        assertFalse(logged("AppsFlyerLib", "trackEvent af_level_achieved {af_level=6}"));
    }

    @Test
    public void trackerCallsOfTheGameReachTheTrackers() throws Exception {
        // (the game's login, register, level and purchase calls are covered by the role and pay tests)
        GameDevice d = GameDevice.granted();
        assertTrue(logged("AppsFlyerLib", "startTracking com.obleza.palacegames key=af0123456789abcdef"));
        assertTrue(logged("PartyTrack", "start appId=10001 key=pt0123456789abcdef"));
        d.run("AppFlyerUpdate v2");
        d.run("AppFlyerSelfDefine tutorial");
        d.run("AppFlyerUnigueId");
        assertTrue(logged("AppsFlyerLib", "trackEvent af_update {af_content_id=v2}"));
        assertTrue(logged("AppsFlyerLib", "trackEvent tutorial {tutorial=tutorial}"));
        // The empty part turns this into a prefix match, so only the call is checked, not the
        // returned id.
        assertTrue(logged("AppsFlyerLib", "getAppsFlyerUID ", ""));
    }

    @Test
    public void lifecycleReachesTheChannelAndThePlugs() throws Exception {
        // (the collector's start replayed after a long pause: ZaltadorCollectTest)
        GameDevice d = GameDevice.granted();
        // The pause goes through Instrumentation so the activity's real lifecycle callbacks run;
        // settle then lets posted work finish before the logs are read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d.activity);
        d.settle();
        assertTrue(logged("AppEventsLogger", "deactivateApp " + d.activity.getClass().getName()));

        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(d.activity);
        // Destroy must reach XGPushManager.unregisterPush; no settle is needed before this check.
        assertTrue(logged("XGPushManager", "unregisterPush"));
    }
}
