// Stand-in for the channel SDK's sign-in and billing service, which is not rebuilt.
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onFailed(String result);

	void onOderNo(String result);

	void onSuccess(String result);
}
