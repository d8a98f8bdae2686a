// Stand-in for the Baidu game SDK (no registry serves it): login signs in a local player, pay answers unpaid.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

import org.json.JSONObject;

public class BDGameSDK {

	private static String sUid;
	private static String sToken;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
		listener.onResponse(0, "init", null);
	}

	public static void login(IResponse<Void> listener) {
		sUid = "local";
		sToken = UUID.randomUUID().toString();
		listener.onResponse(0, "login", null);
	}

	public static String getLoginUid() {
		return sUid;
	}

	public static String getLoginAccessToken() {
		return sToken;
	}

	public static void logout() {
		sUid = null;
		sToken = null;
	}

	public static void submitRoleData(JSONObject roleData) {
	}

	public static void pay(PayOrderInfo info, String notifyUrl, IResponse<PayOrderInfo> listener) {
		listener.onResponse(-1, "unpaid", info);
	}

	public static void getAnnouncementInfo(Activity activity) {
	}

	/**
	 * The listener is discarded, so account-switch callbacks never fire from this stub; the real
	 * SDK calls the listener it is given.
	 */
	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
	}

	public static void showFloatView(Activity activity) {
	}

	public static void closeFloatView(Activity activity) {
	}

	public static void destroy() {
	}
}
