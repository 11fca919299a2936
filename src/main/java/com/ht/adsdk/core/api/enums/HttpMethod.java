/*
 * Methods that execute passes to setRequestMethod by their names.
 */
package com.ht.adsdk.core.api.enums;

public enum HttpMethod {
    GET, POST
}
