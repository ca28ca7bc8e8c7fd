package me.pou.app2.billing.google.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.pou.app2.billing.google.helper.BillingResult;
import me.pou.app2.billing.google.helper.ConsumeFinishedListener;
import me.pou.app2.billing.google.helper.Inventory;
import me.pou.app2.billing.google.helper.InventoryQueryListener;
import me.pou.app2.billing.google.helper.Purchase;
import me.pou.app2.billing.google.helper.PurchaseFinishedListener;
import me.pou.app2.billing.google.helper.SetupFinishedListener;

/**
 * Client of the Play store's in-app billing. Every answer reaches its listener later on the main
 * thread; nothing is delivered after dispose().
 */
public class BillingClient {
	private static final String TAG = "BillingClient";
	private static final int USER_CANCELED = 1;
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String PRODUCT_ID = "PRODUCT_ID";
	private static final String PURCHASE_TOKEN = "PURCHASE_TOKEN";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debugLogging;
	private boolean disposed;
	private int purchaseRequestCode;
	private PurchaseFinishedListener purchaseListener;

	/**
	 * publicKey would check the store's signatures; the in-process store signs nothing.
	 */
	public BillingClient(Context context, String publicKey) {
	}

	/**
	 * Middle part of the store's public key. No key is set in this build.
	 */
	public static String keyMiddle() {
		return "";
	}

	public void setDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(final SetupFinishedListener listener) {
		int response = PlayStore.isBillingSupported();
		log("setup: " + response);
		final BillingResult result = new BillingResult(response, response == BillingResult.OK ? "Setup successful" : "Billing unavailable");
		post(new Runnable() {
			@Override
			public void run() {
				listener.onSetupFinished(result);
			}
		});
	}

	public void dispose() {
		log("dispose");
		disposed = true;
		purchaseListener = null;
		handler.removeCallbacksAndMessages(null);
	}

	public void queryInventory(final InventoryQueryListener listener) {
		List<Purchase> purchases = new ArrayList<Purchase>();
		for (Map.Entry<String, String> owned : PlayStore.getPurchases().entrySet()) {
			purchases.add(new Purchase(owned.getValue(), owned.getKey()));
		}
		log("inventory: " + purchases.size() + " owned");
		final Inventory inventory = new Inventory(purchases);
		final BillingResult result = new BillingResult(BillingResult.OK, "Inventory refreshed");
		post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryFinished(result, inventory);
			}
		});
	}

	/**
	 * Asks the store to sell the product. Its answer comes back as an activity result for
	 * requestCode, which handleActivityResult passes to the listener.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, final int requestCode, PurchaseFinishedListener listener) {
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		String token = PlayStore.buy(sku);
		log("purchase of " + sku + ": " + (token != null ? "paid" : "not paid"));
		final Intent data = new Intent();
		data.putExtra(RESPONSE_CODE, token != null ? BillingResult.OK : USER_CANCELED);
		data.putExtra(PRODUCT_ID, sku);
		data.putExtra(PURCHASE_TOKEN, token);
		final int resultCode = token != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		post(new Runnable() {
			@Override
			public void run() {
				handleActivityResult(requestCode, resultCode, data);
			}
		});
	}

	/**
	 * Ends a purchase flow started with requestCode; returns false for any other request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		PurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		int response = data != null ? data.getIntExtra(RESPONSE_CODE, USER_CANCELED) : USER_CANCELED;
		if (resultCode == Activity.RESULT_OK && response == BillingResult.OK) {
			Purchase purchase = new Purchase(data.getStringExtra(PRODUCT_ID), data.getStringExtra(PURCHASE_TOKEN));
			listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Success"), purchase);
		} else {
			listener.onPurchaseFinished(new BillingResult(response == BillingResult.OK ? USER_CANCELED : response, "Purchase not completed"), null);
		}
		return true;
	}

	/**
	 * Uses up an owned purchase so the product can be bought again; the listener may be null.
	 */
	public void consume(final Purchase purchase, final ConsumeFinishedListener listener) {
		int response = PlayStore.consume(purchase.getToken());
		log("consume " + purchase.getSku() + ": " + response);
		final BillingResult result = new BillingResult(response, response == BillingResult.OK ? "Consumed" : "Not owned");
		if (listener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onConsumeFinished(purchase, result);
				}
			});
		}
	}

	private void post(final Runnable answer) {
		if (!disposed) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!disposed) {
						answer.run();
					}
				}
			});
		}
	}

	private void log(String msg) {
		if (debugLogging) {
			Log.d(TAG, msg);
		}
	}
}
