/*
 * Splash screen with a white background; when the splash ends it starts the main game activity and
 * finishes itself, so Back does not return to it.
 */
package cn.fennedex.dota;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity{
	public int getBackgroundColor(){
		return Color.WHITE;
	}

    @Override
    public void onSplashStop() {
        Log.d("onSplashStop", "onSplashStop");
        Intent intent = new Intent(this, main.class);
        startActivity(intent);
        finish();
    }
}
