/*
 * Presents the account-and-password login page inside the SDK dialog and hands valid input to an
 * account presenter. The constructor reads a remembered account name from the "loginUser"
 * preferences. onCreateView binds the widgets and click handlers and pre-fills that name. setView
 * may then overwrite the name from stored passports or from a name left by the find-password flow,
 * and it creates the presenter. The presenter reports back through showSuccess or showError, and
 * both close the progress dialog that the login click opened.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl.FindPasswordPage;
import com.obbedex.ft_sdk_tw.ui.view.register.AccountRegisterView;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.BJMInputFilter;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

import java.util.List;

public class AccountLoginView extends BaseDialogPage implements IBaseView {
    // 一键本机验证过头最大时间
    protected final int Max_Timeout = 30 * 1000;
    // 一键验证间隔
    protected final int One_Key_Check_Perid_Time = 6 * 1000;
	private LinearLayout mBackLayout;
	private RelativeLayout mRegisterTextView;
	private RelativeLayout mForgetTextView;
	private Button mAccountLoginButton;
    /*用户名输入框*/
	private ClearEditText mAccountEditText;
    /*密码输入框*/
	private ClearEditText mPwdEditText;
    IAccountPresenter iAccountPresenter;


	
	private EventBus eventBus = EventBus.getDefault();
	
	private final String TAG = AccountLoginView.class.getSimpleName();
    private String userAccount;
	/**
	 * Reads the remembered account before the view exists; the default of "" means the field holds
	 * an empty string, not null, when nothing was saved.
	 */
	public AccountLoginView(Context context, PageManager manager, BJMGFDialog dialog) {
		super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_login_page"), context, manager, dialog);
        SharedPreferences prefs = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        userAccount = prefs.getString("userAccount", "");
	}

	@Override
	public void onCreateView(View view) {
		mBackLayout = (LinearLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_back"));
		mRegisterTextView = (RelativeLayout) getView("bjmgf_sdk_account_register");
		mForgetTextView = (RelativeLayout) getView("bjmgf_sdk_account_login_forgetTextViewId");
		mAccountLoginButton = (Button) getView("bjmgf_sdk_account_login_buttonId");
		mAccountEditText = (ClearEditText) getView("bjmgf_sdk_account_login_nameEditTextId");
		mPwdEditText = (ClearEditText) getView("bjmgf_sdk_account_login_passwordEditTextId");
		if (userAccount!=null) {
            mAccountEditText.setEditText(userAccount);
        }
		// Back calls backToTopPage with no tag, unlike goBack, which passes "login".
		mBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manager.backToTopPage();
			}
		});

		// Register and forgot-password each build a new page that shares this page's context,
		// manager and dialog, and add it to the manager.
		mRegisterTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AccountRegisterView registerPage = new AccountRegisterView(context, manager, dialog);
				manager.addPage(registerPage);
			}
		});
		
		mForgetTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FindPasswordPage findPage = new FindPasswordPage(context, manager, dialog);
				manager.addPage(findPage);
			}
		});
		
		// Validation checks the account before the password and stops at the first empty field, so
		// only one toast shows. The progress dialog opens only when both fields are filled, and
		// showError or showSuccess closes it later. The presenter field is assigned in setView, so
		// this click needs setView to have run first.
		mAccountLoginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					if (StringUtility.isEmpty(mAccountEditText.getEditText())) {
						showError(getString("bjmgf_sdk_login_dialog_accountInputHintStr"));
					} else if (StringUtility.isEmpty(mPwdEditText.getEditText())) {
						showError(getString("bjmgf_sdk_login_dialog_passwordInputHintStr"));
					} else {
						showProgressDialog();
                        iAccountPresenter.login(context, mAccountEditText.getEditText(),mPwdEditText.getEditText());
					}
			}
		});

		// The filter applies only to the account field; the password field is left without one.
		mAccountEditText.getEdit().setFilters(new InputFilter[]{new BJMInputFilter()});
		super.onCreateView(view);
	}

	@Override
	public void setView() {
		// When the stored flag is "1", the account field shows the name of the first locally saved
		// passport; this needs the local account list to hold at least one entry.
		if (SpUtil.getStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "").equals("1")) {
			List<PassPort> passports = AccountSharePUtils.getLocalAccountList(context);
			mAccountEditText.setEditText(passports.get(0).getPp());
		}

		// A name saved by the find-password page replaces the pre-fill; without one the pre-fill stays.
		String modifyName = SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", "");
		if (!StringUtility.isEmpty(modifyName)) {
			mAccountEditText.setEditText(modifyName);
		}
		// Clearing the key right after reading it means a name left by find-password pre-fills the
		// field only once.
		SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", "");
        // A new presenter bound to this page is created on every setView call; the login click
        // uses whichever one was made last.
        iAccountPresenter = new AccountPresenterImpl(context,this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume makes the dialog cancelable, so the user can dismiss it from this page.
		dialog.setCancelable(true);
	}

	private BroadcastReceiver receiverMessage = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			ToastUtil.showMessage(context, getString("bjmgf_sdk_receiveMessageSuccessedStr"));
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

    /**
     * On success, two events are posted on the default bus in order, 10 then 3, and then the
     * progress dialog is closed and the welcome page opened.
     */
    @Override
    public void showSuccess() {
        eventBus.post(new BJMGFSdkEvent(10));
        eventBus.post(new BJMGFSdkEvent(3));
        openWelcome();
    }

    @Override
	public void showError(String message) {
		dismissProgressDialog();
		ToastUtil.showMessage(context, message, true);
						
	}

    @Override
    public void goBack() {
        manager.backToTopPage("login");
    }



    private void openWelcome() {
        dismissProgressDialog();
        openWelcomePage();
    }





}
