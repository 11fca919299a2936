// Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): a banner slot. A load fills it
// with a plain blue block that reports its show, and a click when it is clicked.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdPlaceholder;

import java.util.Map;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Ignores the extras, whereas the AnyThink banner hands them to the ad networks when it loads.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATAdPlaceholder.load(placementId, () -> {
            ATAdInfo info = new ATAdInfo(placementId);
            View ad = ATAdPlaceholder.view(getContext(), "横幅广告", Color.rgb(33, 99, 186));
            ad.setOnClickListener(v -> listener.onBannerClicked(info));
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        }, listener::onBannerFailed);
    }

    public void destroy() {
        removeAllViews();
    }
}
