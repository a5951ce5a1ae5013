/*
 * Checks the reports the collect SDK sends to the collection host, read as GET requests for .gif
 * paths on the shared local server. That server keeps every request of the run, so the
 * before-method stores how many it already holds, and last() and the counts look only past that
 * mark. Some tests start the game through GameDevice and drive it with commands; others call
 * ZaltadorCollect directly with a built Activity and then settle the device. Two tests also read
 * the xlog files under obbedex_mars/log on external storage, where game-behaviour events are
 * written before being uploaded.
 */
package com.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.zaltador.collect.utils.UpLoadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import standin.GameDevice;

/**
 * The collect SDK's reports as the collection host receives them: through the game (platform init,
 * pause/resume, SDK login, role reports) and through ZaltadorCollect's other calls. The collect
 * package runs on Robolectric's clock (robolectric.properties instruments it), which
 * ShadowSystemClock advances.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ZaltadorCollectTest {

    /** The server stand-in serves the whole run: what this test sent comes after this mark. */
    private int mark;

    @Before
    public void mark() throws Exception {
        mark = GameDevice.server().requests().size();
    }

    /** The params of this test's last report to gif, or null. */
    private Map<String, String> last(GameDevice d, String gif) {
        // Only a request after the mark makes this non-null; the params then come from the
        // server's latest request for that gif, which is this test's.
        return d.requests(mark, "GET /" + gif + " ").isEmpty() ? null : d.server.lastParams(gif);
    }

    /** The xlog texts still in the log folder. */
    static String xlogFolder() throws Exception {
        StringBuilder all = new StringBuilder();
        // listFiles returns null when the folder is missing, which is read here as no files.
        File[] files = new File(Environment.getExternalStorageDirectory(), "obbedex_mars/log").listFiles();
        for (File f : files == null ? new File[0] : files) {
            all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return all.toString();
    }

    @Test
    public void initActivatesOncePerInstallStartsAndReplaysStartAfterLongPause() throws Exception {
        // Mounted storage lets the first-install flag be worked out; without it the flag is empty,
        // as UtilsTest checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameDevice d = GameDevice.granted();
        Map<String, String> a = last(d, "_a.gif");
        assertNotNull("platform init sends the activate report", a);
        // nt is 1 on the first install.
        assertEquals("first install", "1", a.get("nt"));
        assertEquals("pg_android", a.get("si"));
        assertEquals("1.0.0", a.get("sv"));
        assertNotNull("platform init sends the start report", last(d, "_s.gif"));
        assertEquals(1, d.requests(mark, "GET /_s.gif ").size());

        d.run("onPause");
        // 20 seconds is under the 30-second limit, so this resume sends no start; the 31-second
        // pause below is over it and sends one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        d.run("onResume");
        assertEquals("a short pause replays no start", 1, d.requests(mark, "GET /_s.gif ").size());

        d.run("onPause");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        d.run("onResume");
        assertEquals("a pause over 30 s replays the start", 2, d.requests(mark, "GET /_s.gif ").size());
        assertEquals("pg_android", last(d, "_s.gif").get("si"));

        // This onResume has no pause before it, so the count stays at 2.
        d.run("onResume");
        assertEquals("a resume without a new pause replays nothing", 2, d.requests(mark, "GET /_s.gif ").size());

        // the game started again on the same install (permission kept): a start report, no second activation
        d = GameDevice.start();
        // The new start adds one start report, making 3, while the activate report stays at 1.
        assertEquals(3, d.requests(mark, "GET /_s.gif ").size());
        assertEquals(1, d.requests(mark, "GET /_a.gif ").size());
    }

    @Test
    public void sdkLoginGameLoginAndCreateRoleReports() throws Exception {
        // guest() starts the game and logs in as a new guest, whose login report has lt 6 and the
        // passport's uid as p.
        GameDevice d = GameDevice.guest();
        String uid = BJMGFSDKTools.getInstance().getCurrentPassPort().getUid();
        Map<String, String> l = last(d, "_l.gif");
        assertEquals("a new guest", "6", l.get("lt"));
        assertEquals(uid, l.get("p"));
        assertFalse("no account name but for login type 1", l.containsKey("e4"));

        // The command's r1, hero, guild, 7 and 10 come back as r, rn, un, ui and rl, in a report
        // with lt 8 and s 1.
        d.run("YCLoginRole r1 hero guild 7 10 2 100");
        l = last(d, "_l.gif");
        assertEquals("8", l.get("lt"));
        assertEquals(uid, l.get("p"));
        assertEquals("r1", l.get("r"));
        assertEquals("hero", l.get("rn"));
        assertEquals("10", l.get("rl"));
        assertEquals("1", l.get("s"));
        assertEquals("7", l.get("ui"));
        assertEquals("guild", l.get("un"));

        // The create-role report has the new role id, s 1 and the same uid.
        d.run("YCCreateRole r2 mage guild 7");
        Map<String, String> c = last(d, "_c.gif");
        assertEquals("r2", c.get("r"));
        assertEquals("1", c.get("s"));
        assertEquals(uid, c.get("p"));

        // Logging out and in again reopens the dialog, where a registration replaces the guest;
        // its report has lt 1, the account name in e4 and the new passport's uid.
        d.run("YCLogout x");
        d.run("YCLogin x");
        d.run("tap bjmgf_sdk_index_accountButton");
        d.run("tap bjmgf_sdk_account_register");
        String account = GameDevice.name("player");
        d.run("type bjmgf_sdk_account_register_nameEditTextId " + account);
        d.run("type bjmgf_sdk_account_register_passwordEditTextId abc123");
        d.run("type bjmgf_sdk_account_register_emailEditTextId p@x.tw");
        d.run("tap bjmgf_sdk_account_register_buttonId");
        l = last(d, "_l.gif");
        assertEquals("a registration", "1", l.get("lt"));
        assertEquals(account, l.get("e4"));
        assertEquals(BJMGFSDKTools.getInstance().getCurrentPassPort().getUid(), l.get("p"));
    }

    @Test
    public void otherReportsAndBehaviourEventsThroughTheUploadedXlog() throws Exception {
        // The GameDevice here gives the server and settle(), while the collect calls go straight
        // to ZaltadorCollect with a plain Activity.
        GameDevice d = new GameDevice(false);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ZaltadorCollect c = ZaltadorCollect.getInstance();
        c.setLocalEnvConstants(LocalEnvConstants.OVERSEAS);

        c.collectUserDefined(act, new UserDefinedInfo("b1", "m1", "p1", "E1", "3"));
        c.collectEvent(act, new EventInfo("u1", "eb1", "ed1", "ep1", "10086", "pg", "2.0"));
        c.collectNetWorkConsume(act, new NetWorkConsumeInfo("2", "http://api/x", "350"));
        c.collectNetWorkError(act, new NetWorkErrorInfo("u1", "3", "http://api/timeout", "500", "timeout", "2.0"));
        d.settle();
        c.collectNetWorkError(act, new NetWorkErrorInfo("u1", "98", "http://api/refused", "10002", "refused", "2.0"));
        c.collectGameStart(act, new GameStartInfo("10086", "pg", "ad1", "1.0", "u1", "5", "1", "x", "", "", ""));
        c.collectGameDownload(act, new GameDownloadInfo("10086", "pg", "ad1", "1.0", "u1", "1", "2", "p9", "", "", "", "http://patch/p9"));
        d.settle();

        Map<String, String> p = last(d, "_de.gif");
        assertEquals("b1", p.get("eb"));
        assertEquals("m1", p.get("em"));
        assertEquals("p1", p.get("ep"));
        assertEquals("E1", p.get("ec"));
        assertEquals("3", p.get("pn"));
        p = last(d, "_e.gif");
        assertEquals("eb1", p.get("eb"));
        assertEquals("ed1", p.get("em"));
        assertEquals("u1", p.get("p"));
        assertEquals("2.0", p.get("sv"));
        p = last(d, "_rt.gif");
        assertEquals("http://api/x", p.get("au"));
        assertEquals("350", p.get("rst"));
        // Two network errors give two _b.gif reports, and the last holds the second's type 98,
        // code 10002 and message.
        assertEquals(2, d.requests(mark, "GET /_b.gif ").size());
        p = last(d, "_b.gif");
        assertEquals("98", p.get("at"));
        assertEquals("10002", p.get("ae"));
        assertEquals("refused", p.get("ei"));
        p = last(d, "_st.gif");
        // eid and st come from the sixth and seventh arguments of the game-start info, 5 and 1.
        assertEquals("5", p.get("eid"));
        assertEquals("1", p.get("st"));
        p = last(d, "_dp.gif");
        // ps and pti are the seventh and eighth arguments of the download info, and au is its
        // last.
        assertEquals("2", p.get("ps"));
        assertEquals("p9", p.get("pti"));
        assertEquals("http://patch/p9", p.get("au"));

        // overseas, a failed request (not a business error, type 98) is also a game-behaviour event
        String log = xlogFolder();
        // The timeout error, of type 3, is in the log with et sdk03; the refused one, of type 98,
        // is not.
        assertTrue(log, log.contains("http://api/timeout") && log.contains("\"et\":\"sdk03\""));
        assertFalse(log, log.contains("http://api/refused"));

        // each start uploads the xlog files and deletes them
        c.collectStart(act, new StartInfo("u1", "2.0"));
        d.settle();
        // lastUpload is the last uploaded file's bytes; its text must hold the timeout event, and
        // afterwards the folder no longer does.
        assertNotNull("the xlog file reached /ad/uploadFile", d.server.lastUpload());
        String uploaded = new String(d.server.lastUpload(), StandardCharsets.UTF_8);
        assertTrue(uploaded, uploaded.contains("http://api/timeout"));
        assertFalse("the uploaded file is deleted", xlogFolder().contains("http://api/timeout"));
    }

    /** The five-minute upload task closes the xlog file: the events after it still reach a file. */
    @Test
    public void xlogGoesOnAfterAFailedUploadAndAfterTheDayChanged() throws Exception {
        GameDevice d = new GameDevice(false);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ZaltadorCollect c = ZaltadorCollect.getInstance();
        c.setLocalEnvConstants(LocalEnvConstants.DOMESTIC); // no upload host: the upload fails
        TimeZone zone = TimeZone.getDefault();
        try {
            // GMT-12:00 and, later, GMT+14:00 are 26 hours apart, so the local date always differs
            // between the two runs of the task.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            c.collectGameBehaviour(act, new HashMap<>(Collections.singletonMap("et", "beforeTask")));
            // Builds the inner task on the UpLoadUtils instance and runs it once on the test
            // thread instead of waiting for its schedule.
            UpLoadUtils.getInstance().new ScheduledExecutorUploadXLogFile().run();
            d.settle();
            c.collectGameBehaviour(act, new HashMap<>(Collections.singletonMap("et", "afterFailedUpload")));
            // An event written after the failed upload still reaches a file, so the task leaves
            // logging possible.
            assertTrue(xlogFolder().contains("\"et\":\"afterFailedUpload\""));

            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00")); // the task finds no file of today's date
            UpLoadUtils.getInstance().new ScheduledExecutorUploadXLogFile().run();
            d.settle();
            c.collectGameBehaviour(act, new HashMap<>(Collections.singletonMap("et", "afterDayChange")));
            assertTrue(xlogFolder().contains("\"et\":\"afterDayChange\""));
        } finally {
            // The default zone is shared by the whole JVM, so it is put back even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
