/*
 * Hosts a page stack in a dialog with no title that the user cannot cancel, and picks the first
 * page from the type given at construction. onCreate wraps a FrameLayout container in a
 * PageManager. For types 1 and 7 it pushes LoginInitView, for type 8 TryChangeView, and for any
 * other type it pushes no page. show sends type 2 to BJMGFSdk.sdkExit instead of displaying the
 * dialog.
 */
package com.obbedex.ft_sdk_tw.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.jalvivel.foundation.ui.page.PageManager;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.LoginInitView;
import com.obbedex.ft_sdk_tw.ui.view.trychange.TryChangeView;

/**
 * SDK 对话框，内含页面栈。type：1、7 登录；8 试玩帐号转正；2 退出确认（交给 BJMGFSdk.sdkExit）
 */
public class BJMGFDialog extends Dialog {

    private final Context context;
    private final Activity activity;
    private final int type;
    private PageManager manager;

    public BJMGFDialog(Context context, Activity activity, int type) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pages may turn cancel back on in their onResume; BaseDialogPage turns it off again each
        // time a page resumes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(context);
        setContentView(container);
        manager = new PageManager(container);
        // Unlisted types leave the container empty. show returns before super.show for type 2, so
        // type 2 does not get here through show.
        switch (type) {
            case 1:
            case 7:
                manager.addPage(new LoginInitView(context, manager, this, activity));
                break;
            case 8:
                manager.addPage(new TryChangeView(context, manager, this));
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        if (type == 2) {
            // 退出确认使用 ExitDialog，本对话框不显示
            BJMGFSdk.getDefault().sdkExit(activity);
            return;
        }
        super.show();
    }

    public int getType() {
        return type;
    }
}
