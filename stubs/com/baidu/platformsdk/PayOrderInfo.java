// Stand-in for the Baidu game SDK's order (no registry serves the SDK): only the setters called.
package com.baidu.platformsdk;

public class PayOrderInfo {

	public void setCooperatorOrderSerial(String serial) {
	}

	public void setProductName(String name) {
	}

	/**
	 * Discards the price, which the real order keeps.
	 */
	public void setTotalPriceCent(long cent) {
	}

	public void setRatio(int ratio) {
	}

	public void setExtInfo(String extInfo) {
	}
}
