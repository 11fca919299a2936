/*
 * Reads a whole file from the app's assets, either as raw bytes or as UTF-8 text. The stream is
 * closed by try-with-resources even when reading fails. A missing asset reaches the caller as an
 * IOException.
 */
package com.ht.adsdk.core.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static byte[] getBytesFromAsset(String fileName, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            return in.readAllBytes();
        }
    }

    public static String getStrFromAsset(String fileName, Context context) throws IOException {
        return new String(getBytesFromAsset(fileName, context), StandardCharsets.UTF_8);
    }
}
