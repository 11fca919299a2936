/*
 * The shared base for the Robolectric tests. Its helpers start the main activity, list the decor
 * view's direct children, collect logs by tag, advance or poll the main looper, and read or write
 * private static fields by reflection. After each test, clearProcessState resets the static fields
 * of Ads, SPUtils, HTMonitor and AdConfigHolder, which would otherwise carry counts, times and
 * flags into the next test.
 */
package com.ht.adsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.HTMonitor;
import com.ht.adsdk.core.utils.SPUtils;
import com.ht.adsdk.example.MainActivity;
import com.ht.adsdk.ya.Ads;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Robolectric starts the example app, whose Application starts the SDK, before each test. The
 * SDK's process-wide state is cleared after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /** Creates the main activity and lets the stand-in ads load. */
    protected MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs everything posted so far, including the ad loads the activity started.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static View topView(MainActivity activity) {
        List<View> views = windowViews(activity);
        // The last child was added last and is drawn on top. An empty window throws here.
        return views.get(views.size() - 1);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    protected static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs what becomes due; 0 runs only
        // what is due now.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds; work on other threads may post to it. */
    protected static void waitFor(BooleanSupplier condition) {
        // 250 tries with 20 ms sleeps bound the wait at about 5 s, as the failure message says.
        // Each try first idles the looper so that results posted from other threads get delivered.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 5 s");
    }

    protected static List<View> windowViews(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            views.add(decor.getChildAt(i));
        }
        return views;
    }

    @After
    public void clearProcessState() throws Exception {
        // Drops the cached preferences object so the next test does not reuse it.
        setStatic(SPUtils.class, "sp", null);
        for (String counter : new String[]{"insertCount", "fullVideoCount", "rewardVideoCount"}) {
            setStatic(Ads.class, counter, 0);
        }
        setStatic(Ads.class, "lastShowTime", 0L);
        setStatic(Ads.class, "lastTriggerTime", 0L);
        // Clearing the cached review flag lets the next read go back to storage.
        setStatic(Ads.class, "isReview", null);
        ((Map<?, ?>) getStatic(Ads.class, "triggerSceneMap")).clear();
        HTMonitor.activeAdCount.set(0);
        HTMonitor.adLastShowTime = 0;
        AdConfigHolder.ttAppLogging = false;
        AdConfigHolder.checkNetwork = false;
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on exactly this class, private ones
        // included, and not fields of a superclass.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
