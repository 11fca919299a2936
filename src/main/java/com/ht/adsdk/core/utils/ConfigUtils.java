/*
 * Maps one flag to one of two fixed asset names, with no other logic.
 */
package com.ht.adsdk.core.utils;

public class ConfigUtils {

    /** The ad config asset: plain JSON, or the encrypted one shipped in release builds. */
    public static String getConfigName(boolean plain) {
        return plain ? "ht_ad_config.json" : "ht_ad_config.dat";
    }
}
