/*
 * Handles a finished purchase. Only a successful result whose sku matches App.pendingSku runs the
 * pending callback, clears the pending sku and consumes the purchase with no listener.
 */
package me.pou.app2;

import me.pou.app2.billing.google.helper.BillingResult;
import me.pou.app2.billing.google.helper.Purchase;
import me.pou.app2.billing.google.helper.PurchaseFinishedListener;

class PurchaseResultListener implements PurchaseFinishedListener {
	final App app;
	
	PurchaseResultListener(App app2) {
		super();
		app = app2;
	}

	//Purchase finished callback
	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		// Because the sku is cleared, a repeated result for the same purchase no longer matches
		// and does not run the callback twice.
		if(result.isSuccess() && purchase.getSku().equals(App.pendingSku)) {
			App.pendingPurchaseCallback.onPurchased();
			App.pendingSku = "";
			app.billingClient.consume(purchase, null);
		}
	}
}
