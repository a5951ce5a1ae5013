/*
 * Callback contract reporting a Facebook invite result: success, or failure with a message.
 */
package com.garlatra.ycsdk.ycsdkinterface;

public interface IFBInviteCallback {
    void onFBInviteSuccess();
    void onFBInviteFailed(String failedMessage);
}
