/*
 * Handles the inventory query made before buying sku. If any purchase is owned, the first one is
 * consumed and PurchaseCompleteListener then starts the purchase flow; otherwise the flow starts
 * at once. A failed query or a thrown exception ends with only the loading dialog hidden.
 */
package me.pou.app2;

import java.util.List;

import me.pou.app2.billing.google.helper.BillingResult;
import me.pou.app2.billing.google.helper.Inventory;
import me.pou.app2.billing.google.helper.InventoryQueryListener;
import me.pou.app2.billing.google.helper.Purchase;

class QueryPurchasesListener implements InventoryQueryListener {
	private final App targetApp;
	final App app;
	
	private final String sku;
	
	QueryPurchasesListener(App app, App targetApp, String sku) {
		super();
		this.app = app;
		this.targetApp = targetApp;
		this.sku = sku;
	}

	@Override
	public void onQueryFinished(BillingResult result, Inventory purchases) {
		try {
			app.setLoadingDialog(false);
			if(!result.isFailure()) {
				List<Purchase> history = purchases.getAllPurchases();
				// Only one purchase is consumed per query: with two owned, the second stays owned.
				if(history.size() > 0) {
					app.setLoadingDialog(true);
					app.billingClient.consume(history.get(0), new PurchaseCompleteListener(this, targetApp, sku));
				} else {
					app.billingClient.launchPurchaseFlow(targetApp, sku, 2, app.billingListener);
				}
			}
		} catch(Exception e) {
		}
	}
}
