/*
 * Sends OnRewardSuccess or OnRewardFailure to the game object HTGoogleCompact, always with an
 * empty message, so the game learns only which outcome occurred.
 */
package com.ht.adsdk.compat;

import com.unity3d.player.UnityPlayer;

/**
 * Hands reward outcomes to a Unity game built on the Google Mobile Ads plug-in, through its game object.
 */
public class HTGoogleCompact {

    private static final String GAME_OBJECT = "HTGoogleCompact";

    public static void doReward() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardSuccess", "");
    }

    public static void doFailure() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardFailure", "");
    }
}
