// Stand-in for the channel SDK's sign-in and billing service, which is not rebuilt.
// Answers are posted to the main looper, as the real service answers later. It signs in no one and
// takes no payment: only a test's own call sets an init failure, a signed-in user or a paid order.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class SFOnlineHelper {
	public static final String TAG = "SFOnlineHelper";

	private static String initFailure = null;
	private static boolean paid = false;
	private static SFOnlineUser user = null;
	private static SFOnlineLoginListener loginListener = null;

	/** For tests: a non-null reason makes init answer "fail" with it. */
	public static void setInitFailure(String reason) {
		initFailure = reason;
	}

	/** For tests: whether a payment goes through. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** For tests: the user that login signs in, or null for none. */
	public static void setUser(SFOnlineUser signedIn) {
		user = signedIn;
	}

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	private static void log(String call, Object... values) {
		Log.d(TAG, call + " " + Arrays.toString(values));
	}

	public static void onCreate(Activity activity, final SFOnlineInitListener listener) {
		final String failure = initFailure;
		post(new Runnable() {
			public void run() {
				if (failure == null) {
					listener.onResponse("success", "");
				} else {
					listener.onResponse("fail", failure);
				}
			}
		});
	}

	public static void pay(Activity activity, int price, String productName, int count, String param,
			String notifyUrl, final SFOnlinePayResultListener listener) {
		final String orderNo = UUID.randomUUID().toString();
		final boolean isPaid = paid;
		post(new Runnable() {
			public void run() {
				listener.onOderNo(orderNo);
				if (isPaid) {
					listener.onSuccess(orderNo);
				} else {
					listener.onFailed("unpaid");
				}
			}
		});
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, final String customParams) {
		final SFOnlineLoginListener listener = loginListener;
		final SFOnlineUser signedIn = user;
		post(new Runnable() {
			public void run() {
				if (signedIn == null) {
					listener.onLoginFailed("no signed-in user", customParams);
				} else {
					listener.onLoginSuccess(signedIn, customParams);
				}
			}
		});
	}

	public static void logout(Activity activity, final String customParams) {
		user = null;
		final SFOnlineLoginListener listener = loginListener;
		if (listener == null) {
			return;
		}
		post(new Runnable() {
			public void run() {
				listener.onLogout(customParams);
			}
		});
	}

	public static void exit(Activity activity, final SFOnlineExitListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onNoExiterProvide();
			}
		});
	}

	public static void setData(Activity activity, String key, String value) {
		log("setData", key, value);
	}

	public static void setRoleData(Activity activity, String id, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		log("setRoleData", id, roleName, roleLevel, zoneId, zoneName);
	}

	public static void onPause(Activity activity) {
		log("onPause");
	}

	public static void onResume(Activity activity) {
		log("onResume");
	}

	public static void onRestart(Activity activity) {
		log("onRestart");
	}

	public static void onStop(Activity activity) {
		log("onStop");
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy");
	}
}
