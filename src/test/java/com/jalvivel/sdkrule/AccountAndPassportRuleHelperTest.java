/*
 * Drives AccountAndPassportRuleHelper's two checks through helpers that reset the toast shadow,
 * call the check, assert that a toast appears exactly when the check refuses, and return that
 * toast's text or null. Expected texts come from string resources looked up by rule name, so each
 * assertion pins which rule fired first. setAccountAndPasswordRule takes a comma-separated list in
 * which a 0 switches a rule off, and a new init restores every rule.
 */
package com.jalvivel.sdkrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.GameDevice;

/**
 * The account and password rules the register and find-password pages check before they ask the
 * server: the first failing rule is toasted, the server's "0" relaxes a rule.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountAndPassportRuleHelperTest {

    private final AccountAndPassportRuleHelper rules = AccountAndPassportRuleHelper.INSTANCE;
    private Application app;

    @Before
    public void setUp() throws Exception {
        GameDevice.server(); // host settings before the application starts
        app = RuntimeEnvironment.getApplication();
        // init runs before every test, so a rule string set by one test never carries into the
        // next.
        rules.init(app);
    }

    @Test
    public void accountRulesInOrderAndRelaxedSameLetter() {
        // Account checks run in this order: empty, then length (five characters fails), then one
        // repeated letter, then no letter at all, then a symbol. abc123 passes every one.
        assertEquals(msg("invalid_account"), account(""));
        assertEquals(msg("invalid_account_length"), account("abc12"));
        assertEquals(msg("invalid_account_same_letter"), account("aaaaaa"));
        // 111111 is refused as having no letter, not as a repeated character, the same as 123456.
        assertEquals(msg("invalid_account_no_letter"), account("111111"));
        assertEquals(msg("invalid_account_no_letter"), account("123456"));
        assertEquals(msg("invalid_account_special_symbol"), account("abc_12"));
        assertNull(account("abc123"));

        // A 0 in the first entry relaxes the account same-letter rule, and aaaaaa then passes the
        // remaining account checks.
        rules.setAccountAndPasswordRule("0,1,1");
        assertNull(account("aaaaaa"));
    }

    @Test
    public void passwordRulesInOrderAndRelaxedByServer() {
        // Password checks run in this order: empty, length (four characters fails), equal to the
        // account, one repeated character, then a symbol, where a space counts. With a null
        // account, xyz789 is allowed.
        assertEquals(msg("invalid_password"), password("abc123", ""));
        assertEquals(msg("invalid_password_length"), password("abc123", "ab12"));
        assertEquals(msg("account_unequal_password"), password("abc123", "abc123"));
        assertEquals(msg("invalid_password_same_letter"), password("abc123", "111111"));
        assertEquals(msg("invalid_password_special_symbol"), password("abc123", "abc 123"));
        assertNull(password(null, "xyz789"));

        // A 0 in the second and third entries relaxes the password-equals-account and password
        // same-letter rules. The first entry stays 1, so the account same-letter rule still
        // refuses aaaaaa.
        rules.setAccountAndPasswordRule("1,0,0");
        assertNull(password("abc123", "abc123"));
        assertNull(password("abc123", "111111"));
        assertEquals(msg("invalid_account_same_letter"), account("aaaaaa"));

        rules.init(app); // a new init restores every rule
        assertEquals(msg("account_unequal_password"), password("abc123", "abc123"));
    }

    /** The toast of a refused account, null when it is allowed. */
    private String account(String account) {
        ShadowToast.reset();
        boolean allowed = rules.isAccountAllowed(app, account);
        // Ties the boolean to the toast: a refusal must toast and an allowed value must not, so
        // the callers can assert on the returned text alone.
        assertEquals(allowed, ShadowToast.getLatestToast() == null);
        return allowed ? null : ShadowToast.getTextOfLatestToast();
    }

    private String password(String account, String password) {
        // Same contract as account, for the password check together with its account.
        ShadowToast.reset();
        boolean allowed = rules.isPasswordAllowed(app, account, password);
        assertEquals(allowed, ShadowToast.getLatestToast() == null);
        return allowed ? null : ShadowToast.getTextOfLatestToast();
    }

    private String msg(String rule) {
        // Each rule message is a string resource named with this prefix plus the rule, for example
        // invalid_account_length becomes bjmgf_sdk_rule_login_dialog_invalid_account_length.
        String name = "bjmgf_sdk_rule_login_dialog_" + rule;
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
