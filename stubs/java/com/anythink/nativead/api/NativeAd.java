// Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): one loaded native ad. Rendered,
// it is a plain green block that reports its impression and a click when clicked; with a dislike
// listener it carries a close mark that reports the close.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdPlaceholder;

public class NativeAd {

    private final Context context;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        View ad = ATAdPlaceholder.view(context, "原生广告", Color.rgb(46, 125, 50));
        ad.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        view.removeAllViews();
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (dislikeListener != null) {
            TextView close = ATAdPlaceholder.view(context, "×", Color.DKGRAY);
            close.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(view, info));
            view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        ATAdPlaceholder.post(() -> eventListener.onAdImpressed(view, info));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Empty here, whereas in the AnyThink SDK destory releases the native ad's resources.
     */
    public void destory() {
    }
}
