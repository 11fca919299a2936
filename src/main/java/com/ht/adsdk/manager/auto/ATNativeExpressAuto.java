/*
 * Keeps at most one loaded native ad per unit id in static maps shared by every caller. init
 * creates one loader per id and requests an ad, and the load callback files that ad as ready. show
 * takes the ready ad, renders it, records it as the shown ad and requests the next one. pause and
 * resume reach only the shown ad, and isReady only reads the ready map.
 */
package com.ht.adsdk.manager.auto;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.ht.adsdk.core.utils.HTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one native ad loaded per unit id, so that a show needs no wait. A show hands out the loaded
 * ad and starts loading the next. Used on the main thread.
 */
public class ATNativeExpressAuto {

    private static final String TAG = "HT_AD_" + "ATNativeExpressAuto";

    /**
     * One loader per unit id. show calls the loader with no null check, so init must have run for
     * every id that is shown.
     */
    private static final Map<String, ATNative> loaders = new HashMap<>();
    /**
     * Loaded ads not yet shown. show removes the entry, so each loaded ad is handed out once.
     */
    private static final Map<String, NativeAd> readyAds = new HashMap<>();
    /**
     * The ad last rendered for each id. It is kept so pause and resume can reach it and so it can
     * be destroyed when the next one replaces it.
     */
    private static final Map<String, NativeAd> shownAds = new HashMap<>();

    public static void init(Activity activity, String[] unitIds) {
        for (final String unitId : unitIds) {
            // Drops any ad left from an earlier init, so the id reports not ready until the new
            // loader delivers.
            readyAds.remove(unitId);
            ATNative loader = new ATNative(activity, unitId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    HTLog.d(TAG, "onNativeAdLoaded: " + unitId);
                    // The loader is read back from the map because the callback is built before
                    // the loader exists. This works because loaders.put runs before makeAdRequest.
                    readyAds.put(unitId, loaders.get(unitId).getNativeAd());
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // Only logged: the id stays not ready until a later request, made by the next
                    // successful show, succeeds.
                    HTLog.d(TAG, "onNativeAdLoadFail: " + unitId + ", " + adError.getFullErrorInfo());
                }
            });
            loaders.put(unitId, loader);
            loader.makeAdRequest();
        }
    }

    public static boolean isReady(String unitId) {
        return readyAds.get(unitId) != null;
    }

    /**
     * Renders the loaded ad into the view and loads the next one. False when none is loaded.
     */
    public static boolean show(String unitId, ATNativeAdView view, ATNativeEventListener eventListener,
                               ATNativeDislikeListener dislikeListener) {
        // Taking the ad out of the map means a second show before the next load finishes returns
        // false.
        NativeAd nativeAd = readyAds.remove(unitId);
        if (nativeAd == null) {
            return false;
        }
        nativeAd.setNativeEventListener(eventListener);
        nativeAd.setDislikeCallbackListener(dislikeListener);
        nativeAd.renderAdContainer(view, null);
        // The new ad is rendered and recorded before the previous one is destroyed, so the view
        // never waits on a destroyed ad.
        NativeAd previous = shownAds.put(unitId, nativeAd);
        if (previous != null) {
            previous.destory();
        }
        // Refills the ready map through onNativeAdLoaded. If this request fails, show keeps
        // returning false for the id.
        loaders.get(unitId).makeAdRequest();
        return true;
    }

    public static void pause(String unitId) {
        NativeAd nativeAd = shownAds.get(unitId);
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    public static void resume(String unitId) {
        NativeAd nativeAd = shownAds.get(unitId);
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }
}
