package com.ht.adsdk.core.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state of the ads on screen, shared by the managers and the Ads throttles.
 */
public class HTMonitor {

    /** The complex ad type of the latest request, 0 for a plain one. */
    public static volatile int currComplexAdType;

    /** Full-screen ads shown and not yet closed. */
    public static final AtomicInteger activeAdCount = new AtomicInteger(0);

    /** When the last full-screen ad closed, 0 when none has. */
    public static volatile long adLastShowTime;
}
