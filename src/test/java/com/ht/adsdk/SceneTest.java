/*
 * Checks scene-triggered ads. A scene config maps a trigger count to an ad type, and
 * Ads.triggerScene shows that type. Scene "0" first shows a countdown window, the view with
 * android.R.id.message, for 3 s before its ad. AdUtils.getComplexAdTypeByScene moves on to the
 * next count only after the cool-down, tracking the position per scene in the map it is given.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.utils.AdUtils;
import com.ht.adsdk.example.MainActivity;
import com.ht.adsdk.ya.Ads;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class SceneTest extends SdkTestBase {

    private static boolean showing(MainActivity activity, String label) {
        // True only when the top view is text with exactly this label.
        return topView(activity) instanceof TextView
                && label.contentEquals(((TextView) topView(activity)).getText());
    }

    @Test
    public void triggeredSceneShowsItsAdType() throws Exception {
        MainActivity activity = startMain();
        // Count 1 of level_end maps to type 2, which shows the insert label.
        AdConfigHolder.gmUnitIdConfig.setSceneConfig(new JSONObject("{\"level_end\":{\"1\":2}}"));
        Ads.triggerScene("level_end");
        waitFor(() -> showing(activity, "插屏广告"));
        assertEquals(1, HTMonitor.activeAdCount.get());
    }

    @Test
    public void countdownWindowComesBeforeTheScenesAd() {
        MainActivity activity = startMain();
        // Scene "0" comes from the asset config. After 3 s of looper time the window is gone and
        // the ad is on top.
        Ads.triggerScene("0");
        waitFor(() -> activity.findViewById(android.R.id.message) != null);
        idle(3_000);
        assertTrue(showing(activity, "插屏广告"));
        assertEquals(null, activity.findViewById(android.R.id.message));
    }

    @Test
    public void sceneRotationMovesOnOnlyAfterTheCoolDown() throws Exception {
        AdConfigHolder.gmUnitIdConfig.setSceneConfig(new JSONObject("{\"s\":{\"1\":2,\"3\":1},\"bad\":{\"x\":2}}"));
        Map<String, Integer> next = new HashMap<>();
        // The map receives the scene's next position, and later calls read it back.
        assertEquals(Integer.valueOf(2), AdUtils.getComplexAdTypeByScene("s", 1, next));
        // no ad shown yet: a count without its own key shows nothing
        assertEquals(Integer.valueOf(0), AdUtils.getComplexAdTypeByScene("s", 2, next));
        // 61 s since the last show passes the cool-down, so count 2 moves on to key 3, whose type
        // is 1.
        HTMonitor.adLastShowTime = System.currentTimeMillis() - 61_000;
        assertEquals(Integer.valueOf(1), AdUtils.getComplexAdTypeByScene("s", 2, next));
        // the highest key starts the rotation again
        assertEquals(Integer.valueOf(0), next.get("s"));
        // keys must be numbers
        assertEquals(Integer.valueOf(0), AdUtils.getComplexAdTypeByScene("bad", 1, next));
        // the countdown scene never moves on
        AdConfigHolder.gmUnitIdConfig.setSceneConfig(new JSONObject("{\"0\":{\"1\":2,\"3\":1}}"));
        assertEquals(Integer.valueOf(0), AdUtils.getComplexAdTypeByScene("0", 2, next));
        assertEquals(Integer.valueOf(0), AdUtils.getComplexAdTypeByScene("absent", 1, next));
    }
}
