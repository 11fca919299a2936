/*
 * Builds the script by string concatenation, so the argument's toString must be a callable
 * JavaScript expression. For example, onDone becomes onDone(true) or onDone(false), and a null
 * argument gives null(true).
 */
package com.ht.adsdk.compat;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands reward outcomes to a Cocos2d-x game: the element passed on is the game's JS callback, run
 * with the outcome, {@code true} on reward and {@code false} on failure.
 */
public class HTCocos2Dutils {

    public static void doReward(Object jsCallback) {
        Cocos2dxJavascriptJavaBridge.evalString(jsCallback + "(true)");
    }

    public static void doFailure(Object jsCallback) {
        Cocos2dxJavascriptJavaBridge.evalString(jsCallback + "(false)");
    }
}
