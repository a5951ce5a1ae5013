/*
 * Reports the outcome of a share, as either success or an error message string.
 */
package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 分享结果。
 */
public interface IShareCallback {

    void shareSuccess();

    void shareError(String error);
}
