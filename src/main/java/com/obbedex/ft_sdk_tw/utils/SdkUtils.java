/*
 * Static SDK helpers. They look up string resources by name through ReflectResourceId, move a
 * trial account to its conversion dialog, and build the JSON payload for the Gash payment page
 * from app info, the current passport and the SDK version.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;

/**
 * SDK 通用方法。
 */
public class SdkUtils {

    /**
     * 按名称取字符串资源
     */
    public static String getString(Context context, String name) {
        return context.getString(ReflectResourceId.getStringId(context, name));
    }

    /**
     * 当前是试玩账号（通行证以 BJMGFSdk.TRY_LOGIN_PASSPORT_POSTFIX 结尾）时，关闭当前对话框并打开试玩转正页（对话框类型 8）。
     */
    public static void showTryChangeDialog(Activity activity, int requestCode, BJMGFDialog dialog) {
        PassPort passPort = BJMGFSDKTools.getInstance().getCurrentPassPort();
        // Only a trial passport gets past this check; with no passport logged in the method does
        // nothing.
        if (passPort == null || !passPort.getPp().endsWith(BJMGFSdk.TRY_LOGIN_PASSPORT_POSTFIX)) {
            return;
        }
        // Close the caller's dialog before opening the conversion dialog so the two are not shown
        // at the same time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        new BJMGFDialog(activity, activity, 8).show();
    }

    /**
     * 组装 Gash 支付页所需的数据（JSON）
     */
    public static String assembleGashPaymentData(Context context, String amount, String productId, String productName) {
        PassPort passPort = BJMGFSDKTools.getInstance().getCurrentPassPort();
        JSONObject data = new JSONObject();
        data.put("appId", AppInfoData.getAppId());
        data.put("channel", AppInfoData.getChannel());
        // With no passport logged in, uid and passport are sent as empty strings, not left out, so
        // the payload always has the same eight keys.
        data.put("uid", passPort != null ? passPort.getUid() : "");
        data.put("passport", passPort != null ? passPort.getPp() : "");
        data.put("amount", amount);
        data.put("productId", productId);
        data.put("productName", productName);
        data.put("sdkVersion", BJMGFSDKTools.getInstance().getCurrSDKVersion(context));
        return data.toJSONString();
    }
}
