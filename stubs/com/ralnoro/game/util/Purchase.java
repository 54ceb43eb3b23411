// Stand-in for Google Play's in-app billing.
package com.ralnoro.game.util;

public class Purchase {
	private final String mSku;
	private final String mDeveloperPayload;

	/**
	 * Takes its fields directly, whereas the library's Purchase parses purchase JSON.
	 */
	Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
