/*
 * Drives Ads on a started main activity and checks which kind of ad ends up on top of the window,
 * how the active-ad count and last show time move, and which integration receives reward success
 * or failure. It also covers the rules that drop or switch a request: skip count, throttle,
 * cool-down, reward-first and every-nth. Each step that shows an ad is followed by close, so the
 * next request is judged only by the rule under test.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.example.MainActivity;
import com.ht.adsdk.ya.Ads;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The full-screen ads that the game asks for through Ads, and the rules in front of them. */
public class AdsTest extends SdkTestBase {

    /**
     * The texts by which the tests recognise the top view. A full video also shows the insert
     * text.
     */
    private static final String INSERT = "插屏广告";
    private static final String REWARD = "激励视频";

    /**
     * Falls back to the class name, so a top view that is not text gives a readable assertion
     * failure instead of a cast error.
     */
    private static String topLabel(MainActivity activity) {
        View top = topView(activity);
        return top instanceof TextView ? ((TextView) top).getText().toString() : top.getClass().getSimpleName();
    }

    /** Clicks the ad on top, as the player closes it, and opens the 1000 ms throttle again. */
    private static void close(MainActivity activity) throws Exception {
        topView(activity).performClick();
        // Runs the posted close work before the throttle field is zeroed, so the close is finished
        // when the next request comes.
        idle(0);
        setStatic(Ads.class, "lastShowTime", 0L);
    }

    /**
     * The argument list for the integration whose reward results appear under the UnityPlayer log
     * tag.
     */
    private static ArrayList<Object> unity() {
        return new ArrayList<>(Arrays.asList(11));
    }

    /**
     * The argument list for the integration that is called back through a script function. The
     * second element is the function name, and the logged evalString appends true or false to it.
     */
    private static ArrayList<Object> cocos() {
        return new ArrayList<>(Arrays.asList(6, "game.onAdReward"));
    }

    @Test
    public void insertShowsTheFeedAdUntilItsCloseButton() {
        MainActivity activity = startMain();
        Ads.showInsert();
        idle(0);
        ATNativeAdView feed = activity.findViewById(com.ht.adsdk.R.id.com_ht_adsdk_native_express);
        // The feed counts as one active ad while it is on screen.
        assertEquals(1, HTMonitor.activeAdCount.get());
        ((ViewGroup) feed).getChildAt(1).performClick();
        assertEquals(0, HTMonitor.activeAdCount.get());
        assertTrue(HTMonitor.adLastShowTime > 0);
        assertEquals(null, activity.findViewById(com.ht.adsdk.R.id.com_ht_adsdk_native_express));
    }

    @Test
    public void fullVideoShowsAndCloses() throws Exception {
        MainActivity activity = startMain();
        Ads.showFullVideo();
        idle(0);
        assertEquals(INSERT, topLabel(activity));
        assertEquals(1, HTMonitor.activeAdCount.get());
        close(activity);
        assertEquals(0, HTMonitor.activeAdCount.get());
    }

    @Test
    public void rewardGoesToTheIntegrationThatAsked() throws Exception {
        MainActivity activity = startMain();
        Ads.showRewardVideo(unity());
        idle(0);
        assertEquals(REWARD, topLabel(activity));
        close(activity);
        // The reward result is logged only once the ad has been closed, not when it is shown.
        assertEquals(Arrays.asList("HTUnityCompact.OnRewardSuccess()"), logs("UnityPlayer"));
        Ads.showRewardVideo(cocos());
        idle(0);
        close(activity);
        assertEquals(Arrays.asList("evalString: game.onAdReward(true)"), logs("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void rewardNotReadyFailsAndTipShows() throws Exception {
        // With an empty reward unit id no reward ad can be ready, so the request fails at once
        // without any idle.
        AdConfigHolder.gmUnitIdConfig.setRewardUnitId("");
        startMain();
        Ads.showRewardVideo(unity());
        assertEquals(Arrays.asList("HTUnityCompact.OnRewardFailure()"), logs("UnityPlayer"));
        // Resets the throttle so that only the missing ad can make the second request fail.
        setStatic(Ads.class, "lastShowTime", 0L);
        Ads.showRewardVideo(cocos());
        assertEquals(Arrays.asList("evalString: game.onAdReward(false)"), logs("Cocos2dxJavascriptJavaBridge"));
        Ads.showRewardNotReadyTip();
        assertEquals("广告还没准备好，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skippedAndThrottledRewardsFail() throws Exception {
        // With a skip count of 1 the first request is skipped, and the second comes within 1000 ms
        // and is throttled. Both report failure, and only after the throttle is reset does a
        // reward show.
        AdConfigHolder.gmUnitIdConfig.setSkipRewardCount(1);
        MainActivity activity = startMain();
        Ads.showRewardVideo(unity());
        Ads.showRewardVideo(unity());
        assertEquals(Arrays.asList("HTUnityCompact.OnRewardFailure()", "HTUnityCompact.OnRewardFailure()"),
                logs("UnityPlayer"));
        setStatic(Ads.class, "lastShowTime", 0L);
        Ads.showRewardVideo(unity());
        idle(0);
        assertEquals(REWARD, topLabel(activity));
    }

    @Test
    public void throttleAndCoolDownDropInserts() throws Exception {
        startMain();
        // The insert ad type is set after start. The second showInsert right after the first is
        // throttled, which leaves insertCount at 1.
        AdConfigHolder.gmUnitIdConfig.setInsertAdType(2);
        Ads.showInsert();
        Ads.showInsert();
        assertEquals(1, getStatic(Ads.class, "insertCount"));

        // Clears the first insert's active state and the throttle, so only the cool-down can block
        // what follows.
        HTMonitor.activeAdCount.set(0);
        setStatic(Ads.class, "lastShowTime", 0L);
        AdConfigHolder.gmUnitIdConfig.setInsertCoolDownSecond(30);
        // With a 30 s cool-down, 30 900 ms since the last show still drops the request, and 31 000
        // ms lets it through.
        HTMonitor.adLastShowTime = System.currentTimeMillis() - 30_900;
        Ads.showInsert();
        assertEquals(1, getStatic(Ads.class, "insertCount"));
        setStatic(Ads.class, "lastShowTime", 0L);
        HTMonitor.adLastShowTime = System.currentTimeMillis() - 31_000;
        Ads.showInsert();
        assertEquals(2, getStatic(Ads.class, "insertCount"));
    }

    @Test
    public void firstInsertIsARewardAdAndEveryNthIsAFullVideo() throws Exception {
        AdConfigHolder.gmUnitIdConfig.setRewardFirstInsert(true);
        MainActivity activity = startMain();
        AdConfigHolder.gmUnitIdConfig.setInsertAdType(2);
        // Every 2nd insert is replaced by ad type 1. The test sees this as the full video being
        // used, because the full video manager is no longer ready afterwards.
        AdConfigHolder.gmUnitIdConfig.setFullVideoTimesInsert(2);
        AdConfigHolder.gmUnitIdConfig.setFullVideoTimesInsertAdType(1);
        Ads.showInsert();
        idle(0);
        assertEquals(REWARD, topLabel(activity));
        close(activity);
        // the reward shown as a plain ad tells no integration
        assertTrue(logs("UnityPlayer").isEmpty());
        Ads.showInsert();
        idle(0);
        assertEquals(INSERT, topLabel(activity));
        assertFalse(AdManager.getInstance().getFullVideoManager().isAdReady());
        close(activity);
        // The third insert falls back to the normal kind and uses up the insert manager's ad.
        Ads.showInsert();
        idle(0);
        assertFalse(AdManager.getInstance().getInsertManager().isAdReady());
    }

    @Test
    public void complexAdShowsTheFirstReadyKindAndSendAdMessageReachesAds() throws Exception {
        MainActivity activity = startMain();
        AdManager manager = AdManager.getInstance();
        assertFalse(manager.isComplexAdReady(0));
        assertTrue(manager.isComplexAdReady(8));
        // After this call the insert ad is used up while the feed stays ready, and
        // isComplexAdReady(2) turns false.
        manager.showComplexAd(6);
        idle(0);
        assertFalse(manager.getInsertManager().isAdReady());
        assertTrue(manager.getFeedManager().isNativeAdReady());
        assertFalse(manager.isComplexAdReady(2));
        close(activity);

        // The message number ends in a full video: that manager is used up and one ad is active.
        Ads.sendAdMessage(103);
        idle(0);
        assertFalse(manager.getFullVideoManager().isAdReady());
        assertEquals(1, HTMonitor.activeAdCount.get());
    }
}
