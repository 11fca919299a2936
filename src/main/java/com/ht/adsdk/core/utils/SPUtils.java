/*
 * Stores SDK flags and counters in one private SharedPreferences file, named by SP_NAME. The typed
 * getters and putters all go through getSp. The KEY_ constants are public, so callers can read and
 * write the same entries through the generic methods. Writes use apply(), which commits to disk
 * asynchronously.
 */
package com.ht.adsdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

  private static final String TAG = "HT_AD_" + "SPUtils";
  /**
   * Cached on first use and shared by all later calls, whatever Context they pass.
   */
  private static SharedPreferences sp;

  public static final String KEY_PRIVACY = "KEY_PRIVACY";
  public static final String KEY_UNZIP_DATA = "KEY_UNZIP_DATA";
  public static final String KEY_TRACK_CHANNEL = "KEY_TRACK_CHANNEL";
  public static final String KEY_REVIEWING = "KEY_REVIEWING";
  public static final String KEY_SKIP_ANTI_ADDICT = "KEY_SKIP_ANTI_ADDICT";
  public static final String KEY_REQ_PERMIT_TIMES = "KEY_REQ_PERMIT_TIMES";
  public static final String KEY_ENTER_APP_TIMES = "KEY_ENTER_APP_TIMES";
  public static final String KEY_ACTIVE_TIME = "KEY_ACTIVE_TIME";
  public static final String KEY_ORIENTATION = "KEY_ORIENTATION";
  public static final String KEY_ACTIVE = "KEY_ACTIVE";
  private static final String SP_NAME = "ht_ad_sdk_sp_data";

  private SPUtils() {
  }

  private static SharedPreferences getSp(Context context) {
    // Only the Context from the first call is used to open the file. After that, the context
    // argument is ignored.
    if (sp != null) {
      return sp;
    }
    sp = context
        .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    return sp;
  }

  public static boolean isUnzipData(Context context) {
    return getBoolean(context, KEY_UNZIP_DATA, false);
  }

  public static boolean isAgreePrivacy(Context context) {
    // Channels exempt from privacy consent count as agreed without reading the stored flag.
    if (!ChannelUtils.needAgreePrivacy()) {
      return true;
    }

    return getBoolean(context, KEY_PRIVACY, false);
  }

  public static void updateActiveTime(Context context) {
    long activeTime = getLong(context, KEY_ACTIVE_TIME, 0);
    // Records only the first activation. Once a nonzero time is stored, later calls leave it
    // unchanged.
    if (activeTime == 0L) {
      putLong(context, KEY_ACTIVE_TIME, System.currentTimeMillis());
    }
  }

  public static boolean getSkipAntiAddict(Context context) {
    return getBoolean(context, KEY_SKIP_ANTI_ADDICT, false);
  }

  public static boolean getReviewing(Context context) {
    return getBoolean(context, KEY_REVIEWING, false);
  }

  public static void updateEnterAppTimes(Context context) {
    long times = getLong(context, KEY_ENTER_APP_TIMES, 0);
    // The count starts from 0 when missing, so the first call stores 1.
    putLong(context, KEY_ENTER_APP_TIMES, ++times);
  }

  public static void putBoolean(Context context, String key, boolean val) {
    getSp(context)
        .edit()
        .putBoolean(key, val)
        .apply();
  }

  public static boolean getBoolean(Context context, String key, boolean defVal) {
    return getSp(context)
        .getBoolean(key, defVal);
  }

  public static void putLong(Context context, String key, long val) {
    getSp(context)
        .edit()
        .putLong(key, val)
        .apply();
  }

  public static long getLong(Context context, String key, long defVal) {
    return getSp(context)
        .getLong(key, defVal);
  }

  public static void putString(Context context, String key, String val) {
    getSp(context)
        .edit()
        .putString(key, val)
        .apply();
  }

  public static String getString(Context context, String key, String defVal) {
    return getSp(context)
        .getString(key, defVal);
  }
}
