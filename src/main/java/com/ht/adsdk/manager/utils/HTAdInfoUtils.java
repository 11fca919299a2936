/*
 * Copies an ad info's eCPM and network firm id into the SDK's own HTAdInfo, passing null through
 * as null.
 */
package com.ht.adsdk.manager.utils;

import com.anythink.core.api.ATAdInfo;
import com.ht.adsdk.core.stat.HTAdInfo;

public class HTAdInfoUtils {

    /** Null for a null ad info. */
    public static HTAdInfo toHTAdInfo(ATAdInfo atAdInfo) {
        if (atAdInfo == null) {
            return null;
        }
        return new HTAdInfo(atAdInfo.getEcpm(), atAdInfo.getNetworkFirmId());
    }
}
