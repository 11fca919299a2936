/*
 * A static entry point through which the host app asks for ads and reports scenes. The insert,
 * reward and full-video methods share one 1-second throttle and keep per-type counters. Those
 * counters, together with AdConfigHolder settings, decide whether a call shows a reward ad, a
 * periodic full video or the usual complex ad type. triggerScene counts each scene on a background
 * pool and asks AdUtils for an ad type. It then posts code 27 to HTHandler, or starts the
 * countdown for scene "0". Reward outcomes go to AdsListener with the caller's args.
 */
package com.ht.adsdk.ya;

import android.os.Bundle;
import android.os.Message;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.utils.AdUtils;
import com.ht.adsdk.core.utils.HTLog;
import com.ht.adsdk.core.utils.SPUtils;
import com.ht.adsdk.manager.handler.HTHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class Ads {

    private static final String TAG = "HT_AD_" + "Ads";

    /**
     * The three counters grow only after the 1-second throttle passes and are never reset, so
     * "first" means first in the process lifetime.
     */
    private static int insertCount = 0;

    private static int fullVideoCount = 0;

    private static int rewardVideoCount = 0;

    /**
     * A null value means the stored flag has not been read yet; see isReview.
     */
    private static Boolean isReview;

    /**
     * One timestamp shared by showInsert, showRewardVideo and showFullVideo, so any of them blocks
     * the others for 1000 ms.
     */
    private static long lastShowTime = 0;

    /**
     * Holds the args of the last reward request that passed the skip count, for use after the
     * reward ad finishes.
     */
    public static ArrayList<Object> rewardArgs;

    private static long lastTriggerTime = 0;

    /**
     * Counts triggers per scene. It is changed only inside pool tasks and is passed whole to
     * AdUtils.
     */
    private static final Map<String, Integer> triggerSceneMap = new HashMap<>();

    /**
     * Three core threads run the triggerScene work off the caller's thread.
     */
    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor = new ScheduledThreadPoolExecutor(3, new SdkThreadFactory());

    public static void showBanner() {
        HTLog.d(TAG, "showBanner by ads.");
        AdManager.getInstance().getBannerManager().loadBannerAd();
    }

    public static void showInsert() {
        HTLog.d(TAG, "showInsert by ads.");
        if(System.currentTimeMillis() - lastShowTime < 1000) {
            return;
        }
        // The timestamp is updated before the cooldown check, so a call that the cooldown blocks
        // still starts a new 1-second window.
        lastShowTime = System.currentTimeMillis();
        if (!insertCoolDown()) {
            return;
        }
        insertCount ++;
        HTMonitor.currComplexAdType = 0;
        // Example with the reward-first flag set and FullVideoTimesInsert set to 3: call 1 shows a
        // reward ad, call 2 the insert type, call 3 the full-video type, and calls 6, 9 and so on
        // follow. A value of 0 turns the substitution off and also avoids a modulo by zero.
        if(insertCount == 1 && AdConfigHolder.gmUnitIdConfig.getRewardFirstInsert()) {
            AdManager.getInstance().getRewardManager().showRewardAd(false);
        } else {
            if(AdConfigHolder.gmUnitIdConfig.getFullVideoTimesInsert() > 0
                    && insertCount % AdConfigHolder.gmUnitIdConfig.getFullVideoTimesInsert() == 0) {
                AdManager.getInstance().showComplexAd(AdConfigHolder.gmUnitIdConfig.getFullVideoTimesInsertAdType());
            } else {
                AdManager.getInstance().showComplexAd(AdConfigHolder.gmUnitIdConfig.getInsertAdType());
            }
        }
    }

    public static void showRewardVideo(ArrayList<Object> args) {
        HTLog.d(TAG, "showRewardVideo by ads.");
        if(System.currentTimeMillis() - lastShowTime < 1000) {
            // A throttled call reports failure at once, so the caller gets an outcome for every
            // request.
            AdsListener.showRewardVideoFailure(args);
            return;
        }
        lastShowTime = System.currentTimeMillis();
        rewardVideoCount ++;
        HTMonitor.currComplexAdType = 0;
        // Example with a skip count of 2: calls 1 and 2 report failure and call 3 shows the ad.
        // The counter grows even on skipped calls.
        if(rewardVideoCount > AdConfigHolder.gmUnitIdConfig.getSkipRewardCount()) {
            rewardArgs = args;
            AdManager.getInstance().getRewardManager().showRewardAd(true);
        } else {
            AdsListener.showRewardVideoFailure(args);
        }
    }

    public static void showFullVideo() {
        HTLog.d(TAG, "showFullVideo by ads.");
        if(System.currentTimeMillis() - lastShowTime < 1000) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        if (!insertCoolDown()) {
            return;
        }
        fullVideoCount ++;
        HTMonitor.currComplexAdType = 0;
        // Only the first full-video call, and only when the config flag is set, turns into a
        // reward ad without args.
        if(fullVideoCount == 1 && AdConfigHolder.gmUnitIdConfig.getRewardFirstFullVideo()) {
            AdManager.getInstance().getRewardManager().showRewardAd(false);
        } else {
            AdManager.getInstance().showComplexAd(AdConfigHolder.gmUnitIdConfig.getFullVideoAdType());
        }
    }

    public static void showComplexAd(Integer complexAdType) {
        HTLog.d(TAG, "showComplexAd by ads: " + complexAdType);
        AdManager.getInstance().showComplexAd(complexAdType);
    }

    public static void triggerScene(String triggerScene) {
        HTLog.d(TAG, "triggerScene by ads.");

        // Calls within 300 ms of the last accepted trigger are dropped before any counting, so
        // they never reach triggerSceneMap.
        if (System.currentTimeMillis() - lastTriggerTime < 300) {
            return;
        }
        lastTriggerTime = System.currentTimeMillis();

        // scene "0" is the countdown scene
        if (AdConfigHolder.debug && !triggerScene.equals("0")) {
            // The debug toast goes through HTHandler code 28 so that it runs on the main thread.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("scene", triggerScene);
            msg.setData(bundle);
            msg.what = 28;
            HTHandler.getInstance().send(msg, 0);
        }

        sThreadPoolExecutor.execute(() -> {
            Integer timeObj = triggerSceneMap.get(triggerScene);
            if (timeObj == null) {
                // A scene's first trigger is stored as 1.
                timeObj = 0;
            }
            timeObj++;

            triggerSceneMap.put(triggerScene, timeObj);
            int complexAdType = AdUtils.getComplexAdTypeByScene(triggerScene, timeObj, triggerSceneMap);
            HTLog.d(TAG, "getComplexAdTypeByScene, scene: " + triggerScene + ", times: " + timeObj + ", adType: " + complexAdType);

            // A type of 0 means no ad for this trigger. An ad that is already active also
            // suppresses it, but the trigger has still been counted.
            if(complexAdType == 0 || HTMonitor.activeAdCount.get() > 0) {
                return;
            }

            if (triggerScene.equals("0")) {
                // The countdown scene skips HTHandler and calls the countdown manager directly
                // from the pool thread.
                AdManager.getInstance().getCountdownManager().startCountdown(complexAdType);
            } else {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("adType", complexAdType);
                msg.setData(bundle);
                msg.what = 27;
                HTHandler.getInstance().send(msg, 0);
            }
        });
    }

    public static Long getEnterAppTimes() {
        // Falls back to 0 when the value has never been stored.
        return SPUtils.getLong(AdManager.getInstance().getApplication().getApplicationContext(), "KEY_ENTER_APP_TIMES", 0L);
    }

    public static void pause() {
        try {
            // Reached by reflection, so the SDK builds without that class. A missing class or
            // method is only logged.
            Class<?> gameControllerClass = Class.forName("com.ht.adsdk.ya.GameController");
            Method pauseMethod = gameControllerClass.getMethod("pause");
            // The null target means pause must be a static method.
            pauseMethod.invoke(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            HTLog.d("tryPause fail. msg=" + e.getMessage());
        }
    }

    public static boolean isReview() {
        // Read once and cached, so later changes to the stored value are not seen until the
        // process restarts.
        if(isReview == null) {
            isReview = SPUtils.getReviewing(AdManager.getInstance().getApplication().getApplicationContext());
        }
        return isReview;
    }

    public static void showRewardNotReadyTip() {
        AdManager.getInstance().getRewardManager().showRewardNotReadyTip();
    }

    public static String getChannel() {
        return AdConfigHolder.umengChannel;
    }

    public static void sendAdMessage(int msgValue) {
        // Posts a raw code with no delay, for example 102, which runs showInsert on the main
        // thread.
        HTHandler.getInstance().send(msgValue, 0);
    }

    private static boolean insertCoolDown() {
        // Integer division rounds the elapsed time down. With a 30-second cooldown and 30.9 s
        // elapsed, 30 ≤ 30 still blocks, so ads resume only from 31 s.
        if(AdConfigHolder.gmUnitIdConfig.getInsertCoolDownSecond() > 0 &&
                (System.currentTimeMillis() - HTMonitor.adLastShowTime) / 1000 <= AdConfigHolder.gmUnitIdConfig.getInsertCoolDownSecond()) {
            return false;
        }
        // Past the cooldown, it also requires that no ad is active.
        return HTMonitor.activeAdCount.get() <= 0;
    }

    /**
     * Pool threads are daemons and do not keep the process alive. Their uncaught exceptions are
     * logged instead of crashing the app.
     */
    private static class SdkThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread result = new Thread(runnable, "HT:Ads:shared");
            result.setDaemon(true);
            result.setPriority(Thread.MAX_PRIORITY);
            result.setUncaughtExceptionHandler((thread, throwable) ->
                    HTLog.e( "Caught unhandled exception", throwable)
            );
            return result;
        }
    }

    /**
     * Implemented in native code; the signature here must match the native symbol.
     */
    public static native void showRewardVideoComplete();

    public static native void showRewardVideoFailure();
}
