/*
 * Lets a guest player give the current guest account a real account name and password, as the only
 * page of a type 8 BJMGFDialog. The button checks the account and then the password with
 * AccountAndPassportRuleHelper, and calls tryChange only when both pass. Unlike the login pages
 * this page can be closed: onResume turns cancel back on after the base class turns it off, and
 * goBack dismisses the dialog instead of popping the stack. Success shows a toast and dismisses
 * the dialog without posting an event or running the welcome path.
 */
package com.obbedex.ft_sdk_tw.ui.view.trychange;

import android.content.Context;
import android.view.View;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

/**
 * 试玩帐号转正页（对话框类型 8）：为当前试玩帐号设置正式帐号和密码
 */
public class TryChangeView extends BaseDialogPage implements IBaseView {

    private ClearEditText mAccountEditText;
    private ClearEditText mPwdEditText;
    private IAccountPresenter iAccountPresenter;

    public TryChangeView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_try_change_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mAccountEditText = (ClearEditText) getView("bjmgf_sdk_try_change_nameEditTextId");
        mPwdEditText = (ClearEditText) getView("bjmgf_sdk_try_change_passwordEditTextId");
        getView("bjmgf_sdk_try_change_buttonId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mAccountEditText.getEditText();
                String password = mPwdEditText.getEditText();
                // The account must pass before the password is checked, because the password rule
                // takes the account as input.
                if (AccountAndPassportRuleHelper.INSTANCE.isAccountAllowed(context, account)
                        && AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, account, password)) {
                    showProgressDialog();
                    iAccountPresenter.tryChange(context, account, password);
                }
            }
        });
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        iAccountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void onResume() {
        // super runs first because it sets cancelable to false; the next line then turns it back
        // on.
        super.onResume();
        // 转正可以不做，返回键可关闭对话框
        dialog.setCancelable(true);
    }

    /**
     * 只有这一页，返回即关闭对话框
     */
    @Override
    public void goBack() {
        // The back button that the base onCreateView wires ends up here, because no page sits
        // below this one.
        dialog.dismiss();
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_try_change_success_str"));
        // Closes the dialog directly, with no event and no welcome toast, unlike the login pages.
        dialog.dismiss();
    }
}
