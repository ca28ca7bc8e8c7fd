package me.pou.app2.billing.google.helper;

/**
 * Told how a purchase flow ended. The purchase is null unless the result is a success.
 */
public interface PurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
