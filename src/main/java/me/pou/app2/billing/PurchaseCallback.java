package me.pou.app2.billing;

/**
 * Told once the store reports the awaited item paid. Returns whether the purchase was applied.
 */
public interface PurchaseCallback {
	boolean onPurchased();
}
