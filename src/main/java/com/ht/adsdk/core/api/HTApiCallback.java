/*
 * Outcome of asyncPost: the body text on a 200 answer, otherwise a message.
 */
package com.ht.adsdk.core.api;

/**
 * Result of HTApiClient.asyncPost, called on the request's worker thread.
 */
public interface HTApiCallback {

    void onSuccess(String apiResonse);

    void onFail(String errMsg);
}
