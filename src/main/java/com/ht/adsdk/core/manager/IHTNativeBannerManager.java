/*
 * Contract for a native banner: show, pause, resume, destroy and an initial-state check.
 */
package com.ht.adsdk.core.manager;

public interface IHTNativeBannerManager {

    void show();

    void pause();

    void resume();

    void destroy();

    boolean isInitial();
}
