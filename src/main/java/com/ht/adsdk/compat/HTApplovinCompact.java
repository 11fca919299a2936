/*
 * Forwards reward outcomes to the Unity game object HTApplovinCompact. doReward calls
 * OnRewardSuccess and doFailure calls OnRewardFailure, each passing the argument's String.valueOf
 * text, so a null argument arrives as null.
 */
package com.ht.adsdk.compat;

import com.unity3d.player.UnityPlayer;

/**
 * Hands reward outcomes to a Unity game built on the AppLovin MAX plug-in, through its game object.
 */
public class HTApplovinCompact {

    private static final String GAME_OBJECT = "HTApplovinCompact";

    public static void doReward(Object arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardSuccess", String.valueOf(arg));
    }

    public static void doFailure(Object arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardFailure", String.valueOf(arg));
    }
}
