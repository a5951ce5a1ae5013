/*
 * Callback for a Facebook friend-list request: a result string on success, nothing on failure.
 */
package com.garlatra.ycsdk.ycsdkinterface;

public interface IYCSDKFBFriendListCallBack {
	void getFBFriendListSuccess(String result);

	void getFBFriendListFail();
}
