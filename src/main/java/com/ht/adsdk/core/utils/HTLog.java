/*
 * Forwards to android.util.Log at debug and error level only, with no level check of its own.
 * Every call therefore reaches the system log.
 */
package com.ht.adsdk.core.utils;

import android.util.Log;

/**
 * The SDK's logging. Lines without their own tag go under HT_AD_.
 */
public class HTLog {

    private static final String TAG = "HT_AD_";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
