/*
 * Validates account names and passwords against a three-flag rule, showing a toast for the first
 * failed check and returning whether the input passed. init sets every flag to "1" (every
 * restriction on), setAccountAndPasswordRule may then relax single flags to "0", and both
 * validators read the flags, falling back to "1" if the read fails. Each validator runs its checks
 * in a fixed order and stops at the first failure; the msg text only goes to the log, while the
 * user sees a string resource looked up by name.
 */
package com.jalvivel.sdkrule;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obbedex.ft_logger.LogProxy;

import java.util.regex.Pattern;

/**
 * 运营后台帐号密码规则处理帮助类,
 * 注意该类是单例，注意使用 {@link AccountAndPassportRuleHelper#INSTANCE}
 * <br/>帐号密码规则由逗号分隔的3项组成，"0"表示不限制，"1"表示限制，默认为"1"
 * <br/>*[0]帐号是否限制为相同的字母或数字
 * <br/>*[1]密码是否限制与帐号相同
 * <br/>*[2]密码是否限制为相同的字母或数字
 */

public enum AccountAndPassportRuleHelper {
    INSTANCE;


    //规则格式
    private String[] accountAndPasswordRuleAttr;

    /**
     * Bounds are inclusive and counted in chars, so 6 through 20 chars pass stringInRange.
     */
    private static final int ACCOUNT_SIZE_MIN = 6;
    private static final int ACCOUNT_SIZE_MAX = 20;
    private static final int PASSWORD_SIZE_MIN = 6;
    private static final int PASSWORD_SIZE_MAX = 20;

    private static final String TAG = "AccountAndPassportRule_TAG";

    /**
     * Must run before setAccountAndPasswordRule, which writes into the array without a null check;
     * calling it again turns all three flags back to "1".
     */
    public void init(Context context) {
        //init default rule
        accountAndPasswordRuleAttr = new String[]{"1", "1", "1"};
    }

    //设置规则
    public void setAccountAndPasswordRule(String accountAndPasswordRule) {
        LogProxy.i(TAG, "accountAndPasswordRule=" + accountAndPasswordRule);
        // A null or empty rule changes nothing. Only entries exactly "0" are applied, so a "1"
        // never turns a relaxed flag back on, and entries are not trimmed: "0,1,0" sets flags 0
        // and 2 to "0", but " 0" is ignored. A "0" in a fourth or later position throws
        // ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(accountAndPasswordRule)) {
            String[] tempRuleArr = accountAndPasswordRule.split(",");
            for (int index = 0; index < tempRuleArr.length; index++) {
                if ("0".equals(tempRuleArr[index])) {
                    accountAndPasswordRuleAttr[index] = "0";
                }
            }
        }
    }

    /**
     * 判断账号是否符合规则
     * 规则：
     * 1、帐号是否限制相同的字母，"0"表示不限制,值为"1"限制,默认为"1"
     * 2、account含有字母
     * 3、account只能包含数字、字母
     * 4、账号至少6位，至多20位
     *
     * @return 账号是否符合规则，true=符合规则
     */
    public boolean isAccountAllowed(Context context, String account) {
        boolean isAccountAllowed = false;
        String msg = "";
        if (TextUtils.isEmpty(account)) {
            showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_account");
        } else {
            String limitStringEqual = "1";
            // If init never ran, the null array's exception is caught here and the restriction
            // stays on.
            try {
                limitStringEqual = accountAndPasswordRuleAttr[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            //check account size limit
            if (!stringInRange(account, ACCOUNT_SIZE_MIN, ACCOUNT_SIZE_MAX)) {
                msg = "帐号长度6-20位";
                LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_account_length");
            } else if ("1".equals(limitStringEqual) && stringIsSameLetter(account)) {
                //检查是否含有相同字母，or数字
                if ('0' <= account.toCharArray()[0] && account.toCharArray()[0] <= '9') {
                    msg = "帐号至少包含1个字母";
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                    showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_account_no_letter");
                } else {
                    msg = "帐号不能为相同的字母";
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                    showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_account_same_letter");
                }
            } else if (!stringIncludeLetter(account)) {
                msg = "至少包含1个字母";
                LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_account_no_letter");
            } else {
                //check account symbol
                String regex = "^([a-zA-Z0-9])+$";
                if (!Pattern.matches(regex, account)) {
                    msg = "帐号只能包含数字、字母";
                    LogProxy.d(TAG, "isAccountAllowed:false,msg=" + msg);
                    showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_account_special_symbol");
                } else {
                    isAccountAllowed = true;
                }
            }


        }
        return isAccountAllowed;
    }


    /**
     * passport rule
     * <br/>1、密码是否限制与帐号相同,"0"表示不限制,"1"表示限制,默认为"1"
     * <br/>2、密码是否限制为相同的字母或数字,"0"表示不限制,"1"表示限制,默认为"1"
     * <br/>3、密码至少6位,至多20位
     * <br/>4、password只能含有字母、数字，不能含有符号
     *
     * @param account  账号信息
     * @param password 密码信息
     * @return 密码是否符合规则，true=密码规则
     */
    public boolean isPasswordAllowed(Context context, String account, String password) {
        boolean isPasswordAllowed = false;
        String msg = "";
        // A null account becomes empty so the equality check below cannot throw; an empty account
        // never equals a password that passed the length check.
        if (account == null) {
            account = "";
        }

        if (TextUtils.isEmpty(password)) {
            showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_password");
        } else {
            String limitAccountEqualsPassword = "1";
            String limitStringEqual = "1";
            try {
                limitAccountEqualsPassword = accountAndPasswordRuleAttr[1];
                limitStringEqual = accountAndPasswordRuleAttr[2];
            } catch (Exception e) {
                e.printStackTrace();
            }

            // check size limit
            if (!stringInRange(password, PASSWORD_SIZE_MIN, PASSWORD_SIZE_MAX)) {
                msg = "密码长度6-20位";
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_password_length");
            } else if ("1".equals(limitAccountEqualsPassword)
                    && account.equals(password)) {
                //检查密码是否与账号相同
                msg = "密码和帐号不能相同";
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                showToastMsg(context, "bjmgf_sdk_rule_login_dialog_account_unequal_password");
            } else if ("1".equals(limitStringEqual)
                    && stringIsSameLetter(password)) {
                //检查是否含有相同字母，or数字
                msg = "密码不能为相同的字母或数字";
                LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_password_same_letter");
            } else {
                //check password symbol
                String regex = "^([a-zA-Z0-9])+$";
                if (!Pattern.matches(regex, password)) {
                    msg = "密码只能包含数字、字母";
                    LogProxy.d(TAG, "isPasswordAllowed:false,msg=" + msg);
                    showToastMsg(context, "bjmgf_sdk_rule_login_dialog_invalid_password_special_symbol");
                } else {
                    isPasswordAllowed = true;
                }
            }
        }
        return isPasswordAllowed;
    }

    /**
     * Resolves the message by resource name in the app's package; an unknown name gives id 0, and
     * getString then throws Resources.NotFoundException.
     */
    private void showToastMsg(Context context, String stringName) {
        int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        String msg = context.getResources().getString(id);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 判断一个字符串是否由相同字符组成,如果相同返回true,否则返回false
     *
     * @param using 待检测字符串
     */
    private boolean stringIsSameLetter(String using) {
        // A one-char string counts as all the same and returns true; both callers check length
        // first, so they never pass one.
        if (TextUtils.isEmpty(using))
            return false;
        char[] letters = using.toCharArray();
        char firstLetter = letters[0];
        for (int i = 1; i < letters.length; i++) {
            if (letters[i] != firstLetter) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param using    待检测的字符串
     * @param minCount 最小长度
     * @param maxCount 最大长度
     * @return boolean 是否满足长度限制
     */
    private boolean stringInRange(String using, int minCount, int maxCount) {
        // Also false for non-positive or inverted bounds, whatever the string.
        return !TextUtils.isEmpty(using) && minCount > 0 && maxCount > 0 && minCount <= maxCount
                && using.length() >= minCount && using.length() <= maxCount;
    }


    /**
     * 判断一个字符串是否含有英文字母
     *
     * @param using 待检测字符串
     * @return boolean 待检测的字符串是否含有英文字母
     */
    private boolean stringIncludeLetter(String using) {
        // Returns at the first ASCII letter; digits, symbols and non-Latin letters never make it
        // true.
        if (!TextUtils.isEmpty(using)) {
            char[] letters = using.toCharArray();
            for (char letter : letters) {
                if ((letter >= 'a' && letter <= 'z') || (letter >= 'A' && letter <= 'Z')) {
                    return true;
                }
            }
        }

        return false;
    }

}
