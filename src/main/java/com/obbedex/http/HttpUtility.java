/*
 * Sends HTTP requests asynchronously through one shared OkHttp client and delivers results on the
 * main thread. Both execute overloads build a Request and hand it to enqueue. enqueue parses 2xx
 * bodies on OkHttp's worker thread, then posts onResponse. Bad URLs, network failures, non-2xx
 * codes and parse exceptions all go through deliverError, which posts too.
 */
package com.obbedex.http;

import android.os.Handler;
import android.os.Looper;

import com.obbedex.http.callback.Callback;
import com.obbedex.http.config.FileInput;
import com.obbedex.http.config.HttpMethod;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 基于 OkHttp 的异步请求工具，回调在主线程执行。
 */
public class HttpUtility {

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
     * built instance.
     */
    private static volatile HttpUtility instance;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the main looper explicitly, so it works whichever thread first calls getInstance.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtility() {
    }

    public static HttpUtility getInstance() {
        if (instance == null) {
            synchronized (HttpUtility.class) {
                if (instance == null) {
                    instance = new HttpUtility();
                }
            }
        }
        return instance;
    }

    /**
     * GET 时参数拼接为查询串，POST 时以表单提交。
     */
    public <T> void execute(HttpMethod method, String url, Map<String, String> params, Callback<T> callback) {
        Request.Builder builder = new Request.Builder();
        try {
            if (method == HttpMethod.POST) {
                FormEncodingBuilder form = new FormEncodingBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.add(entry.getKey(), value(entry.getValue()));
                    }
                }
                builder.url(url).post(form.build());
            } else {
                // HttpUrl.parse returns null for a malformed URL. Throwing here sends that case to
                // the same catch as a bad POST URL, which Request.Builder.url rejects with this
                // exception.
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl == null) {
                    throw new IllegalArgumentException("unexpected url: " + url);
                }
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        urlBuilder.addQueryParameter(entry.getKey(), value(entry.getValue()));
                    }
                }
                builder.url(urlBuilder.build()).get();
            }
        } catch (final IllegalArgumentException e) {
            // Bad input is reported asynchronously on the main thread with call == null, and no
            // request is sent.
            deliverError(null, null, e, callback);
            return;
        }
        enqueue(builder.build(), callback);
    }

    /**
     * multipart POST：普通参数与文件一同上传。
     */
    public <T> void execute(String url, Map<String, String> params, List<FileInput> files, Callback<T> callback) {
        Request request;
        try {
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), value(entry.getValue()));
                }
            }
            if (files != null) {
                for (FileInput input : files) {
                    // Each file is uploaded as application/octet-stream under its field key with
                    // its given filename.
                    multipart.addFormDataPart(input.key, input.filename,
                            RequestBody.create(MediaType.parse("application/octet-stream"), input.file));
                }
            }
            request = new Request.Builder().url(url).post(multipart.build()).build();
        } catch (final IllegalArgumentException e) {
            deliverError(null, null, e, callback);
            return;
        }
        enqueue(request, callback);
    }

    private <T> void enqueue(Request request, final Callback<T> callback) {
        final Call call = client.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverError(call, null, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                // A non-2xx code, for example 404, closes the body, skips parsing and reports an
                // IOException with the code through the overload that takes the Response.
                if (!response.isSuccessful()) {
                    try {
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                    deliverError(call, response, new IOException("request failed, response code is " + response.code()), callback);
                    return;
                }
                try {
                    // Runs on OkHttp's worker thread, so reading the body stays off the UI thread;
                    // only the parsed result is posted.
                    final T result = callback.parseNetworkResponse(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Parse exceptions are reported without the response, through onError(Call,
                    // Exception).
                    deliverError(call, null, e, callback);
                } finally {
                    try {
                        // Closed on both the success path and the parse-failure path; close errors
                        // are ignored.
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private <T> void deliverError(final Call call, final Response response, final Exception e, final Callback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The response is non-null only on the non-2xx path, so that path alone reaches
                // the three-argument onError.
                if (response != null) {
                    callback.onError(call, response, e);
                } else {
                    callback.onError(call, e);
                }
            }
        });
    }

    /**
     * Turns null into "", so a key mapped to null is still sent, with an empty value.
     */
    private static String value(String value) {
        return value == null ? "" : value;
    }
}
