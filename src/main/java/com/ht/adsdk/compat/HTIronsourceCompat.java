/*
 * Forwards reward outcomes to the game object HTIronsourceCompat. doReward calls OnRewardSuccess
 * and doFailure calls OnRewardFailure, each passing the argument's String.valueOf text, so a null
 * argument arrives as null.
 */
package com.ht.adsdk.compat;

import com.unity3d.player.UnityPlayer;

/**
 * Hands reward outcomes to a Unity game built on the ironSource plug-in, through its game object.
 */
public class HTIronsourceCompat {

    private static final String GAME_OBJECT = "HTIronsourceCompat";

    public static void doReward(Object arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardSuccess", String.valueOf(arg));
    }

    public static void doFailure(Object arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardFailure", String.valueOf(arg));
    }
}
