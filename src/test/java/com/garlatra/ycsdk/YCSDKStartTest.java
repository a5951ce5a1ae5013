/*
 * Covers the start sequence and the checks on game calls: GameDevice.start() leaves the game
 * waiting at the permission request, "grant" or "deny" answers it, and only after a grant does the
 * version check reach the server and init report to Unity. System properties shape the server's
 * replies, such as the offered version, update kind and a cut download. tearDown clears those
 * properties and points the SDK's settings back at the shared server so later tests start from the
 * same replies.
 */
package com.garlatra.ycsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.garlatra.ycsdk.gameinfo.GamePayInfo;
import com.garlatra.ycsdk.gameinfo.GameRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.ycsdkstep.YCSDKGameStep;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import standin.GameDevice;
import standin.server.StandInServer;

/** The YC SDK's start (permission, version check, update, init) and the rules of its game calls. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class YCSDKStartTest {

    @After
    public void tearDown() throws Exception {
        System.clearProperty("standin.latest.version");
        System.clearProperty("standin.update.kind");
        System.clearProperty("standin.download.cut");
        StandInServer.pointSettingsAt(GameDevice.server().getBaseUrl());
    }

    /**
     * Returns the first output line that starts with prefix and contains part, or null when none
     * does; used where several dialog lines share a prefix.
     */
    private static String lineWith(GameDevice d, String prefix, String part) {
        for (String l : d.lines()) {
            if (l.startsWith(prefix) && l.contains(part)) {
                return l;
            }
        }
        return null;
    }

    /**
     * Prefix of any GET under the channel's REST path, so its first match is the first request the
     * SDK sends after start.
     */
    private static final String CHECK = "StandInServer GET /rest/pg_android/";
    /** YCStandaradDialog shows a plain Dialog. */
    private static final String STANDARD = "Dialog (Dialog): yc_txt_title";
    private static final String INIT = "UnitySendMessage YcSDK OnInitSuccessed Successed";

    @Test
    public void grantChecksVersionThenInitsAndShowsLogin() throws Exception {
        GameDevice d = GameDevice.start();
        assertNull("nothing is asked before the permission", d.line(CHECK));
        d.run("grant");
        String check = d.line(CHECK);
        assertNotNull(check);
        // The version check must carry gv=1.
        assertTrue(check, check.contains("/checkVersion.do ") && check.contains("gv=1"));
        // the server answers a bad sign with a non-zero code, which would stop the start here
        assertNotNull(d.line(INIT));
        assertNotNull("the login dialog", lineWith(d, "Dialog (BJMGFDialog)", "bjmgf_sdk_index_guestButton"));
    }

    @Test
    public void denyShowsRetryDialogWhoseRetryAsksAgain() throws Exception {
        GameDevice d = GameDevice.start();
        d.run("deny");
        String dialog = d.line(STANDARD);
        assertNotNull(dialog);
        // The retry dialog offers closing the game or asking for the permission again, and nothing
        // is sent or initialised while it is up.
        assertTrue(dialog, dialog.contains("關閉遊戲") && dialog.contains("獲取權限"));
        assertNull(d.line(CHECK));
        assertNull(d.line(INIT));

        d.run("tap 獲取權限");
        assertNull("the retry dialog closes", d.topDialog());
        d.run("grant");
        // After the retry tap a new permission request must be pending, otherwise the launcher
        // logs this line and the grant would do nothing.
        assertNull(d.line("launcher: no pending permission request"));
        assertNotNull(d.line(CHECK));
        assertNotNull(d.line(INIT));
    }

    @Test
    public void failedVersionCheckIsReportedAndFailsInit() throws Exception {
        GameDevice d = GameDevice.start();
        // The host is set before the grant so the version check goes to an address it can't
        // connect to.
        System.setProperty("ycsdk.host", "http://127.0.0.1:1/");
        d.run("grant");
        String report = d.line("StandInServer GET /api/gc.do");
        assertNotNull(report);
        assertTrue(report, report.contains("info=web request error"));
        assertNull(d.line(INIT));
        assertNotNull(d.line("UnitySendMessage YcSDK OnInitFailed Failed"));
    }

    @Test
    public void refusedVersionCheckFailsInit() throws Exception {
        GameDevice d = GameDevice.start();
        GameDevice.server().setAppKey("another key"); // the server refuses the sign with code 1
        d.run("grant");
        assertNotNull(d.line("Toast: 簽名錯誤"));
        assertNull(d.line(INIT));
        assertNotNull(d.line("UnitySendMessage YcSDK OnInitFailed Failed"));
    }

    @Test
    public void interruptedPermissionRequestShowsTheRetryDialog() throws Exception {
        GameDevice d = GameDevice.start();
        // an interrupted request is answered with empty arrays
        d.activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        d.settle();
        String dialog = d.line(STANDARD);
        assertNotNull(dialog);
        assertTrue(dialog, dialog.contains("獲取權限"));
        assertNull(d.line(INIT));
    }

    /** A started game whose server offers version 2 as update of that kind: the update dialog shown. */
    private static GameDevice offered(String kind) throws Exception {
        System.setProperty("standin.latest.version", "2");
        System.setProperty("standin.update.kind", kind);
        GameDevice d = GameDevice.start();
        d.run("grant");
        assertNotNull(d.line(STANDARD));
        return d;
    }

    @Test
    public void forcedUpdateDownloadsAndStopsInit() throws Exception {
        GameDevice d = offered("1");
        String dialog = d.line(STANDARD);
        assertTrue(dialog, dialog.contains("檢測到新版本") && dialog.contains("立即更新"));
        assertFalse("a forced update can't be skipped", dialog.contains("暫不更新"));
        d.run("back");
        assertNotNull("nor dismissed", d.topDialog());

        // The package goes to external storage; deleting first keeps a file left by an earlier run
        // from passing the checks below.
        File apk = new File(Environment.getExternalStorageDirectory(), "pg_android_1.0.apk");
        apk.delete();
        // a download that breaks off leaves no package behind: the next tap downloads again
        System.setProperty("standin.download.cut", "true");
        d.run("tap 立即更新");
        // the download runs on a plain thread, which settle does not watch
        long deadline = System.currentTimeMillis() + 10000;
        // Ten-second deadline so a download that never reports failure ends the loop instead of
        // hanging.
        while (d.line("Toast: 更新失敗") == null && System.currentTimeMillis() < deadline) {
            d.settle();
        }
        System.clearProperty("standin.download.cut");
        assertFalse(apk.exists());
        d.run("tap 立即更新");
        deadline = System.currentTimeMillis() + 10000;
        // Wait until both the file exists and an activity start is recorded, since the install
        // intent follows the finished download.
        while (!(apk.isFile() && shadowOf(d.activity).peekNextStartedActivity() != null)
                && System.currentTimeMillis() < deadline) {
            d.settle();
        }
        // Two downloads: the cut one and the complete one.
        assertEquals(2, d.count("StandInServer GET /download/pg_android_2.apk"));
        assertEquals("stand-in package pg_android_2.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(d.activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull("the update dialog is shown again", d.topDialog());
        // Three standard-dialog lines are expected in all, and init is still never reported
        // because the update was not skipped.
        assertEquals(3, d.count(STANDARD));
        assertNull(d.line(INIT));
        apk.delete();
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        GameDevice d = offered("4");
        String dialog = d.line(STANDARD);
        assertTrue(dialog, dialog.contains("暫不更新"));
        assertNull(d.line(INIT));
        d.run("tap 暫不更新");
        assertNotNull(d.line(INIT));
    }

    @Test
    public void roleWithNullFieldIsRefused() throws Exception {
        GameDevice d = GameDevice.start();
        // The role's text form is taken first so the final equality proves the refused update
        // changed nothing.
        String before = YCSDK.getInstance().getRole().toString();
        GameRoleInfo g = new GameRoleInfo();
        g.setBalance("0");
        g.setCallBackInfo("10001");
        g.setRoleCreateTime("");
        g.setRoleId("r1");
        g.setRoleLevel("1");
        g.setRoleLevelChangeTime("");
        g.setRoleName("name");
        g.setRoleVipLevel("0");
        g.setServerId("1");
        g.setServerName("server1");
        g.setUnionId("");
        g.setUnionName("");
        // the profession is left null
        YCSDK.getInstance().doUpdataGameRoleInfo(YCSDKGameStep.login_game, g);
        d.settle();
        assertEquals("所传角色参数不符合要求，请参照文档传递！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, YCSDK.getInstance().getRole().toString());
    }

    @Test
    public void payWhilePaymentIsOffIsAPayError() throws Exception {
        GameDevice d = GameDevice.granted();
        YCSDKParams off = new YCSDKParams();
        // An "isPay" value of "0" turns payment off; the pay error must then come without any
        // createOrder request.
        off.setParams(Collections.singletonMap("isPay", "0"));
        YCSDK.getInstance().setParams(off);
        GamePayInfo p = new GamePayInfo();
        p.setGameCash(30);
        p.setGameCount(1);
        p.setGameOrderNo("order-1");
        p.setGameProductId("gem_60");
        YCSDK.getInstance().doPay(p);
        d.settle();
        assertNotNull(d.line("UnitySendMessage YcSDK OnPayError PayError"));
        assertNull(d.line("StandInServer GET /rest/pg_android/v1/palacegames/createOrder.do"));
    }
}
