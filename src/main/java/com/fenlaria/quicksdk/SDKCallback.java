/*
 * Results that SDKManager reports back to the game; the login result carries its answer as JSON
 * text.
 */
package com.fenlaria.quicksdk;

public interface SDKCallback {

	void onLoginCallback(String jsonData);

	void onLogoutCallback();

	void onExitGameCallback();

	void onPayCallback();
}
