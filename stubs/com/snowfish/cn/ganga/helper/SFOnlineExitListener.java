// Stand-in for the channel SDK's sign-in and billing service, which is not rebuilt.
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onNoExiterProvide();

	void onSDKExit(boolean success);
}
