/*
 * Declares the callbacks an invite page receives with the server's fields for invite info,
 * activation and award state.
 */
package com.obbedex.ft_sdk_tw.ui.view.Invite;

import com.jalvivel.foundation.ui.IBaseView;

/**
 * 邀请活动的页面回调
 */
public interface IInviteView extends IBaseView {
    void onInviteInfoSuccess(String myInviteCode, String activeInviteCode, String desc, String shareDesc);

    void onInviteActiveSuccess(String result);

    void onAwardIndoSuccess(String num, String active, String desc, String invite);

    void onTakeAwardSuccess(String num, String active, String desc, String invite);
}
