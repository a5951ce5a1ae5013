/*
 * Drives the account presenter's login against a local port with no listener and checks that only
 * the error callback of the recording page fires. The setup builds a GameDevice, takes the
 * application and keeps the platform.host property so the after-method can write it back. The test
 * points that property at the closed port before calling login, then settles the device so the
 * failed request can report back before the assertions run.
 */
package com.obbedex.ft_sdk_tw.presenter.account.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.IBaseView;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.ServerSocket;

import standin.GameDevice;

/**
 * The presenter without network (a refused request and an expired token: LoginDialogTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountPresenterImplTest {

    private GameDevice device;
    private Application app;
    private String platformHost;
    private final Page view = new Page();

    /** A page of the login dialog as the presenter sees it. */
    static class Page implements IBaseView, IAuthView {
        String error, expired;
        boolean success;

        @Override
        public void showSuccess() {
            success = true;
        }

        @Override
        public void showError(String message) {
            error = message;
        }

        @Override
        public void tokenExpired(String message) {
            expired = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        device = new GameDevice(false);
        app = RuntimeEnvironment.getApplication();
        // Saved before any test changes it; restoreHost writes it back after each test.
        platformHost = System.getProperty("platform.host");
    }

    @After
    public void restoreHost() {
        System.setProperty("platform.host", platformHost);
    }

    @Test
    public void networkFailureShowsTheError() throws Exception {
        AccountPresenterImpl presenter = new AccountPresenterImpl(app, view);
        int port;
        // Binding port 0 takes a free port from the system; closing the socket at the end of the
        // try leaves that port with no listener, so the login's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("platform.host", "http://127.0.0.1:" + port + "/");
        presenter.login(app, "abc123", "xyz789");
        device.settle();
        assertNotNull(view.error);
        // The error text must name the port, which ties the message to the refused connection to
        // this host.
        assertTrue(view.error, view.error.contains(String.valueOf(port)));

        assertNull(view.expired);
        assertEquals(false, view.success);
        // A network failure must not mark the passport as expired, so the stored flag keeps its
        // empty default.
        assertEquals("", SpUtil.getStringValue(app, "CURR_PASSPORT_IS_EXPIRED", ""));
    }
}
