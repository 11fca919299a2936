/*
 * Checks the views and helpers that come up with the main activity. These are the native banner
 * and its close button, the self-render ad's place, alpha and refresh, the network-loss dialog,
 * the applog start after privacy agreement, and the age-rating icon. Views are searched among the
 * decor view's direct children and told apart by type, child count and layout params rather than
 * by id.
 */
package com.ht.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.utils.SPUtils;
import com.ht.adsdk.example.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The activity's own ads and helpers that AdManager starts with it. */
public class ManagersTest extends SdkTestBase {

    /**
     * The native banner is the FrameLayout with exactly two children, the ad view first. The
     * result is null once the banner is gone.
     */
    private static ViewGroup nativeBanner(MainActivity activity) {
        return (ViewGroup) windowViews(activity).stream()
                .filter(v -> v instanceof FrameLayout && ((ViewGroup) v).getChildCount() == 2
                        && ((ViewGroup) v).getChildAt(0) instanceof ATNativeAdView)
                .findFirst().orElse(null);
    }

    @Test
    public void nativeBannerShowsWithItsAlphaAndCloses() {
        // Emptying the second banner's id leaves only one banner that can match.
        AdConfigHolder.gmUnitIdConfig.setNativeBanner2UnitId("");
        MainActivity activity = startMain();
        // Advances the looper 10 s so that the delayed banner shows.
        idle(10_000);
        ViewGroup banner = nativeBanner(activity);
        View closeButton = banner.getChildAt(1);
        assertEquals("关闭", ((TextView) closeButton).getText().toString());
        assertEquals(0.9f, closeButton.getAlpha(), 0.001);
        closeButton.performClick();
        assertEquals(null, nativeBanner(activity));
        // Closing removes the view but leaves the banner's unit id in the config.
        assertFalse(AdConfigHolder.gmUnitIdConfig.getNativeBannerUnitId().isEmpty());
    }

    @Test
    public void nativeBannerLoadsNothingOnceItsActivityIsDestroyed() {
        AdConfigHolder.gmUnitIdConfig.setNativeBanner2UnitId("");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(10_000);
        main.destroy();
        // Counts HT_AD_ log lines as load activity. Idling a full refresh period after destroy
        // must add none.
        int loads = logs("HT_AD_").size();
        idle(AdConfigHolder.gmUnitIdConfig.getSelfRenderRefreshSecond() * 1000L);
        assertEquals(loads, logs("HT_AD_").size());
    }

    @Test
    public void selfRenderShowsAtItsPlaceAndRefreshes() {
        // With the second self-render id empty, the first ATNativeAdView on the window is the one
        // under test.
        AdConfigHolder.gmUnitIdConfig.setSelfRender2UnitId("");
        MainActivity activity = startMain();
        ATNativeAdView selfRender = (ATNativeAdView) windowViews(activity).stream()
                .filter(v -> v instanceof ATNativeAdView).findFirst().get();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selfRender.getLayoutParams();
        assertEquals(Gravity.END | Gravity.TOP, params.gravity);
        assertEquals(0.9f, selfRender.getAlpha(), 0.001);
        View first = selfRender.getChildAt(0);
        // 15 s of looper time covers a refresh, which renders a new child in place of the first.
        idle(15_000);
        assertNotSame(first, selfRender.getChildAt(0));
    }

    @Test
    public void lostNetworkShowsADialogUntilItComesBack() {
        startMain();
        // The flag is set after start, and the callback that was already registered still honours
        // it when a loss arrives.
        AdConfigHolder.checkNetwork = true;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        // Loss and return are simulated by calling the registered callback directly. idle runs the
        // dialog work posted to the main thread.
        callback.onLost(null);
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        callback.onAvailable(null);
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void applogStartsOnceAfterPrivacyIsAgreed() {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), SPUtils.KEY_PRIVACY, true);
        startMain();
        // Waits for the flag that marks applog as started on another thread. The explicit second
        // start must not log a second init.
        waitFor(() -> AdConfigHolder.ttAppLogging);
        com.ht.adsdk.boot.AdManager.getInstance().getApplogManager().startApplog();
        assertEquals(Arrays.asList("init appId=200001, channel=CHANNEL_PLACEHOLDER"), logs("AppLog"));
    }

    @Test
    public void ageRatingIconSitsTopLeft() {
        MainActivity activity = startMain();
        ImageView icon = (ImageView) windowViews(activity).stream()
                .filter(v -> v instanceof ImageView).findFirst().get();
        assertEquals(Gravity.TOP | Gravity.START, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        assertTrue(icon.getDrawable() != null);
    }
}
