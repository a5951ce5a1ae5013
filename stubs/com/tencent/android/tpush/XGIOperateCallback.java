/*
 * Stand-in for the XG (Tencent push) SDK's com.tencent.android.tpush.XGIOperateCallback: the
 * outcome of a push operation; on registration success data is the device token.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
