/*
 * Login kinds, each carrying a fixed string from getValue; UNKNOW carries the empty string and
 * IS_ACCOUNT_SYS carries "Self".
 */
package com.garlatra.ycsdk.ycsdkstep;

public enum YCSDKLoginType{
	UNKNOW(""),
	IS_GOOGLE("Google"),
	IS_FACEBOOK("Facebook"),
	IS_GUEST("Guest"),
	IS_ACCOUNT_SYS("Self");

    private String value = "";
    private YCSDKLoginType(String value) {
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
