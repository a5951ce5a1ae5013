/*
 * Base for pages pushed onto a PageManager inside a BJMGFDialog. Each page inflates its layout
 * once and looks up views by resource name through ReflectResourceId. All pages share a progress
 * dialog built on first use, toast-based error display and the standard back button. Subclasses
 * find their own views in onCreateView and then call super, and they create their presenter in
 * setView. openWelcomePage is the shared success path: it toasts the welcome text, posts event 14
 * and dismisses the dialog. tokenExpired pushes AccountLoginView on top of the stack.
 */
package com.obbedex.ft_sdk_tw.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SdkUtils;

import de.greenrobot.event.EventBus;

/**
 * 登录对话框中的一页。构造时加载布局；PageManager 在页面第一次显示时调用 onCreateView，
 * 每次成为栈顶时调用 setView 和 onResume。
 */
public abstract class BaseDialogPage implements IAuthView {

    protected Context context;
    protected PageManager manager;
    protected BJMGFDialog dialog;
    /**
     * Every page posts to the same default bus.
     */
    protected EventBus eventBus = EventBus.getDefault();
    /** PageManager.backToTopPage(tag) 用来找到本页的标记 */
    protected String tag;

    private View contentView;
    private ProgressDialog progressDialog;

    public BaseDialogPage(int layoutId, Context context, PageManager manager, BJMGFDialog dialog) {
        this.context = context;
        this.manager = manager;
        this.dialog = dialog;
        // Inflated with a null root, so the view has no parent until the page manager attaches it.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getContentView() {
        return contentView;
    }

    public String getTag() {
        return tag;
    }

    /**
     * 子类先找到自己的控件再调用本方法；返回键未设置监听时点击执行 goBack
     */
    public void onCreateView(View view) {
        View back = getView("bjmgf_sdk_back");
        // The hasOnClickListeners check keeps a back listener that a subclass set before calling
        // super.
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    public void setView() {
    }

    /**
     * 登录对话框默认不能用返回键取消，需要时页面在 onResume 中打开
     */
    public void onResume() {
        dialog.setCancelable(false);
    }

    public void onPause() {
    }

    public View getView(String idName) {
        return contentView.findViewById(ReflectResourceId.getViewId(context, idName));
    }

    public String getString(String name) {
        return SdkUtils.getString(context, name);
    }

    public void showProgressDialog() {
        // The progress dialog is built once and then reused. It cannot be cancelled, so each
        // request path must end in dismissProgressDialog or showError, or the page stays blocked.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString("bjmgf_sdk_loading_str"));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden, so callers may call
        // it without checking.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideBack() {
        View back = getView("bjmgf_sdk_back");
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    public void goBack() {
        // Pops back through PageManager. A page that is the only one in its dialog, like
        // TryChangeView, overrides this.
        manager.backToTopPage();
    }

    /** 关闭加载框并提示错误（各页 IBaseView.showError 共用） */
    public void showError(String message) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, message, true);
    }

    /**
     * 登录成功：提示欢迎，通知打开悬浮窗（事件 14），关闭对话框
     */
    public void openWelcomePage() {
        // Requires that BJMGFSDKTools already holds the current passport; its pp value fills the
        // welcome string's placeholder.
        String passport = BJMGFSDKTools.getInstance().getCurrentPassPort().getPp();
        ToastUtil.showMessage(context, context.getString(
                ReflectResourceId.getStringId(context, "bjmgf_sdk_welcome_str"), passport));
        // Event 14 is posted before dismiss, while the dialog is still open.
        eventBus.post(new BJMGFSdkEvent(14));
        dialog.dismiss();
    }

    /**
     * token 过期：提示信息并打开帐号登录页（该页会带出本地第一个帐号）
     */
    @Override
    public void tokenExpired(String message) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, message, true);
        manager.addPage(new AccountLoginView(context, manager, dialog));
    }
}
