// Stand-in for the Sina Weibo SDK (no registry serves it): shares text to the Weibo client on the device.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean isWeiboAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public void registerApp() {
				// Nothing to register without the Weibo SDK's service.
			}

			@Override
			public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent.hasExtra("errCode")) {
					BaseResponse response = new BaseResponse();
					response.errCode = intent.getIntExtra("errCode", 0);
					handler.onResponse(response);
				}
			}

			@Override
			public void sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				// The transaction is ignored and only the text is sent, as a plain ACTION_SEND
				// intent, whereas the Weibo SDK hands the whole request to its client.
				activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, request.multiMessage.textObject.text));
			}
		};
	}
}
