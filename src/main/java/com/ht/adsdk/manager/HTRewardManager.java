/*
 * Owns one ATRewardVideoAd for the configured rewardUnitId, loading it at construction and again
 * after each close. showRewardAd records whether this play counts as a reward and clears
 * mRewarded. onReward sets that flag, and the close callback reads both flags to decide which
 * AdsListener result goes out. The play-start and close callbacks update HTMonitor's activeAdCount
 * and adLastShowTime in the same way as the interstitial, and show and click events reach HTStat
 * as REWARD_VIDEO. The flags are plain fields, so a show and its close are expected in sequence,
 * one play at a time.
 */
package com.ht.adsdk.manager;

import android.app.Activity;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.manager.utils.HTAdInfoUtils;
import com.ht.adsdk.ya.Ads;
import com.ht.adsdk.ya.AdsListener;

/**
 * Reward video on rewardUnitId. Shown as a reward, its outcome goes to the integration in
 * Ads.rewardArgs; shown as a plain ad (isReward false), no one is told.
 */
public class HTRewardManager {

    private static final String TAG = "HT_AD_" + "HTRewardManager";

    private final Activity mActivity;
    private final String mAdUnitId;
    private final ATRewardVideoAd mRewardVideoAd;
    /**
     * Set only when a show actually starts, and read when that play closes.
     */
    private boolean mIsReward;
    /**
     * Cleared before each show and set by onReward, so a close without a reward callback reports
     * failure.
     */
    private boolean mRewarded;

    public HTRewardManager(Activity activity) {
        this.mActivity = activity;
        // The unit id is read once here, so later config changes do not reach this instance.
        this.mAdUnitId = AdConfigHolder.gmUnitIdConfig.getRewardUnitId();
        mRewardVideoAd = new ATRewardVideoAd(activity, mAdUnitId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                HTLog.d(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A failed load is only logged; a caller waiting for a reward learns of it when
                // showRewardAd finds no ready ad.
                HTLog.d(TAG, "onRewardedVideoAdFailed: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                HTMonitor.activeAdCount.getAndIncrement();
                HTStat.getInstance().adShow(mActivity, AdEnums.AdType.REWARD_VIDEO, mAdUnitId,
                        HTAdInfoUtils.toHTAdInfo(atAdInfo));
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                HTStat.getInstance().adClick(mActivity, AdEnums.AdType.REWARD_VIDEO, mAdUnitId,
                        HTAdInfoUtils.toHTAdInfo(atAdInfo));
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // The reward may arrive before the close, so only the flag is set here and the
                // result is sent when the ad closes.
                mRewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                HTMonitor.activeAdCount.getAndDecrement();
                HTMonitor.adLastShowTime = System.currentTimeMillis();
                // For example, showRewardAd(true), then onReward, then close sends complete;
                // showRewardAd(true) then close alone sends failure; with isReward false, neither
                // is sent.
                if (mIsReward) {
                    if (mRewarded) {
                        AdsListener.showRewardVideoComplete(Ads.rewardArgs);
                    } else {
                        AdsListener.showRewardVideoFailure(Ads.rewardArgs);
                    }
                }
                // Reloading after the close keeps a fresh ad waiting for the next request.
                mRewardVideoAd.load();
            }
        });
        mRewardVideoAd.load();
    }

    public boolean isAdReady() {
        return mRewardVideoAd.isAdReady();
    }

    public void showRewardAd(boolean isReward) {
        if (!mRewardVideoAd.isAdReady()) {
            HTLog.d(TAG, "reward video not ready");
            // A reward request that finds no ready ad gets its failure at once, so the caller is
            // never left waiting; a plain request fails silently.
            if (isReward) {
                AdsListener.showRewardVideoFailure(Ads.rewardArgs);
            }
            mRewardVideoAd.load();
            return;
        }
        // Both flags change only when a show really happens, so a request that finds no ready ad
        // leaves the values from the previous play.
        mIsReward = isReward;
        mRewarded = false;
        mRewardVideoAd.show(mActivity);
    }

    public void showRewardNotReadyTip() {
        // Shows a short, fixed toast; showRewardAd never calls this itself, so callers decide when
        // to show it.
        Toast.makeText(mActivity, "广告还没准备好，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
