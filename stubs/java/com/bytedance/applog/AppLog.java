// Stand-in for the attribution SDK (a host service, not rebuilt): it logs what it is started with.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    public static void init(Context context, String appId, String channel) {
        Log.d("AppLog", "init appId=" + appId + ", channel=" + channel);
    }
}
