package com.fenlaria.airfight;

import android.app.Activity;
import android.content.Intent;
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
	protected void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart(this);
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
	protected void onRestart() {
		super.onRestart();
		SDKManager.getInstance().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKManager.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKManager.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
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
