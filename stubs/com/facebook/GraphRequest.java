/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest. Only "me/friends" is known: it
 * answers {"data":[{"id":..,"name":..},...]} built from the system property facebook.friends
 * ("id:name" pairs separated by commas; unset or empty gives no friends). Any other path, or no
 * access token, answers an error with no body. The callback runs on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private static final String TAG = "GraphRequest";

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        Log.i(TAG, "executeAsync " + httpMethod + " " + graphPath + " " + parameters);
        // The answer is built right away on the calling thread; the SDK sends the request from a
        // background thread and returns its task.
        final GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, "An active access token must be used");
        }
        // Parameters such as fields are ignored here, unlike the Graph API.
        if (!"me/friends".equals(graphPath) || httpMethod != HttpMethod.GET) {
            return new GraphResponse(null, "Unknown path " + graphPath);
        }
        try {
            JSONArray data = new JSONArray();
            String friends = System.getProperty("facebook.friends", "");
            for (String pair : friends.split(",")) {
                pair = pair.trim();
                if (pair.isEmpty()) {
                    continue;
                }
                int colon = pair.indexOf(':');
                JSONObject friend = new JSONObject();
                friend.put("id", colon < 0 ? pair : pair.substring(0, colon));
                friend.put("name", colon < 0 ? "" : pair.substring(colon + 1));
                data.put(friend);
            }
            return new GraphResponse(new JSONObject().put("data", data), null);
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }
}
