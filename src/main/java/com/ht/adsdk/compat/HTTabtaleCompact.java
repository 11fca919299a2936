/*
 * Sends OnRewardSuccess or OnRewardFailure to the game object HTTabtaleCompact, always with an
 * empty message, so the game learns only which outcome occurred.
 */
package com.ht.adsdk.compat;

import com.unity3d.player.UnityPlayer;

/**
 * Hands reward outcomes to a Unity game built on the TabTale plug-in, through its game object.
 */
public class HTTabtaleCompact {

    private static final String GAME_OBJECT = "HTTabtaleCompact";

    public static void doReward() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardSuccess", "");
    }

    public static void doFailure() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnRewardFailure", "");
    }
}
