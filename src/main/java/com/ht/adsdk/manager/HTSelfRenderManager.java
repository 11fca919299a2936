/*
 * Serves one of two self-render slots, chosen by isSelfRender2, through a single ATNativeAdView.
 * The view and its FrameLayout placement are built at construction. Each showNativeAd call asks
 * ATNativeExpressAuto to render into the view, attaches the view to the window's decor view the
 * first time something renders, and posts message 17 carrying the slot flag after mRefreshSecond
 * seconds. An empty unit id leaves the view null, so every later call returns at once and no
 * message is ever posted.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.core.utils.HTUIUtils;
import com.ht.adsdk.manager.auto.ATNativeExpressAuto;
import com.ht.adsdk.manager.handler.HTHandler;
import com.ht.adsdk.manager.utils.HTAdInfoUtils;

/**
 * A small self-rendered native ad over the activity, of selfRenderSize dp, placed by its slot's
 * pos, align and margins. It shows the next loaded ad every refresh seconds (message 17).
 */
public class HTSelfRenderManager {

    private static final String TAG = "HT_AD_" + "HTSelfRenderManager";

    private final Activity mActivity;
    /**
     * Sent in the refresh message's bundle, so the message can tell the two slots apart.
     */
    private final boolean isSelfRender2;
    private final String mAdUnitId;
    /**
     * A value of 0 posts the next refresh message with no delay.
     */
    private int mRefreshSecond;
    private ATNativeAdView mAdView;
    private FrameLayout.LayoutParams mParams;
    private ATNativeEventListener mEventListener;

    public HTSelfRenderManager(Activity activity, boolean isSelfRender2) {
        AdUnitIdConfig config = AdConfigHolder.gmUnitIdConfig;
        this.mActivity = activity;
        this.isSelfRender2 = isSelfRender2;
        this.mAdUnitId = isSelfRender2 ? config.getSelfRender2UnitId() : config.getSelfRenderUnitId();
        // Returning here leaves mAdView, mParams and mEventListener null; showNativeAd checks
        // mAdView first and does nothing.
        if (TextUtils.isEmpty(mAdUnitId)) {
            return;
        }
        mRefreshSecond = isSelfRender2 ? config.getSelfRender2RefreshSecond() : config.getSelfRenderRefreshSecond();
        String pos = isSelfRender2 ? config.getSelfRender2Pos() : config.getSelfRenderPos();
        String align = isSelfRender2 ? config.getSelfRender2Align() : config.getSelfRenderAlign();
        // Margins are converted from dp with rounding; 12 dp at density 3 gives 36 px.
        int marginX = HTUIUtils.dip2px(activity, isSelfRender2 ? config.getSelfRender2MarginX() : config.getSelfRenderMarginX());
        int marginY = HTUIUtils.dip2px(activity, isSelfRender2 ? config.getSelfRender2MarginY() : config.getSelfRenderMarginY());
        // Size, like alpha below, comes from the first slot's getters for both slots, while the
        // unit id, refresh, pos, align and margins are read per slot.
        int size = HTUIUtils.dip2px(activity, config.getSelfRenderSize());

        mParams = new FrameLayout.LayoutParams(size, size);
        // align must not be null; any value other than RIGHT or CENTER falls through to START with
        // a left margin.
        if (align.equals(AdUnitIdConfig.Align.RIGHT.name())) {
            mParams.gravity = Gravity.END;
            mParams.rightMargin = marginX;
        } else if (align.equals(AdUnitIdConfig.Align.CENTER.name())) {
            mParams.gravity = Gravity.CENTER_HORIZONTAL;
            // With CENTER, the left margin moves the view right of center by marginX.
            mParams.leftMargin = marginX;
        } else {
            mParams.gravity = Gravity.START;
            mParams.leftMargin = marginX;
        }
        // Vertical gravity is OR-ed onto the horizontal one; for example, RIGHT with BOTTOM gives
        // END|BOTTOM with right and bottom margins. Any pos other than BOTTOM anchors the view to
        // the top.
        if (pos.equals(AdUnitIdConfig.Pos.BOTTOM.name())) {
            mParams.gravity |= Gravity.BOTTOM;
            mParams.bottomMargin = marginY;
        } else {
            mParams.gravity |= Gravity.TOP;
            mParams.topMargin = marginY;
        }

        mAdView = new ATNativeAdView(activity);
        // The alpha is set on the container, so it fades whatever ad is rendered into it.
        mAdView.setAlpha(config.getSelfRenderAlpha().floatValue());
        // Only impressions and clicks are reported; the three video callbacks are deliberately
        // empty.
        mEventListener = new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
                HTStat.getInstance().adShow(mActivity, AdEnums.AdType.SELF_RENDER, mAdUnitId,
                        HTAdInfoUtils.toHTAdInfo(atAdInfo));
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
                HTStat.getInstance().adClick(mActivity, AdEnums.AdType.SELF_RENDER, mAdUnitId,
                        HTAdInfoUtils.toHTAdInfo(atAdInfo));
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }
        };
    }

    /**
     * Shows the loaded ad, when there is one and self-render is on, and sends the refresh.
     */
    public void showNativeAd() {
        // The config flag is read on every call; when it is off, the method returns before posting
        // message 17, so refreshing stops.
        if (mAdView == null || !AdConfigHolder.gmUnitIdConfig.getShowSelfRender()) {
            return;
        }
        // The view is attached only when show reports that it rendered an ad, so an empty view is
        // never placed on screen.
        if (ATNativeExpressAuto.show(mAdUnitId, mAdView, mEventListener, null)) {
            // The parent check adds the view once; adding a view that already has a parent would
            // throw IllegalStateException.
            if (mAdView.getParent() == null) {
                ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mAdView, mParams);
            }
        } else {
            // Even when no ad is ready, the refresh message below is still posted, so the slot
            // tries again next cycle.
            HTLog.d(TAG, "self render ad not ready, isSelfRender2=" + isSelfRender2);
        }

        Message message = new Message();
        message.what = 17;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelfRender2", isSelfRender2);
        message.setData(bundle);
        // The delay is seconds times 1000L, computed in long arithmetic; for example, 30 seconds
        // gives 30000 ms.
        HTHandler.getInstance().send(message, mRefreshSecond * 1000L);
    }

    /**
     * Refreshing goes through the same path as a first show, including the readiness check and the
     * next message.
     */
    public void refreshNativeAd() {
        showNativeAd();
    }
}
