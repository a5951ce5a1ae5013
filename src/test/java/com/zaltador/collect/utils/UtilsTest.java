/*
 * Checks the collect utilities behind the install and first-start flags and the device info map.
 * The flags depend on external storage, an activation record per version, a marker file named
 * after the package plus .obbedex, and the process id. For that reason restart() calls
 * resetCollect and moves the clock on five seconds before and after each test, and once in the
 * middle of the first. The device-info test shapes the telephony and connectivity shadows, then
 * reads model, release and network type from the returned map.
 */
package com.zaltador.collect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.zaltador.collect.info.impl.ActivateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.GameDevice;

/**
 * The install and start flags: the activation record in the preferences, the install marker on
 * external storage (claimed by the first process id) and the first start of a game version; the
 * device info.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UtilsTest {

    /** What a new process of the app sees: no process id yet, a later clock. */
    @Before
    @After
    public void restart() {
        GameDevice.resetCollect();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    @Test
    public void firstInstallAndFirstStartFlags() {
        Application app = RuntimeEnvironment.getApplication();
        // Before storage is mounted, the install flag is the empty string.
        assertEquals("no storage, no install flag", "", Utils.getIsFirstInstallParams(app));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // first process: no marker yet, the activation is recorded once per version
        assertEquals("1", Utils.getIsFirstInstallParams(app));
        ActivateInfo v1 = new ActivateInfo("ad", "10086", "pg", "1.0", "1.0");
        // writeData is true only for a version not yet recorded: v1 gives true then false, and 1.1
        // later gives true again.
        assertTrue(Utils.writeData(app, v1));
        assertFalse("same version: no second activation", Utils.writeData(app, v1));
        // The marker file on external storage takes the current process id, and getFlagByFile
        // reads it back.
        Utils.setFirstInstallFlag(app);
        String pid = Utils.getProcessId(app);
        assertEquals("the marker holds the first process id", pid,
                Utils.getFlagByFile(new java.io.File(Environment.getExternalStorageDirectory(),
                        app.getPackageName() + ".obbedex")));
        // While the process id still matches the marker, the install flag stays 1.
        assertEquals("still the installing process", "1", Utils.getIsFirstInstallParams(app));
        assertEquals("1", Utils.getIsFirstStartupParams(app, "1.0"));
        assertEquals("the whole first process is the first start", "1", Utils.getIsFirstStartupParams(app, "1.0"));

        restart();
        // After restart() the process id no longer matches the marker, so both flags come back
        // empty.
        assertTrue("a new process id", !pid.equals(Utils.getProcessId(app)));
        assertEquals("", Utils.getIsFirstInstallParams(app));
        assertEquals("", Utils.getIsFirstStartupParams(app, "1.0"));
        assertTrue("a new version activates again", Utils.writeData(app, new ActivateInfo("ad", "10086", "pg", "1.1", "1.1")));
    }

    /** No phone-state permission, and a wired network on a device with neither Wi-Fi nor a mobile radio. */
    @Test
    public void deviceInfoWithoutPhonePermissionOrMobileRadio() {
        Application app = RuntimeEnvironment.getApplication();
        // Denies phone-state permission and removes the Wi-Fi and mobile infos, leaving only an
        // Ethernet network active.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        Map<String, String> info = Utils.getDeviceInfo(app, new HashMap<String, String>());
        assertEquals(Build.MODEL, info.get("mm"));
        assertEquals(Build.VERSION.RELEASE, info.get("ms"));
        // On this Ethernet-only device, tt is the literal unkonw.
        assertEquals("no mobile data", "unkonw", info.get("tt"));
    }
}
