/*
 * Drives BJMGamReportApi's static calls against the local server and checks two channels: the GAM
 * report to collect/game/mobileConfig.do and the collection reports to _st.gif and _dp.gif. The
 * first test runs as one sequence: set a first report time, send events with the manifest's switch
 * on, turn the switch off, then build a new GameDevice and turn the switch on again. Request
 * counts are taken from a single mark, so they add up across these steps. The second test removes
 * the app's manifest meta-data and expects no request at all.
 */
package com.zaltador.collect.game;

import static com.garlatra.ycsdk.YCSDKGameTest.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.zaltador.collect.utils.UpLoadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.GameDevice;

/**
 * The game's reports through BJMGamReportApi: the GAM report and the collection events, with the
 * manifest's switch (on) and region ("tw"), then with the switch turned off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BJMGamReportApiTest {

    @Test
    public void gamReportAndCollectionEventsFollowTheSwitch() throws Exception {
        GameDevice d = new GameDevice(false);
        // The server keeps the whole run's requests, so every count in this test starts from here.
        int mark = d.server.requests().size();
        Application app = RuntimeEnvironment.getApplication();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // This value comes back as the time parameter and is part of the signed string.
        BJMGamReportApi.initBJMCollect("1700000000");

        BJMGamReportApi.reportEventToGam(app, act, 6);
        d.settle();
        assertEquals(1, d.requests(mark, "GET /collect/game/mobileConfig.do ").size());
        Map<String, String> gam = d.server.lastParams("/collect/game/mobileConfig.do");
        assertEquals("6", gam.get("state"));
        assertEquals("1700000000", gam.get("time"));
        assertEquals("10086", gam.get("productid"));
        assertEquals("pg", gam.get("pfcode"));
        assertEquals("android", gam.get("os"));
        assertEquals("1", gam.get("appversion"));
        // verifyKey is the MD5 of time, product id, the request's own mac and the fixed key text,
        // joined in that order.
        assertEquals("signed with the first report time, app id and MAC",
                md5("1700000000" + "10086" + gam.get("mac") + "YOUR_VERIFY_KEY"), gam.get("verifyKey"));
        // with the switch on and a region set, the state goes to the collection host too
        assertEquals(1, d.requests(mark, "GET /_st.gif ").size());
        assertEquals("6", d.server.lastParams("_st.gif").get("eid"));

        // From the JSON extras, epa stays epa, ec becomes ae and em becomes ei, and st is 1.
        BJMGamReportApi.sendCollectEvent(app, act, 7, "{\"v\":\"2.0\",\"epa\":\"x\",\"ec\":\"E1\",\"em\":\"boom\"}");
        d.settle();
        Map<String, String> st = d.server.lastParams("_st.gif");
        assertEquals("7", st.get("eid"));
        assertEquals("1", st.get("st"));
        assertEquals("x", st.get("epa"));
        assertEquals("E1", st.get("ae"));
        assertEquals("boom", st.get("ei"));
        // For extras that are not JSON, only the event id is checked.
        BJMGamReportApi.sendCollectEvent(app, act, 9, "not json");
        d.settle();
        assertEquals("malformed extras still send the event", "9", d.server.lastParams("_st.gif").get("eid"));

        // From the JSON, ps, pti and au keep their names and ec becomes ae.
        BJMGamReportApi.sendDLCollectEvent(app, act, 8, "{\"ps\":\"2\",\"pti\":\"p9\",\"au\":\"http://patch/p9\",\"ec\":\"E2\"}");
        d.settle();
        assertEquals(1, d.requests(mark, "GET /_dp.gif ").size());
        Map<String, String> dp = d.server.lastParams("_dp.gif");
        assertEquals("2", dp.get("ps"));
        assertEquals("p9", dp.get("pti"));
        assertEquals("http://patch/p9", dp.get("au"));
        assertEquals("E2", dp.get("ae"));

        // a promotion event is a game-behaviour event: into the xlog file, uploaded at the next start
        BJMGamReportApi.sendActionEvent(app, act, "{\"event_type\":\"promo7\",\"button_id\":\"b7\"}");
        // Uploads the xlog files now; the uploaded bytes must hold event_type as et and button_id
        // as eb.
        UpLoadUtils.getInstance().checkAndUploadLocalIsHavXLogFils();
        d.settle();
        String uploaded = new String(d.server.lastUpload(), StandardCharsets.UTF_8);
        assertTrue(uploaded, uploaded.contains("\"et\":\"promo7\"") && uploaded.contains("\"eb\":\"b7\""));

        // switched off: the GAM report still goes, the collection host gets nothing
        BJMGamReportApi.setBJMCollectSwitch(app, act, false);
        BJMGamReportApi.reportEventToGam(app, act, 11);
        BJMGamReportApi.sendCollectEvent(app, act, 12, "");
        BJMGamReportApi.sendDLCollectEvent(app, act, 13, "");
        d.settle();
        assertEquals(2, d.requests(mark, "GET /collect/game/mobileConfig.do ").size());
        assertEquals(3, d.requests(mark, "GET /_st.gif ").size());
        assertEquals(1, d.requests(mark, "GET /_dp.gif ").size());

        // the stored switch outlasts the process and wins over the manifest's
        d = new GameDevice(false);
        BJMGamReportApi.sendCollectEvent(app, act, 14, "");
        d.settle();
        // Event 14 adds nothing after the new GameDevice, and after switching on, event 15 makes
        // the fourth _st.gif.
        assertEquals(3, d.requests(mark, "GET /_st.gif ").size());
        BJMGamReportApi.setBJMCollectSwitch(app, act, true);
        BJMGamReportApi.sendCollectEvent(app, act, 15, "");
        d.settle();
        assertEquals(4, d.requests(mark, "GET /_st.gif ").size());
        assertEquals("15", d.server.lastParams("_st.gif").get("eid"));
    }

    /** A host app whose manifest declares no meta-data: no GAM report, no collection event, no crash. */
    @Test
    public void noMetaDataReportsNothing() throws Exception {
        GameDevice d = new GameDevice(false);
        int mark = d.server.requests().size();
        Application app = RuntimeEnvironment.getApplication();
        // Reaches the app's package info through the shadow package manager so its meta-data can
        // be set to null; the old Bundle is kept and restored in finally for later tests.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle metaData = info.metaData;
        info.metaData = null;
        try {
            // A null activity is passed as well; the check is only that no request reaches the
            // server and nothing throws.
            BJMGamReportApi.reportEventToGam(app, null, 6);
            d.settle();
            assertEquals(mark, d.server.requests().size());
        } finally {
            info.metaData = metaData;
        }
    }
}
