/*
 * Contract for a native express ad with readiness checks and the index returned by
 * getBottomViewIndex.
 */
package com.ht.adsdk.core.manager;

public interface IHTNativeExpressManager {

    void showNativeAd();

    void pause();

    void resume();

    void destroy();

    boolean isNativeAdReady();

    boolean isInitial();

    int getBottomViewIndex();
}
