/*
 * Invite-activity requests, all keyed by server id, game id and role id; results reach callers
 * only through the listener.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * 邀请活动接口（编号 53-56）
 */
public interface IInviteModel {
    void getInviteInfo(Context context, String sid, String gameId, String roleId, BaseResultCallbackListener listener);

    /**
     * Only activation also reports the role's grade and name along with the invite code.
     */
    void activeInviteEvent(Context context, String sid, String gameId, String roleId, String inviteCode, String grade, String roleName, BaseResultCallbackListener listener);

    void getAwardInfo(Context context, String sid, String gameId, String roleId, BaseResultCallbackListener listener);

    void takeAwardEvent(Context context, String sid, String gameId, String roleId, String stageId, BaseResultCallbackListener listener);
}
