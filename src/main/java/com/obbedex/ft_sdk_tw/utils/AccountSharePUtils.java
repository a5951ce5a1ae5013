/*
 * Reads the saved passport list by delegating to AccountUtil.getAccountList, so both classes
 * return the same data.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

import com.jalvivel.foundation.bean.PassPort;

import java.util.List;

/**
 * 本机账号列表的读取，与 AccountUtil 共用同一份保存。
 */
public class AccountSharePUtils {

    /**
     * 本机保存的通行证，最近登录的在最前
     */
    public static List<PassPort> getLocalAccountList(Context context) {
        return AccountUtil.getAccountList(context);
    }
}
