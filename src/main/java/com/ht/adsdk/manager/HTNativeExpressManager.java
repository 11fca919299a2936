/*
 * Shows a native template ad centred over the activity's decor view, using ads that
 * ATNativeExpressAuto holds per unit id. Construction decides whether the manager is active, then
 * builds the listeners, a main-thread handler and a layout sized from the screen and the
 * configured orientation. showNativeAd sends message 15, whose handler inflates a fresh container,
 * attaches it and asks ATNativeExpressAuto to render into it. An impression sets showed and raises
 * HTMonitor.activeAdCount. A click or the close button goes through closeNativeAd, which lowers
 * the count, records the time and reports the close to the callback.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.ht.adsdk.R;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTNativeExpressManager;
import com.ht.adsdk.core.manager.callback.HTNativeCallback;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.manager.auto.ATNativeExpressAuto;
import com.ht.adsdk.manager.utils.HTAdInfoUtils;

public class HTNativeExpressManager implements IHTNativeExpressManager {


    private static final String TAG = "HT_AD_" + "HTNativeExpressManager";

    private boolean isInitial;
    private ATNativeAdView mNativeAdView;
    private View mNativeContainer;
    private ATNativeEventListener mNativeEventListener;
    private ATNativeDislikeListener mNativeDislikeListener;
    private Activity mActivity;
    private String mAdUnitId;
    private HTNativeCallback mCallback;
    private Handler mHandler;
    private FrameLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams nativeParams;
    /**
     * Set on impression and cleared on close; getBottomViewIndex reports a position only while it
     * is true.
     */
    private boolean showed = false;


    /**
     * The callback is stored without a check and is invoked on show, click and close.
     */
    public HTNativeExpressManager(Activity activity, String adUnitId, HTNativeCallback callback) {
        this.mActivity = activity;
        this.mAdUnitId = adUnitId;
        this.mCallback = callback;
        initLoader();
    }

    /**
     * 初始化配置的原生模板广告位
     */
    public static void preinit(Activity activity) {
        // Static, so it can run before any manager exists; nothing is started when the configured
        // list is empty.
        if (AdConfigHolder.getNativeExpressLoadUnitIds().length > 0) {
            ATNativeExpressAuto.init(activity, AdConfigHolder.getNativeExpressLoadUnitIds());
        }
    }

    @Override
    public void showNativeAd() {
        if (isInitial) {
            // Display runs on the main looper through message 15, so this can be called from any
            // thread; mHandler exists only when initialisation passed, hence the guard.
            mHandler.sendEmptyMessage(15);
        }
    }

    @Override
    public void pause() {
        if (!isInitial) {
            return;
        }
        // Pause and resume are forwarded by unit id to ATNativeExpressAuto rather than to a view
        // held here.
        ATNativeExpressAuto.pause(mAdUnitId);
    }

    @Override
    public void resume() {
        if (!isInitial) {
            return;
        }
        ATNativeExpressAuto.resume(mAdUnitId);
    }

    @Override
    public void destroy() {
        // Clears the template view's children, detaches the container and drops the view and
        // activity references. Unlike closeNativeAd, it leaves activeAdCount and the callback
        // untouched, and it runs even when the manager is not initialised.
        if (mNativeAdView != null) {
            mNativeAdView.removeAllViews();
        }
        close();

        mNativeContainer = null;
        mNativeAdView = null;
        mActivity = null;

    }

    @Override
    public boolean isNativeAdReady() {
        // Readiness is read from ATNativeExpressAuto for the unit id, regardless of isInitial.
        return ATNativeExpressAuto.isReady(mAdUnitId);
    }

    @Override
    public boolean isInitial() {
        return isInitial;
    }


    @Override
    public int getBottomViewIndex() {
        // Gives the container's index among its parent's children, or -1 when the manager is not
        // initialised, no impression has happened since the last close, or the container is
        // detached.
        if (isInitial && showed && mNativeContainer != null) {
            ViewParent parent = mNativeContainer.getParent();
            if (parent == null) {
                return -1;
            }
            return ((ViewGroup) parent).indexOfChild(mNativeContainer);
        }
        return -1;
    }

    private ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Reverses onAdImpressed: clears showed, detaches the container, lowers activeAdCount and
     * stamps adLastShowTime before notifying the callback.
     */
    private void closeNativeAd() {
        showed = false;
        close();

        HTMonitor.activeAdCount.getAndDecrement();
        HTMonitor.adLastShowTime = System.currentTimeMillis();
        mCallback.onAdClose();
    }

    /**
     * Only detaches the container; mNativeAdView keeps its reference until the next inflate
     * replaces it.
     */
    private void close() {
        if (mNativeContainer != null && mNativeContainer.getParent() != null) {
            ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
        }
        mNativeContainer = null;
    }

    private void initLoader() {
        isInitial = true;
        // The manager stays inactive for an empty unit id or when getShowSelfRender is false; in
        // that case no listener, handler or layout is built.
        if (TextUtils.isEmpty(mAdUnitId) || !AdConfigHolder.gmUnitIdConfig.getShowSelfRender()) {
            isInitial = false;
        }

        if (!isInitial) {
            return;
        }
        mNativeEventListener = new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                showed = true;

                HTMonitor.activeAdCount.getAndIncrement();
                mCallback.onAdShow();
                HTStat.getInstance().adShow(mActivity, AdEnums.AdType.NATIVE_EXPRESS, mAdUnitId,
                        HTAdInfoUtils.toHTAdInfo(entity));
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                // The ad is closed before onAdClick runs, so the callback receives onAdClose and
                // then onAdClick.
                closeNativeAd();

                mCallback.onAdClick();
                HTStat.getInstance().adClick(mActivity, AdEnums.AdType.NATIVE_EXPRESS, mAdUnitId,
                        HTAdInfoUtils.toHTAdInfo(entity));
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                // The end of a video is reported as a successful show end with no extra info.
                HTStat.getInstance().adShowEnd(mActivity, AdEnums.AdType.NATIVE_EXPRESS, mAdUnitId,
                        AdEnums.AdShowResult.success, null);
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }
        };

        mNativeDislikeListener = new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                closeNativeAd();
            }
        };

        mHandler = new Handler(Looper.getMainLooper(), msg -> {
            // 15: 展示原生模板广告
            if (msg.what == 15) {
                try {
                    // Any earlier container is detached first, so each show inflates a new one and
                    // only one is attached at a time.
                    close();

                    mNativeContainer = LayoutInflater.from(mActivity)
                            .inflate(R.layout.com_ht_adsdk_layout_native_express_ad, null);
                    if (mNativeContainer != null) {
                        getDecorView(mActivity).addView(mNativeContainer, containerParams);
                        mNativeAdView = mNativeContainer.findViewById(R.id.com_ht_adsdk_native_express);
                        mNativeAdView.setLayoutParams(nativeParams);
                        if (mNativeAdView != null) {
                            mNativeAdView.removeAllViews();
                            mNativeAdView.setVisibility(View.VISIBLE);
                            mNativeContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    // When ATNativeExpressAuto has nothing to show for the id, it returns false
                    // and the empty container is removed; an exception in this block also removes
                    // it, so a failed show does not leave a blank frame on screen.
                    boolean shown = ATNativeExpressAuto.show(mAdUnitId, mNativeAdView, mNativeEventListener, mNativeDislikeListener);
                    if (!shown) {
                        HTLog.d("show fail.");
                        close();
                    }
                } catch (Throwable e) {
                    HTLog.e("show native express ad fail", e);
                    close();
                }
                // Returning true marks message 15 as handled; other messages fall through to
                // default handling.
                return true;
            }
            return false;
        });

        // The ad box is 4:3 on the shorter screen side: in portrait, a 1080 by 2340 screen gives
        // 1080 wide and 1440 high, while a landscape config on the same screen gives 1080 high and
        // 1440 wide.
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int nativeWidth;
        int nativeHeight;
        if (AdConfigHolder.gmUnitIdConfig.getOrientation().equals(Configuration.ORIENTATION_LANDSCAPE)) {
            nativeHeight = Math.min(dm.heightPixels, dm.widthPixels);
            nativeWidth = (int) (nativeHeight * 1.3333334F);
        } else {
            nativeWidth = Math.min(dm.heightPixels, dm.widthPixels);
            nativeHeight = (int) (nativeWidth * 1.3333334F);
        }
        // The container and the template view share the same size and centring; the container sits
        // in the decor view, and the template view sits inside it.
        containerParams = new FrameLayout.LayoutParams(nativeWidth, nativeHeight);
        containerParams.gravity = Gravity.CENTER;
        nativeParams = new FrameLayout.LayoutParams(nativeWidth, nativeHeight);
        nativeParams.gravity = Gravity.CENTER;
    }
}
