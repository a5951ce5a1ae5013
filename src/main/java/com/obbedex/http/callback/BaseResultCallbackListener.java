/*
 * Listener for business requests. Both methods also receive the request's code and apiTag, so one
 * listener can tell its endpoints apart.
 */
package com.obbedex.http.callback;

import com.squareup.okhttp.Call;

/**
 * 业务请求结果监听。code 区分是哪一个接口，apiTag 是该接口的地址标记（用于打点）。
 */
public interface BaseResultCallbackListener<T> {

    void onSuccess(T response, int code, String apiTag);

    void onError(Call call, String errorCode, Exception e, int code, String apiTag);
}
