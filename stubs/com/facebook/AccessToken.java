/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken: the token a login hands back, known
 * by the Facebook user id it belongs to.
 */
package com.facebook;

public final class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}
