/*
 * Wraps one ATInterstitial for the given unit id and ad type. It loads the ad at construction and
 * again after every close, so one is normally waiting. The show and close callbacks keep
 * HTMonitor's activeAdCount and adLastShowTime current, and show and click events are reported to
 * HTStat under the ad type passed in. showInterAd plays only an ad that is ready; otherwise it
 * starts a load and returns without telling the caller.
 */
package com.ht.adsdk.manager;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.manager.utils.HTAdInfoUtils;

/**
 * One interstitial placement: the insert ad on insertUnitId, or the full video on interFullUnitId.
 * The next ad loads when one closes.
 */
public class HTInterManager {

    private static final String TAG = "HT_AD_" + "HTInterManager";

    private final Activity mActivity;
    private final ATInterstitial mInterstitial;

    public HTInterManager(Activity activity, final String adUnitId, final AdEnums.AdType adType) {
        this.mActivity = activity;
        mInterstitial = new ATInterstitial(activity, adUnitId);
        mInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                HTLog.d(TAG, "onInterstitialAdLoaded: " + adType);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A failed load is only logged; nothing is retried until the next close or the
                // next showInterAd call.
                HTLog.d(TAG, "onInterstitialAdLoadFail: " + adType + ", " + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                HTLog.d(TAG, "onInterstitialAdShow: " + adType);
                // The count rises on show and falls on close, so it stays above zero while this ad
                // is on screen; a show that never closes leaves it raised.
                HTMonitor.activeAdCount.getAndIncrement();
                HTStat.getInstance().adShow(mActivity, adType, adUnitId, HTAdInfoUtils.toHTAdInfo(atAdInfo));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                HTStat.getInstance().adClick(mActivity, adType, adUnitId, HTAdInfoUtils.toHTAdInfo(atAdInfo));
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                HTMonitor.activeAdCount.getAndDecrement();
                // The close time is stored in the shared monitor, which the rest of the SDK can
                // read.
                HTMonitor.adLastShowTime = System.currentTimeMillis();
                // Reloading right after a close keeps the next ad ready, because the loaded ad was
                // just used up.
                mInterstitial.load();
            }
        });
        // The first load starts at construction, so an ad can be ready before the first show
        // request.
        mInterstitial.load();
    }

    public boolean isAdReady() {
        return mInterstitial.isAdReady();
    }

    public void showInterAd() {
        if (!mInterstitial.isAdReady()) {
            HTLog.d(TAG, "interstitial not ready");
            // A request that finds no ready ad shows nothing, but it starts a load so that a later
            // request can succeed.
            mInterstitial.load();
            return;
        }
        mInterstitial.show(mActivity);
    }
}
