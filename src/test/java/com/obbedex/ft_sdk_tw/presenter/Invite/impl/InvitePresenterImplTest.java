/*
 * Drives InvitePresenterImpl directly with a recording Page that implements the invite, auth and
 * network-error views and logs each callback as one short string. Each test logs in through
 * AccountPresenterImpl's Google login and settles. It then sets the current passport in
 * BJMGFSDKTools to the player the next call acts for. Expiry and network failure are forced
 * through the platform.token.ttl and platform.host system properties, which restore resets
 * afterwards.
 */
package com.obbedex.ft_sdk_tw.presenter.Invite.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import standin.GameDevice;

/**
 * The invite activity's calls (no page of the SDK starts them): a role's invite code, activating a
 * friend's code, the award state and taking a stage's award, against the platform server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InvitePresenterImplTest {

    /** What the presenter told the page, in order. */
    static class Page implements IInviteView, IAuthView, INetExceptionView {
        /**
         * Each callback appends one line. last returns the newest and throws on an empty list.
         */
        final List<String> heard = new ArrayList<String>();

        public void onInviteInfoSuccess(String myInviteCode, String activeInviteCode, String desc, String shareDesc) {
            // Only the player's own code and the activated code are kept; the activated code sits
            // in brackets and is empty when none.
            heard.add("info " + myInviteCode + " [" + activeInviteCode + "]");
        }

        public void onInviteActiveSuccess(String result) {
            heard.add("active " + result);
        }

        public void onAwardIndoSuccess(String num, String active, String desc, String invite) {
            // Records num, active and invite joined by slashes; desc is dropped.
            heard.add("award " + num + "/" + active + "/" + invite);
        }

        public void onTakeAwardSuccess(String num, String active, String desc, String invite) {
            heard.add("taken " + num + "/" + active + "/" + invite);
        }

        public void showSuccess() {
            heard.add("success");
        }

        public void showError(String message) {
            heard.add("error " + message);
        }

        public void tokenExpired(String message) {
            heard.add("expired");
        }

        public void showNetExceptionView() {
            heard.add("net error");
        }

        String last() {
            return heard.get(heard.size() - 1);
        }
    }

    /**
     * Holds the platform.host value from before a test changed it. It stays null when no test
     * changed it, and restore then leaves the property alone.
     */
    private String host;

    @After
    public void restore() {
        System.clearProperty("platform.token.ttl");
        if (host != null) {
            System.setProperty("platform.host", host);
        }
    }

    /** Logs in with a new Google id and returns its passport. */
    private static PassPort login(GameDevice d, Context app, String googleId) {
        // A throwaway Page is enough, because only the passport this login leaves in BJMGFSDKTools
        // is used.
        new AccountPresenterImpl(app, new Page()).requestGooglePlayLogin(app, googleId, false);
        d.settle();
        return BJMGFSDKTools.getInstance().getCurrentPassPort();
    }

    @Test
    public void inviteCodeActivationAndAwards() throws Exception {
        GameDevice d = new GameDevice(false);
        Context app = RuntimeEnvironment.getApplication();
        // A base-36 nanoTime suffix keeps the game and Google ids new on each run.
        String game = "g" + Long.toString(System.nanoTime(), 36);
        PassPort owner = login(d, app, game + "-owner");
        PassPort friend = login(d, app, game + "-friend");
        Page page = new Page();
        InvitePresenterImpl presenter = new InvitePresenterImpl(app, page);

        // The calls act for the current passport, so it is switched before the owner's and before
        // the friend's calls.
        BJMGFSDKTools.getInstance().setCurrentPassPort(owner);
        presenter.getInviteInfo(app, "1", game, "owner");
        d.settle();
        // The owner's code is the second word of the info line; the empty brackets show the owner
        // has activated none.
        String code = page.last().split(" ")[1];
        assertEquals("info " + code + " []", page.last());

        BJMGFSDKTools.getInstance().setCurrentPassPort(friend);
        presenter.activeInviteEvent(app, "1", game, "friend", "NOPE", "12", "Friend");
        d.settle();
        // An unknown code is refused through showError.
        assertTrue(page.last().startsWith("error "));
        presenter.activeInviteEvent(app, "1", game, "friend", code, "12", "Friend");
        d.settle();
        assertEquals("active " + code, page.last());
        presenter.getInviteInfo(app, "1", game, "friend");
        d.settle();
        // After activation, the friend's info shows the owner's code in brackets.
        assertTrue(page.last().endsWith("[" + code + "]"));

        BJMGFSDKTools.getInstance().setCurrentPassPort(owner);
        presenter.getAwardInfo(app, "1", game, "owner");
        d.settle();
        // The owner's award reads 0/1/1 before taking stage 1 and 1/1/1 after, as
        // num/active/invite.
        assertEquals("award 0/1/1", page.last());
        presenter.takeAwardEvent(app, "1", game, "owner", "1");
        d.settle();
        assertEquals("taken 1/1/1", page.last());
    }

    @Test
    public void expiredTokenAndNetworkFailureReachThePage() throws Exception {
        GameDevice d = new GameDevice(false);
        Context app = RuntimeEnvironment.getApplication();
        login(d, app, "g" + Long.toString(System.nanoTime(), 36));
        Page page = new Page();
        InvitePresenterImpl presenter = new InvitePresenterImpl(app, page);

        // With platform.token.ttl at -1, the call ends in tokenExpired, marks the passport expired
        // in SpUtil and clears the saved token.
        System.setProperty("platform.token.ttl", "-1");
        presenter.getInviteInfo(app, "1", "game", "role");
        d.settle();
        assertEquals("expired", page.last());
        assertEquals("1", SpUtil.getStringValue(app, "CURR_PASSPORT_IS_EXPIRED", ""));
        // The default x proves the key now holds an empty string rather than being absent.
        assertEquals("", SpUtil.getStringValue(app, "CURRENT_USERA_TOKEN", "x"));

        // The host is saved before it is changed, so restore can put it back.
        host = System.getProperty("platform.host");
        // Port 1 on the loopback address accepts no connection, so the request fails and the page
        // hears showNetExceptionView.
        System.setProperty("platform.host", "http://127.0.0.1:1/");
        presenter.getAwardInfo(app, "1", "game", "role");
        d.settle();
        assertEquals("net error", page.last());
    }
}
