/*
 * Base for the SDK's HTTP requests. Each subclass supplies a request code, a URL and two key and
 * value arrays matched by position, which YCHttps turns into GET parameters; the user and role
 * passed in feed the URL parts and the signatures.
 */
package com.garlatra.ycsdk.request;

import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;

public abstract class ProxyRequest {

    // 0:运营地址  1:备份地址
    protected String[] host = {System.getProperty("ycsdk.host", "http://sdk-host.example/"),
            System.getProperty("ycsdk.host", "http://sdk-host.example/")};
    protected YCSDKRoleInfo role;
    protected YCSDKUserInfo user;
    /**
     * Index into host used by the subclasses' getHost; YCHttps raises it by one after each failed
     * attempt, up to getHostLength() - 1.
     */
    public int hostIndex = 0;

    public ProxyRequest(final YCSDKUserInfo user, final YCSDKRoleInfo role) {
        this.user = user;
        this.role = role;
    }

    public abstract int getCode();

    public abstract String getHost();

    public int getHostLength() {
        return this.host.length;
    }

    /**
     * A null flag counts as "1", and YCHttps shows and closes its progress dialog only when this
     * returns "1".
     */
    public String getIsLoading() {
        return this.user.getYcIsLoading() == null ? "1" : this.user.getYcIsLoading();
    }

    /**
     * Entry i of getMapKeys names entry i of getMapValues, so both arrays must have the same
     * length and order.
     */
    public abstract String[] getMapKeys();

    public abstract String[] getMapValues();

}
