/*
 * Sends requests straight through YCHttps.httpGet and records each callback as a "success" or
 * "error" line with its request type and result. Request types seen here are 1005 for the version
 * check and 1006 for the error report. The server's recorded requests, counted from a mark taken
 * before the call, show how many attempts were made; tearDown points settings back at the shared
 * server.
 */
package com.garlatra.ycsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.request.impl.CheckVersionRequest;
import com.garlatra.ycsdk.request.impl.ErrorRequest;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;
import com.garlatra.ycsdk.ycsdkstep.YCSDKUpLoadType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.GameDevice;
import standin.server.StandInServer;

/** YCHttps: the backup host, overlapping requests, unpaired params, a reply that is not JSON (the error report reaching /api/gc.do: YCSDKStartTest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class YCHttpsTest {

    /** What the callback got: "success <type> <result>" or "error <type> <result>". */
    private final List<String> got = new ArrayList<String>();

    /**
     * One shared callback for every request in a test, so the list size shows how many answers
     * came back in all.
     */
    private final IYCSDKHttpCallBack callback = new IYCSDKHttpCallBack() {
        @Override
        public void httpSuccess(int type, String result) {
            got.add("success " + type + " " + result);
        }

        @Override
        public void httpError(int type, String result) {
            got.add("error " + type + " " + result);
        }
    };

    @After
    public void tearDown() throws Exception {
        StandInServer.pointSettingsAt(GameDevice.server().getBaseUrl());
    }

    /** The version check whose first (operating) host is dead. */
    static class DeadFirstHost extends CheckVersionRequest {
        DeadFirstHost(YCSDKUserInfo user, YCSDKRoleInfo role) {
            super(user, role);
            // Set after super so only the first host is replaced and the backup host stays.
            host[0] = "http://127.0.0.1:1/";
        }
    }

    @Test
    public void firstHostDownRetriesOnBackupHost() throws Exception {
        GameDevice d = GameDevice.start();
        int before = d.server.requests().size();
        YCSDK sdk = YCSDK.getInstance();
        YCHttps.getInstance().httpGet(new DeadFirstHost(sdk.getUser(), sdk.getRole()), callback);
        d.settle();
        // Exactly one version check reaches the server: the dead host never answers and the backup
        // host serves it, with one success callback.
        assertEquals(1, d.requests(before, "GET /rest/pg_android/v1/palacegames/checkVersion.do").size());
        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("success 1005 {\"code\":\"0\""));
    }

    @Test
    public void twoRequestsAtOnceEachGetTheirOwnResult() throws Exception {
        GameDevice d = GameDevice.start();
        YCSDK sdk = YCSDK.getInstance();
        ErrorRequest report = new ErrorRequest(sdk.getUser(), sdk.getRole());
        report.setParams(YCSDKUpLoadType.common_msg, "x");
        YCHttps.getInstance().httpGet(new CheckVersionRequest(sdk.getUser(), sdk.getRole()), callback);
        YCHttps.getInstance().httpGet(report, callback);
        d.settle();
        // Sorting fixes the order regardless of which reply came first; "success 1005" sorts
        // before "success 1006".
        Collections.sort(got);
        assertEquals(got.toString(), 2, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("success 1005 "));
        assertTrue(got.get(1), got.get(1).startsWith("success 1006 "));
    }

    @Test
    public void requestWithUnpairedParamsIsAnErrorAndClosesItsProgress() throws Exception {
        GameDevice d = GameDevice.start();
        YCSDK sdk = YCSDK.getInstance();
        YCHttps.getInstance().httpGet(new CheckVersionRequest(sdk.getUser(), sdk.getRole()) {
            @Override
            public String[] getMapValues() {
                // A single value can't pair with its key, so the request is refused before sending
                // with the "参数错误" error.
                return new String[] { "1" };
            }
        }, callback);
        d.settle();
        assertEquals("[error 1005 网络请求参数错误]", got.toString());
        // The progress dialog shown for the request must be closed on this error path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replyNotJsonIsRetriedThenAnError() throws Exception {
        GameDevice d = GameDevice.start();
        int before = d.server.requests().size();
        // The error report is pointed at a plain text file, so the reply can't be parsed as JSON.
        System.setProperty("ycsdk.error.url", d.server.getBaseUrl() + "ycsdk/yclib/ycsdkversion.txt");
        ErrorRequest report = new ErrorRequest(YCSDK.getInstance().getUser(), YCSDK.getInstance().getRole());
        report.setParams(YCSDKUpLoadType.common_msg, "x");
        YCHttps.getInstance().httpGet(report, callback);
        d.settle();
        // Two requests for the file: the first try and one retry, then a single error callback.
        assertEquals(2, d.requests(before, "GET /ycsdk/yclib/ycsdkversion.txt").size());
        assertEquals(1, got.size());
        assertEquals("error 1006 Network anomaly, please check the network", got.get(0));
    }
}
