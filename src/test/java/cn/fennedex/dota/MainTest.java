/*
 * Checks main's static entries only through logs: answers to Lua appear under the bridge's tag,
 * and calls into the SDK helper appear under the helper's tag. Each test resets the helper's
 * static failure, payment and user settings, starts main, calls entries, and reads the logs. The
 * main looper is drained before each read because the helper posts its answers to it. answers
 * clears the bridge log after checking, so later checks in the same test see only new answers.
 */
package cn.fennedex.dota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import game.packageInfo.packageInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Kept so lifecycleIsForwardedToTheSdk can drive main past its start.
	 */
	private ActivityController<main> controller;

	/**
	 * These settings live in static fields that outlive a test, so they are reset before each one.
	 */
	@Before
	public void resetSdk() {
		SFOnlineHelper.setInitFailure(null);
		SFOnlineHelper.setPaid(false);
		SFOnlineHelper.setUser(null);
	}

	private void startMain() {
		controller = Robolectric.buildActivity(main.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main looper run, checks that __onUserEvent got exactly the given "event result"
	 * answers in order, and returns them parsed.
	 */
	private static List<JSONObject> answers(String... expected) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		List<JSONObject> sent = new ArrayList<JSONObject>();
		List<String> got = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
			// Assumes every message under this tag is "__onUserEvent " plus a JSON object; the
			// prefix is cut by length, so any other line here would fail to parse.
			JSONObject answer = new JSONObject(item.msg.substring("__onUserEvent ".length()));
			sent.add(answer);
			got.add(answer.getString("event") + " " + answer.getString("result"));
		}
		ShadowLog.clear();
		assertEquals(List.of(expected), got);
		return sent;
	}

	/**
	 * Unlike answers, this does not clear the log, so callers clear it first to drop lines from
	 * startup.
	 */
	private static List<String> sdkCalls() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SFOnlineHelper.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void startSetsPackageConfigAndInitsWithoutReplying() throws Exception {
		startMain();
		// Starting main alone must send nothing to Lua.
		answers();
		packageInfo.GetPackageConfig();
		JSONObject config = answers("GetPackageConfig Success").get(0);
		// The config holds exactly four keys, of which two are checked by value.
		assertEquals(4, config.length());
		assertEquals("yijie", config.getString("PackageConfigName"));
		assertEquals("cn/fennedex/dota/main", config.getString("AndroidMethodPath"));
	}

	@Test
	public void initSdkAnswersFromCacheOncePerCall() throws Exception {
		startMain();
		main.initSDK();
		main.initSDK();
		List<JSONObject> sent = answers("initSDK Success", "initSDK Success");
		// No channel id is sent because no manifest meta-data was set.
		assertFalse(sent.get(0).has("yijieChannelId"));
	}

	@Test
	public void initSdkFailureAnswersFailedAndLaterCallRetries() throws Exception {
		// Set before startMain, so the init run at start fails and the first initSDK answers
		// Failed; after clearing, the next call retries and succeeds.
		SFOnlineHelper.setInitFailure("no network");
		startMain();
		main.initSDK();
		answers("initSDK Failed");
		SFOnlineHelper.setInitFailure(null);
		main.initSDK();
		answers("initSDK Success");
	}

	@Test
	public void initSdkWhileInitRunsGetsOneAnswer() throws Exception {
		SFOnlineHelper.setInitFailure("no network");
		startMain();
		// Cleared after start, so the retry can succeed; the second call, made before the looper
		// runs, must not add a second answer.
		SFOnlineHelper.setInitFailure(null);
		main.initSDK();
		main.initSDK();
		answers("initSDK Success");
	}

	@Test
	public void initSdkSendsChannelIdFromMetaData() throws Exception {
		Bundle metaData = new Bundle();
		metaData.putString("com.snowfish.channelid", "channel-7");
		// Puts the meta-data into Robolectric's package record before main starts; initSDK then
		// reports it as yijieChannelId.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("cn.fennedex.dota").applicationInfo.metaData = metaData;
		startMain();
		main.initSDK();
		assertEquals("channel-7", answers("initSDK Success").get(0).getString("yijieChannelId"));
	}

	@Test
	public void payHandsOutOrderNoThenAnswersPaidOrNot() throws Exception {
		startMain();
		main.pay(600, "gems", 1, "p", "http://localhost/notify");
		// Each pay answers first with its order number, then with the outcome; paid is read per
		// call, and each call must get a different order number.
		String firstOrder = answers("onOderNo Success", "pay Failed").get(0).getString("orderNo");
		SFOnlineHelper.setPaid(true);
		main.pay(600, "gems", 1, "p", "http://localhost/notify");
		assertNotEquals(firstOrder, answers("onOderNo Success", "pay Success").get(0).getString("orderNo"));
	}

	@Test
	public void loginSendsUserThenLogoutSignsOut() throws Exception {
		startMain();
		// Set after start, since login takes the user only when it is called.
		SFOnlineHelper.setUser(new SFOnlineUser("app-1", "ch-2", "user-3", "Ann", "token-4"));
		main.showLogin();
		JSONObject login = answers("login Success").get(0);
		assertEquals("app-1", login.getString("appId"));
		assertEquals("ch-2", login.getString("channelId"));
		assertEquals("user-3", login.getString("userId"));
		assertEquals("token-4", login.getString("token"));
		main.showLogout();
		answers("logout Success");
	}

	@Test
	public void loginWithoutUserFails() throws Exception {
		startMain();
		main.showLogin();
		answers("login Failed");
	}

	@Test
	public void bothExitEntriesAnswerNotSupported() throws Exception {
		startMain();
		main.showExit();
		main.showexit();
		answers("exitPage NotSupported", "exitPage NotSupported");
	}

	@Test
	public void roleAndGameDataReachTheSdk() {
		startMain();
		ShadowLog.clear();
		main.setRoleData("1", "Ann", "10", "2", "North");
		main.reportRole("1", "Ann", "11", "2", "North");
		main.setData("gold", "500");
		// Each helper line is the call name followed by its arguments in list form.
		assertEquals(List.of("setRoleData [1, Ann, 10, 2, North]", "setRoleData [1, Ann, 11, 2, North]",
				"setData [gold, 500]"), sdkCalls());
	}

	@Test
	public void lifecycleIsForwardedToTheSdk() {
		startMain();
		ShadowLog.clear();
		// A full cycle that pauses and stops twice; each step must be forwarded exactly once and
		// in this order.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals(List.of("onPause []", "onStop []", "onRestart []", "onResume []", "onPause []",
				"onStop []", "onDestroy []"), sdkCalls());
	}
}
