/*
 * Runs AccountPresenterImpl's account-security calls in sequence against one recording Page. The
 * sequence is a Google login, registering a name and password, account info, sending and
 * confirming a bind-mail code, and changing the password. Each call is followed by settle so its
 * result reaches the Page before last is read. The mail code comes from the device's log line for
 * that address, so the bind step depends on the send before it.
 */
package com.obbedex.ft_sdk_tw.presenter.account.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalvivel.foundation.bean.PassPort;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.GameDevice;

/**
 * The account presenter's calls that no page of the SDK starts: Google login, account info, the
 * bind-mail code and bind mail, change password.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountCenterPresenterTest {

    /** What the presenter told the page, in order. */
    static class Page implements IGetAccountInfo {
        /**
         * Callbacks append in order; ishowScuess records that the bind-mail code was sent.
         */
        final List<String> heard = new ArrayList<String>();

        public void showSuccess() {
            heard.add("success");
        }

        public void showError(String message) {
            heard.add("error " + message);
        }

        public void showAccountInfo(String bindEmail) {
            heard.add("mail [" + bindEmail + "]");
        }

        public void ishowScuess() {
            heard.add("code sent");
        }

        String last() {
            return heard.get(heard.size() - 1);
        }
    }

    @Test
    public void googleLoginThenAccountSecurityCalls() throws Exception {
        GameDevice d = new GameDevice(false);
        Context app = RuntimeEnvironment.getApplication();
        Page page = new Page();
        AccountPresenterImpl presenter = new AccountPresenterImpl(app, page);
        // The base-36 nanoTime nonce keeps the Google id, account name and mail address new on
        // each run.
        String nonce = Long.toString(System.nanoTime(), 36);

        presenter.requestGooglePlayLogin(app, "google-" + nonce, false);
        d.settle();
        assertEquals("success", page.last());
        assertTrue(BJMGFSDKTools.getInstance().isCurrUserStatusOnLine());
        // A Google login sets BJMGFSdk's ISGOOGLEPLUSLOGIN flag and the passport type Google.
        assertTrue(BJMGFSdk.getDefault().ISGOOGLEPLUSLOGIN);
        assertEquals("Google", BJMGFSDKTools.getInstance().getCurrentPassportType(app));

        // an account with a password, registered on the platform
        String name = "acct" + nonce;
        // Registering gives the Google player an account with the password first123, which the
        // password change below starts from.
        presenter.registerAccount(app, name, "first123", "");
        d.settle();
        presenter.getAccountInfo(app);
        d.settle();
        // The new account has no bound mail yet, so the address shows as empty brackets.
        assertEquals("mail []", page.last());

        String mail = name + "@mail.tw";
        presenter.confirmAccountBindEmailVerifyCode(app, mail);
        d.settle();
        assertEquals("code sent", page.last());
        // The first run of six digits in the logged mail is taken as the code.
        Matcher code = Pattern.compile("(\\d{6})").matcher(d.line("[PLATFORM MAIL] to " + mail));
        assertTrue(code.find());
        presenter.accountBindEmail(app, code.group(1), mail);
        d.settle();
        assertEquals("success", page.last());
        presenter.getAccountInfo(app);
        d.settle();
        assertEquals("mail [" + mail + "]", page.last());

        // The old token is kept to show that the password change issues a new one.
        String oldToken = BJMGFSDKTools.getInstance().getCurrentPassPort().getToken();
        presenter.changeAccountPwd(app, "first123", "second12");
        d.settle();
        assertEquals("success", page.last());
        PassPort now = BJMGFSDKTools.getInstance().getCurrentPassPort();
        assertEquals("second12", now.getPassWord());
        // The change stores the new password in the passport and replaces its token.
        assertNotEquals(oldToken, now.getToken());
        presenter.getAccountInfo(app); // the new token is the one in use
        d.settle();
        assertEquals("mail [" + mail + "]", page.last());
    }
}
