/*
 * Stand-in for the Facebook SDK's com.facebook.HttpMethod (only the value the app uses).
 */
package com.facebook;

public enum HttpMethod {
    GET
}
