/*
 * Two plain enums; HTStat sends their constant names, such as INTERSTITIAL or success, as stat
 * parameters.
 */
package com.ht.adsdk.core.constants;

public class AdEnums {

    /** The kind of ad that a stat event is about. */
    public enum AdType {
        BANNER, NATIVE_BANNER, NATIVE_EXPRESS, SELF_RENDER, INTERSTITIAL, FULL_VIDEO, REWARD_VIDEO
    }

    public enum AdShowResult {
        success, fail
    }
}
