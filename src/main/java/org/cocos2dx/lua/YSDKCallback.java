/*
 * Receives login, wakeup, relation, crash-report and payment callbacks from YSDK and turns each
 * into calls on the AppActivity kept in a static field. A login result either lets the user in or
 * shows a tip and logs the user out. A wakeup result either does nothing, asks about a different
 * account, or logs the user out. Payment results go to billingResult with a status code, and a
 * successful payment is also recorded with the analytics agent. The constructor must run before
 * the login, wakeup, relation or payment handlers, since they all dereference appActivity.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {
	
	/**
	 * Static, so it is shared by all instances, and each constructor call replaces it.
	 */
	public static AppActivity appActivity = null;
	
	public YSDKCallback(Activity activity) {
		// The cast throws ClassCastException if the activity passed in is not an AppActivity.
		appActivity = (AppActivity)activity;
	}
	
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		Log.d("sup test...", "called");
		Log.d("sup test...", "ret.flag" + ret.flag);
		String toastStr;

		Log.d("sup test...", ret.toString());
		Log.d("sup test...", ret.toString());
		// Stopped before the switch, so the waiting state is cleared for every login outcome.
		appActivity.stopWaiting();
		
		// Flag 0 is the only path to letUserLogin. Every other flag, including unlisted ones that
		// reach default, shows a tip and then logs out. For example, flag 3100 tells the user the
		// login is missing or expired before logging out.
		switch (ret.flag) {
		case 0:
			appActivity.letUserLogin();
			break;
		case 1001:
			toastStr = "用户取消授权，请重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 1002:
			toastStr = "QQ登录失败，请重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 1003:
			toastStr = "QQ登录异常，请重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 1004:
			toastStr = "手机未安装手Q，请安装后重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 1005:
			toastStr = "手机手Q版本太低，请升级后重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 2000:
			toastStr = "手机未安装微信，请安装后重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 2001:
			toastStr = "手机微信版本太低，请升级后重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 2002:
			toastStr = "用户取消授权，请重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 2003:
			toastStr = "用户拒绝了授权，请重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 2004:
			toastStr = "微信登录失败，请重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 3100:
			toastStr = "您尚未登录或者之前的登录已过期，请重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		case 3101:
			toastStr = "您的账号没有进行实名认证，请实名认证后重试";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		default:
			toastStr = "default";
			appActivity.showToastTips(toastStr);
			appActivity.letUserLogout();
			break;
		}
	}
	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		// Stored before the flag is checked, so the platform is recorded for every wakeup,
		// including the ignored one.
		AppActivity.platform = ret.platform;
		// Flag 3303 asks about a different account, while 3301 and any other flag log the user
		// out, so the last two branches behave the same.
		if(3302 == ret.flag)
		{
			// 正在登录中，不做处理
		}
		else if(ret.flag == 3303)
		{
			Log.d("sup test...", "diff account");
			appActivity.showDiffLogin();
		}
		else if(ret.flag == 3301)
		{
			appActivity.letUserLogout();
		}
		else
		{
			appActivity.letUserLogout();
		}
	}
	@Override
	public void OnRelationNotify(UserRelationRet relationRet)
	{
		// Builds a newline-separated text report. Only the first person in the list is described.
		String result = "";
		result += "flag:" + relationRet.flag + "\n";
		result += "msg:" + relationRet.msg + "\n";
		result += "platform:" + relationRet.platform + "\n";
		if (null != relationRet.persons && relationRet.persons.size() > 0)
		{
			PersonInfo info = relationRet.persons.firstElement();
			String content = "nick_name: " + info.nickName + "\n";
			content += "open_id: " + info.openId + "\n";
			content += "userId: " + info.userId + "\n";
			content += "gender: " + info.gender + "\n";
			content += "picture_small: " + info.pictureSmall + "\n";
			content += "picture_middle: " + info.pictureMiddle + "\n";
			content += "picture_large: " + info.pictureLarge + "\n";
			content += "provice: " + info.province + "\n";
			content += "city: " + info.city + "\n";
			content += "country: " + info.country + "\n";
			result += "UserInfoResponse json: \n" + content;
		}
		else
		{
			result += "relationRet.persons is bad";
		}
		// The report is sent whether or not person details were found.
		appActivity.sendResult(result);
	}
	@Override
	public String OnCrashExtMessageNotify() {
    	// Stamps the extra crash message with local time to the second, in year-month-day
    	// hour:minute:second form.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return "new Upload extra crashing message for bugly on " + sdf.format(new Date());
	}

	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}
	
	@Override
	public void OnPayNotify(PayRet ret) {
		// A ret of 0 means the call returned a state, and payState tells success from cancel,
		// unknown or error. Otherwise flag gives the reason. The last argument to billingResult is
		// 1 only on success, 2 for an expired login, and 0 for every other outcome.
		if( ret.ret == 0 ) {
			switch ( ret.payState ) {
				case 0:{// 支付成功
					appActivity.billingResult("用户支付成功，支付金额"+ret.realSaveNum + ";使用渠道："+ret.payChannel +
							";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo+
							";建议查询余额："+ret.toString(), 1);
					// The item string is "TT" followed by the amount, so a realSaveNum of 60 gives
					// "TT60"; the other arguments are fixed.
					UMGameAgent.pay(ret.realSaveNum, "TT" + ret.realSaveNum, 1, 1.0, 21);
					break;
				}
				case 1:{// 取消支付
					appActivity.billingResult("用户取消支付："+ret.toString(), 0);
					break;
				}
				case -1: {// 用户支付结果未知，建议查询余额
					appActivity.billingResult("用户支付结果未知，建议查询余额："+ret.toString(), 0);
					break;
				}
				case 2: {// 支付异常
					appActivity.billingResult("支付异常"+ret.toString(), 0);
					break;
				}	
			}
		} else {
			switch ( ret.flag ) {
				case 4001: {//取消支付
					appActivity.billingResult("用户取消支付："+ret.toString(), 0);
					break;
				}
				case 4002: {//支付失败
					appActivity.billingResult("支付失败，参数错误"+ret.toString(), 0);
					break;
				}
				case 3100: {//登录态过期，请重新登录
					// Only this failure also logs the user out, so an expired login is cleared
					// before retrying.
					appActivity.billingResult("登录态过期，请重新登录："+ret.toString(), 2);
					appActivity.letUserLogout();
					break;
				}
				default: {//支付异常
					appActivity.billingResult("支付异常"+ret.toString(), 0);
					break;
				}
			}
		}
	}
}
