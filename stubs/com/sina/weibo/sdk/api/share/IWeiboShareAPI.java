// Stand-in for the Sina Weibo SDK's share interface.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();
	void registerApp();
	void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
	void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
