// Stand-in for Google Play's in-app billing.
package com.ralnoro.game.util;

public class SkuDetails {
	private final String mPrice;

	SkuDetails(String price) {
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}
}
