package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.anythink.banner.api.ATBannerView;
import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.example.MainActivity;

import org.junit.Test;

import android.view.ViewGroup;

public class StartTest extends SdkTestBase {

    @Test
    public void appStartsSdkAndMainActivityGetsItsBanner() {
        assertEquals("CHANNEL_PLACEHOLDER", AdConfigHolder.umengChannel);
        assertEquals("b_example_banner", AdConfigHolder.gmUnitIdConfig.getBannerUnitId());
        // the classic banner shows where no native banner is configured
        AdConfigHolder.gmUnitIdConfig.setNativeBannerUnitId("");
        System.out.println("now=" + System.currentTimeMillis());
        MainActivity activity = startMain();
        assertTrue(AdManager.getInstance().getBannerManager().isInit());
        idle(10_000);
        System.out.println("now=" + System.currentTimeMillis());
        assertTrue(windowViews(activity).stream().anyMatch(v -> v instanceof ViewGroup
                && ((ViewGroup) v).getChildCount() > 0 && ((ViewGroup) v).getChildAt(0) instanceof ATBannerView));
    }
}
