/*
 * Unity activity that drives an in-app billing helper for a single unlock product and exposes its
 * progress to the game through polled getters. The caller first supplies an activity and key
 * string, then calls InitHelper, which runs setup and, on success, an inventory query that records
 * the product's price and whether it is already owned. onBuyGameUnlock starts the purchase flow.
 * Its result returns through onActivityResult into the helper and then the purchase listener.
 * StopServiceContect disposes the helper and clears the activity.
 */
package com.ralnoro.game.home;

import android.app.Activity;
import android.content.Intent;

import com.ralnoro.game.util.IabHelper;
import com.ralnoro.game.util.IabResult;
import com.ralnoro.game.util.Inventory;
import com.ralnoro.game.util.Purchase;
import com.ralnoro.game.util.SkuDetails;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

public class HomeActivity extends UnityPlayerActivity {
	private IabHelper mHelper = null;
	/**
	 * Each of these flags is cleared before its async request and set true when the callback runs,
	 * even on failure, so they mark completion rather than success.
	 */
	private boolean _isConnectBack = false;
	private boolean _isQueryInventoryBack = false;
	private boolean _isPurchaseBack = false;
	/**
	 * Set only after setup succeeds, and gates onBuyGameUnlock.
	 */
	private boolean _isPlayment = false;
	private String _mPrice = "";
	private Activity mActivity = null;
	/**
	 * Static, so every instance of the class shares it, and both listeners write it.
	 */
	private static boolean _isPayingUsers = false;
	private String mBase64Char;
	private static final String SKU_PREMIUM = "game_unlock";
	private static final int RC_REQUEST = 10001; // request code for the purchase flow

	public boolean isPayingUsers() {
		return _isPayingUsers;
	}

	public boolean isConnectComplete() {
		return this._isConnectBack;
	}

	public boolean isQueryComplete() {
		return this._isQueryInventoryBack;
	}

	public boolean isPurchaseComplete() {
		return this._isPurchaseBack;
	}

	public boolean isPlayment() {
		return this._isPlayment;
	}

	public void InitServiceContect(Activity activity, String base64char) {
		mActivity = activity;
		mBase64Char = base64char;
	}

	public void InitServiceActivity(Activity activity) {
		mActivity = activity;

	}

	public void InitServiceBase64(String base64char) {
		mBase64Char = base64char;
	}

	public void StopServiceContect() {
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;

		mActivity = null;
	}

	/**
	 * Needs the activity and key from the InitService methods first.
	 */
	public void InitHelper() {
		InitHelper(mActivity, mBase64Char);
	}

	private void InitHelper(final Activity activity, final String base64) {

		// The helper is created once and reused until StopServiceContect nulls it; later calls
		// only rerun setup.
		if (mHelper == null) {
			mHelper = new IabHelper(activity, base64);
			mHelper.enableDebugLogging(false);
		}

		this._isConnectBack = false;
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {				

				HomeActivity.this._isConnectBack = true;
				// The flag is set before this check so a failed setup still reads as returned;
				// mHelper is null here if the service was stopped meanwhile.
				if (!result.isSuccess() || HomeActivity.this.mHelper == null) {					
					return;
				}
				HomeActivity.this._isPlayment = true;
				HomeActivity.this._isQueryInventoryBack = false;
				ArrayList<String> additionalSkuList = new ArrayList<String>();
				additionalSkuList.add(SKU_PREMIUM);
				HomeActivity.this.mHelper.queryInventoryAsync(true,
						additionalSkuList, mGotInventoryListener);
			}
		});
	}

	public void onBuyGameUnlock() {
		// Without a successful setup nothing is launched and _isPurchaseBack keeps its old value.
		if (this._isPlayment) {
			this._isPurchaseBack = false;
			mHelper.launchPurchaseFlow(mActivity, SKU_PREMIUM, RC_REQUEST,
					mPurchaseFinishedListener, "");
		}
	}

	public String getPrice() {
		return this._mPrice;
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {			

			HomeActivity.this._isQueryInventoryBack = true;
			if (HomeActivity.this.mHelper == null)
				return;
			if (result.isFailure()) {				
				return;
			}

			SkuDetails skuDetails = inventory
					.getSkuDetails(HomeActivity.SKU_PREMIUM);
			// If no details come back the price keeps its previous value, initially "".
			if (skuDetails != null)
				HomeActivity.this._mPrice = skuDetails.getPrice();
			Purchase premiumPurchase = inventory
					.getPurchase(HomeActivity.SKU_PREMIUM);
			// Recomputed on every query, so it can turn false again when no purchase is found.
			HomeActivity._isPayingUsers = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));

			return;
		}
	};
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {			

			HomeActivity.this._isPurchaseBack = true;
			if (HomeActivity.this.mHelper == null)
				return;

			if (result.isFailure()) {				
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {				
				return;
			}			

			// Only ever sets the flag; a purchase of another SKU leaves it unchanged.
			if (purchase.getSku().equals(HomeActivity.SKU_PREMIUM)) {				
				HomeActivity._isPayingUsers = true;
			}
		}
	};

	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		// The payload is not checked; every purchase is accepted.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper == null)
			return;
		// The helper claims results meant for its purchase flow; anything else goes to the Unity
		// activity.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
