/*
 * Registers a new account from three fields. The button runs the account rule and then the
 * password rule from AccountAndPassportRuleHelper. Only when both pass does it show the progress
 * dialog and call registerAccount with the account, password and email; this page does not check
 * the email. On success it posts event 10 and then event 3, and the shared welcome path then posts
 * event 14 and closes the dialog.
 */
package com.obbedex.ft_sdk_tw.ui.view.register;

import android.content.Context;
import android.view.View;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

/**
 * 注册帐号页：帐号、密码、邮箱，帐号和密码按后台规则检查后提交注册
 */
public class AccountRegisterView extends BaseDialogPage implements IBaseView {

    private ClearEditText mAccountEditText;
    private ClearEditText mPwdEditText;
    private ClearEditText mEmailEditText;
    private IAccountPresenter iAccountPresenter;

    public AccountRegisterView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_register_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mAccountEditText = (ClearEditText) getView("bjmgf_sdk_account_register_nameEditTextId");
        mPwdEditText = (ClearEditText) getView("bjmgf_sdk_account_register_passwordEditTextId");
        mEmailEditText = (ClearEditText) getView("bjmgf_sdk_account_register_emailEditTextId");
        getView("bjmgf_sdk_account_register_buttonId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read when the button is clicked, so the checks see the current
                // field contents.
                String account = mAccountEditText.getEditText();
                String password = mPwdEditText.getEditText();
                // 规则检查不通过时由 AccountAndPassportRuleHelper 提示
                if (AccountAndPassportRuleHelper.INSTANCE.isAccountAllowed(context, account)
                        && AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, account, password)) {
                    showProgressDialog();
                    iAccountPresenter.registerAccount(context, account, password, mEmailEditText.getEditText());
                }
            }
        });
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        // Built here rather than in the constructor; the button's click handler needs it to exist.
        iAccountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void showSuccess() {
        eventBus.post(new BJMGFSdkEvent(10));
        eventBus.post(new BJMGFSdkEvent(3));
        dismissProgressDialog();
        openWelcomePage();
    }
}
