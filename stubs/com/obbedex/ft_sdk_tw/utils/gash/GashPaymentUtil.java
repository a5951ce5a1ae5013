/*
 * Stand-in for the Gash payment helper. Gash billing is not rebuilt: the result of the Gash page
 * (GashWebActivity, request code 8001) is always unpaid, reported as recharge fail (event 20).
 */
package com.obbedex.ft_sdk_tw.utils.gash;

import android.content.Intent;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.event.BJMGFSdkEvent;

import de.greenrobot.event.EventBus;

public class GashPaymentUtil {
    private static final String TAG = "GashPaymentUtil";
    private static GashPaymentUtil util;

    public static synchronized GashPaymentUtil getUtil() {
        if (util == null) {
            util = new GashPaymentUtil();
        }
        return util;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogProxy.i(TAG, "onActivityResult " + requestCode + " " + resultCode + ": unpaid");
        EventBus.getDefault().post(new BJMGFSdkEvent(20));
    }
}
