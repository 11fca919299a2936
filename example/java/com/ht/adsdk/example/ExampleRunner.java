/*
 * Runs the example app under Robolectric against a local config server and drives each public Ads
 * entry point in a fixed order, printing the main window after every step. startServer runs once
 * before the test: it starts the server and puts its address in the ht.api.url property, which
 * HTApiClient.init reads in place of its default base URL. Within run, every step first sleeps in
 * real time. settle then lets worker threads post their results and drains the main looper.
 * showAndClose clicks the topmost TextView on the window, so each ad is dismissed before the next
 * step asks for another.
 */
package com.ht.adsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.ht.adsdk.ya.Ads;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;

/**
 * The README's start command: the example app under Robolectric, against the config server
 * stand-in. It prints the SDK's log lines, the views on the main activity's window after each step
 * and the requests the server got.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    /**
     * Shared by the class-level setup and teardown and by run, which prints the requests it
     * recorded.
     */
    private static ConfigServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed and the port actually used is read back through getPort; the data
        // directory is relative, so it resolves against the working directory the run starts in.
        server = new ConfigServer(0, Paths.get("stubs/server/data"));
        System.setProperty("ht.api.url", "http://localhost:" + server.getPort());
        // Sends Android Log output to standard out, so the SDK's log lines appear in the run's
        // output.
        ShadowLog.stream = System.out;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        step("start the main activity, run past the banner delays");
        // setup() takes the activity through create, start and resume, so AdManager's lifecycle
        // callbacks build the managers here, provided this class is the configured main activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AdUnitIdConfig config = AdConfigHolder.gmUnitIdConfig;
        System.out.println("config: bannerUnitId=" + config.getBannerUnitId() + " (asset), bannerDelay="
                + config.getBannerDelay() + ", insertAdType=" + config.getInsertAdType()
                + " (remote), sceneConfig=" + config.getSceneConfig() + " (remote)");
        // Moves the main looper clock 25 seconds ahead so delayed posts run; settle alone runs
        // only tasks that are already due.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        printWindow(activity);

        step("Ads.showBanner(): the classic banner too");
        Ads.showBanner();
        settle();
        printWindow(activity);

        step("Ads.showInsert()");
        Ads.showInsert();
        showAndClose(activity);

        step("Ads.showFullVideo()");
        Ads.showFullVideo();
        showAndClose(activity);

        step("Ads.showRewardVideo([11]) for the Unity integration");
        // The list holds the single value 11. ArrayList wraps the Arrays.asList view, so the SDK
        // receives a resizable list.
        Ads.showRewardVideo(new ArrayList<>(Arrays.asList(11)));
        showAndClose(activity);

        step("Ads.triggerScene(\"level_end\")");
        Ads.triggerScene("level_end");
        showAndClose(activity);

        step("Ads.triggerScene(\"0\"): the countdown, then the scene's ad");
        Ads.triggerScene("0");
        // The first settle leaves the countdown on the window for printing; three more seconds of
        // looper time let it run out before the scene's ad is shown and closed.
        settle();
        printWindow(activity);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        showAndClose(activity);

        step("Ads.sendAdMessage(102)");
        Ads.sendAdMessage(102);
        showAndClose(activity);

        step("requests the config server got");
        // Prints each recorded request in list order, after every step has finished its calls.
        server.requests.forEach(System.out::println);
    }

    /**
     * Each step begins with a real sleep of 1100 ms, so consecutive ads are more than a second
     * apart on the wall clock.
     */
    private static void step(String what) throws InterruptedException {
        // past the SDK's 1000 ms throttle between full-screen ads
        Thread.sleep(1100);
        System.out.println();
        System.out.println("==== " + what);
    }

    /** Lets the SDK's worker threads and the main looper finish what they started. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idle plus a 50 ms sleep give worker threads about a second to post back
        // to the main looper; a result posted later than that is picked up only by a later settle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Prints the window, then clicks the ad on top, as a player closes it. */
    private static void showAndClose(MainActivity activity) throws InterruptedException {
        settle();
        printWindow(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's last child is drawn over the others. With no children, getChildAt(-1)
        // returns null, so nothing is clicked; only a TextView on top is clicked.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        if (top instanceof TextView) {
            System.out.println("click " + describe(top));
            top.performClick();
            // Lets the close handling that the click started run before the next step.
            settle();
        }
    }

    /**
     * Lists only the decor view's direct children, one per line, each expanded through describe.
     */
    private static void printWindow(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        System.out.println("window of " + activity.getClass().getSimpleName() + ":");
        for (int i = 0; i < decor.getChildCount(); i++) {
            System.out.println("  " + describe(decor.getChildAt(i)));
        }
    }

    /**
     * Builds a one-line tree depth first from the simple class name, a TextView's text in quotes
     * and a ViewGroup's children in brackets. For example, a FrameLayout holding one TextView
     * showing Ad gives FrameLayout [TextView "Ad"]. A Button extends TextView, so its text is
     * shown too.
     */
    private static String describe(View view) {
        StringBuilder sb = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            sb.append(" [");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(i > 0 ? ", " : "").append(describe(((ViewGroup) view).getChildAt(i)));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
