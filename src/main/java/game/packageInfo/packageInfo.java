/*
 * Static key/value store sent to the script as one JSON object. main fills it and sets the
 * activity in onCreate; GetPackageConfig then turns the whole map into JSON and posts it to
 * __onUserEvent on the GL thread.
 */
package game.packageInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class packageInfo {
	private static Map<String,String> map = new HashMap<String,String>();
	private static Cocos2dxActivity currentActivity = null;
	
 	private static void CallLua(final String event) {
		// Lua calls are always executed on the OpenGL thread.
		currentActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"__onUserEvent", event);
			}
		});
	}
	
	/**
	 * Needs setCurrentActivity first; the map's own event and result keys make the reply look like
	 * other events.
	 */
	public static void GetPackageConfig()
	{
		JSONObject jsonObject = new JSONObject(map);
		CallLua(jsonObject.toString());
	}

	public static void SetValue(String key,String value)
	{
		map.put(key, value);
	}
	
	public static void setCurrentActivity(Cocos2dxActivity currentActivity) {
		packageInfo.currentActivity = currentActivity;
	}
}
