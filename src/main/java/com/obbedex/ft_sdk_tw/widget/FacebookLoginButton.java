/*
 * Adds no behaviour to the Facebook SDK LoginButton. Both constructors pass straight through, and
 * the second allows inflation from XML.
 */
package com.obbedex.ft_sdk_tw.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;

/**
 * SDK 使用的 Facebook 登录按钮
 */
public class FacebookLoginButton extends LoginButton {

    public FacebookLoginButton(Context context) {
        super(context);
    }

    public FacebookLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
