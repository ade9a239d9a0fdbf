/*
 * Bridges a game's login, payment, role-data and exit calls to the UC game SDK and relays the
 * SDK's asynchronous results to MyRemoteService as Intents. InitLaunch registers the static event
 * receiver and starts the SDK. loginSDK and paySDK store the Activity and Intent in static fields
 * that the receiver's handlers later reuse, so one of them must run before any login, logout or
 * pay event arrives. isCreateOrder carries state between order creation and the pay window
 * closing. isAccountSwitch makes the next loginSDK and handleLoginData finish an account switch
 * with the stored session id. submitData caches role fields that handlePayData and paySDK read
 * later.
 */
package com.pridebex.agent.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.pridebex.agent.aidl.CallBackListener;
import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.sdk.ChargeActivity;
import com.pridebex.agent.sdk.MyApplication;
import com.pridebex.agent.tools.Base64;
import com.pridebex.agent.tools.MLog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UCSDK610 {
	
	/**
	 * Set by login, pay, quit, exit and destroy calls, but not by InitLaunch, whose parameter
	 * shadows it; the receiver starts services and finishes through whichever Activity was stored
	 * last.
	 */
	private static Activity mAct;
	/**
	 * Intent from the latest loginSDK or paySDK call; handlers keep editing its extras, so keys
	 * from a pay call remain for later login events.
	 */
	private static Intent mIntent;
	
	/**
	 * Set on order creation and cleared at the next pay-window close, which then sends a
	 * confirmation instead of a failed-pay report.
	 */
	private static boolean isCreateOrder = false;
	/**
	 * While true, the next loginSDK resubmits accountSwitchSid instead of opening the SDK login,
	 * and handleLoginData reports the outcome and clears it.
	 */
	private static boolean isAccountSwitch = false;
	private static String accountSwitchSid = "";
	/**
	 * Read with Integer.parseInt in InitLaunch, so it must stay a decimal int.
	 */
	private static String gameId = "0000000";
	/**
	 * Set by InitLaunch; the init handlers pass 0 for success and 1 for failure, so it must be set
	 * before those events arrive.
	 */
	private static CallBackListener mcallback;
	// Event ids are the UC SDK's numeric event codes
	private static SDKEventReceiver receiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			mcallback.callback(0, true);
		}

		@Subscribe(event = 2)
		private void onInitFailed(String arg) {
		    MLog.i("UCSDK","onInitFailed----" + arg);
			mcallback.callback(1, true);
		}

		// Forwards the SDK session id with flag gamelogin. The server is the stored accountserver
		// preference with "gameparam=othersdkloginvalid" appended, e.g. prefix P becomes P +
		// "gameparam=othersdkloginvalid". Intent.getExtras returns a copy, so putExtras writes the
		// edits back.
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			mIntent.setClass(mAct, MyRemoteService.class);
			String remark = mIntent.getExtras().getString("callBackData");
			Bundle sends = mIntent.getExtras();
			sends.putString("flag", "gamelogin");
			sends.putString("sessionid", sid);
			sends.putString("callBackData", remark);
			String server = MyApplication.context
					.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString(
							"accountserver", "");
			server = server + "gameparam=othersdkloginvalid";
			sends.putString("server", server);
			mIntent.putExtras(sends);
			mAct.startService(mIntent);
		}

		// Reports a login result with status 1 and zero ids, passing the caller's callBackData as
		// custominfo.
		@Subscribe(event = 5)
		private void onLoginFailed(String arg) {
		    MLog.i("UCSDK610","onLoginFailed----" + arg);
			mIntent.setClass(mAct, MyRemoteService.class);
			Bundle sends = mIntent.getExtras();
			sends.putString("flag", "login");
			sends.putString("sessionid", "0");
			sends.putString("accountid", "0");
			sends.putString("status", "1");
			String remark = mIntent.getExtras().getString("callBackData");
			sends.putString("custominfo", remark);
			mIntent.putExtras(sends);
			mAct.startService(mIntent);
		}

		// Same report shape as a failed login, but with status 2.
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			mIntent.setClass(mAct, MyRemoteService.class);
			Bundle sends = mIntent.getExtras();
			sends.putString("flag", "login");
			sends.putString("sessionid", "0");
			sends.putString("accountid", "0");
			sends.putString("status", "2");
			String remark = mIntent.getExtras().getString("callBackData");
			sends.putString("custominfo", remark);
			mIntent.putExtras(sends);
			mAct.startService(mIntent);
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		// Unregisters the receiver through onDestroy, finishes the stored Activity, then kills the
		// process, so nothing after this runs.
		@Subscribe(event = 15)
		private void onExit(String arg) {
			onDestroy(mAct);
			mAct.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String arg) {
		}

		// If an order was created first, sends sec_confirmation with the stored pay extras.
		// Otherwise it builds a pay report with status 1, mapping desc to msg, account to sum,
		// callBackData to custominfo and merchantsOrder to customorderid. putExtras merges these
		// into the existing extras.
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo arg) {
			MLog.i("UCSDK610","payWayName--"+arg.getPayWay());

			Bundle sends = mIntent.getExtras();
			mIntent.setClass(mAct, MyRemoteService.class);
			if (isCreateOrder) {
				isCreateOrder = false;
				sends.putString("flag", "sec_confirmation");
				mIntent.putExtras(sends);
				mAct.startService(mIntent);
			} else {
				Bundle sendinfo = new Bundle();
				Bundle receive = mIntent.getExtras();
				sendinfo.putString("flag", "pay");
				sendinfo.putString("msg", receive.getString("desc"));
				sendinfo.putString("sum", receive.getString("account"));
				sendinfo.putString("chargetype", "pay");
				sendinfo.putString("custominfo", receive.getString("callBackData"));
				sendinfo.putString("customorderid", receive.getString("merchantsOrder"));
				sendinfo.putString("status", "1");
				mIntent.putExtras(sendinfo);
				mAct.startService(mIntent);
			}
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo arg) {
			MLog.i("UCSDK610","-----onCreateOrderSucc-----");
			isCreateOrder = true;
		}

		// Keeps the new session id for the following loginSDK call and tells the service the
		// current account logged out (status 2).
		@Subscribe(event = 23)
		private void onAccountSwitchRequest(String arg1) {
			isAccountSwitch = true;
			accountSwitchSid = arg1;
			mIntent.setClass(mAct, MyRemoteService.class);
			Bundle sends = mIntent.getExtras();
			sends.putString("flag", "login");
			sends.putString("sessionid", "0");
			sends.putString("accountid", "0");
			sends.putString("status", "2");
			String remark = mIntent.getExtras().getString("callBackData");
			sends.putString("custominfo", remark);
			mIntent.putExtras(sends);
			mAct.startService(mIntent);
		}
	};

	/**
	 * The receiver is registered before initSdk so it is in place when init results are posted. If
	 * initSdk throws, the exception is only printed and the callback is not invoked.
	 */
	public static void InitLaunch(Activity mAct, boolean isLand, CallBackListener callback) {
		mcallback = callback;
		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(Integer.parseInt(gameId));
		if (isLand) {
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);// 横屏
		} else {
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);// 竖屏
		}
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		sdkParams.put("debugMode", false);
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		try {
			UCGameSdk.defaultSdk().initSdk(mAct, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Behaves exactly like exit; the outcome comes back as the exit or exit-canceled events.
	 */
	public static void doSdkQuit(Activity mAct, ExitCallBack cpCallback) {
		UCSDK610.mAct = mAct;
		try {
			UCGameSdk.defaultSdk().exit(mAct, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	
	public static void exit(Activity mAct) {
		UCSDK610.mAct = mAct;
		try {
			UCGameSdk.defaultSdk().exit(mAct, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only during an account switch. The switch counts as successful when extdata1 is
	 * non-empty; a missing key leaves accountID empty, so success is sent as false.
	 */
	public static void handleLoginData(JSONObject json) {
		if (isAccountSwitch) {
			isAccountSwitch = false;
			String accountID = "";
			try {
				accountID = json.getString("extdata1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			SDKParams p = new SDKParams();
			p.put("sid", accountSwitchSid);
			p.put("success", !TextUtils.isEmpty(accountID));
			p.put("account_id", accountID);
			try {
				UCGameSdk.defaultSdk().switchAccountCallback(mAct, p);
			} catch (AliNotInitException e) {
				e.printStackTrace();
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
		}
	}

	private static String roleid = "";
	private static String rolename = "";
	private static String serverid = "";
	private static long rolelevel = 1;
	/**
	 * Writes extdata as roleid|Base64(rolename bytes)|level, e.g. role "42" at level 7 gives
	 * "42|<encoded name>|7". The values come from the last submitData call; before that the role
	 * fields are empty strings and the level is 1.
	 */
	public static void handlePayData(JSONObject payjson,Bundle bundle) throws JSONException {
		payjson.put("extdata", roleid + "|" +  Base64.encode(rolename.getBytes())+ "|" + rolelevel);
	}

	public static boolean mRepeatCreate = false;
	/**
	 * Finishes an Activity launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT and sets mRepeatCreate.
	 * This makes the lifecycle hooks below only log, and makes onDestroy leave the shared receiver
	 * registered.
	 */
	public static void initSDK(Activity mAct) {
		if ((mAct.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Log.i("UCSDK", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			mRepeatCreate = true;
			mAct.finish();
		}
	}

	/**
	 * In switch mode it resends the stored switch session id instead of showing the SDK login. The
	 * flag stays set here and is cleared later by handleLoginData.
	 */
	public static void loginSDK(Activity mAct, Intent mIntent) {
		UCSDK610.mAct = mAct;
		UCSDK610.mIntent = mIntent;
		if(isAccountSwitch) {			
			mIntent.setClass(mAct, MyRemoteService.class);
			String remark = mIntent.getExtras().getString("callBackData");
			Bundle sends = mIntent.getExtras();
			sends.putString("flag", "gamelogin");
			sends.putString("sessionid", accountSwitchSid);
			sends.putString("callBackData", remark);
			String server = MyApplication.context
					.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString(
							"accountserver", "");
			server = server + "gameparam=othersdkloginvalid";
			sends.putString("server", server);
			mIntent.putExtras(sends);
			mAct.startService(mIntent);
		} else {
			try {
				UCGameSdk.defaultSdk().login(mAct, null);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			}
		}
	}

	public static void onActivityResult(Activity mAct, int requestCode,	int resultCode, Intent data) {
		if (mRepeatCreate) {
			Log.i("UCSDK", "onActivityResult is repeat activity!");
		}
	}

	/**
	 * Skipping unregistration for a repeated instance keeps the static receiver working for the
	 * original Activity.
	 */
	public static void onDestroy(Activity mAct) {
		if (mRepeatCreate) {
			Log.i("UCSDK", "onDestroy is repeat activity!");
		} else {
			UCSDK610.mAct = mAct;
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		}
	}

	public static void onNewIntent(Activity mAct, Intent intent) {
		if (mRepeatCreate) {
			Log.i("UCSDK", "onNewIntent is repeat activity!");
		}
	}

	public static void onPause(Activity mAct) {
		if (mRepeatCreate) {
			Log.i("UCSDK", "AppActivity:onPause is repeat activity!");
		}
	}

	public static void onRestart(Activity mAct) {
		if (mRepeatCreate) {
			Log.i("UCSDK", "onRestart is repeat activity!");
		}
	}

	public static void onResume(Activity mAct) {
		if (mRepeatCreate) {
			Log.i("onResume", "is repeat activity!");
		}
	}

	public static void onStart(Activity mAct) {
		if (mRepeatCreate) {
			Log.i("UCSDK", "onStart is repeat activity!");
		}
	}

	public static void onStop(Activity mAct) {
		if (mRepeatCreate) {
			Log.i("UCSDK", "onStop is repeat activity!");
		}
	}

	/**
	 * Type "0" hands the Intent to ChargeActivity. Any other type pays through the SDK and stores
	 * the Activity and Intent for the pay events.
	 */
	public static void paySDK(Activity mAct, Intent mIntent, 
			String payInfo, String callbackUrl, String merchantsOrder, String type, String sign) {	
		if("0".equals(type)) {
			mIntent.setClass(mAct, ChargeActivity.class);
			mAct.startActivity(mIntent);
		} else {
			UCSDK610.mAct = mAct;
			UCSDK610.mIntent = mIntent;
			Bundle sendinfo = mIntent.getExtras();
			// "###.00" always gives two decimals but no forced integer digit: "6" becomes "6.00"
			// and "0.5" becomes ".50". A non-numeric account throws outside any try.
			String rmb = new DecimalFormat("###.00").format(Float
					.parseFloat(sendinfo.getString("account")));
			// cpid and gameid are concatenated with no separator, e.g. payInfo "A", cpid "1",
			// gameid "2" gives "A@12".
			String orderInfo = payInfo + "@" + sendinfo.getString("cpid") + sendinfo.getString("gameid");
			String sign_type = "MD5";
			// This local shadows the serverid field filled by submitData, so serverId is always
			// "0".
			String serverid = "0";

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("callbackInfo", orderInfo);
			map.put("serverId", serverid);
			map.put("roleId", roleid);
			map.put("roleName", rolename);
			map.put("grade", rolelevel + "");
			map.put("notifyUrl", callbackUrl);
			map.put("amount", rmb);
			map.put("cpOrderId", payInfo);
			map.put("accountId", merchantsOrder);
			map.put("signType", sign_type);

			SDKParams sdkParams = new SDKParams();
			sdkParams.putAll(map);
			// The sign is added after putAll, so it sits alongside the mapped fields.
			sdkParams.put("sign", sign);
			try {
				UCGameSdk.defaultSdk().pay(mAct, sdkParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The role fields are cached one by one before sdkParams exists. If a key is missing, the
	 * fields read before it stay updated but sdkParams stays null and nothing is submitted. A
	 * non-numeric playerLevel throws NumberFormatException, which the outer catch does not handle.
	 */
	public static void submitData(String bundle) {
		System.out.println("-----------submitData-----------begin--------------");
		String sceneValue = null;
		long roleCTime = -1;
		SDKParams sdkParams = null;		
		try {
			JSONObject json = new JSONObject(bundle);
			roleid = json.getString("playerId");
			serverid = json.getString("serverId");
			String serverName = json.getString("serverName");
			rolename = json.getString("playerName");
			rolelevel = Long.parseLong(json.getString("playerLevel"));
			
			sdkParams = new SDKParams();
			sdkParams.put("roleId", roleid);
			sdkParams.put("roleName", rolename);
			sdkParams.put("roleLevel", rolelevel);
			sdkParams.put("zoneId", serverid);
			sdkParams.put("zoneName", serverName);

			// roleCTime is optional: a missing or non-numeric value leaves it at -1.
			try {
				roleCTime = Long.parseLong(json.getString("roleCTime"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A missing sceneValue throws after sdkParams is built, leaving sceneValue null, which
			// still allows submission.
			sceneValue = json.getString("sceneValue");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}		

		// Submits only when sceneValue is absent or is "0", "1" or "2"; any other scene value
		// submits nothing.
		if (sdkParams != null && (sceneValue == null || "0".equals(sceneValue) || "1".equals(sceneValue) || "2".equals(sceneValue))) {
			sdkParams.put("roleCTime", roleCTime);
			try {
				UCGameSdk.defaultSdk().submitRoleData(mAct, sdkParams);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (AliNotInitException e) {
				e.printStackTrace();
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
			System.out.println("-----------submitData-----------end--------------");
		}
	}
}
