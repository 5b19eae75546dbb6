// Stand-in for the channel SDK's sign-in and billing service, which is not rebuilt.
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String flag, String msg);
}
