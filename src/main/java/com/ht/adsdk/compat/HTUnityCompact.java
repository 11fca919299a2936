/*
 * Sends OnRewardSuccess or OnRewardFailure to the game object HTUnityCompact, always with an empty
 * message, so the game learns only which outcome occurred.
 */
package com.ht.adsdk.compat;

import com.unity3d.player.UnityPlayer;

/**
 * Hands reward outcomes to a Unity game built on the Unity Ads plug-in, through its game object.
 */
public class HTUnityCompact {

    private static final String GAME_OBJECT = "HTUnityCompact";

    public static void doReward() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardSuccess", "");
    }

    public static void doFailure() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardFailure", "");
    }
}
