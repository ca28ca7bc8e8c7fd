package me.pou.app2.billing.google.helper;

/**
 * One purchase of a product, known to the store by its token.
 */
public class Purchase {
	private final String sku;
	private final String token;

	public Purchase(String sku, String token) {
		this.sku = sku;
		this.token = token;
	}

	public String getSku() {
		return sku;
	}

	public String getToken() {
		return token;
	}
}
