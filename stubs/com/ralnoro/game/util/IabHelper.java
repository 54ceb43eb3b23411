// Stand-in for Google Play's in-app billing, answering unpaid.
package com.ralnoro.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	public static final Map<String, String> sPrices = new HashMap<>();
	public static boolean sPaid;
	private int mRequestCode;
	private Purchase mPending;
	private OnIabPurchaseFinishedListener mListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Calls back with success at once, whereas the library's helper first binds to the billing
		// service.
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		for (String sku : moreSkus) {
			if (sPrices.containsKey(sku))
				inv.mSkuMap.put(sku, new SkuDetails(sPrices.get(sku)));
			if (sPaid)
				inv.mPurchaseMap.put(sku, new Purchase(sku, ""));
		}
		listener.onQueryInventoryFinished(new IabResult(true), inv);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		mPending = new Purchase(sku, extraData);
		mListener = listener;
		act.startActivityForResult(new Intent("com.ralnoro.game.util.BUY"), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mListener == null || requestCode != mRequestCode)
			return false;
		// Ignores the intent data, which the library's helper parses and rejects when it is null.
		boolean paid = sPaid && resultCode == Activity.RESULT_OK;
		mListener.onIabPurchaseFinished(new IabResult(paid), paid ? mPending : null);
		mListener = null;
		return true;
	}

	public void dispose() {
	}
}
