// Stand-in for the Cocos2d-x engine's Lua bridge; the Lua game is not run, so a call is logged instead.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	/** Logs the Lua function's name and its argument under TAG: what would have reached Lua. */
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.d(TAG, luaFunctionName + " " + value);
	}
}
