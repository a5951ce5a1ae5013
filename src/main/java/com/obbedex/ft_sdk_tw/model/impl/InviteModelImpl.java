/*
 * Builds and sends the four invite-activity requests through AccountModelImpl.request, each with
 * its own path and its own numeric code from 53 to 56, and passes the listener through unchanged.
 * Every request starts from the passport parameters plus the role keys sid, gameId and roleId that
 * roleParams supplies. Activation also sends the invite code, grade and role name. Taking an award
 * also sends the stage id.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.obbedex.ft_sdk_tw.model.IInviteModel;
import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.Map;

/**
 * 邀请活动接口的请求实现，角色由 gameId、sid（区服）与 roleId 确定
 */
public class InviteModelImpl implements IInviteModel {

    /**
     * Shared base for all four requests. Callers add their request-specific keys to the map this
     * returns.
     */
    private static Map<String, String> roleParams(String sid, String gameId, String roleId) {
        Map<String, String> params = AccountModelImpl.passportParams();
        params.put("sid", sid);
        params.put("gameId", gameId);
        params.put("roleId", roleId);
        return params;
    }

    @Override
    public void getInviteInfo(Context context, String sid, String gameId, String roleId, BaseResultCallbackListener listener) {
        AccountModelImpl.request("invite/info", roleParams(sid, gameId, roleId), 53, listener);
    }

    @Override
    public void activeInviteEvent(Context context, String sid, String gameId, String roleId, String inviteCode, String grade, String roleName, BaseResultCallbackListener listener) {
        // On top of the role keys, activation sends the entered invite code and the role's grade
        // and name.
        Map<String, String> params = roleParams(sid, gameId, roleId);
        params.put("inviteCode", inviteCode);
        params.put("grade", grade);
        params.put("roleName", roleName);
        AccountModelImpl.request("invite/activate", params, 54, listener);
    }

    @Override
    public void getAwardInfo(Context context, String sid, String gameId, String roleId, BaseResultCallbackListener listener) {
        AccountModelImpl.request("invite/award", roleParams(sid, gameId, roleId), 55, listener);
    }

    @Override
    public void takeAwardEvent(Context context, String sid, String gameId, String roleId, String stageId, BaseResultCallbackListener listener) {
        // The stage id picks which award stage to claim for this role.
        Map<String, String> params = roleParams(sid, gameId, roleId);
        params.put("stageId", stageId);
        AccountModelImpl.request("invite/takeAward", params, 56, listener);
    }
}
