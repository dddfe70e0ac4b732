// Stand-in for Tencent YSDK: logins succeed, nobody is known, every payment answers unpaid.
package com.tencent.ysdk.api;

import android.content.Intent;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.Vector;

public class YSDKApi {
	private static UserListener userListener = null;

	public static void setUserListener(UserListener listener) {
		userListener = listener;
	}

	public static void setBuglyListener(BuglyListener listener) {
		// No crash reporting here.
	}

	public static void handleIntent(Intent intent) {
		if (intent == null || !intent.hasExtra("flag")) {
			return;
		}
		WakeupRet ret = new WakeupRet();
		ret.flag = intent.getIntExtra("flag", 0);
		ret.platform = intent.getIntExtra("platform", 0);
		userListener.OnWakeupNotify(ret);
	}

	public static void login(int platform) {
		// Answers at once on the caller's thread with flag 0, whereas YSDK reports a login later,
		// after the QQ or WeChat client replies.
		userListener.OnLoginNotify(new UserLoginRet());
	}

	public static void logout() {
		// No session to end.
	}

	public static void queryUserInfo(int platform) {
		UserRelationRet ret = new UserRelationRet();
		ret.msg = "";
		ret.platform = platform;
		ret.persons = new Vector<PersonInfo>();
		userListener.OnRelationNotify(ret);
	}

	public static void recharge(String saveValue, PayListener listener) {
		PayRet ret = new PayRet();
		ret.ret = 1;
		ret.flag = 4001;
		listener.OnPayNotify(ret);
	}
}
