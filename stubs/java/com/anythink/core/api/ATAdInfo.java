// Stand-in for the AnyThink ad SDK (an ad service, not rebuilt): what a shown ad reports. The
// stand-in serves no network, so ecpm, revenue and network id are all zero.
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return 0d;
    }

    public Double getPublisherRevenue() {
        return 0d;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
