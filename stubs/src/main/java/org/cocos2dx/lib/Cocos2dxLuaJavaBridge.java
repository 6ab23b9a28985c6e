/**
 * Stand-in for the Cocos2d-x Lua bridge (the Lua VM and the game's scripts are not here): it logs
 * each call it receives, under the tag "Lua".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    /**
     * The engine's version is native and returns an int.
     */
    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + ": " + value);
    }
}
