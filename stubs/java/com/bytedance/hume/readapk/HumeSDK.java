// Small working replacement for the Toutiao split-package channel reader: the channel is the zip
// comment of the installed apk.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

public class HumeSDK {

    /** Returns the apk's zip comment, or null when it has none or cannot be read. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getPackageCodePath())) {
            String comment = apk.getComment();
            return TextUtils.isEmpty(comment) ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
