/*
 * Robolectric tests that drive AppActivity and the SDK stubs end to end. Each test starts a fresh
 * activity, triggers an entry point or calls a YSDKCallback method directly, and then checks the
 * Lua calls, dialogs, toasts or started activities. The Lua calls are read back from the log that
 * the bridge stub writes. AppActivity keeps its activity and platform in static fields, so each
 * test starts its own activity first and sets the platform where it matters.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private static AppActivity start() {
		return Robolectric.setupActivity(AppActivity.class);
	}

	/**
	 * The YSDKApi stub treats an intent with a flag extra as a wakeup and reads both of these
	 * extras.
	 */
	private static Intent wakeup(int flag, int platform) {
		return new Intent().putExtra("flag", flag).putExtra("platform", platform);
	}

	/**
	 * Returns one "name(value)" string per Lua call, in the order the bridge logged them.
	 */
	private static List<String> lua() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			calls.add(item.msg);
		}
		return calls;
	}

	private static String lastLua() {
		List<String> calls = lua();
		// Throws if no Lua call has been logged yet.
		return calls.get(calls.size() - 1);
	}

	@Test
	public void startAndLoginReachLuaAndCloseTheWaitingDialog() {
		start();
		// The login stub answers at once with flag 0, so onLogin has already arrived and the
		// waiting dialog is expected to be closed.
		AppActivity.login(2);
		assertEquals(Arrays.asList("onLogin(2)"), lua());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedLoginShowsItsTipAndLogsOut() {
		AppActivity activity = start();
		AppActivity.login(1);
		UserLoginRet ret = new UserLoginRet();
		// Flag 1004 must show the toast asserted below and log out on platform 1.
		ret.flag = 1004;
		new YSDKCallback(activity).OnLoginNotify(ret);
		assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
		assertEquals("onLogout(1)", lastLua());
	}

	@Test
	public void wakeupStoresThePlatformAndActsOnItsFlag() {
		// Wakeup flag 3303 must store platform 2 and show the re-login dialog, with no Lua call
		// until its button is clicked.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, wakeup(3303, 2)).setup();
		assertEquals(2, AppActivity.platform);
		assertTrue(lua().isEmpty());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click before Lua is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("onLogout(2)"), lua());
		// Flag 3302 must only update the platform and add no Lua call.
		controller.newIntent(wakeup(3302, 1));
		assertEquals(1, AppActivity.platform);
		assertEquals(1, lua().size());
		// Flag 3301 must log out with the newly stored platform 1.
		controller.newIntent(wakeup(3301, 1));
		assertEquals(Arrays.asList("onLogout(2)", "onLogout(1)"), lua());
	}

	@Test
	public void friendInfoSendsThePersonOrTheMarkerLine() {
		AppActivity activity = start();
		// Set directly because no login ran, and queryUserInfo reads this field.
		AppActivity.platform = 1;
		AppActivity.queryUserInfo();
		// The stub answers with an empty persons list, and the callback is expected to report that
		// with this marker line.
		assertEquals("onRelation(flag:0\nmsg:\nplatform:1\nrelationRet.persons is bad)", lastLua());
		UserRelationRet ret = new UserRelationRet();
		ret.persons = new Vector<PersonInfo>();
		ret.persons.add(new PersonInfo());
		ret.persons.firstElement().nickName = "小明";
		new YSDKCallback(activity).OnRelationNotify(ret);
		// A one-person list must be reported as user-info text that contains the nick name.
		assertTrue(lastLua().contains("UserInfoResponse json: \nnick_name: 小明\n"));
	}

	@Test
	public void payReportsEachOutcome() {
		YSDKCallback callback = new YSDKCallback(start());
		AppActivity.pay("60");
		// The recharge stub always answers ret 1 with flag 4001, which is expected as status 0, a
		// cancel.
		assertTrue(lastLua().startsWith("onBilling(0|用户取消支付："));
		PayRet paid = new PayRet();
		paid.realSaveNum = 60;
		callback.OnPayNotify(paid);
		// ret is left at 0, which must give status 1 with the realSaveNum amount.
		assertTrue(lastLua().startsWith("onBilling(1|用户支付成功，支付金额60;"));
		PayRet expired = new PayRet();
		expired.ret = 1;
		expired.flag = 3100;
		// Flag 3100 must give status 2 followed by a logout, so the billing call is second to
		// last.
		callback.OnPayNotify(expired);
		List<String> calls = lua();
		assertTrue(calls.get(calls.size() - 2).startsWith("onBilling(2|登录态过期，请重新登录："));
		assertTrue(lastLua().startsWith("onLogout("));
	}

	@Test
	public void crashMessageCarriesTheTwentyFourHourTime() {
		TimeZone saved = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks an offset that puts local time at 15 o'clock: with a UTC hour of 20, (15 - 20 +
		// 24) % 24 = 19, and 20 + 19 = 39 gives 15 modulo 24.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (15 - utcHour + 24) % 24));
		try {
			YSDKCallback callback = new YSDKCallback(start());
			// The hour may be 15 or 16 in case the hour turns between the two readings; a 12-hour
			// clock would print 03 and fail.
			assertTrue(callback.OnCrashExtMessageNotify().matches(
					"new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d 1[56]:\\d\\d:\\d\\d"));
			assertNull(callback.OnCrashExtDataNotify());
		} finally {
			// Restores the default zone so later tests see the zone they expect.
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void shareSendsTheTextToWeiboAndReportsItsReply() {
		AppActivity activity = start();
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		// Makes the Weibo package visible to the stub's isWeiboAppInstalled check.
		shadowOf(activity.getPackageManager()).installPackage(weibo);
		AppActivity.share();
		ActivityController<SinaActivity> controller =
				Robolectric.buildActivity(SinaActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		Intent sent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("pkgname=com.example.game"));
		// errCode 3 must be ignored: no Lua call, and the activity stays open.
		controller.newIntent(new Intent().putExtra("errCode", 3));
		assertFalse(controller.get().isFinishing());
		assertTrue(lua().isEmpty());
		// errCode 1 must be reported as Cancel and close the activity.
		controller.newIntent(new Intent().putExtra("errCode", 1));
		assertEquals(Arrays.asList("onShareResult(Cancel)"), lua());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void shareWithoutWeiboClosesAndSendsNothing() {
		start();
		// No Weibo package is installed here, so the activity must finish at once without starting
		// anything.
		SinaActivity activity = Robolectric.setupActivity(SinaActivity.class);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
