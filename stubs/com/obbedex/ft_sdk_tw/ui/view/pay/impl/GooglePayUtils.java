/*
 * Stand-in for the Google Play billing helper. Billing is not rebuilt: every purchase answers
 * unpaid through BJMGFSdk's GooglePayCallBack. Only test code (same package) may set paidForTest.
 */
package com.obbedex.ft_sdk_tw.ui.view.pay.impl;

import android.content.Context;
import android.content.Intent;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.utils.google.Purchase;

public class GooglePayUtils {
    private static final String TAG = "GooglePayUtils";
    private static GooglePayUtils instance;

    /** Set only by tests: answer purchases as paid. */
    static boolean paidForTest = false;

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
        if (paidForTest) {
            BJMGFSdk.getDefault().getGooglePayCallBack().onPaySuccess(true, new Purchase(productId), "");
        } else {
            BJMGFSdk.getDefault().getGooglePayCallBack().onError("Google Play 付款無法使用：未付款");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
