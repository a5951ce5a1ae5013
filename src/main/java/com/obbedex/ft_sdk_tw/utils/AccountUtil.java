/*
 * Keeps the saved passports as one JSON array string in SpUtil, and reads and writes the whole
 * list on each change. saveAccount removes any entry with the same uid and inserts the new one at
 * index 0, so the list stays most-recent-first. It keeps one entry per uid as long as passportJson
 * carries that same uid. Lookups convert each element to PassPort, and an empty or missing value
 * reads as an empty list.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalvivel.foundation.bean.PassPort;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的通行证列表：SpUtil 中 "LOCAL_ACCOUNT_LIST" 下的 JSON 数组，最近保存的在最前。
 * AccountSharePUtils 读的是同一份列表。
 */
public class AccountUtil {

    private static final String KEY_ACCOUNT_LIST = "LOCAL_ACCOUNT_LIST";

    /**
     * 保存一个通行证（JSON），放在列表最前
     */
    public static void saveAccount(Context context, String uid, String passportJson) {
        JSONArray list = read(context);
        // Example: with saved list [A, B, C], saving B again removes the old B and gives [B, A,
        // C].
        remove(list, uid);
        list.add(0, JSON.parseObject(passportJson));
        SpUtil.setStringValue(context, KEY_ACCOUNT_LIST, list.toJSONString());
    }

    /**
     * 删除该 uid 的通行证
     */
    public static void remove(Context context, String uid) {
        JSONArray list = read(context);
        // Writes back only when an entry was removed, so an unknown or null uid leaves storage
        // unchanged.
        if (remove(list, uid)) {
            SpUtil.setStringValue(context, KEY_ACCOUNT_LIST, list.toJSONString());
        }
    }

    /**
     * 按 uid 查找保存的通行证，没有时为 null
     */
    public static PassPort getPassportByUid(Context context, String uid) {
        for (PassPort passPort : getAccountList(context)) {
            // Matches the uid as a string; a null uid matches nothing and gives null.
            if (uid != null && uid.equals(passPort.getUid())) {
                return passPort;
            }
        }
        return null;
    }

    /**
     * 全部保存的通行证，最近保存的在最前
     */
    public static List<PassPort> getAccountList(Context context) {
        List<PassPort> passports = new ArrayList<PassPort>();
        JSONArray list = read(context);
        for (int i = 0; i < list.size(); i++) {
            passports.add(list.getObject(i, PassPort.class));
        }
        return passports;
    }

    private static JSONArray read(Context context) {
        String json = SpUtil.getStringValue(context, KEY_ACCOUNT_LIST, "");
        // An empty stored value becomes a new empty array, so callers never get a null list.
        return TextUtils.isEmpty(json) ? new JSONArray() : JSON.parseArray(json);
    }

    private static boolean remove(JSONArray list, String uid) {
        for (int i = 0; i < list.size(); i++) {
            // Stops at the first match and removes only that one; a null uid matches nothing.
            if (uid != null && uid.equals(list.getJSONObject(i).getString("uid"))) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }
}
