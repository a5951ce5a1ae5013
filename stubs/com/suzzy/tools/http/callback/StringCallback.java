// Stand-in for the suzzy tools HTTP library (not on Maven Central): the body-as-text callback.
package com.suzzy.tools.http.callback;

import android.util.Log;

import com.squareup.okhttp.Call;

/**
 * Receives a response body as text, or the failure, on the main thread.
 */
public abstract class StringCallback {

    public abstract void onResponse(String response);

    /**
     * Network failure or a non-2xx status; by default only logged.
     */
    public void onError(Call call, Exception e) {
        Log.e("HttpUtil", "request failed: " + e);
    }
}
