package me.pou.app2.billing.google.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the store reports owned and not yet consumed.
 */
public class Inventory {
	private final List<Purchase> purchases;

	public Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(purchases);
	}
}
