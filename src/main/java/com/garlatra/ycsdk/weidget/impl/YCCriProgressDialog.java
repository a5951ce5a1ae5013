/*
 * Wraps one untitled Dialog that shows a bare ProgressBar on a transparent window. Show and close
 * both check isShowing first, so a repeated call in either direction does nothing.
 */
package com.garlatra.ycsdk.weidget.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 网络请求时显示的转圈等待框。
 */
public class YCCriProgressDialog {

    private Dialog dialog;

    public YCCriProgressDialog(Context context) {
        dialog = new Dialog(context);
        // Android requires requestWindowFeature to come before setContentView, and throws if the
        // order is reversed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Neither the back key nor a tap outside closes it, so code must call closeProgressDialog
        // to remove it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showProgressDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeProgressDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
