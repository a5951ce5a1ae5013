/*
 * Sends a ProxyRequest as an HTTP GET through HttpUtil and reports the result to an
 * IYCSDKHttpCallBack. httpGet checks the network, may show a progress dialog, pairs the request's
 * key and value arrays into a parameter map, and stops before sending if the sign is missing or
 * short. After a transport error, or a response that is not a JSON object, afreshHttpSend raises
 * the request's hostIndex and calls httpGet again, so each host entry is tried at most once before
 * httpError is called. The dialog is closed before each callback or retry, and a retry opens it
 * again.
 */
package com.garlatra.ycsdk.util;

import com.squareup.okhttp.Call;
import com.suzzy.tools.http.HttpUtil;
import com.suzzy.tools.http.callback.StringCallback;
import com.suzzy.tools.http.config.HttpMethod;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YCHttps {

    private static final String TAG = YCHttps.class.getSimpleName();

    private static YCHttps _https;

    /**
     * Overwritten on every httpGet call; the callbacks read the request itself, not this field.
     */
    private String httpUrl = "";

    /**
     * Returns true when a retry was started, and the caller then skips httpError. With two host
     * entries, a failure at index 0 resends to index 1, and a failure at index 1 returns false.
     * The request keeps the raised index afterwards.
     */
    private boolean afreshHttpSend(final ProxyRequest request,
            final IYCSDKHttpCallBack httpCallBack) {

        boolean isResent = false;

        if (request.hostIndex < request.getHostLength() - 1) {
            YCLog.i(TAG,
                    "YC_Network connection failed, trying to connect...(some address request error.)");
            request.hostIndex++;
            this.httpGet(request, httpCallBack);
            isResent = true;
        }

        return isResent;
    }

    public static YCHttps getInstance() {
        if (YCHttps._https == null) {
            YCHttps._https = new YCHttps();
        }
        return YCHttps._https;
    }

    /**
     * Returns an empty map when the lengths differ or either array is empty, so the later sign
     * lookup fails and httpGet reports a parameter error. A repeated key keeps its last value.
     */
    private Map<String, String> getMapParams(String[] mapkeys,
            final String[] mapvalues) {
        final Map<String, String> params = new HashMap<String, String>();
        String reqParams = "";
        if (mapkeys.length != mapvalues.length) {
            YCLog.e(TAG, YCode.ErrorMsg.HTTP_GET_PARAMS_ERROR);
        } else {
            if (mapkeys.length == 0 || mapvalues.length == 0) {
                YCLog.e(TAG, YCode.ErrorMsg.HTTP_GET_PARAMS_ERROR);
            } else {
                for (int i = 0; i < mapkeys.length; i++) {
                    params.put(mapkeys[i], mapvalues[i]);
                    // the password is kept out of the log
                    reqParams = reqParams + mapkeys[i] + "="
                            + ("pword".equals(mapkeys[i]) ? "***" : mapvalues[i])
                            + "&";
                }
                // The substring drops the trailing '&'. Example: keys {"gv","sign"} with values
                // {"1.0","x"} log "gv=1.0&sign=x".
                YCLog.d(TAG,
                        "YC_request params:"
                                + reqParams.substring(0, reqParams.length() - 1));
            }
        }
        return params;
    }

    public void httpGet(final ProxyRequest request,
            final IYCSDKHttpCallBack httpCallBack) {

        // With no connection, only a toast is shown; neither httpSuccess nor httpError is called.
        if (!YCUtil.NetUtil.isConnected()) {
            YCUtil.showToast(YCode.ErrorMsg.NETWORK_ERROR);
            return;
        }

        YCLog.d(TAG, "YC_is loading show ?" + request.getIsLoading());
        if (!"1".equals(request.getIsLoading())) {
            YCLog.d(TAG, "YC_not show progress");
        } else {
            YCUtil.showProgressDialog();
            YCLog.d(TAG, "YC_show progress");
        }

        final String[] mapkeys = request.getMapKeys();
        final String[] mapvalues = request.getMapValues();
        this.httpUrl = request.getHost();
        YCLog.d(TAG, "YC_request address:" + this.httpUrl);
        final Map<String, String> params = this.getMapParams(mapkeys, mapvalues);

        String sign = params.get("sign");

        // This also catches a null sign from an empty map, and the empty sign LoginRequest sends
        // when encoding fails.
        if (sign == null || sign.isEmpty() || sign.length() < 32) {
            if ("1".equals(request.getIsLoading())) {
                YCUtil.closeProgressDialog();
            }
            httpCallBack.httpError(request.getCode(), YCode.ErrorMsg.HTTP_GET_PARAMS_ERROR);
            return;
        }

        try {
            HttpUtil.getInstance()
                    .execute(HttpMethod.GET, this.httpUrl, params,
                            new StringCallback() {

                                @Override
                                public void onError(final Call call,
                                                    final Exception e) {
                                    // Closed before a possible retry, because httpGet opens the
                                    // dialog again for the next attempt.
                                    if ("1".equals(request.getIsLoading())) {
                                        YCUtil.closeProgressDialog();
                                    }
                                    if (!YCHttps.this.afreshHttpSend(
                                            request,
                                            httpCallBack)) {
                                        httpCallBack.httpError(request.getCode(),
                                                e.getMessage());
                                    }
                                }

                                @Override
                                public void onResponse(final String response) {
                                    if ("1".equals(request.getIsLoading())) {
                                        YCUtil.closeProgressDialog();
                                    }

                                    // An array or plain text at the top level fails here too and
                                    // is handled as a failed host.
                                    try {
                                        // only checks that the response is valid JSON
                                        new JSONObject(response);
                                    } catch (JSONException e) {
                                        if (!YCHttps.this.afreshHttpSend(
                                                request,
                                                httpCallBack)) {
                                            httpCallBack.httpError(
                                                    request.getCode(),
                                                    "Network anomaly, please check the network");
                                        }
                                        return;
                                    }
                                    httpCallBack.httpSuccess(
                                            request.getCode(),
                                            response);
                                }
                            });
        } catch (final Exception e) {
            // Only exceptions thrown while starting the call land here; these are not retried on
            // another host.
            e.printStackTrace();
            if ("1".equals(request.getIsLoading())) {
                YCUtil.closeProgressDialog();
            }
            httpCallBack.httpError(request.getCode(),
                    "Network anomaly, please check the network");
        }
    }
}
