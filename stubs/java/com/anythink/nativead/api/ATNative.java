// Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): a native placement. A request
// loads one NativeAd on the main looper, which getNativeAd hands out once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdPlaceholder;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATNative {

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private boolean loading;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Ignores the extras, which the AnyThink SDK passes along with the ad request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    public void makeAdRequest() {
        loading = true;
        ATAdPlaceholder.load(placementId, () -> {
            loading = false;
            nativeAd = new NativeAd(context, placementId);
            listener.onNativeAdLoaded();
        }, adError -> {
            loading = false;
            listener.onNativeAdLoadFail(adError);
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
