/*
 * Declares the four invite-activity actions a page can start for one role, identified by sid,
 * gameId and roleId; each mirrors an IInviteModel method without the listener.
 */
package com.obbedex.ft_sdk_tw.presenter.Invite;

import android.content.Context;

public interface IInvitePresenter {
    void getInviteInfo(Context context, String sid, String gameId, String roleId);

    void activeInviteEvent(Context context, String sid, String gameId, String roleId, String inviteCode, String grade, String roleName);

    void getAwardInfo(Context context, String sid, String gameId, String roleId);

    void takeAwardEvent(Context context, String sid, String gameId, String roleId, String stageId);
}
