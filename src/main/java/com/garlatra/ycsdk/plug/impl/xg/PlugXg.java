/*
 * Registers the device with the XGPushManager push service, reports the resulting token to the
 * server, and for pre-release builds can show that token to a tester. init passes the IMEI to
 * registerPush; on success the token is stored, reportMsg2Serve sends it in an XGRequest, and
 * isPre runs a version check. Only when that check returns pre_status "1" does isOpen fetch a
 * remote switch, and only when the switch is "1" does showXGToken display the token and IMEI read
 * in init. onDestroy unregisters the push registration.
 */
package com.garlatra.ycsdk.plug.impl.xg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.suzzy.tools.http.HttpUtil;
import com.suzzy.tools.http.callback.StringCallback;
import com.suzzy.tools.http.config.HttpMethod;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.garlatra.ycsdk.platform.data.YCSDKRoleInfo;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.plug.YCSDKPlugProxy;
import com.garlatra.ycsdk.request.impl.CheckVersionRequest;
import com.garlatra.ycsdk.request.impl.XGRequest;
import com.garlatra.ycsdk.util.YCHttps;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.weidget.impl.YCStandaradDialog;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class PlugXg extends YCSDKPlugProxy {

    private final String TAG = PlugXg.class.getSimpleName();

    private String token = "";
    private String imei = "";
    private boolean _isOpen = false;
    private boolean _isPre = false;

    public PlugXg(Activity activity, YCSDKUserInfo user, YCSDKRoleInfo role) {
        super(activity, user, role);
    }

    /**
     * The "obj" part of the version-check reply as a map; null until isPre gets a reply.
     */
    Map<String, String> versionMap;

    private void isOpen() {
        try {
            // The host comes from the ycsdk.packages.host system property with a built-in default,
            // and the request carries no params.
            HttpUtil.getInstance().execute(HttpMethod.GET, System.getProperty("ycsdk.packages.host", "http://packages.example/") + "ycsdk/pulgconfig/get_xg_token_do.cfg", new HashMap<String, String>(), new StringCallback() {

                @Override
                public void onResponse(String content) {

                    String isOpenStr = "";
                    // A reply that cannot be parsed leaves isOpenStr empty, and a missing "open"
                    // key makes it null; either way the switch counts as off.
                    try {
                        Map<String, String> jsonMap = YCUtil.getJsonStringToMap(content);
                        isOpenStr = jsonMap.get("open");
                    } catch (Exception e2) {
                    }

                    YCLog.d(TAG, "YC_open_xg_tips:" + isOpenStr);

                    // Only the exact string "1" turns the switch on; "0", "true" or an absent
                    // value all leave it off.
                    _isOpen = "1".equals(isOpenStr) ? true : false;
                    if (_isOpen) {
                        // Example: token "abc" and IMEI "123" give the text "XG_Token = abc"
                        // followed by a line " IMEI = 123".
                        showXGToken("XG_Token = " + token + "\n IMEI = " + imei);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void isPre() {

        // Built from the plugin's user and role, as held by the proxy base class.
        CheckVersionRequest cvr = new CheckVersionRequest(this.user, this.role);

        YCHttps.getInstance().httpGet(cvr, new IYCSDKHttpCallBack() {
            @Override
            public void httpError(int httpCode, String error) {
                YCLog.e(TAG, "Yc_xg_isPre:" + error);

            }

            @Override
            public void httpSuccess(int httpCode, String content) {
                try {
                    // The "obj" field of the reply is extracted first and then parsed; a failure
                    // anywhere here is swallowed and leaves _isPre as it was.
                    String json = YCUtil.getJsonCode("obj", content);
                    versionMap = YCUtil.getJsonStringToMap(json);

                    if (versionMap != null) {
                        String isPreStr = versionMap.get("pre_status");
                        YCLog.d(TAG, "YC_per_status:" + isPreStr);

                        // As with the open switch, only "1" counts, and only then is the remote
                        // switch fetched.
                        _isPre = "1".equals(isPreStr) ? true : false;
                        if (_isPre) {
                            isOpen();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void reportMsg2Serve(final Activity activity, YCSDKUserInfo user, String token) {
        // The token request carries the user but no role.
        XGRequest xgrequest = new XGRequest(user, null);
        xgrequest.setToken(token);
        YCHttps.getInstance().httpGet(xgrequest, new IYCSDKHttpCallBack() {

            @Override
            public void httpError(int httpCode, String error) {
                YCLog.d(TAG, "YC_xg register failed: " + error);
            }

            @Override
            public void httpSuccess(int httpCode, String content) {
                String code = YCUtil.getJsonCode("code", content);
                // Any reply whose code differs from YCode.HttpCode.SUCCESS is only logged as a
                // failed parameter check; nothing is retried.
                if (!code.equals(YCode.HttpCode.SUCCESS)) {
                    YCLog.d(TAG, "請求驗證不通過，請檢查參數配置。");
                } else {
                    YCLog.d(TAG, "YC_xg register successed");
                }
            }
        });
    }

    private void showXGToken(final String content) {
        YCLog.i(TAG, "YC_show token for tester");
        try {
            // Posted to the UI thread, since the dialog's views have to be built there.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    YCStandaradDialog dialog = new YCStandaradDialog(activity);

                    dialog.builder(0);
                    dialog.setTitle("信鴿Token");
                    dialog.setEditText(content);
                    dialog.setPositiveButton("點我複製(Copy)", new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                            // Copies the whole dialog text, labels included, not just the bare
                            // token.
                            cmb.setPrimaryClip(ClipData.newPlainText("ClipData", content));
                        }
                    });

                    dialog.showDialog();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void init() {
        YCLog.d(TAG, "YC_xg init");
        // Set before the IMEI is read through YCUtil.
        YCUtil.setActivity(activity);
        imei = YCUtil.DeviceUtil.getDeviceImei();
        YCLog.d(TAG, "IMEI = " + imei);
        // Registration receives the Activity and the IMEI; every later step waits for onSuccess.
        XGPushManager.registerPush(activity, imei, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                YCLog.d(TAG, "YC_token = " + data.toString());
                // Kept in the field so the tester dialog built later in isOpen can show it.
                token = data.toString();
                reportMsg2Serve(activity, user, token);
                // The server report and the version check both start here, and neither waits for
                // the other.
                isPre();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // On failure no token exists, so nothing is reported and no check runs.
                YCLog.i(TAG, "YC_onFail:" + msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        YCLog.d(TAG, "YC_xg destory");
        // Drops the push registration made in init, using the same Activity.
        XGPushManager.unregisterPush(activity);
    }
}
