/*
 * Checks the push plugs after a granted start: XG token reporting and its tester dialog, FCM
 * notification and data messages, FCM token reports, and the crash handler's forwarding. Reports
 * are found by scanning every xinge_notify.do request the server recorded and keeping those whose
 * query holds the token. Two system properties switch on the pre-release token dialog and are
 * cleared after each test.
 */
package com.garlatra.ycsdk.plug.impl;

import static com.garlatra.ycsdk.YCSDKGameTest.logged;
import static com.garlatra.ycsdk.YCSDKGameTest.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.plug.impl.firebase.MyFcmListenerService;
import com.garlatra.ycsdk.plug.impl.firebase.MyInstanceIDListenerService;
import com.garlatra.ycsdk.plug.impl.firebase.YCHttpsToFcm;
import com.garlatra.ycsdk.request.impl.FcmRequest;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obleza.palacegames.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.GameDevice;

/** The push plugs after start: XG registration, FCM messages and FCM token refresh. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlugTest {

    /**
     * The report sign is md5 of SIGN_HEAD + KEY, the same channel, app and version order the login
     * sign starts with.
     */
    private static final String SIGN_HEAD = "pg_androidpalacegamesv1", KEY = "7f3c9a1e5b2d4c6e8a0b1d3f5e7a9c2b";

    @After
    public void clearSettings() {
        System.clearProperty("standin.pre.status");
        System.clearProperty("standin.xg.open");
    }

    @Test
    public void xgTokenIsReportedAndShownToTesters() throws Exception {
        // a pre-release build with the token tips switched on shows the token too
        System.setProperty("standin.pre.status", "1");
        // Both properties are needed before start for the token dialog to be shown.
        System.setProperty("standin.xg.open", "1");
        GameDevice d = GameDevice.granted();
        // The XG token is read back from the push library's shared preferences, so the test
        // compares against what was actually stored.
        String token = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.tencent.android.tpush", Context.MODE_PRIVATE).getString("token", null);
        List<String> xg = reported(d, token);
        assertEquals(xg.toString(), 1, xg.size());
        // The "mac" parameter is expected to carry the device IMEI.
        assertTrue(xg.get(0), xg.get(0).contains("mac=" + YCUtil.DeviceUtil.getDeviceImei()));
        assertTrue(xg.get(0), xg.get(0).contains("sign=" + md5(SIGN_HEAD + KEY)));
        assertTrue(logged("PlugXg", "YC_xg register successed"));

        assertNotNull(d.line("Dialog (Dialog): yc_txt_title: 信鴿Token"));
        String shown = ((EditText) d.find("yc_edittxt_result")).getText().toString();
        // The dialog text has a fixed layout: the token, a newline, a space, then the IMEI.
        assertEquals("XG_Token = " + token + "\n IMEI = " + YCUtil.DeviceUtil.getDeviceImei(), shown);
        // Tapping OK must copy exactly the shown text to the clipboard.
        d.run("tap yc_btn_ok");
        ClipboardManager clip = (ClipboardManager) d.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void fcmNotificationMessageIsPosted() throws Exception {
        GameDevice d = GameDevice.granted();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent data = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.message_id", "m0")
                .putExtra("event", "gift");
        Robolectric.buildService(MyFcmListenerService.class, data).create().startCommand(0, 1);
        // The intent carries only data extras and no notification, so no notification may be
        // posted.
        assertEquals("a data message posts nothing", 0, shadowOf(nm).size());

        d.run("push 宮廷 活動開始了");
        assertNotNull(d.line("Notification: " + YCUtil.AppUtil.getApplicationName() + " | 活動開始了"));
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("活動開始了", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(YCUtil.AppUtil.getApplicationName(), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // Tapping the notification must open UnityPlayerActivity.
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fcmTokenOfTheStartIsReported() throws Exception {
        // the new token starts the manifest's instance-id service, which reports it once: the first host answers
        GameDevice d = GameDevice.granted();
        List<String> fcm = reported(d, FirebaseInstanceId.getInstance().getToken());
        assertEquals(fcm.toString(), 1, fcm.size());
        assertTrue(fcm.get(0), fcm.get(0).contains("sign=" + md5(SIGN_HEAD + KEY)));
    }

    @Test
    public void crashReportHandsTheCrashOnToThePreviousHandler() throws Exception {
        final List<Throwable> ended = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This handler is installed before start so the SDK's crash handler finds it as the one to
        // pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                ended.add(e);
            }
        });
        try {
            GameDevice.granted();
            RuntimeException crash = new RuntimeException("crash");
            // The current default handler is the one start installed; calling it must pass the
            // same throwable to the handler set above, once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Collections.singletonList(crash), ended);
        } finally {
            // Restoring the earlier handler keeps this test's handler from catching crashes in
            // later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void fcmTokenIsReportedWhenTheDeviceIdIsRefused() throws Exception {
        GameDevice d = GameDevice.granted();
        // the device refuses the device id, as without the phone-state right or on Android 10 and later
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        d.settle();
        // Two reports of the token: the one from start and the one from this refresh.
        assertEquals(2, reported(d, FirebaseInstanceId.getInstance().getToken()).size());
    }

    @Test
    public void twoFcmReportsAtOnceBothReachTheServer() throws Exception {
        GameDevice d = GameDevice.granted();
        // the first one's operating host is dead: it, not the second, goes on to the backup host
        FcmRequest first = new FcmRequest("m", YCSDK.getInstance().getUser(), null) {
            {
                host[0] = "http://127.0.0.1:1/";
            }
        };
        first.setToken("first");
        FcmRequest second = new FcmRequest("m", YCSDK.getInstance().getUser(), null);
        second.setToken("second");
        IYCSDKHttpCallBack ignored = new IYCSDKHttpCallBack() {
            @Override
            public void httpSuccess(int type, String result) {
            }

            @Override
            public void httpError(int type, String result) {
            }
        };
        YCHttpsToFcm.getInstance().httpGet(first, ignored);
        YCHttpsToFcm.getInstance().httpGet(second, ignored);
        d.settle();
        // Each token is reported once: the retry of the first must not duplicate or replace the
        // second.
        assertEquals(1, reported(d, "first").size());
        assertEquals(1, reported(d, "second").size());
    }

    /** The xinge_notify.do requests that carried this token. */
    private static List<String> reported(GameDevice d, String token) {
        List<String> out = new ArrayList<String>();
        // Scans from the first recorded request; the trailing space ends the path so only
        // xinge_notify.do itself matches.
        for (String r : d.requests(0, "GET /rest/pg_android/v1/palacegames/xinge_notify.do ")) {
            if (r.contains("token=" + token)) {
                out.add(r);
            }
        }
        return out;
    }
}
