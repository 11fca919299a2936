// Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): an interstitial placement. Shown,
// it is a plain block over the whole window that reports its show; a click reports the click and
// closes it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdPlaceholder;

public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATAdPlaceholder.load(placementId, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, listener::onInterstitialAdLoadFail);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ATAdPlaceholder.showFullScreen(activity, "插屏广告", Color.rgb(106, 27, 154), () -> {
            listener.onInterstitialAdClicked(info);
            listener.onInterstitialAdClose(info);
        });
        listener.onInterstitialAdShow(info);
    }
}
