package com.garlatra.ycsdk.ycsdkinterface;

/**
 * 实名制注册监听（渠道实现时回调）。
 */
public interface IRealNameRegister {
}
