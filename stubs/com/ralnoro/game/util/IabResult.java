// Stand-in for Google Play's in-app billing.
package com.ralnoro.game.util;

public class IabResult {
	private final boolean mSuccess;

	IabResult(boolean success) {
		mSuccess = success;
	}

	public boolean isSuccess() {
		return mSuccess;
	}

	public boolean isFailure() {
		return !mSuccess;
	}
}
