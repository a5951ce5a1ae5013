/*
 * Shows a waiting screen when the SDK dialog starts, then after one second either logs in
 * automatically or hands over to the index page. setView hides the back control and starts this
 * flow. The delayed task asks the SDK tools whether auto login applies. Auto login runs through an
 * account presenter that reports to showSuccess or showError on this page.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.index.impl.IndexView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

public class LoginInitView extends BaseDialogPage implements IBaseView {

    /**
     * Created with no looper argument, so the delayed check runs on the thread that constructed
     * this page.
     */
    private Handler handler = new Handler();
    private final String TAG = LoginInitView.class.getSimpleName();
    private TextView mTextView;
    private Button mButtonByOne;
    private ProgressBar mProgressBar;
    private LinearLayout mUpdateLinearLayout;
    private Activity activity;

    public LoginInitView(Context context, PageManager manager, BJMGFDialog dialog, Activity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_init_page"), context, manager, dialog);
        this.activity = activity;
    }

    @Override
    public void onCreateView(View view) {
        mTextView = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_textView"));
        mProgressBar = (ProgressBar) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_progressBar"));
        mButtonByOne = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_BtnByone"));
        mUpdateLinearLayout = (LinearLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_updateLinearLayout"));
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        hideBack();
        autoLogin();
    }

    private void autoLogin() {
        // 显示一键渲染
        setAutologinView();

        // The one-second delay keeps the auto-login status on screen before the decision is made;
        // when isAutoLogin returns false, the index page is shown instead.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isAutoLogin = BJMGFSDKTools.getInstance().isAutoLogin(context);
                if (isAutoLogin) {
                    goAutoLogin();
                } else {
                    setAccountLoginPage();
                }

            }
        }, 1000);

    }

    private void goAutoLogin() {
        // A fresh presenter bound to this page is built for each attempt and started with 0 as its
        // second argument.
        IAccountPresenter iAccountPresenter = new AccountPresenterImpl(context, this);
        iAccountPresenter.autoLogin(context,0);
    }

    /**
     * 适用于 显示一键状态的渲染
     */
    private void setAutologinView() {
        // Shows only the status text and spinner, and hides the one-key button and the update
        // area.
        mTextView.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_init_dialog_autologin"));
        mProgressBar.setVisibility(View.VISIBLE);
        mButtonByOne.setVisibility(View.GONE);
        mUpdateLinearLayout.setVisibility(View.GONE);

    }

    private void setAccountLoginPage() {
        // The index page goes to clearTopPage rather than to addPage, which the login page uses to
        // push its pages.
        IndexView page = new IndexView(context, manager, dialog, activity);
        manager.clearTopPage(page);
    }

    @Override
    public void showError(String message) {
        dismissProgressDialog();
        dialog.dismiss();
        SpUtil.setStringValue(context, BJMGFSDKTools.CURRENT_USERA_TOKEN, "");
        ToastUtil.showMessage(context, message, true);
    }


    @Override
    public void showSuccess() {
        // Posts only event 3, not the 10 that the account login page also posts, then closes the
        // progress dialog and opens the welcome page.
        eventBus.post(new BJMGFSdkEvent(3));
        dismissProgressDialog();
        openWelcomePage();
    }
}
