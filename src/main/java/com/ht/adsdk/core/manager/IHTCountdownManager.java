/*
 * Contract for a countdown started per ad type, with window, pause and teardown.
 */
package com.ht.adsdk.core.manager;

public interface IHTCountdownManager {

    void startCountdown(Integer adType);

    void showCountdownWindow();

    void pauseAfterCountdown();

    void destroy();
}
