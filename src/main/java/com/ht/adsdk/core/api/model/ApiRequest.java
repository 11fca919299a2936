/*
 * Immutable pair of method and path. sendAsyncRequest appends the path to the base URL and sends
 * no body, so any parameters must be in the path itself.
 */
package com.ht.adsdk.core.api.model;

import com.ht.adsdk.core.api.enums.HttpMethod;

/**
 * A request to a path of the API's base URL.
 */
public class ApiRequest {

    private final HttpMethod method;
    private final String path;

    public ApiRequest(HttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }
}
