/*
 * Game activity that passes each of its lifecycle steps to the shared SDKManager, after the
 * framework's own step, and receives the SDK's results through SDKCallback. It registers itself on
 * creation and asks for a login straight away. Login, logout and pay results are only logged,
 * while an exit result ends the activity.
 */
package com.fenlaria.airfight;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fenlaria.quicksdk.SDKCallback;
import com.fenlaria.quicksdk.SDKManager;

public class Airfight extends Activity implements SDKCallback {

	private static final String TAG = "Airfight";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKManager.getInstance().onCreate(this, savedInstanceState);
		SDKManager.getInstance().doLogin(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKManager.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKManager.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKManager.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKManager.getInstance().onDestroy(this);
	}

	public void onLoginCallback(String jsonData) {
		Log.i(TAG, "login " + jsonData);
	}

	public void onLogoutCallback() {
		Log.i(TAG, "logout");
	}

	public void onExitGameCallback() {
		finish();
	}

	public void onPayCallback() {
		Log.i(TAG, "pay");
	}
}
