package me.pou.app2;

import android.content.Intent;

import me.pou.app2.billing.google.helper.BillingResult;
import me.pou.app2.billing.google.helper.SetupFinishedListener;
import me.pou.app2.billing.google.v1.BillingService;
import me.pou.app2.billing.google.v1.GoogleBilling;

class BillingSetupListener implements SetupFinishedListener {
	final App app;
	private final App handlerApp;
	
	BillingSetupListener(App app, App handlerApp) {
		super();
		this.app = app;
		this.handlerApp = handlerApp;
	}

	//On billing setup finished callback
	@Override
	public void onSetupFinished(BillingResult result) {
		// On success, purchases go through Play Billing. Otherwise the helper is disposed,
		// BillingService is started and PurchaseHandler is registered instead.
		if(result.isSuccess()) {  //If Play Billing is available
			app.usePlayBilling = true;
		} else {
			// A failure while disposing is ignored, so the fallback billing still starts.
			try {
				//Shutdown existing instance of Google Play Billing
				app.billingClient.dispose();
			} catch(Exception e) {
			}
			//Start our in-app billing service
			app.startService(new Intent(app.getApplicationContext(), BillingService.class));
			//Register purchase handler
			GoogleBilling.register(new PurchaseHandler(handlerApp));
		}
	}
}
