package com.obbedex.ft_sdk_tw.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * SDK 全局的进度框（登录各页、Facebook 分享），同一时间只有一个。
 */
public class SdkDialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
