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
import android.widget.EditText;

import com.garlatra.ycsdk.plug.impl.firebase.MyFcmListenerService;
import com.garlatra.ycsdk.plug.impl.firebase.MyInstanceIDListenerService;
import com.garlatra.ycsdk.util.YCUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obleza.palacegames.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;

import standin.GameDevice;

/** The push plugs after start: XG registration, FCM messages and FCM token refresh. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlugTest {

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
        System.setProperty("standin.xg.open", "1");
        GameDevice d = GameDevice.granted();
        String token = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.tencent.android.tpush", Context.MODE_PRIVATE).getString("token", null);
        Map<String, String> p = d.server.lastParams("/palacegames/xinge_notify.do");
        assertEquals(token, p.get("token"));
        assertEquals(YCUtil.DeviceUtil.getDeviceImei(), p.get("mac"));
        assertEquals(md5(SIGN_HEAD + KEY), p.get("sign"));
        assertTrue(logged("PlugXg", "YC_xg register successed"));

        assertNotNull(d.line("Dialog (Dialog): yc_txt_title: 信鴿Token"));
        String shown = ((EditText) d.find("yc_edittxt_result")).getText().toString();
        assertEquals("XG_Token = " + token + "\n IMEI = " + YCUtil.DeviceUtil.getDeviceImei(), shown);
        d.run("tap yc_btn_ok");
        ClipboardManager clip = (ClipboardManager) d.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void fcmNotificationMessageIsPosted() throws Exception {
        GameDevice.granted();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent data = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.message_id", "m0")
                .putExtra("event", "gift");
        Robolectric.buildService(MyFcmListenerService.class, data).create().startCommand(0, 1);
        assertEquals("a data message posts nothing", 0, shadowOf(nm).size());

        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.message_id", "m1")
                .putExtra("gcm.notification.title", "宮廷").putExtra("gcm.notification.body", "活動開始了");
        Robolectric.buildService(MyFcmListenerService.class, message).create().startCommand(0, 2);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("活動開始了", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(YCUtil.AppUtil.getApplicationName(), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fcmTokenRefreshReportsTheToken() throws Exception {
        GameDevice d = GameDevice.granted();
        Intent refresh = new Intent(FirebaseInstanceId.ACTION_INSTANCE_ID_EVENT);
        int before = d.count("StandInServer GET /rest/pg_android/v1/palacegames/xinge_notify.do");
        Robolectric.buildService(MyInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        d.settle();
        // one request: the first host's answer is taken, no other host is tried
        assertEquals(before + 1, d.count("StandInServer GET /rest/pg_android/v1/palacegames/xinge_notify.do"));
        Map<String, String> p = d.server.lastParams("/palacegames/xinge_notify.do");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), p.get("token"));
        assertEquals(md5(SIGN_HEAD + KEY), p.get("sign"));
    }
}
