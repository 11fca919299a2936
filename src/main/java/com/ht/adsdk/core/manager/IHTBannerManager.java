/*
 * Contract for a banner manager: setup checks, loading, refreshing and teardown.
 */
package com.ht.adsdk.core.manager;

public interface IHTBannerManager {

    boolean init();

    boolean isInit();

    void loadBannerAd();

    void refreshBanner();

    void destroy();
}
