/*
 * Plays the login dialog through a GameDevice with text commands (tap, type, restart, result) and
 * checks the lines it logs, the toasts, the requests the local platform server received and the
 * SDK's state. Most tests first register an account straight on the server with platform(), then
 * open the account login page through accountPage(), so the dialog works on an account it did not
 * create itself. The after-method clears the two system properties some tests set, the account
 * rule and the Facebook user, so neither leaks into a later test.
 */
package com.obbedex.ft_sdk_tw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.GameDevice;

/**
 * The platform SDK's login dialog as the player uses it: init, auto login, guest play, account
 * login, register, find password, Facebook login and an expired token.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginDialogTest {

    /**
     * The line logged once a login finishes; tests look for it to tell whether a login happened.
     */
    private static final String LOGGED_IN = "UnitySendMessage YcSDK OnLoginSuccessed";

    @After
    public void clearProperties() {
        System.clearProperty("platform.account.rule");
        System.clearProperty("facebook.user");
    }

    @Test
    public void initSetsServerRuleThenGuestPlaysAndSavedTokenLogsInAgain() throws Exception {
        // the server's rule lets accounts of one repeated letter through
        System.setProperty("platform.account.rule", "0,1,1");
        GameDevice d = GameDevice.granted();
        // The rule is checked only after init has logged its success, the point by which init has
        // taken the server's rule.
        assertNotNull(d.line("UnitySendMessage YcSDK OnInitSuccessed"));
        // With the property's rule, six repeated letters pass the account check.
        assertTrue(AccountAndPassportRuleHelper.INSTANCE.isAccountAllowed(app(), "aaaaaa"));

        d.run("tap bjmgf_sdk_index_guestButton");
        String login = d.line(LOGGED_IN);
        assertNotNull(login);
        assertTrue(login, login.contains("IS_GUEST"));
        String guest = BJMGFSDKTools.getInstance().getCurrentPassPort().getPp();
        // A guest gets a generated passport ending in @t, which the welcome toast then formats
        // into its string.
        assertTrue(guest, guest.endsWith("@t"));
        assertNotNull(d.line("Toast: " + app().getString(stringId("bjmgf_sdk_welcome_str"), guest)));

        // the next start logs in with the saved token, the index page never shows
        d.run("restart");
        // On restart the saved token goes to autoLogin, and the logged-in passport must still be
        // the guest's.
        assertNotNull(d.line("StandInServer POST /platform/account/autoLogin"));
        assertNotNull(d.line(LOGGED_IN));
        assertEquals(guest, BJMGFSDKTools.getInstance().getCurrentPassPort().getPp());
        // The search covers every logged line, not only the latest, so any earlier showing of the
        // guest button would fail this.
        assertFalse(d.lines().toString().contains("bjmgf_sdk_index_guestButton"));
    }

    @Test
    public void accountLoginShowsHintsAndServerMessageThenLogsIn() throws Exception {
        String pp = GameDevice.name("login");
        GameDevice d = accountPage(pp, "right123", "");

        // With both fields empty the account hint shows first, the password hint only once an
        // account is typed, and no login request goes out until both are filled.
        d.run("tap bjmgf_sdk_account_login_buttonId");
        assertNotNull(d.line("Toast: " + str("bjmgf_sdk_login_dialog_accountInputHintStr")));
        d.run("type bjmgf_sdk_account_login_nameEditTextId " + pp);
        d.run("tap bjmgf_sdk_account_login_buttonId");
        assertNotNull(d.line("Toast: " + str("bjmgf_sdk_login_dialog_passwordInputHintStr")));
        assertNull(d.line("StandInServer POST /platform/account/login"));

        d.run("type bjmgf_sdk_account_login_passwordEditTextId wrong123");
        d.run("tap bjmgf_sdk_account_login_buttonId");
        // The wrong password does reach the server, whose message appears as a toast, and no login
        // follows.
        assertNotNull(d.line("Toast: 帳號或密碼錯誤"));
        assertNull(d.line(LOGGED_IN));

        d.run("type bjmgf_sdk_account_login_passwordEditTextId right123");
        d.run("tap bjmgf_sdk_account_login_buttonId");
        String login = d.line(LOGGED_IN);
        assertNotNull(login);
        assertTrue(login, login.contains("IS_ACCOUNT_SYS"));
        // The login request carried the typed account in its pport parameter.
        assertEquals(pp, d.server.lastParams("login.do").get("pport"));
        // Passes if the dialog is gone or no longer showing after the login.
        assertFalse(d.topDialog() != null && d.topDialog().isShowing());
    }

    @Test
    public void registerRefusesRuleBreakerThenRegistersAndLogsIn() throws Exception {
        GameDevice d = GameDevice.granted();
        d.run("tap bjmgf_sdk_index_accountButton");
        d.run("tap bjmgf_sdk_account_register");
        // An all-digit account breaks the rule in force here (no rule property is set), so the
        // client refuses it before any register request.
        d.run("type bjmgf_sdk_account_register_nameEditTextId 111111");
        d.run("type bjmgf_sdk_account_register_passwordEditTextId abc123");
        d.run("tap bjmgf_sdk_account_register_buttonId");
        assertNotNull(d.line("Toast: " + str("bjmgf_sdk_rule_login_dialog_invalid_account_no_letter")));
        assertNull(d.line("StandInServer POST /platform/account/register"));

        String pp = GameDevice.name("reg");
        // The password typed earlier stays in its field, so only the name and the email are typed
        // again.
        d.run("type bjmgf_sdk_account_register_nameEditTextId " + pp);
        d.run("type bjmgf_sdk_account_register_emailEditTextId " + pp + "@mail.tw");
        d.run("tap bjmgf_sdk_account_register_buttonId");
        // The register request carried the typed email.
        assertEquals(pp + "@mail.tw", d.server.lastParams("account/register").get("email"));
        assertTrue(BJMGFSDKTools.getInstance().isRegister); // event 10
        assertNotNull(d.line(LOGGED_IN)); // event 3
        assertNotNull(d.line("Toast: " + app().getString(stringId("bjmgf_sdk_welcome_str"), pp)));
    }

    @Test
    public void findPasswordByMailCodeThenLoginWithNewPassword() throws Exception {
        String pp = GameDevice.name("find");
        // The account is registered with an email, so the reset mail has an address to go to.
        GameDevice d = accountPage(pp, "old12345", pp + "@mail.tw");
        d.run("tap bjmgf_sdk_account_login_forgetTextViewId");
        d.run("type bjmgf_sdk_find_password_accountEditTextId " + pp);
        d.run("tap bjmgf_sdk_find_password_sendButtonId");
        // The server logs the reset mail to the account's address, and the first six-digit run in
        // that line is taken as the code.
        String mail = d.line("[PLATFORM MAIL] to " + pp + "@mail.tw");
        assertNotNull(mail);
        Matcher code = Pattern.compile("(\\d{6})").matcher(mail);
        assertTrue(mail, code.find());

        d.run("type bjmgf_sdk_find_password_codeEditTextId " + code.group(1));
        d.run("type bjmgf_sdk_find_password_newPasswordEditTextId new12345");
        d.run("tap bjmgf_sdk_find_password_resetButtonId");
        assertNotNull(d.line("Toast: " + str("bjmgf_sdk_find_password_success_str")));
        // back on the login page with the account filled in
        assertEquals(pp, field(d, "bjmgf_sdk_account_login_nameEditTextId"));
        d.run("type bjmgf_sdk_account_login_passwordEditTextId new12345");
        d.run("tap bjmgf_sdk_account_login_buttonId");
        assertNotNull(d.line(LOGGED_IN));
    }

    @Test
    public void facebookLoginWithTheStandInUser() throws Exception {
        // nanoTime gives a different Facebook id each run, and the server must receive exactly
        // this id from the facebook.user property.
        String fbId = "fb" + System.nanoTime();
        System.setProperty("facebook.user", fbId);
        GameDevice d = GameDevice.granted();
        d.run("tap bjmgf_sdk_index_facebookButton");
        // Delivers an activity result for the Facebook login the tap started, after which the
        // facebook request goes to the server.
        d.run("result 64206 -1");
        assertEquals(fbId, d.server.lastParams("account/facebook").get("fbId"));
        assertNotNull(d.line(LOGGED_IN));
        assertTrue(BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN);
    }

    @Test
    public void expiredTokenOpensAccountLoginWithFirstLocalAccount() throws Exception {
        String pp = GameDevice.name("exp");
        GameDevice d = accountPage(pp, "first123", "");
        d.run("type bjmgf_sdk_account_login_nameEditTextId " + pp);
        d.run("type bjmgf_sdk_account_login_passwordEditTextId first123");
        d.run("tap bjmgf_sdk_account_login_buttonId");
        assertNotNull(d.line(LOGGED_IN));
        // a password change elsewhere revokes the saved token
        String token = SpUtil.getStringValue(app(), "CURRENT_USERA_TOKEN", "");
        // The change goes through platform() as another device's request, so the app still holds a
        // token the server no longer accepts.
        platform("account/changePassword", "pp", pp, "token", token, "oldPwd", "first123", "newPwd", "second123");

        d.run("restart");
        // At restart the auto login ends as expired: a toast, no login line, the expired flag set
        // to 1 and the saved token emptied.
        assertNotNull(d.line("Toast: 登入已過期，請重新登入"));
        assertNull(d.line(LOGGED_IN));
        assertEquals("1", SpUtil.getStringValue(app(), "CURR_PASSPORT_IS_EXPIRED", ""));
        assertEquals("the token is cleared", "", SpUtil.getStringValue(app(), "CURRENT_USERA_TOKEN", ""));
        assertTrue(BJMGFSDKTools.getInstance().isShowUserName);
        // The login page opens with the first local account filled in, which here is the account
        // just used.
        assertEquals(pp, field(d, "bjmgf_sdk_account_login_nameEditTextId"));
        d.run("type bjmgf_sdk_account_login_passwordEditTextId second123");
        d.run("tap bjmgf_sdk_account_login_buttonId");
        assertNotNull(d.line(LOGGED_IN));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers pp on the platform server, then opens the account login page of a started game. */
    private static GameDevice accountPage(String pp, String pwd, String email) throws Exception {
        // platform() asserts a zero reply code, so a failed registration stops the calling test
        // here.
        platform("account/register", "pp", pp, "pwd", pwd, "email", email);
        GameDevice d = GameDevice.granted();
        d.run("tap bjmgf_sdk_index_accountButton");
        return d;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int stringId(String name) {
        return app().getResources().getIdentifier(name, "string", app().getPackageName());
    }

    private static String str(String name) {
        return app().getString(stringId(name));
    }

    private static String field(GameDevice d, String idName) {
        // The current text of the EditText found by that id name.
        return ((EditText) d.find(idName)).getText().toString();
    }

    /** Sets up the platform server's state as another device would, with a plain POST. */
    private static String platform(String api, String... kv) throws Exception {
        // Builds a form body from name-value pairs, URL-encoding values but not names; for {"pp",
        // "x", "pwd", "y z"} it gives pp=x&pwd=y+z, and an odd count of arguments makes kv[i + 1]
        // throw.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // For api account/register the request goes to the server's base URL followed by
        // platform/account/register.
        HttpURLConnection c = (HttpURLConnection) new URL(GameDevice.server().getBaseUrl() + "platform/" + api).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Any reply not starting with code 0 fails the test; the body is returned for callers
            // that want it.
            assertTrue(body, body.startsWith("{\"code\":0"));
            return body;
        }
    }
}
