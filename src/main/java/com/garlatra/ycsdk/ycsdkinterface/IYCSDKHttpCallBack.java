package com.garlatra.ycsdk.ycsdkinterface;

/**
 * YC 服务器请求结果；type 是请求的 getCode()。
 */
public interface IYCSDKHttpCallBack {

    void httpSuccess(int type, String result);

    void httpError(int type, String result);
}
