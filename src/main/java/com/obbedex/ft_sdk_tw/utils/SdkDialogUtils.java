/*
 * Keeps one static progress dialog that cannot be cancelled. Showing a new one dismisses and drops
 * the previous one, and dismissing clears the reference, so repeated dismiss calls do nothing.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * SDK 全局的进度框（如 Facebook 分享时），同一时间只有一个。
 */
public class SdkDialogUtils {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        // Dismiss first so an earlier dialog is not left on screen with no reference to close it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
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
