/*
 * Makes a single AppLog.init call per process, guarded by the static flag
 * AdConfigHolder.ttAppLogging. Because the flag is static, a second manager or a repeated call
 * does nothing once init has run. The flag is set only after init returns, so if init throws, it
 * stays false and a later call tries again.
 */
package com.ht.adsdk.manager;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.ht.adsdk.core.config.AdConfigHolder;
import com.ht.adsdk.core.utils.HTLog;

/**
 * Starts the attribution SDK with ttAppId and the channel, once per process, after the player has
 * agreed to the privacy policy.
 */
public class HTApplogManager {

    private static final String TAG = "HT_AD_" + "HTApplogManager";

    private final Activity mActivity;

    public HTApplogManager(Activity activity) {
        this.mActivity = activity;
    }

    public void startApplog() {
        if (AdConfigHolder.ttAppLogging) {
            return;
        }
        HTLog.d(TAG, "startApplog, ttAppId=" + AdConfigHolder.ttAppId);
        // The application context is passed, not the activity, and umengChannel is used as the
        // channel name.
        AppLog.init(mActivity.getApplicationContext(), AdConfigHolder.ttAppId, AdConfigHolder.umengChannel);
        AdConfigHolder.ttAppLogging = true;
    }
}
