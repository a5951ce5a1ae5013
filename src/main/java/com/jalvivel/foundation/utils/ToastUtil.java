/*
 * Static wrappers over Toast.makeText that pick the short or long duration from a flag and show
 * the toast immediately.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示。
 */
public class ToastUtil {

    public static void showMessage(Context context, String message) {
        showMessage(context, message, false);
    }

    /**
     * @param isLong true 时长时间显示
     */
    public static void showMessage(Context context, String message, boolean isLong) {
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
