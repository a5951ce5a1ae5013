/*
 * HttpUtility drives this contract. Each request ends in exactly one main-thread call: onResponse
 * after a successful parse, or one of the two onError methods.
 */
package com.obbedex.http.callback;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

/**
 * 请求回调。parseNetworkResponse 在网络线程解析成功的响应，其余回调都在主线程。
 * onError(Call, Exception)：请求没有得到响应或解析失败；onError(Call, Response, Exception)：响应码不是 2xx。
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response);

    public abstract void onError(Call call, Exception e);

    public abstract void onError(Call call, Response response, Exception e);
}
