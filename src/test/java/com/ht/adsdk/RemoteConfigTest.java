/*
 * Fetches remote config from a local ConfigServer reading files under stubs/server/data, both by
 * API and by CDN path. It checks that fetched values replace the asset's ones, that a scene config
 * applies without an extra config, and that a missing config still calls back and keeps the local
 * values. It also checks that stat events are posted only on tracked channels. One server serves
 * the whole class, and its port reaches the SDK through the ht.api.url system property.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ht.adsdk.core.api.HTApiClient;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.manager.callback.HTCallback;
import com.ht.adsdk.core.stat.HTStat;
import com.ht.adsdk.core.utils.SPUtils;
import com.ht.adsdk.ya.Ads;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import configserver.ConfigServer;

/** The remote config from the config server stand-in and its example data. */
public class RemoteConfigTest extends SdkTestBase {

    private static ConfigServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicBoolean called = new AtomicBoolean();
    /**
     * Set when an update finishes, whether or not a config was found. The tests wait on it rather
     * than on the config itself.
     */
    private final HTCallback callback = () -> called.set(true);

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ConfigServer(0, Paths.get("stubs/server/data"));
        // 0 is passed as the port, so the URL is built from the port read back with getPort.
        System.setProperty("ht.api.url", "http://localhost:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Points the URL away from the stopped server for any later test classes.
        System.setProperty("ht.api.url", "http://localhost:1");
    }

    private void assertRemoteConfigApplied() {
        waitFor(called::get);
        assertEquals(Integer.valueOf(2), AdConfigHolder.gmUnitIdConfig.getInsertAdType());
        assertEquals(Integer.valueOf(6), AdConfigHolder.gmUnitIdConfig.getBannerDelay());
        assertEquals(2, AdConfigHolder.gmUnitIdConfig.getSceneConfig().optJSONObject("level_end").length());
        assertTrue(AdConfigHolder.checkNetwork);
    }

    @Test
    public void remoteConfigByApi() {
        // Set before the fetch so the test can see the API response clear it.
        SPUtils.putBoolean(app, SPUtils.KEY_REVIEWING, true);
        AdConfigHolder.updateRemoteConfigAsync(app, callback);
        assertRemoteConfigApplied();
        assertEquals(false, SPUtils.getReviewing(app));
    }

    @Test
    public void remoteConfigByCdn() {
        AdConfigHolder.updateRemoteConfigAsyncByCdn(app, callback);
        assertRemoteConfigApplied();
        // The CDN request path is built from the channel and a number, and the server records the
        // request line.
        assertTrue(server.requests.contains("GET /gmconfig/CHANNEL_PLACEHOLDER_10001.json {}"));
    }

    @Test
    public void sceneConfigAppliesWithoutAnExtraConfig() throws Exception {
        Path data = Files.createTempDirectory("config");
        Files.createDirectories(data.resolve("gmconfig"));
        Files.writeString(data.resolve("gmconfig/CHANNEL_PLACEHOLDER_10001.json"),
                "{\"adSceneConfig\": {\"boss\": {\"1\": 1}}}");
        ConfigServer noExtra = new ConfigServer(0, data);
        System.setProperty("ht.api.url", "http://localhost:" + noExtra.getPort());
        // Re-inited after the property change so that this fetch goes to the second server.
        HTApiClient.getInstance().init();
        AdConfigHolder.updateRemoteConfigAsyncByCdn(app, callback);
        waitFor(called::get);
        noExtra.stop();
        // Restores the shared server's URL for the other tests in this class.
        System.setProperty("ht.api.url", "http://localhost:" + server.getPort());
        assertTrue(AdConfigHolder.gmUnitIdConfig.getSceneConfig().has("boss"));
    }

    @Test
    public void missingRemoteConfigStillCallsBackAndKeepsTheLocalConfig() {
        // A channel with no data on the server: both paths must still call back, and insertAdType
        // keeps the asset's 4.
        AdConfigHolder.umengChannel = "nochannel";
        HTApiClient.getInstance().init();
        AdConfigHolder.updateRemoteConfigAsync(app, callback);
        waitFor(called::get);
        // Cleared between the two calls so the second wait tests the CDN path's own callback.
        called.set(false);
        AdConfigHolder.updateRemoteConfigAsyncByCdn(app, callback);
        waitFor(called::get);
        assertEquals(Integer.valueOf(4), AdConfigHolder.gmUnitIdConfig.getInsertAdType());
    }

    @Test
    public void statEventsReachTheServerOnTrackedChannelsOnly() throws Exception {
        startMain();
        Ads.showFullVideo();
        idle(0);
        // Stat posts are sent off the main thread, so the test polls the recorded requests for the
        // full video's show event.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /track/adShow {adType=FULL_VIDEO")
                && r.contains("unitId=i_example_full_video")));

        // On this untracked channel adClick must post nothing. The 300 ms sleep gives a wrongly
        // sent post time to arrive before the check.
        AdConfigHolder.umengChannel = "run_x";
        HTStat.getInstance().adClick(app, AdEnums.AdType.BANNER, "b_untracked", null);
        Thread.sleep(300);
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("b_untracked")));
    }
}
