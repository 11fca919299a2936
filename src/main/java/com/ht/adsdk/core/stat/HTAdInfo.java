/*
 * An immutable pair fixed at construction; HTStat reads both values only when the event carries an
 * HTAdInfo.
 */
package com.ht.adsdk.core.stat;

/**
 * What a stat event tells of the ad that was shown.
 */
public class HTAdInfo {

    private final double ecpm;
    private final int networkFirmId;

    public HTAdInfo(double ecpm, int networkFirmId) {
        this.ecpm = ecpm;
        this.networkFirmId = networkFirmId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }
}
