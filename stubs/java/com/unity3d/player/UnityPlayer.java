// Stand-in for the Unity engine's player (a host program, not rebuilt): it logs each message the
// plug-ins send to the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        // Only logs, whereas Unity delivers the message to the named method of the named game
        // object.
        Log.d("UnityPlayer", gameObject + "." + method + "(" + arg + ")");
    }
}
