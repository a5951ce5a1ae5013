/*
 * Sends a comma-separated list of Facebook ids to the platform server and passes the raw response
 * to the caller's listener, using AccountModelImpl's shared parameters and request helper.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.Map;

/**
 * Facebook 好友 id 转平台 uid
 */
public class FacebookFriendModelImpl {
    private Context mContext;

    public FacebookFriendModelImpl(Context context) {
        mContext = context;
    }

    /**
     * @param ids 以逗号分隔的 Facebook id，服务器返回其中已有平台帐号的 [{fid, uid}]
     */
    public void fbIdToUid(String ids, BaseResultCallbackListener<String> listener) {
        // Starts from AccountModelImpl's passport parameter map and adds ids on top.
        Map<String, String> params = AccountModelImpl.passportParams();
        params.put("ids", ids);
        AccountModelImpl.request("facebook/fidToUid", params, 57, listener);
    }
}
