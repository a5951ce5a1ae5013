package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 游客转正式用户监听（渠道实现时回调）。
 */
public interface IYCSDKVisitorToUser {
}
