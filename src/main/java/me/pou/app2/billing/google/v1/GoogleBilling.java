package me.pou.app2.billing.google.v1;

import android.app.Activity;
import android.os.Handler;

import com.android.vending.billing.PlayStore;

/**
 * The older store billing, used when the client's setup fails. BillingService checks that the
 * store supports it; a purchase's outcome is kept in pendingPurchase and the registered handler
 * gets a message.
 */
public class GoogleBilling {

	/**
	 * The store's answer to the last purchase request.
	 */
	public static class PendingPurchase {
		public final String sku;
		public final String token;

		PendingPurchase(String sku, String token) {
			this.sku = sku;
			this.token = token;
		}

		/** Paid and waiting to be consumed. */
		public boolean isReady() {
			return token != null;
		}
	}

	public static PendingPurchase pendingPurchase;
	private static Handler handler;
	private static boolean supported;

	public static void register(Handler purchaseHandler) {
		handler = purchaseHandler;
	}

	public static void unregister() {
		handler = null;
	}

	public static boolean isBillingSupported() {
		return supported;
	}

	static void setBillingSupported(boolean isSupported) {
		supported = isSupported;
	}

	public static void requestPurchase(Activity activity, String sku) {
		pendingPurchase = new PendingPurchase(sku, PlayStore.buy(sku));
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Confirms the given purchases to the store, which then no longer counts them owned.
	 */
	public static void consume(String[] tokens) {
		for (String token : tokens) {
			if (token != null) {
				PlayStore.consume(token);
			}
		}
	}
}
