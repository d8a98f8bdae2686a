/*
 * Receives the outcome of HttpAsyncTask: true with the body of a 200 reply, false with null.
 */
package com.fenlaria.quicksdk;

public interface HttpAsyncTaskListener {

	void onHttpFinish(boolean result, String httpData);
}
