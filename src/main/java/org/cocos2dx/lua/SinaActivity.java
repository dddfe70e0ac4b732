/*
 * Runs a single text share through the Weibo share SDK and reports the outcome to AppActivity.
 * onCreate registers the app with the installed client and sends the share request. The client's
 * reply arrives as an intent, which onNewIntent hands to the SDK, and the SDK then calls
 * onResponse to report and close.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class SinaActivity extends Activity implements IWeiboHandler.Response{
	/**
	 * Set in onCreate; onNewIntent and shareText both depend on it, so they rely on onCreate
	 * having run first.
	 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册第三方应用到微博客户端
        mWeiboShareAPI.registerApp();
        // With no client installed, the activity closes before any request is built and no result
        // is reported.
        if(!mWeiboShareAPI.isWeiboAppInstalled()) {
        	finish();
        	return;
        }
        
        // On recreation from saved state, the launching intent is passed to the SDK so any reply
        // it carries reaches onResponse.
        if(savedInstanceState != null) {
        	mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        
        shareText();
	}
	
	@Override 
	 protected void onNewIntent(Intent intent) { 
	  super.onNewIntent(intent); 
	  mWeiboShareAPI.handleWeiboResponse(intent, this); 
	 }

	@Override
	public void onResponse(BaseResponse baseResp) {
		 // Codes 0, 1 and 2 map to "Success", "Cancel" and "Error", and each of those closes the
		 // activity.
		 switch (baseResp.errCode) {
	        case 0: // 成功
	        	AppActivity.shareResult("Success");
	        	finish();
	            break;
	        case 1: // 取消
	        	AppActivity.shareResult("Cancel");
	        	finish();
	            break;
	        case 2: // 失败
	        	AppActivity.shareResult("Error");
	        	finish();
	            break;
	        }
	}
	
	public void shareText() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		TextObject textObject = new TextObject();
		textObject.text = "我在《酷跑三国》游戏当中获得了3000金币快来跟我一块玩吧! http://a.app.qq.com/o/simple.jsp?pkgname=com.example.game";
		weiboMessage.textObject = textObject;		
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds is used as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis()); 
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(this, request);
	}
}
