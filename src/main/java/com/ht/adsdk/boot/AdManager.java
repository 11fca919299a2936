/*
 * Starts the SDK from the host Application and builds the ad managers when the configured main
 * activity is created. init runs first: it loads meta-data, channel and ad config in that order,
 * then registers lifecycle callbacks. For the activity whose class name equals
 * AdConfigHolder.mainClassName, those callbacks build the managers on create, resume and pause the
 * native banners and the feed, and destroy the views on destroy. The managers live in this single
 * instance's fields and are replaced whenever the main activity is created again. showComplexAd
 * and isComplexAdReady choose among the full-video, insert, feed and reward managers through a bit
 * set.
 */
package com.ht.adsdk.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.IHTBannerManager;
import com.ht.adsdk.core.manager.IHTCountdownManager;
import com.ht.adsdk.core.manager.IHTNativeBannerManager;
import com.ht.adsdk.core.manager.IHTNativeExpressManager;
import com.ht.adsdk.core.manager.callback.HTNativeCallback;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.core.utils.SPUtils;
import com.ht.adsdk.manager.HTApplogManager;
import com.ht.adsdk.manager.HTBannerManager;
import com.ht.adsdk.manager.HTCountdownManager;
import com.ht.adsdk.manager.HTInterManager;
import com.ht.adsdk.manager.HTNativeBannerManager;
import com.ht.adsdk.manager.HTNativeExpressManager;
import com.ht.adsdk.manager.HTNetworkManager;
import com.ht.adsdk.manager.HTRewardManager;
import com.ht.adsdk.manager.HTSelfRenderManager;
import com.ht.adsdk.manager.HTShilingManager;
import com.ht.adsdk.manager.auto.ATNativeExpressAuto;
import com.ht.adsdk.manager.handler.HTHandler;

/**
 * The SDK's start. The host's Application calls init; the managers of the main activity
 * (meta-data MAIN_ACTIVITY) are made when it is created.
 */
public class AdManager {

    private static final String TAG = "HT_AD_" + "AdManager";

    /**
     * Eager singleton, built when the class loads; its fields stay empty until init and attach
     * fill them.
     */
    private static final AdManager singleton = new AdManager();

    /**
     * Every manager field stays null until attach runs for the main activity, so the getters below
     * return null before that. The resume, pause and destroy callbacks apply the same
     * main-activity check, so they reach these fields only after attach.
     */
    private Application mApplication;
    private IHTBannerManager mBannerManager;
    private IHTBannerManager mBanner2Manager;
    private IHTNativeBannerManager mNativeBannerManager;
    private IHTNativeBannerManager mNativeBanner2Manager;
    private IHTNativeExpressManager mFeedManager;
    private IHTCountdownManager mCountdownManager;
    private HTRewardManager mRewardManager;
    private HTInterManager mInsertManager;
    private HTInterManager mFullVideoManager;
    private HTSelfRenderManager mSelfRenderManager;
    private HTSelfRenderManager mSelfRender2Manager;
    private HTNetworkManager mNetworkManager;
    private HTShilingManager mShilingManager;
    private HTApplogManager mApplogManager;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return singleton;
    }

    public void init(Application application) {
        this.mApplication = application;
        // 顺序不可变：渠道依赖 meta-data，广告配置依赖渠道
        AdConfigHolder.setMetaString(application);
        AdConfigHolder.checkSpiltChannel(application);
        AdConfigHolder.init(application);
        // Runs on every init call, after the config steps.
        SPUtils.updateEnterAppTimes(application);

        // Registered after the config has been loaded, because isMainActivity compares against
        // AdConfigHolder.mainClassName, which must hold its value by the time the first activity
        // is created.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A fresh set of managers is built for each new main activity instance, for
                // example when the system recreates it.
                if (isMainActivity(activity)) {
                    attach(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isMainActivity(activity)) {
                    // Only the two native banners and the feed follow resume and pause; the other
                    // managers are not told.
                    mNativeBannerManager.resume();
                    mNativeBanner2Manager.resume();
                    mFeedManager.resume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isMainActivity(activity)) {
                    mNativeBannerManager.pause();
                    mNativeBanner2Manager.pause();
                    mFeedManager.pause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroys the banner, native banner, feed and countdown managers. The remaining
                // managers are left as they are until the next attach replaces them.
                if (isMainActivity(activity)) {
                    mBannerManager.destroy();
                    mBanner2Manager.destroy();
                    mNativeBannerManager.destroy();
                    mNativeBanner2Manager.destroy();
                    mFeedManager.destroy();
                    mCountdownManager.destroy();
                }
            }
        });
    }

    /**
     * Compares the exact class name, so a subclass of the main activity, or any other activity,
     * does not match.
     */
    private static boolean isMainActivity(Activity activity) {
        return activity.getClass().getName().equals(AdConfigHolder.mainClassName);
    }

    /**
     * Builds every manager against this activity, taking unit ids from gmUnitIdConfig at this
     * moment, then queues startup messages on HTHandler. For banner, native banner and self
     * render, the instance built with false goes to the plain field and the one built with true to
     * the field ending in 2.
     */
    private void attach(final Activity activity) {
        HTLog.d(TAG, "attach " + activity.getClass().getName());
        AdUnitIdConfig config = AdConfigHolder.gmUnitIdConfig;
        mBannerManager = new HTBannerManager(activity, false);
        mBanner2Manager = new HTBannerManager(activity, true);
        mNativeBannerManager = new HTNativeBannerManager(activity, config.getNativeBannerUnitId(), false);
        mNativeBanner2Manager = new HTNativeBannerManager(activity, config.getNativeBanner2UnitId(), true);
        HTNativeExpressManager.preinit(activity);
        // The feed callback only logs show, click and close; nothing else happens here when the
        // feed closes.
        mFeedManager = new HTNativeExpressManager(activity, config.getFeedUnitId(), new HTNativeCallback() {
            @Override
            public void onAdShow() {
                HTLog.d(TAG, "feed onAdShow");
            }

            @Override
            public void onAdClick() {
                HTLog.d(TAG, "feed onAdClick");
            }

            @Override
            public void onAdClose() {
                HTLog.d(TAG, "feed onAdClose");
            }
        });
        mCountdownManager = new HTCountdownManager(activity);
        mRewardManager = new HTRewardManager(activity);
        mInsertManager = new HTInterManager(activity, config.getInsertUnitId(), AdEnums.AdType.INTERSTITIAL);
        mFullVideoManager = new HTInterManager(activity, config.getInterFullUnitId(), AdEnums.AdType.FULL_VIDEO);
        ATNativeExpressAuto.init(activity, AdConfigHolder.getNativeAutoLoadUnitIds());
        mSelfRenderManager = new HTSelfRenderManager(activity, false);
        mSelfRender2Manager = new HTSelfRenderManager(activity, true);
        mNetworkManager = new HTNetworkManager(activity);
        mShilingManager = new HTShilingManager(activity);
        mApplogManager = new HTApplogManager(activity);

        // Messages 16 and 26 are sent at once with argument 0. Message 19 goes out only after the
        // remote config update calls back, and message 23 only then and only if privacy agreement
        // is recorded for this activity.
        HTHandler.getInstance().send(16, 0);
        HTHandler.getInstance().send(26, 0);
        // The lambda captures activity, so the pending update holds that activity until it calls
        // back.
        AdConfigHolder.updateRemoteConfigAsync(activity, () -> {
            HTHandler.getInstance().send(19, 0);
            if (SPUtils.isAgreePrivacy(activity)) {
                HTHandler.getInstance().send(23, 0);
            }
        });
    }

    /**
     * Complex ad types are bit sets: 1 full video, 2 insert, 4 native express, 8 reward video as a
     * plain ad. Shows the first kind in that order whose ad is ready; 0 shows nothing.
     */
    public void showComplexAd(Integer complexAdType) {
        // The type is stored on HTMonitor before readiness is checked, even when nothing is shown.
        // A null argument throws NullPointerException when it is unboxed for readyKind.
        HTMonitor.currComplexAdType = complexAdType;
        // Example: for type 6, if the insert is not ready and the feed is, bit 2 is skipped and
        // the feed is shown; if both are ready, message 29 goes out for the insert.
        switch (readyKind(complexAdType)) {
            case 1:
                // Full video, insert and reward are shown through HTHandler messages 30, 29 and
                // 31; only the feed is shown by a direct call on its manager.
                HTHandler.getInstance().send(30, 0);
                break;
            case 2:
                HTHandler.getInstance().send(29, 0);
                break;
            case 4:
                mFeedManager.showNativeAd();
                break;
            case 8:
                HTHandler.getInstance().send(31, 0);
                break;
            default:
                HTLog.d(TAG, "no complex ad ready, type=" + complexAdType);
        }
    }

    /**
     * Uses the same walk as showComplexAd, so true means that showComplexAd with this type, while
     * readiness is unchanged, shows something. A type of 0, or one with no bits in 1 to 8, gives
     * false.
     */
    public boolean isComplexAdReady(Integer complexAdType) {
        return readyKind(complexAdType) != 0;
    }

    /**
     * Tests bits 1, 2, 4 and 8 in that order and returns the first set bit whose manager reports
     * ready; higher bits are ignored. Example: for 9, with the full video not ready and the reward
     * ready, it returns 8. Before attach, a set bit whose manager is still null throws
     * NullPointerException.
     */
    private int readyKind(int complexAdType) {
        if ((complexAdType & 1) != 0 && mFullVideoManager.isAdReady()) {
            return 1;
        }
        if ((complexAdType & 2) != 0 && mInsertManager.isAdReady()) {
            return 2;
        }
        if ((complexAdType & 4) != 0 && mFeedManager.isNativeAdReady()) {
            return 4;
        }
        if ((complexAdType & 8) != 0 && mRewardManager.isAdReady()) {
            return 8;
        }
        return 0;
    }

    /**
     * Null until init runs.
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * These getters return null before the main activity is first created; after a recreation they
     * return the newly built set.
     */
    public IHTBannerManager getBannerManager() {
        return mBannerManager;
    }

    public IHTBannerManager getBanner2Manager() {
        return mBanner2Manager;
    }

    public IHTNativeBannerManager getNativeBannerManager() {
        return mNativeBannerManager;
    }

    public IHTNativeBannerManager getNativeBanner2Manager() {
        return mNativeBanner2Manager;
    }

    public IHTNativeExpressManager getFeedManager() {
        return mFeedManager;
    }

    public IHTCountdownManager getCountdownManager() {
        return mCountdownManager;
    }

    public HTRewardManager getRewardManager() {
        return mRewardManager;
    }

    public HTInterManager getInsertManager() {
        return mInsertManager;
    }

    public HTInterManager getFullVideoManager() {
        return mFullVideoManager;
    }

    public HTSelfRenderManager getSelfRenderManager() {
        return mSelfRenderManager;
    }

    public HTSelfRenderManager getSelfRender2Manager() {
        return mSelfRender2Manager;
    }

    public HTNetworkManager getNetworkManager() {
        return mNetworkManager;
    }

    public HTShilingManager getShilingManager() {
        return mShilingManager;
    }

    public HTApplogManager getApplogManager() {
        return mApplogManager;
    }
}
