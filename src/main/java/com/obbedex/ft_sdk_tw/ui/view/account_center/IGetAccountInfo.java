/*
 * Adds to IBaseView callbacks for the bound email and a sent verification code.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center;

import com.jalvivel.foundation.ui.IBaseView;

/**
 * 帐号安全信息：已绑定的邮箱，以及向已绑定邮箱发送验证码成功
 */
public interface IGetAccountInfo extends IBaseView {
    void showAccountInfo(String bindEmail);

    void ishowScuess();
}
