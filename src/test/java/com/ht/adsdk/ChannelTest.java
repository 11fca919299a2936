/*
 * Checks what ChannelUtils decides for each channel value: login limits, privacy agreement,
 * tracking, ads and remote channel reset. It also checks how the force flag and unzip type
 * override an exempt channel, and how PrivacyUtils picks the policy and protocol pages from the
 * company code. Last, it checks how Ads reports the start count and a review flag cached on its
 * first read.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ht.adsdk.boot.AdManager;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.utils.ChannelUtils;
import com.ht.adsdk.core.utils.PrivacyUtils;
import com.ht.adsdk.core.utils.SPUtils;
import com.ht.adsdk.ya.Ads;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Channel rules, company pages and the stored flags that the game reads through Ads. */
public class ChannelTest extends SdkTestBase {

    @Test
    public void channelExemptions() {
        // Channel values are matched whole: values that share a prefix get opposite answers below.
        AdConfigHolder.umengChannel = "233tfd";
        assertTrue(ChannelUtils.needAntiLogin());
        assertTrue(ChannelUtils.needAgreePrivacy());
        assertTrue(ChannelUtils.needTrack());
        assertFalse(ChannelUtils.isActiveByEvent());

        AdConfigHolder.umengChannel = "233leyuan";
        assertFalse(ChannelUtils.needAntiLogin());
        assertFalse(ChannelUtils.needAgreePrivacy());
        assertFalse(ChannelUtils.needTrack());

        AdConfigHolder.umengChannel = "meta_box";
        assertFalse(ChannelUtils.needAntiLogin());
        assertFalse(ChannelUtils.needAgreePrivacy());
        assertTrue(ChannelUtils.needTrack());

        AdConfigHolder.umengChannel = "green";
        // For this channel, privacy counts as agreed with nothing stored, until the unzip-type
        // override below makes it false.
        assertFalse(ChannelUtils.needAd());
        assertFalse(ChannelUtils.autoAgreePrivacy());
        assertTrue(SPUtils.isAgreePrivacy(RuntimeEnvironment.getApplication()));
        // the force flag and a non-zero unzip type override the exemption
        AdConfigHolder.forceAgreePrivacy = true;
        assertTrue(ChannelUtils.needAgreePrivacy());
        AdConfigHolder.forceAgreePrivacy = false;
        AdConfigHolder.unzipDataType = 1;
        assertTrue(ChannelUtils.needAgreePrivacy());
        assertFalse(SPUtils.isAgreePrivacy(RuntimeEnvironment.getApplication()));

        AdConfigHolder.umengChannel = "run_x";
        assertFalse(ChannelUtils.needTrack());
        AdConfigHolder.umengChannel = "toutiao";
        // A remote channel reset is allowed only for the exact base value, not for a suffixed one.
        assertTrue(ChannelUtils.ifResetChannelByRemote());
        AdConfigHolder.umengChannel = "toutiao_1";
        assertFalse(ChannelUtils.ifResetChannelByRemote());
    }

    @Test
    public void privacyAndUserProtocolPagesFollowTheCompanyCode() {
        assertEquals("https://y.publisher.example/web/ht/privacy-policy.html", PrivacyUtils.getPrivacyPolicy());
        // The company code selects the path segment of both pages, and the default code gives the
        // first one.
        AdConfigHolder.companyCode = 2;
        assertEquals("https://y.publisher.example/web/ztj/user-protocol.html", PrivacyUtils.getUserProtocol());
        AdConfigHolder.companyCode = 3;
        assertEquals("https://y.publisher.example/web/hj/privacy-policy.html", PrivacyUtils.getPrivacyPolicy());
    }

    @Test
    public void enterAppTimesCountsStartsAndReviewFlagIsReadOnce() {
        // Calling init again counts one more start on top of the one from the Application's own
        // start, giving 2.
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(Long.valueOf(2), Ads.getEnterAppTimes());

        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), SPUtils.KEY_REVIEWING, true);
        assertTrue(Ads.isReview());
        // The first read is cached in a static field, which the base class clears only after the
        // test, so the stored flag turning false is not seen.
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), SPUtils.KEY_REVIEWING, false);
        assertTrue(Ads.isReview());
    }
}
