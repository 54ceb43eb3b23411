/*
 * Builds a HomeActivity under Robolectric against the billing stub, and setUp resets the stub's
 * static price and paid flag before each test. answer() returns RESULT_OK for the last started
 * activity. run() drives the whole flow once and prints the state, and subclasses override it to
 * add assertions.
 */
package com.ralnoro.game.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralnoro.game.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: plays the Unity scripts' part. The tests build on it.
@RunWith(RobolectricTestRunner.class)
public class HomeStart {
	HomeActivity mActivity;

	@Before
	public void setUp() {
		// The stub's static fields outlive a single test, so each test starts unpaid.
		IabHelper.sPaid = false;
		// Run with -Dprice to try another price; HomeActivityTest.run expects the default.
		IabHelper.sPrices.put("game_unlock", System.getProperty("price", "$1.99"));
		mActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		mActivity.InitServiceContect(mActivity, "no-key");
	}

	void answer() {
		shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivity(), Activity.RESULT_OK, null);
	}

	@Test
	public void run() {
		mActivity.InitHelper();
		System.out.printf("connected %s, billing %s, query back %s, price %s, paying %s%n", mActivity.isConnectComplete(),
				mActivity.isPlayment(), mActivity.isQueryComplete(), mActivity.getPrice(), mActivity.isPayingUsers());
		mActivity.onBuyGameUnlock();
		answer();
		System.out.println("purchase back " + mActivity.isPurchaseComplete() + ", paying " + mActivity.isPayingUsers());
		mActivity.StopServiceContect();
	}
}
