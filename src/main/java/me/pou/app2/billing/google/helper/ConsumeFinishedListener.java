package me.pou.app2.billing.google.helper;

public interface ConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
