/*
 * Sends a reward result to the compat class of the integration that asked for the reward. The
 * first element of args is an Integer code naming that integration, and codes 1, 2, 3 and 6 also
 * pass the second element on. showRewardVideoComplete and showRewardVideoFailure branch the same
 * way; they differ only in calling doReward or doFailure. Null or empty args, and codes with no
 * branch, do nothing.
 */
package com.ht.adsdk.ya;

import com.ht.adsdk.compat.HTApplovinCompact;
import com.ht.adsdk.compat.HTAppodealCompact;
import com.ht.adsdk.compat.HTB2xMaxCompact;
import com.ht.adsdk.compat.HTCASCompact;
import com.ht.adsdk.compat.HTCocos2Dutils;
import com.ht.adsdk.compat.HTGoogleCompact;
import com.ht.adsdk.compat.HTIronsourceCompat;
import com.ht.adsdk.compat.HTSayGamesCompact;
import com.ht.adsdk.compat.HTTabtaleCompact;
import com.ht.adsdk.compat.HTUnityCompact;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class AdsListener {

    private static final ScheduledThreadPoolExecutor sThreadPoolExecutor = new ScheduledThreadPoolExecutor(3, new SdkThreadFactory());

    /**
     * Expected layout: args[0] is an Integer code, and args[1] is an object passed to codes 1, 2,
     * 3 and 6. A list of size 1 with one of those codes throws IndexOutOfBoundsException.
     */
    public static void showRewardVideoComplete(ArrayList<Object> args) {
            if(args == null || args.size() <= 0) {
                return;
            }
            // first element tells which integration requested the reward
            int rewardFrom = (Integer) args.get(0);
            // Example: [2, cb] leads to HTIronsourceCompat.doReward(cb). The cast above throws
            // ClassCastException if args[0] is not an Integer.
            if(rewardFrom == 1) {
                HTApplovinCompact.doReward(args.get(1));
            } else if(rewardFrom == 2) {
                HTIronsourceCompat.doReward(args.get(1));
            } else if(rewardFrom == 3) {
                HTSayGamesCompact.doReward(args.get(1));
            } else if(rewardFrom == 5) {
                HTCASCompact.doReward();
            } else if(rewardFrom == 6) {
                HTCocos2Dutils.doReward(args.get(1));
            } else if(rewardFrom == 7) {
                HTTabtaleCompact.doReward();
            } else if(rewardFrom == 8) {
                HTGoogleCompact.doReward();
            } else if(rewardFrom == 9) {
                HTB2xMaxCompact.doReward();
            } else if(rewardFrom == 10) {
                HTAppodealCompact.doReward();
            } else if(rewardFrom == 11) {
                // Codes 4, 0, negative values and anything above 11 fall through with no callback.
                HTUnityCompact.doReward();
            }
    }

    /**
     * Mirrors showRewardVideoComplete code for code, calling doFailure instead; Ads calls it for
     * throttled and skipped reward requests.
     */
    public static void showRewardVideoFailure(ArrayList<Object> args) {
            if(args == null || args.size() <= 0) {
                return;
            }
            // Casting to int unboxes the value, so a null first element throws
            // NullPointerException.
            int rewardFrom = (Integer) args.get(0);
            if(rewardFrom == 1) {
                HTApplovinCompact.doFailure(args.get(1));
            } else if(rewardFrom == 2) {
                HTIronsourceCompat.doFailure(args.get(1));
            } else if(rewardFrom == 3) {
                HTSayGamesCompact.doFailure(args.get(1));
            } else if(rewardFrom == 5) {
                HTCASCompact.doFailure();
            } else if(rewardFrom == 6) {
                HTCocos2Dutils.doFailure(args.get(1));
            } else if(rewardFrom == 7) {
                HTTabtaleCompact.doFailure();
            } else if(rewardFrom == 8) {
                HTGoogleCompact.doFailure();
            } else if(rewardFrom == 9) {
                HTB2xMaxCompact.doFailure();
            } else if(rewardFrom == 10) {
                HTAppodealCompact.doFailure();
            } else if(rewardFrom == 11) {
                HTUnityCompact.doFailure();
            }
    }

    /**
     * Threads are daemons at maximum priority. Their uncaught exceptions go to an empty handler
     * and leave no log.
     */
    private static class SdkThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread result = new Thread(runnable, "AdsListener:shared");
            result.setDaemon(true);
            result.setPriority(Thread.MAX_PRIORITY);
            result.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                }
            });
            return result;
        }
    }
}
