package me.pou.app2.billing.google.helper;

/**
 * The store's response code for one request, with a message for the log.
 */
public class BillingResult {
	public static final int OK = 0;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + response + " " + message;
	}
}
