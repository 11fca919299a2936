// Stand-in for the Cocos2d-x engine's JavaScript bridge (a host program, not rebuilt): it logs
// each script it is given to run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String script) {
        // Only logs and returns 0, whereas Cocos2d-x runs the script in the game's JavaScript
        // engine.
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        return 0;
    }
}
