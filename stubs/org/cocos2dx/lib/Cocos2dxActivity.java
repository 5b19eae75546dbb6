// Stand-in for the Cocos2d-x engine's activity, which hosts the game's GL view; the engine is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;

public class Cocos2dxActivity extends Activity {

	/** Posts the task to the UI thread, which stands in for the engine's GL thread. */
	public void runOnGLThread(Runnable task) {
		new Handler(getMainLooper()).post(task);
	}
}
