/*
 * Maps a channel code to a Proxy subclass. Both pg codes give a new ProxyPg; any other code, null
 * included, logs an error and returns null, so callers must check the result.
 */
package com.garlatra.ycsdk.platform;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.platform.impl.ProxyPg;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCode;

/**
 * 按配置的渠道码创建渠道代理。
 */
public class ProxyFactory {

    private static final String TAG = ProxyFactory.class.getSimpleName();

    public static Proxy createProxy(String channelCode, YCSDKUserInfo user, YCSDKRoleInfo role) {
        if (YCode.ProxyChannelCode.channel_pg_android.equals(channelCode)
                || YCode.ProxyChannelCode.channel_pg_googleplay.equals(channelCode)) {
            return new ProxyPg(user, role);
        }
        YCLog.e(TAG, "YC_no proxy for the channelCode:" + channelCode);
        return null;
    }
}
