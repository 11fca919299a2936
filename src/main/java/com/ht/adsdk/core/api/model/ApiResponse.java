/*
 * Status code and raw body bytes of one exchange; the array is stored and returned as the same
 * object, not copied.
 */
package com.ht.adsdk.core.api.model;

public class ApiResponse {

    private final int code;
    private final byte[] body;

    public ApiResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    /** Null when the server sent no body. */
    public byte[] getBody() {
        return body;
    }
}
