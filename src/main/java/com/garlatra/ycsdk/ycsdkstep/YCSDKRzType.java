/*
 * Declares no constants, only a private constructor that stores the string getValue returns.
 */
package com.garlatra.ycsdk.ycsdkstep;

/**
 * 实名制类型；getValue 是上报给服务器的值。
 */
public enum YCSDKRzType {
    ;

    private final String value;

    private YCSDKRzType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
