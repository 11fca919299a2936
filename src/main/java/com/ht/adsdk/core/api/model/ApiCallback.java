/*
 * Receives either the raw response or the connection exception, paired with the request object
 * that was sent.
 */
package com.ht.adsdk.core.api.model;

/**
 * Result of HTApiClient.sendAsyncRequest, called on the request's worker thread. Any HTTP status
 * is a response; only a failed connection is a failure.
 */
public interface ApiCallback {

    void onFailure(ApiRequest request, Exception exception);

    void onResponse(ApiRequest request, ApiResponse response);
}
