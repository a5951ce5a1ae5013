/*
 * Stand-in for the Google Play billing helper. Billing is not rebuilt: every purchase answers
 * unpaid through BJMGFSdk's GooglePayCallBack.
 */
package com.obbedex.ft_sdk_tw.ui.view.pay.impl;

import android.content.Context;
import android.content.Intent;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;

public class GooglePayUtils {
    private static final String TAG = "GooglePayUtils";
    private static GooglePayUtils instance;

    public static synchronized GooglePayUtils getInstance() {
        if (instance == null) {
            instance = new GooglePayUtils();
        }
        return instance;
    }

    public void initGooglePay(Context context) {
        LogProxy.i(TAG, "initGooglePay: Google billing stand-in, no store connection");
    }

    public void getUnCompleteOrder() {
        LogProxy.i(TAG, "getUnCompleteOrder: no unfinished orders");
    }

    public void pay(String productId) {
        LogProxy.i(TAG, "pay " + productId);
        BJMGFSdk.getDefault().getGooglePayCallBack().onError("Google Play 付款無法使用：未付款");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
