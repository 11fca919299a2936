// Small working replacement for the Kuaishou split-package channel reader. Its channel sits where
// the Toutiao one does, in the apk's zip comment, so it reads it the same way.
package com.kwai.monitor.payload;

import android.content.Context;

import com.bytedance.hume.readapk.HumeSDK;

public class TurboHelper {

    public static String getChannel(Context context) {
        return HumeSDK.getChannel(context);
    }
}
