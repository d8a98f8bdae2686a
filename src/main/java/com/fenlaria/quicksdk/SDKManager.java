/*
 * Bridges the game's activity lifecycle and its login, logout, payment and role-data requests onto
 * BDGameSDK, and reports results through one SDKCallback. onCreate stores the activity and runs
 * init, which registers the logout listeners and builds the ad page and analytics objects that
 * later lifecycle methods forward to. A login requested before init finishes is remembered and
 * replayed at its end. Payment takes two steps: doPay asks the game server for an order id over
 * HTTP, then doRealPay hands that id to BDGameSDK.pay. The isLogin flag is set on login and
 * cleared on any logout, and it decides whether the float view is shown on resume or closed on
 * pause.
 */
package com.fenlaria.quicksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
	
	/**
	 * Created on the first getInstance call and reused afterwards, and getContext reads the
	 * activity from it.
	 */
	private static SDKManager sManager = null;

	public static SDKManager getInstance() {

		if (sManager == null) {
			sManager = new SDKManager();
		}
		return sManager;
	}

	/**
	 * This is the activity passed to onCreate. Every BDGameSDK call and getContext use it, so it
	 * stays null until onCreate runs.
	 */
	private Activity mContext = null;
	/**
	 * Receives login, logout, pay and exit results. Only doLogin sets it, so all callback paths
	 * assume doLogin has already been called.
	 */
	private SDKCallback mCallback = null;
	private boolean mInitSuccess = false;
	/**
	 * Records a doLogin call made before init set mInitSuccess, so that init can replay it.
	 */
	private boolean mGoLogin = false;
	
	/**
	 * Returns null when no instance exists yet, otherwise the activity stored by onCreate, which
	 * is still null before onCreate runs.
	 */
	public static Activity getContext() {

		if (sManager == null) {
			return null;
		}
		return sManager.mContext;
	}

	public SDKManager() {

	}
	
	public void onAppCreate(final Application app) {

	}
	
	public void onAppTerminate(final Application app) {
		
	}
	
	public void onAppAttachBaseContext(final SDKApplication app, final Context base) {
		
	}
	
	public void onAppConfigurationChanged(final SDKApplication app, final Configuration newConfig) {
		
	}
	
	/**
	 * Stores the activity before calling init, because init passes mContext to BDGameSDK and to
	 * the ad page and analytics constructors.
	 */
	public void onCreate(Activity context, Bundle savedInstanceState) {

		mContext = context;
		init();
	}

	public void onStart(Activity context) {

	}

	/**
	 * True from a successful login until doLogout or a logout callback, and it gates the float
	 * view in onResume and onPause.
	 */
	private boolean isLogin;

	/**
	 * activityAnalytics and activityAdPage are created in init, so this forwarding, like onPause,
	 * onStop and onDestroy, needs onCreate to have run first.
	 */
	public void onResume(Activity context) {
		// 显示浮标
        if (isLogin){
        	BDGameSDK.showFloatView(mContext);
        }
        activityAnalytics.onResume();
        activityAdPage.onResume();
	}

	public void onPause(Activity context) {
		// 关闭浮标
        if (isLogin){
        	BDGameSDK.closeFloatView(mContext);
        }
        activityAnalytics.onPause();
        activityAdPage.onPause();
	}

	public void onStop(Activity context) {
		activityAdPage.onStop();
	}

	public void onRestart(Activity context) {

	}

	public void onDestroy(Activity context) {
		activityAdPage.onDestroy();
	}

	public void onNewIntent(Activity context, Intent intent) {

	}

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent intent) {

	}

	  ActivityAdPage activityAdPage;
	  ActivityAnalytics activityAnalytics;
	  
	/**
	 * The two listeners turn an account switch from the float window (result 0 or -21) and a lost
	 * session (result 0) into the same logout report, and ignore other codes.
	 */
	public void init() {

		// 获取公告,会以SDK提供的Dialog显示
		BDGameSDK.getAnnouncementInfo(mContext);

		// 悬浮窗中切换帐号功能监听
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case -21:
					onLogoutCallback();
					break;

				case 0:
					onLogoutCallback();
					break;
				default:
					break;
				}
			}
		});

		// 会话失效监听
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>(){
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch(resultCode) {
                
                    case 0:
                    	onLogoutCallback();
                        break;

                    default:
                        break;
                }
            }
        });
        
       activityAdPage = new ActivityAdPage(mContext, new ActivityAdPage.Listener() {
			public void onClose() {
			}
		});
       activityAnalytics = new ActivityAnalytics(mContext);
		
		// Init is marked done before the queued login is replayed, so doLogin goes to
		// BDGameSDK.login instead of queueing again. mGoLogin is cleared first so that the replay
		// happens only once.
		mInitSuccess = true;
		if (mGoLogin) {
			mGoLogin = false;
			doLogin(mCallback);
		}
	}

	public void release() {

	}


	/**
	 * The callback is stored even when login is deferred, so results go to the latest caller.
	 * Several calls made before init still leave only one pending login.
	 */
	public void doLogin(SDKCallback callback) {
		
		mCallback = callback;

		if (mInitSuccess == false) {
			mGoLogin = true;
		} else {
			
			BDGameSDK.login(new IResponse<Void>() {
				
				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					switch(resultCode) {
		                case 0:
		                	// Uid and token are read only after result 0. Other codes leave
		                	// isLogin unchanged and report nothing.
		                	String id = BDGameSDK.getLoginUid();
		        			String token = BDGameSDK.getLoginAccessToken();
		                    onLoginCallback(id, token);
		                    isLogin = true;
		                    
		                    BDGameSDK.showFloatView(mContext);
		                    
		                    break;
		                	
		                default:
		                    break;
					}
				}
			});
		}
	}

	/**
	 * Packs the credentials together with fixed platform and route fields into a JSON string. A
	 * JSONException is only printed, and no login is reported in that case.
	 */
	private void onLoginCallback(String id, String token) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("platformId", "baidu"); // 用户平台
			obj.put("platformUrl", "/action/baidu/login");
			obj.put("orderUrl", "/action/baidu/createOrder");
			
			obj.put("id", id);
			obj.put("token", token);
			mCallback.onLoginCallback(obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears isLogin and reports the logout at once, without waiting for any BDGameSDK response.
	 */
	public void doLogout() {
		BDGameSDK.logout();
		isLogin = false;
		onLogoutCallback();
	}

	private void onLogoutCallback() {
		isLogin = false;
		mCallback.onLogoutCallback();
	}

	private void onChangeAccountCallback(String id, String token) {
		
	}

	/**
	 * Destroys the ad page and the SDK before telling the game to exit through the callback.
	 */
	public void doExitGame() {
		
		activityAdPage.onDestroy();	
		
		BDGameSDK.destroy();
		onExitGame();

	}

	private void onExitGame() {
		mCallback.onExitGameCallback();
	}

	/**
	 * Only type 1 is forwarded, with the input's snake_case keys renamed to the camelCase keys
	 * that submitRoleData receives. A missing key throws JSONException, which is printed, and
	 * nothing is submitted.
	 */
	public void doSubmitData(int type, String jsonData) {

		if (type == 1) {
			try {
				
				JSONObject data = new JSONObject(jsonData);
				
				JSONObject jsonExData = new JSONObject();
				jsonExData.put("roleId",   data.getString("role_id"));
				jsonExData.put("roleName", data.getString("role_name"));
				jsonExData.put("roleLevel",data.getString("role_level"));
				jsonExData.put("zoneId",   data.getString("server_id"));
				jsonExData.put("zoneName", data.getString("server_name"));
				BDGameSDK.submitRoleData(jsonExData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * If data is not JSON or lacks product_name, the subject is sent as an empty string. The money
	 * value goes through float-to-string, so 6 is sent as "6.0".
	 */
	public void doPay(String account, String server, int type, float money, String data) {

		String productName = "";
		try {
			JSONObject datas = new JSONObject(data);
			productName = datas.getString("product_name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The order endpoint is the "server" package value followed by a fixed path.
		String url = Utils.getPackageData(SDKManager.getContext(), "server") + "/gameuser-1.0/action/baidu/createOrder";
		Map<String, String> params = new HashMap<String, String>();
		params.put("acc", account);
		params.put("serid", server);
		params.put("money", money + "");
		params.put("rechtype", type + "");
		params.put("regid", Utils.getPackageData(SDKManager.getContext(), "cid"));
		params.put("subject", productName);

		HttpAsyncTask task = new HttpAsyncTask(SDKManager.getContext(), url, params, new HttpAsyncTaskListener() {

			@Override
			public void onHttpFinish(final boolean result, final String httpData) {

				// Only a transport success whose body has status 0 and an orderId continues to
				// doRealPay with the original arguments. Every other outcome shows a failure toast
				// and ends the purchase.
				if (result) {
					try {
						JSONObject obj = new JSONObject(httpData);
						int status = obj.getInt("status");
						if (status == 0) {
							String order = obj.getString("orderId");
							Toast.makeText(SDKManager.getContext(), "创建订单成功" + order, Toast.LENGTH_SHORT).show();
							doRealPay(account, server, type, money, data, order);
						} else {
							Toast.makeText(SDKManager.getContext(), "创建订单失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(SDKManager.getContext(), "创建订单失败", Toast.LENGTH_SHORT).show();
					}
					
				} else {
					Toast.makeText(SDKManager.getContext(), "创建订单失败", Toast.LENGTH_SHORT).show();
				}
			}

		});
		task.setMessage("正在创建订单...");
		task.execute();

		
	}

	public void doRealPay(String account, String server, int type, float money, String data, String order) {

        // 创建一个PayOrderInfo对象
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        // 订单号 - 合作方的订单号
        payOrderInfo.setCooperatorOrderSerial(order);
        // 订单名称 - 游戏中显示的商品名称
        payOrderInfo.setProductName("钻石");
        // 价格 - 该商品的现实价格，单位为分
        payOrderInfo.setTotalPriceCent(Math.round(money * 100));
        // 比例 - 该商品与游戏内货币的兑换比例
        payOrderInfo.setRatio(10);
        // 订单信息 - 自定义信息
        payOrderInfo.setExtInfo(order);
        
        // Only result 0 reaches onPayCallback, and other codes are dropped silently.
        BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>(){
 
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                switch(resultCode){
                    case 0:
                    	onPayCallback();
                        break;
                        
                    default:
                        break;
                }
            }
        });
	}

	private void onPayCallback() {
		mCallback.onPayCallback();
	}
}
