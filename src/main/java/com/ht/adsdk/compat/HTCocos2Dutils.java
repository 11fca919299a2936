package com.ht.adsdk.compat;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands reward outcomes to a Cocos2d-x game: the element passed on is the game's JS callback.
 */
public class HTCocos2Dutils {

    public static void doReward(Object jsCallback) {
        Cocos2dxJavascriptJavaBridge.evalString(String.valueOf(jsCallback));
    }

    public static void doFailure(Object jsCallback) {
        Cocos2dxJavascriptJavaBridge.evalString(String.valueOf(jsCallback));
    }
}
