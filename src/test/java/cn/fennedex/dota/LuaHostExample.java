/*
 * Plays the app's start under Robolectric as a printed walkthrough that asserts nothing. It opens
 * the package's launch activity and lets the splash delay pass. It then starts the activity the
 * splash asked for and calls each static entry of main in turn, as the Lua side would. The lua
 * helper prints each call, runs it, then drains the main looper, so each entry's queued answers
 * print right after its call line.
 */
package cn.fennedex.dota;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

import game.packageInfo.packageInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android starts the app, then the Lua game's part calls the static entries. Every text
 * that reaches __onUserEvent shows in the output under the Cocos2dxLuaJavaBridge tag.
 * Run with: mvn -B test -Dtest=LuaHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {

	private static void lua(String call, Runnable entry) {
		System.out.println("Lua calls " + call);
		entry.run();
		// Without this, answers posted to the paused main looper would print after later calls, or
		// not at all.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() {
		// Set before any activity starts so that startup log lines also reach standard output.
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances the main looper's clock by the splash delay so the splash's delayed task runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
		// If the splash started nothing by then, next is null and the following line throws.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash finished: " + splash.isFinishing() + "; it started " + next.getComponent().getClassName());
		// main is started with the very intent the splash sent.
		Robolectric.buildActivity(main.class, next).setup();
		shadowOf(Looper.getMainLooper()).idle();

		lua("packageInfo.GetPackageConfig()", () -> packageInfo.GetPackageConfig());
		lua("main.initSDK()", () -> main.initSDK());
		lua("main.showLogin()", () -> main.showLogin());
		lua("main.pay(600, \"100 gems\", 1, \"order-param\", \"http://localhost/notify\")",
				() -> main.pay(600, "100 gems", 1, "order-param", "http://localhost/notify"));
		lua("main.setRoleData(\"1001\", \"Ann\", \"12\", \"3\", \"North\")",
				() -> main.setRoleData("1001", "Ann", "12", "3", "North"));
		lua("main.reportRole(\"1001\", \"Ann\", \"13\", \"3\", \"North\")",
				() -> main.reportRole("1001", "Ann", "13", "3", "North"));
		lua("main.setData(\"gold\", \"500\")", () -> main.setData("gold", "500"));
		lua("main.showLogout()", () -> main.showLogout());
		lua("main.showExit()", () -> main.showExit());
		// Both spellings of the exit entry are called.
		lua("main.showexit()", () -> main.showexit());
	}
}
