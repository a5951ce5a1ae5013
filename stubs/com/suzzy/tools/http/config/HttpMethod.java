// Stand-in for the suzzy tools HTTP library (not on Maven Central): the request method.
package com.suzzy.tools.http.config;

/**
 * Request method of HttpUtil.execute.
 */
public enum HttpMethod {
    GET
}
