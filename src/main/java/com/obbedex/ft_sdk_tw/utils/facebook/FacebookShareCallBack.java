package com.obbedex.ft_sdk_tw.utils.facebook;

/**
 * <p>描述：Facebook分享回调接口</p>
 * <p> 1. 处理FacebookShareUtil中的分享回调 </p>
 * <p>包名：com.obbedex.ft_sdk_tw.utils.facebook</p>
 */
public interface FacebookShareCallBack {
    // 分享成功
    public void onFBShareSuccess();

    // 分享失败
    public void onFBShareFailed();

    // 应用内邀请成功
    public void onFBInviteSuccess();
    // 应用内邀请失败
    public void onFBInviteFailed(String msg);
}
