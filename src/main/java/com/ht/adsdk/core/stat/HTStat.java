/*
 * Turns each ad event into a flat string map and posts it asynchronously to one of three track
 * paths through the shared HTApiClient. adShow, adClick and adShowEnd all funnel into track, which
 * returns before building anything when ChannelUtils.needTrack is false, so untracked channels
 * make no request at all. The single instance is created eagerly and holds no state between calls.
 */
package com.ht.adsdk.core.stat;

import android.content.Context;

import com.ht.adsdk.core.api.HTApiCallback;
import com.ht.adsdk.core.api.HTApiClient;
import com.ht.adsdk.core.constants.AdEnums;
import com.ht.adsdk.core.utils.ChannelUtils;
import com.ht.adsdk.core.utils.HTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad events to the API server, on channels that are tracked.
 */
public class HTStat {

    private static final String TAG = "HT_AD_" + "HTStat";

    private static final HTStat singleton = new HTStat();

    private HTStat() {
    }

    public static HTStat getInstance() {
        return singleton;
    }

    public void adShow(Context context, AdEnums.AdType adType, String unitId, HTAdInfo adInfo) {
        track("/track/adShow", adType, unitId, adInfo, null);
    }

    public void adClick(Context context, AdEnums.AdType adType, String unitId, HTAdInfo adInfo) {
        track("/track/adClick", adType, unitId, adInfo, null);
    }

    public void adShowEnd(Context context, AdEnums.AdType adType, String unitId,
                          AdEnums.AdShowResult result, HTAdInfo adInfo) {
        track("/track/adShowEnd", adType, unitId, adInfo, result);
    }

    private void track(final String path, AdEnums.AdType adType, String unitId, HTAdInfo adInfo,
                       AdEnums.AdShowResult result) {
        // The channel gate comes first, so on untracked channels no parameters are built and
        // nothing is sent.
        if (!ChannelUtils.needTrack()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // adType must not be null, since name() is called on it; INTERSTITIAL is sent as the text
        // INTERSTITIAL.
        params.put("adType", adType.name());
        params.put("unitId", unitId);
        // Both ecpm and networkFirmId are left out together when adInfo is null; an eCPM of 1.5 is
        // sent as the text 1.5.
        if (adInfo != null) {
            params.put("ecpm", String.valueOf(adInfo.getEcpm()));
            params.put("networkFirmId", String.valueOf(adInfo.getNetworkFirmId()));
        }
        // Only adShowEnd passes a result, so only that path carries the key, with the value
        // success or fail.
        if (result != null) {
            params.put("result", result.name());
        }
        // The response body is ignored and a failure is only logged, so a lost event is never
        // resent.
        HTApiClient.getInstance().asyncPost(path, params, new HTApiCallback() {
            @Override
            public void onSuccess(String apiResonse) {
            }

            @Override
            public void onFail(String errMsg) {
                HTLog.d(TAG, "track fail: " + errMsg);
            }
        });
    }
}
