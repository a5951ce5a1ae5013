/*
 * Adds to IBaseView the one callback for a sent reset email.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd;

import com.jalvivel.foundation.ui.IBaseView;

/**
 * 邮箱找回密码：验证信发出后由 presenter 调用，emailKey 用于随后的重设密码请求
 */
public interface ISendEmailView extends IBaseView {
    void showSendEmailSuccess(String emailKey);
}
