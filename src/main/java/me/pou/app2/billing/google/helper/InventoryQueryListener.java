package me.pou.app2.billing.google.helper;

public interface InventoryQueryListener {
	void onQueryFinished(BillingResult result, Inventory inventory);
}
