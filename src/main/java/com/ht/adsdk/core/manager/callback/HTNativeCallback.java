/*
 * Three no-argument notifications that a host implements to follow a native ad.
 */
package com.ht.adsdk.core.manager.callback;

/**
 * Tells the host what a native ad did on screen.
 */
public interface HTNativeCallback {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
