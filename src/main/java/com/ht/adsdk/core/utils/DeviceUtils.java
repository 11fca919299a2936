/*
 * Reads identity values for the device and the app: the Android ID from secure settings, the wlan0
 * hardware address, and this package's version code and name. The two version getters share
 * getPackageInfo, which looks up the app's own package and returns null when the lookup fails.
 * When that happens, they fall back to 0 and an empty string, and the failure is logged.
 */
package com.ht.adsdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceUtils {

    private static final String TAG = "HT_AD_" + "DeviceUtils";

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi interface's hardware address, "" when there is none. */
    public static String getMacAddress(Context context) {
        try {
            // When there is no interface named wlan0, or it reports no address, the method returns
            // an empty string instead of throwing.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                // Each byte becomes two lower-case hex digits, with a colon before every byte
                // except the first; the bytes 0x02 and 0xAB give 02:ab.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    public static Integer getPackageVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The long version code is cast to int, which keeps only its low 32 bits.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getPackageVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            HTLog.e(TAG, "getPackageInfo fail", e);
            return null;
        }
    }
}
