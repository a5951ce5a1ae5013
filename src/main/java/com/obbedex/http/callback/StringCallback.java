/*
 * Returns the whole response body as a String. Subclasses need only implement onResponse, since
 * both error paths end in one logging method.
 */
package com.obbedex.http.callback;

import com.obbedex.ft_logger.LogProxy;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

/**
 * 以字符串交付响应体的回调。两个 onError 默认只记日志，带响应的那个交给不带响应的。
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // string() reads the entire body into memory.
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e) {
        LogProxy.e("StringCallback", "request failed: " + e.getMessage());
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        onError(call, e);
    }
}
