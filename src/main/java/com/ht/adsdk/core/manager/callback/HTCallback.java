/*
 * A single no-argument action that callers pass as a deferred step.
 */
package com.ht.adsdk.core.manager.callback;

public interface HTCallback {

    void process();
}
