/*
 * Runs a two-step email password reset on one page by swapping two layouts. The send button checks
 * the account field, keeps the account and calls emailFindPsw. showSendEmailSuccess then stores
 * the returned emailKey and shows step two. The reset button needs a code and a new password that
 * AccountAndPassportRuleHelper accepts for the kept account, and then calls emailResetPsw with the
 * code, emailKey and password. showSuccess saves the account under MODIFY_PASSWORD_USER_NAME and
 * goes back. Errors go through the base page's showError.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl;

import android.content.Context;
import android.view.View;

import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

/**
 * 邮箱找回密码：第一步输入帐号发送验证信；第二步输入信中的验证码和新密码重设密码。
 * 成功后把帐号存入 MODIFY_PASSWORD_USER_NAME（帐号登录页读取后带出）并返回上一页。
 */
public class FindPasswordPage extends BaseDialogPage implements ISendEmailView {

    private View mStepOneLayout;
    private View mStepTwoLayout;
    private ClearEditText mAccountEditText;
    private ClearEditText mCodeEditText;
    private ClearEditText mNewPwdEditText;
    private IAccountPresenter iAccountPresenter;
    /**
     * Set by the send step and read by the reset step's password check and by showSuccess.
     */
    private String account = "";
    /**
     * Empty until showSendEmailSuccess stores the server's key; the reset request sends it along
     * with the code.
     */
    private String emailKey = "";

    public FindPasswordPage(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mStepOneLayout = getView("bjmgf_sdk_find_password_stepOne");
        mStepTwoLayout = getView("bjmgf_sdk_find_password_stepTwo");
        mAccountEditText = (ClearEditText) getView("bjmgf_sdk_find_password_accountEditTextId");
        mCodeEditText = (ClearEditText) getView("bjmgf_sdk_find_password_codeEditTextId");
        mNewPwdEditText = (ClearEditText) getView("bjmgf_sdk_find_password_newPasswordEditTextId");
        getView("bjmgf_sdk_find_password_sendButtonId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtility.isEmpty(mAccountEditText.getEditText())) {
                    showError(getString("bjmgf_sdk_login_dialog_accountInputHintStr"));
                } else {
                    // Captured at send time, so later edits to the field do not change which
                    // account is checked or saved.
                    account = mAccountEditText.getEditText();
                    showProgressDialog();
                    iAccountPresenter.emailFindPsw(context, account);
                }
            }
        });
        getView("bjmgf_sdk_find_password_resetButtonId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPwd = mNewPwdEditText.getEditText();
                if (StringUtility.isEmpty(mCodeEditText.getEditText())) {
                    showError(getString("bjmgf_sdk_find_password_code_empty_str"));
                } else if (AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, account, newPwd)) {
                    showProgressDialog();
                    iAccountPresenter.emailResetPsw(context, mCodeEditText.getEditText(), emailKey, newPwd);
                }
            }
        });
        // Called after this page's own listeners are set, as the base class expects.
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        // Runs each time the page reaches the top, so a new presenter replaces the old one; the
        // buttons depend on it existing.
        iAccountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void showSendEmailSuccess(String emailKey) {
        dismissProgressDialog();
        this.emailKey = emailKey;
        // Once the email is sent, step one is not shown again on this page instance.
        mStepOneLayout.setVisibility(View.GONE);
        mStepTwoLayout.setVisibility(View.VISIBLE);
        ToastUtil.showMessage(context, getString("bjmgf_sdk_find_password_mail_sent_str"));
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // Saved before goBack, so the account login page can fill in the account when it shows
        // again.
        SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", account);
        ToastUtil.showMessage(context, getString("bjmgf_sdk_find_password_success_str"));
        goBack();
    }
}
