/*
 * Checks how AdConfigHolder fills the config. A required manifest meta-data key must be present,
 * and a channel can be read from the APK's zip comment. The plain asset fills AdUnitIdConfig, with
 * banner 2 falling back to the banner, while an unreadable asset leaves the defaults. It also
 * checks how base and extra parsing treat absent keys, and that empty unit ids are left out of the
 * auto-load lists.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ConfigTest extends SdkTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void missingRequiredMetaDataThrows() throws Exception {
        // Removes the key from the package meta-data, so setMetaString must throw with a message
        // that names it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("COMPANY_CODE");
        RuntimeException e = assertThrows(RuntimeException.class, () -> AdConfigHolder.setMetaString(app));
        assertEquals("please set COMPANY_CODE", e.getMessage());
    }

    @Test
    public void toutiaoChannelIsReadFromTheApksZipComment() throws Exception {
        File apk = File.createTempFile("split", ".apk");
        // A zip with one entry whose comment holds the full channel value. Only the comment is
        // read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("toutiao_cpa_7");
        }
        AdConfigHolder.umengChannel = "toutiao";
        // getPackageCodePath is overridden so that checkSpiltChannel reads the temp file. The base
        // channel is then replaced by the comment's value.
        AdConfigHolder.checkSpiltChannel(new ContextWrapper(app) {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }
        });
        assertEquals("toutiao_cpa_7", AdConfigHolder.umengChannel);
    }

    @Test
    public void plainAssetFillsTheConfigAndBanner2FallsBackToBanner() {
        AdUnitIdConfig config = AdConfigHolder.gmUnitIdConfig;
        assertEquals("i_example_insert", config.getInsertUnitId());
        assertEquals(Integer.valueOf(10), config.getBannerDelay());
        assertEquals(0.9, config.getSelfRenderAlpha(), 0);
        // Scene config keys stay strings: scene "0" maps count "1" to 2.
        assertEquals(Integer.valueOf(2), (Integer) config.getSceneConfig().optJSONObject("0").optInt("1"));
        // absent from the asset: banner 2 copies the banner's size and flag
        assertEquals(Double.valueOf(640), config.getBanner2Width());
        assertEquals(Double.valueOf(100), config.getBanner2Height());
        assertTrue(config.getBanner2FullScreen());
    }

    @Test
    public void encryptedAssetCannotBeReadAndKeepsDefaults() {
        // With this channel the asset cannot be read in the test, so unit ids and ad types stay
        // null.
        AdConfigHolder.umengChannel = "xiaomi";
        AdConfigHolder.init(app);
        assertNull(AdConfigHolder.gmUnitIdConfig.getBannerUnitId());
        assertNull(AdConfigHolder.gmUnitIdConfig.getInsertAdType());
    }

    @Test
    public void baseConfigResetsAbsentKeysWhileExtraConfigKeepsThem() throws Exception {
        AdUnitIdConfig config = AdConfigHolder.gmUnitIdConfig;
        // Base parsing resets keys it does not get. After insertAdType 2, an empty object brings
        // the value back to 4.
        AdConfigHolder.parseBaseConfig(config, new JSONObject("{\"insertAdType\":2}"));
        assertEquals(Integer.valueOf(2), config.getInsertAdType());
        AdConfigHolder.parseBaseConfig(config, new JSONObject());
        assertEquals(Integer.valueOf(4), config.getInsertAdType());

        // Extra parsing overwrites only the keys it gets. Feed id and banner delay keep their
        // values, and bannerWidth also reaches banner2Width because banner 2 falls back to the
        // banner.
        AdConfigHolder.parseExtraConfig(config, new JSONObject("{\"bannerWidth\":720,\"banner2Height\":50}"));
        assertEquals("n_example_feed", config.getFeedUnitId());
        assertEquals(Integer.valueOf(10), config.getBannerDelay());
        assertEquals(Double.valueOf(720), config.getBanner2Width());
        assertEquals(Double.valueOf(50), config.getBanner2Height());
    }

    @Test
    public void unitIdListsLeaveOutEmptyIds() {
        AdConfigHolder.gmUnitIdConfig.setInsertUnitId("");
        // With the insert id emptied, only the full video's id remains in the interstitial list.
        assertArrayEquals(new String[]{"i_example_full_video"}, AdConfigHolder.getInterstitialAutoLoadUnitIds());
        assertArrayEquals(new String[]{"r_example_reward"}, AdConfigHolder.getRewardAutoLoadUnitIds());
        assertArrayEquals(new String[]{"n_example_self_render", "n_example_self_render2"},
                AdConfigHolder.getNativeAutoLoadUnitIds());
        assertArrayEquals(new String[]{"n_example_feed"}, AdConfigHolder.getNativeExpressLoadUnitIds());
    }
}
