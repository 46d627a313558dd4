// Stand-in for the Cocos engine's JavaScript VM: the game's scripts are not in this repo, so each
// script is written to the Android log under the tag "Cocos2dxJS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("Cocos2dxJS", script);
    }
}
