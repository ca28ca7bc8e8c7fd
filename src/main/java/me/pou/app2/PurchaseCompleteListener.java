/*
 * Runs after an earlier purchase has been consumed. It hides the loading dialog, then starts the
 * purchase flow for the stored sku, passing 2 and the app's billing listener. The flow starts
 * whatever the consume result is.
 */
package me.pou.app2;

import me.pou.app2.billing.google.helper.BillingResult;
import me.pou.app2.billing.google.helper.ConsumeFinishedListener;
import me.pou.app2.billing.google.helper.Purchase;

class PurchaseCompleteListener implements ConsumeFinishedListener {
	private final App targetApp;
	
	private final String sku;
	final QueryPurchasesListener parent;

	PurchaseCompleteListener(QueryPurchasesListener queryPurchasesListener, App targetApp2, String sku) {
		super();
		parent = queryPurchasesListener;
		targetApp = targetApp2;
		this.sku = sku;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		parent.app.setLoadingDialog(false);
		parent.app.billingClient.launchPurchaseFlow(targetApp, sku, 2, parent.app.billingListener);
	}
}
