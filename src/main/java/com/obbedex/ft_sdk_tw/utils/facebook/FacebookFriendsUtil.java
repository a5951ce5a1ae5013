/*
 * Fetches the logged-in user's Facebook friends and keeps only those that map to a uid, reporting
 * the result through FriendListCallBack. sendRequestToGetFriendList asks the Graph API for
 * "me/friends" and turns the reply into friendsInfoMap, keyed by Facebook id. It also builds a
 * comma-joined id list, which it passes to FacebookFriendModelImpl.fbIdToUid. The conversion reply
 * arrives in mCallBack, which looks each fid up in that map, stores the uid on the friend and
 * sends the matched friends as a JSON string. setCallBack must run first, because both callbacks
 * read the model and listener fields when they fire.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.entity.FBFriendInfo;
import com.obbedex.ft_sdk_tw.model.entity.FidToUidData;
import com.obbedex.ft_sdk_tw.model.impl.FacebookFriendModelImpl;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.squareup.okhttp.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：获取Facebook好友列表工具类</p>
 * <p> 1. 获取好友列表工具类 </p>
 */
public class FacebookFriendsUtil {
    private static final String TAG = FacebookFriendsUtil.class.getSimpleName();
    private Context mContext;
    private FriendListCallBack mFriendListCallBack;
    private FacebookFriendModelImpl mFacebookFriendModelImpl;
    private static FacebookFriendsUtil mFacebookFriendsUtil;
    /**
     * Rebuilt from scratch on every Graph response and read later by mCallBack; a repeated id
     * keeps the last entry parsed for it.
     */
    private Map<String, FBFriendInfo> friendsInfoMap;

    // 有效的好友集合
    private List<FBFriendInfo> usefulFriendsInfoList;

    // facebook 好友列表工具类的单例实现
    public static FacebookFriendsUtil getInstance() {
        // Created on first use; every caller shares this one instance's context, listener and
        // friend map.
        if (mFacebookFriendsUtil == null) {
            synchronized (FacebookFriendsUtil.class) {
                if (mFacebookFriendsUtil == null)
                    mFacebookFriendsUtil = new FacebookFriendsUtil();
            }
        }
        return mFacebookFriendsUtil;
    }

    /**
     * <p>描述：FBFriendsUtil工具类的初始化</p>
     * <p>1. 初始化mFacebookFriendModelImpl</p>
     * <p>2. 设置callBack</p>
     * @param context
     * @param friendListCallBack
     */
    public void setCallBack(Context context, FriendListCallBack friendListCallBack) {
        // The fields are replaced, not queued, and the callbacks read them only when they fire. A
        // later call therefore redirects results of requests still in flight to the new listener.
        this.mContext = context;
        this.mFacebookFriendModelImpl = new FacebookFriendModelImpl(context);
        this.mFriendListCallBack = friendListCallBack;
    }

    /**
     * <p>描述：发送获取好友列表的Facebook请求</p>
     */
    public void sendRequestToGetFriendList() {
        // Returns without calling either listener method, so the caller gets no callback at all in
        // this case.
        if (!BJMGFSdk.getDefault().isFacebookLogin()) {
            LogProxy.i(TAG, "facebook is not login!");
            return;
        }
        Bundle params = new Bundle();
        // Only these fields are requested, and FBFriendInfo is parsed from each returned friend
        // object.
        params.putString("fields", "id,name,picture");
        GraphRequest request = new GraphRequest(BJMGFSDKTools.getInstance().getFBAccessToken(),
                "me/friends", params, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        LogProxy.i(TAG, "friend-list-id : response = " + response.toString());
                        String friendInfoParam = "";
                        // 请求失败时没有返回数据
                        JSONObject responseJson = response.getJSONObject();
                        // A failed request gives no JSON, and a reply may lack a "data" array;
                        // either way dataArr is null, the loop is skipped, and the empty id list
                        // leads to onFriendListFailed.
                        org.json.JSONArray dataArr = responseJson == null ? null : responseJson.optJSONArray("data");
                        friendsInfoMap = new HashMap<String, FBFriendInfo>();
                        try {
                            // Example: entries with ids "11" and "22" give a two-entry map and
                            // friendInfoParam "11,22,".
                            for (int i = 0; dataArr != null && i < dataArr.length(); i++) {
                                String data = dataArr.get(i).toString();
                                LogProxy.i(TAG, "friend data : " + data);
                                if (!"".equals(data)) {
                                    FBFriendInfo info = JSON.parseObject(data, FBFriendInfo.class);
                                    friendsInfoMap.put(info.getId(), info);
                                    friendInfoParam = friendInfoParam + info.getId() + ",";
                                }
                            }
                        } catch (JSONException e) {
                            // A JSONException ends the loop early, but ids already gathered are
                            // still sent for conversion.
                            LogProxy.i(TAG, e.getMessage());
                        }
                        if ("".equals(friendInfoParam)) {
                            LogProxy.i(TAG, "friendInfoParam is empty!");
                            mFriendListCallBack.onFriendListFailed();
                            return;
                        }
                        // Drops the trailing comma, so "11,22," becomes "11,22"; the string is
                        // non-empty here, so it always ends with a comma.
                        String ids = friendInfoParam.substring(0, friendInfoParam.length() - 1);
                        LogProxy.i(TAG, "ids : " + ids);
                        // The conversion finishes asynchronously in mCallBack, which reads
                        // friendsInfoMap as it stands at that moment.
                        mFacebookFriendModelImpl.fbIdToUid(ids, mCallBack);
                    }
                });
        request.executeAsync();
    }

    // Facebook id 转 uid 接口的回调
    BaseResultCallbackListener<String> mCallBack = new BaseResultCallbackListener<String>() {
        @Override
        public void onSuccess(String data, int code, String url) {
            LogProxy.i(TAG, "onSuccess : response = " + data);
            // Each fid in the reply is looked up in friendsInfoMap, and its uid is stored on that
            // friend through setPp. A fid the map no longer holds (a newer list replaced it) is skipped.
            usefulFriendsInfoList = new ArrayList<FBFriendInfo>();
            // The obj field holds a JSON array string of fid/uid pairs; an empty obj skips the
            // mapping and ends in onFriendListFailed.
            BackResultBean backResultBean = JSON.parseObject(data, BackResultBean.class);
            if (!"".equals(backResultBean.getObj())) {
                JSONArray jsonArray = JSON.parseArray(backResultBean.getObj());
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is serialized back to JSON and then parsed as FidToUidData to
                    // read its fid and uid.
                    FidToUidData fidTouid = JSON.parseObject(JSON.toJSONString(jsonArray.get(i)), FidToUidData.class);
                    FBFriendInfo tempInfo = friendsInfoMap.get(fidTouid.getFid());
                    if (tempInfo == null) {
                        continue;
                    }
                    tempInfo.setPp(fidTouid.getUid());
                    usefulFriendsInfoList.add(tempInfo);
                }
            }
            // Only friends with a returned uid are reported. For example, a reply holding a pair
            // for "11" alone, after a request for "11,22", yields a one-element list.
            if (usefulFriendsInfoList.size() != 0) {
                mFriendListCallBack.onFriendList(JSON.toJSONString(usefulFriendsInfoList));
            }else {
                mFriendListCallBack.onFriendListFailed();
            }
            LogProxy.i(TAG, "usefulFriendsInfoList : " + JSON.toJSONString(usefulFriendsInfoList));
        }

        @Override
        public void onError(Call call, String errorCode, Exception e, int code, String url) {
            // Any transport or server error from the conversion call is reported as a plain
            // failure, with no detail passed to the listener.
            LogProxy.i(TAG, "onError : exception = " + e.getMessage());
            mFriendListCallBack.onFriendListFailed();
        }
    };

}
