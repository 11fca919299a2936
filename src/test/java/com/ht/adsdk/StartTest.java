package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.example.MainActivity;
import com.ht.adsdk.manager.HTBannerManager;
import com.ht.adsdk.ya.Ads;

import org.junit.Test;

public class StartTest extends SdkTestBase {

    /**
     * True when some window view is a ViewGroup whose first child is an ATBannerView.
     */
    private static boolean hasBanner(MainActivity activity) {
        return windowViews(activity).stream().anyMatch(v -> v instanceof ViewGroup
                && ((ViewGroup) v).getChildCount() > 0 && ((ViewGroup) v).getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void appStartsSdkAndMainActivityGetsItsBanner() {
        assertEquals("CHANNEL_PLACEHOLDER", AdConfigHolder.umengChannel);
        assertEquals(Long.valueOf(10001), AdConfigHolder.htAppId);
        assertEquals(Long.valueOf(1), Ads.getEnterAppTimes());
        // the classic banner loads where no native banner is configured
        AdConfigHolder.gmUnitIdConfig.setNativeBannerUnitId("");
        MainActivity activity = startMain();
        idle(10_000);
        assertTrue(hasBanner(activity));
    }

    @Test
    public void bannerWaitsAtLeastFiveSecondsAndComesBackAfterAClick() {
        AdConfigHolder.gmUnitIdConfig.setNativeBannerUnitId("");
        AdConfigHolder.gmUnitIdConfig.setBannerDelay(2);
        MainActivity activity = startMain();
        // 4 900 ms plus 100 ms makes five seconds: there is no banner just before that and one
        // right at it, although the delay set is only 2.
        idle(4_900);
        assertFalse(hasBanner(activity));
        idle(100);
        assertTrue(hasBanner(activity));

        // get() cannot throw here, since hasBanner has just found such a container.
        ViewGroup container = (ViewGroup) windowViews(activity).stream()
                .filter(v -> v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof ATBannerView)
                .findFirst().get();
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        // The banner's first child is the ad view the stub adds on load, and clicking it reports
        // onBannerClicked.
        banner.getChildAt(0).performClick();
        assertEquals(android.view.View.GONE, banner.getVisibility());
        idle(90_000);
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void secondBannerNeedsBothUnitIdsAndItsFlag() {
        MainActivity activity = startMain();
        // The starting config lets init succeed; turning the flag off, and then emptying the
        // banner unit id, each makes it fail.
        assertTrue(new HTBannerManager(activity, true).init());
        AdConfigHolder.gmUnitIdConfig.setShowBanner2(false);
        assertFalse(new HTBannerManager(activity, true).init());
        AdConfigHolder.gmUnitIdConfig.setShowBanner2(true);
        AdConfigHolder.gmUnitIdConfig.setBannerUnitId("");
        assertFalse(new HTBannerManager(activity, true).init());
        assertFalse(new HTBannerManager(activity, false).init());
    }
}
