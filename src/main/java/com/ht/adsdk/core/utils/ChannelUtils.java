/*
 * Turns AdConfigHolder.umengChannel into feature switches. Each method matches the channel against
 * literal names or prefixes. needAntiLogin and needAgreePrivacy share one exclusion list, but
 * needAgreePrivacy first forces true when forceAgreePrivacy is set or unzipDataType is nonzero.
 */
package com.ht.adsdk.core.utils;

import com.ht.adsdk.core.config.AdConfigHolder;

public class ChannelUtils {

  public static boolean needAntiLogin() {
    // && binds tighter than ||, so the "233tfd" exception narrows only the "233" prefix test.
    if (AdConfigHolder.umengChannel.equals("green") ||
        AdConfigHolder.umengChannel.startsWith("233") && !AdConfigHolder.umengChannel.equals(
            "233tfd") ||
        AdConfigHolder.umengChannel.startsWith("meta")) {
      return false;
    }

    return true;
  }

  public static boolean needAgreePrivacy() {
    if (AdConfigHolder.forceAgreePrivacy) {
      return true;
    }

    if (AdConfigHolder.unzipDataType != 0) {
      return true;
    }

    if (AdConfigHolder.umengChannel.equals("green") ||
        AdConfigHolder.umengChannel.startsWith("233") && !AdConfigHolder.umengChannel.equals(
            "233tfd") ||
        AdConfigHolder.umengChannel.startsWith("meta")) {
      return false;
    }

    return true;
  }

  public static boolean needTrack() {
    if (AdConfigHolder.umengChannel.startsWith("233") && !AdConfigHolder.umengChannel.equals(
        "233tfd") ||
        AdConfigHolder.umengChannel.startsWith("run")) {
      return false;
    }
    return true;
  }

  public static boolean autoAgreePrivacy() {
    if (AdConfigHolder.umengChannel.startsWith("kuaishou") ||
        AdConfigHolder.umengChannel.startsWith("kocks") ||
        AdConfigHolder.umengChannel.equals("dev") ||
        AdConfigHolder.umengChannel.equals("green")) {
      return false;
    }

    return true;
  }

  /**
   * 不是233渠道 和 不是meta渠道
   */
  public static boolean isActiveByEvent() {
    // Unlike the checks above, this one has no "233tfd" exception, so every "233"-prefixed channel
    // returns false.
    if (AdConfigHolder.umengChannel.startsWith("233") || AdConfigHolder.umengChannel.startsWith((
        "meta"))) {
      return false;
    }
    return true;
  }

  /**
   * 是否需要广告
   */
  public static boolean needAd() {
    if (AdConfigHolder.umengChannel.equals("green")) {
      return false;
    }
    return true;
  }

  public static boolean ifResetChannelByRemote() {
    // Only an exact match returns true; prefixed variants of the name do not.
    return AdConfigHolder.umengChannel.equals("toutiao");
  }
}
