// Stand-in for the Google Play store's billing side: in-process; billing is available, nothing is owned at first, and a purchase ends unpaid unless a test called setPaid.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
	public static final int OK = 0;
	public static final int ITEM_NOT_OWNED = 8;

	/** Products a test has paid for, one entry per purchase. */
	private static final List<String> paid = new ArrayList<String>();
	/** Owned, not yet consumed purchases: token -> product id. */
	private static final Map<String, String> owned = new LinkedHashMap<String, String>();
	private static int orders;

	private PlayStore() {
	}

	public static synchronized int isBillingSupported() {
		return OK;
	}

	/** Buys the product: returns the new purchase's token, or null when it ends unpaid. */
	public static synchronized String buy(String productId) {
		if (!paid.remove(productId)) {
			return null;
		}
		String token = "purchase-" + (++orders);
		owned.put(token, productId);
		return token;
	}

	/** The owned purchases, token -> product id. */
	public static synchronized Map<String, String> getPurchases() {
		return new LinkedHashMap<String, String>(owned);
	}

	public static synchronized int consume(String token) {
		return owned.remove(token) != null ? OK : ITEM_NOT_OWNED;
	}

	/** For tests only: the next purchase of the product ends paid. */
	public static synchronized void setPaid(String productId) {
		paid.add(productId);
	}
}
