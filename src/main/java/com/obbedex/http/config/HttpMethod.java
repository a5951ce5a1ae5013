package com.obbedex.http.config;

/**
 * 请求方式：GET 参数拼在地址上，POST 以表单提交。
 */
public enum HttpMethod {
    GET,
    POST
}
