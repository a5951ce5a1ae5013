package com.obbedex.ft_sdk_tw.utils.google;

/**
 * Google 支付结果回调。
 */
public interface GooglePayCallBack {

    // 支付成功
    void onPaySuccess(boolean success, Purchase purchase, String result);

    // 支付失败
    void onError(String msg);

    // 支付取消
    void onCancel();
}
