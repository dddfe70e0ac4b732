/*
 * Links the YSDK login, payment and friend-info calls, and sharing through SinaActivity, to global
 * Lua functions. The static entry points post each request to the UI thread through the activity
 * stored in onCreate, so an activity must be created before any of them runs. Results come back
 * through YSDKCallback, which is built with the activity. The instance methods here forward each
 * result to a global Lua function on the GL thread as one string.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {
	// 当前登录平台：1 QQ，2 微信
	public static int platform = 0;
	/**
	 * Every static entry point goes through this; each newly created activity replaces it.
	 */
	private static AppActivity instance = null;
	/**
	 * Opened by login and closed only by stopWaiting.
	 */
	private ProgressDialog waitingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		UMGameAgent.init(this);
		YSDKCallback callback = new YSDKCallback(this);
		YSDKApi.setUserListener(callback);
		YSDKApi.setBuglyListener(callback);
		YSDKApi.handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YSDKApi.handleIntent(intent);
	}

	/**
	 * The platform is stored before the request is posted, because queryUserInfo and the login and
	 * logout messages to Lua read it later.
	 */
	public static void login(final int platform) {
		AppActivity.platform = platform;
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.waitingDialog = ProgressDialog.show(instance, null, "正在登录，请稍候...");
				YSDKApi.login(platform);
			}
		});
	}

	public static void pay(final String saveValue) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YSDKApi.recharge(saveValue, new YSDKCallback(instance));
			}
		});
	}

	public static void queryUserInfo() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YSDKApi.queryUserInfo(platform);
			}
		});
	}

	public static void share() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.startActivity(new Intent(instance, SinaActivity.class));
			}
		});
	}

	private static void callLua(final String function, final String value) {
		// Lua calls are always posted to the GL thread rather than run on the caller's thread.
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
			}
		});
	}

	public static void shareResult(String result) {
		callLua("onShareResult", result);
	}

	public void letUserLogin() {
		callLua("onLogin", String.valueOf(platform));
	}

	public void letUserLogout() {
		YSDKApi.logout();
		// Ends the SDK session first, then tells Lua which platform was in use.
		callLua("onLogout", String.valueOf(platform));
	}

	public void sendResult(String text) {
		callLua("onRelation", text);
	}

	public void billingResult(String msg, int status) {
		// Packs both values into one string, e.g. status 1 and message "ok" become "1|ok".
		callLua("onBilling", status + "|" + msg);
	}

	public void stopWaiting() {
		// Both checks let this run when no login dialog was ever opened or it is already closed.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

	public void showToastTips(String tips) {
		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
	}

	public void showDiffLogin() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("唤起游戏的账号与当前登录的账号不一致，请重新登录")
				.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						letUserLogout();
					}
				}).show();
	}
}
