package com.obbedex.ft_sdk_tw.utils.facebook;

/**
 * Facebook 好友列表回调。
 */
public interface FriendListCallBack {

    // 获取失败
    void onFriendListFailed();

    // 好友列表（JSON）
    void onFriendList(String friendList);
}
