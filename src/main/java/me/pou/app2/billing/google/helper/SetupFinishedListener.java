package me.pou.app2.billing.google.helper;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
