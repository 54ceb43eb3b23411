/*
 * Reuses HomeStart's setup and flow and asserts the outcomes: the replayed unpaid flow, a paid
 * purchase completing only once the started request is answered, and an answer that comes after
 * stopping being ignored.
 */
package com.ralnoro.game.home;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ralnoro.game.util.IabHelper;

import org.junit.Test;

public class HomeActivityTest extends HomeStart {
	@Override
	@Test
	public void run() {
		super.run();
		assertTrue(mActivity.isConnectComplete() && mActivity.isPlayment() && mActivity.isQueryComplete());
		assertEquals("$1.99", mActivity.getPrice());
		assertTrue(mActivity.isPurchaseComplete() && !mActivity.isPayingUsers());
	}

	@Test
	public void buy() {
		mActivity.onBuyGameUnlock();
		mActivity.InitHelper();
		// Set after InitHelper, so only the stub calls that follow see a paid user.
		IabHelper.sPaid = true;
		mActivity.onBuyGameUnlock();
		mActivity.onActivityResult(1, Activity.RESULT_OK, null);
		assertFalse(mActivity.isPurchaseComplete());
		// Delivers the result for the intent the stub actually started, so the request code
		// matches the one the stub saved.
		answer();
		assertTrue(mActivity.isPayingUsers());
	}

	@Test
	public void stopIgnoresLateAnswer() {
		mActivity.InitHelper();
		mActivity.onBuyGameUnlock();
		mActivity.StopServiceContect();
		answer();
		assertFalse(mActivity.isPurchaseComplete());
	}
}
