/*
 * Sends a ProxyRequest as a GET through HttpUtil and reports the outcome to an IYCSDKHttpCallBack.
 * httpGet turns the request's parallel key and value arrays into a param map, refuses to send
 * without a usable sign, and executes the call. A network error or a reply that is not a JSON
 * object goes through afreshHttpSend, which raises the request's hostIndex and calls httpGet
 * again, so one request can cycle through its hosts before the callback hears an error. A single
 * shared instance is used through getInstance.
 */
package com.garlatra.ycsdk.plug.impl.firebase;

import com.squareup.okhttp.Call;
import com.suzzy.tools.http.HttpUtil;
import com.suzzy.tools.http.callback.StringCallback;
import com.suzzy.tools.http.config.HttpMethod;
import com.garlatra.ycsdk.request.ProxyRequest;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCode;
import com.garlatra.ycsdk.ycsdkinterface.IYCSDKHttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YCHttpsToFcm {
    private final static String TAG = YCHttpsToFcm.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static YCHttpsToFcm _https;
    /**
     * Holds the host of the most recent httpGet call; each call, including a resend, overwrites
     * it.
     */
    private String httpUrl = "";


    /**
     * Increments request.hostIndex and resends while it is below getHostLength() - 1. With 3 hosts,
     * a request starting at 0 is resent at most twice; after that it returns false and the caller
     * reports the error.
     */
    private boolean afreshHttpSend(final ProxyRequest request, final IYCSDKHttpCallBack callback) {
        boolean isResent = false;
        if (request.hostIndex < request.getHostLength() - 1) {
            YCLog.i(TAG, "YC_Network connection failed, trying to connect...(some address request error.)");
            request.hostIndex += 1;
            httpGet(request, callback);
            isResent = true;
        }
        return isResent;
    }

    public static YCHttpsToFcm getInstance() {
        if (_https == null) {
            _https = new YCHttpsToFcm();
        }
        return _https;
    }

    /**
     * Pairs keys with values by index. Mismatched lengths or empty arrays log an error and return
     * an empty map, which then fails the sign check in httpGet. Example: keys {"a","b"} and values
     * {"1","2"} give {a=1, b=2} and log "a=1&b=2".
     */
    private Map<String, String> getMapParams(String[] mapkeys, String[] mapValues) {
        Map<String, String> params = new HashMap<String, String>();
        String logvalue = "";
        if (mapkeys.length != mapValues.length) {
            YCLog.e(TAG, YCode.ErrorMsg.HTTP_GET_PARAMS_ERROR);
        } else if (mapkeys.length != 0 && mapValues.length != 0) {
            for (int i = 0; i < mapkeys.length; i++) {
                params.put(mapkeys[i], mapValues[i]);
                logvalue += mapkeys[i] + "=" + mapValues[i] + "&";
            }
            // The substring drops the trailing "&" left by the loop.
            YCLog.d(TAG, "YC_request params:" + logvalue.substring(0, logvalue.length() - 1));

        } else {
            YCLog.e(TAG, YCode.ErrorMsg.HTTP_GET_PARAMS_ERROR);
        }
        return params;
    }


    public void httpGet(final ProxyRequest request, final IYCSDKHttpCallBack callback) {
        YCLog.i(TAG, "start http request");
        String[] mapKeys = request.getMapKeys();
        String[] mapValues = request.getMapValues();
        // Read again on every call, so a resend after hostIndex was raised asks the request for
        // its host anew.
        httpUrl = request.getHost();
        YCLog.d(TAG, "YC_request address:" + httpUrl);
        Map<String, String> params = getMapParams(mapKeys, mapValues);
        // A request whose sign param is missing or under 32 chars is not sent: an error.
        String sign = params.get("sign");
        if (sign == null || sign.isEmpty() || sign.length() < 32) {
            callback.httpError(request.getCode(), YCode.ErrorMsg.HTTP_GET_PARAMS_ERROR);
            return;
        }

        try {

            HttpUtil.getInstance().execute(HttpMethod.GET, httpUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A transport failure first tries the next host; the exception message reaches
                    // the caller only when no further host is left.
                    if (!afreshHttpSend(request, callback)) {
                        callback.httpError(request.getCode(), e.getMessage());
                    }
                }

                @Override
                public void onResponse(String content) {
                    try {
                        // The parsed object is discarded: this only checks that the body is a JSON
                        // object, and anything else is treated like a failed host.
                        new JSONObject(content);
                        callback.httpSuccess(request.getCode(), content);
                    } catch (JSONException e) {
                        if (!afreshHttpSend(request, callback)) {
                            callback.httpError(request.getCode(), "Network anomaly, please check the network");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers exceptions thrown while starting the call, and reports the error
            // at once with no attempt on another host.
            e.printStackTrace();
            callback.httpError(request.getCode(), "Network anomaly, please check the network");
        }
    }

}
