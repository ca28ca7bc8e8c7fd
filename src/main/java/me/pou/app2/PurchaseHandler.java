package me.pou.app2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import me.pou.app2.billing.google.v1.GoogleBilling;

class PurchaseHandler extends Handler {
	/**
	 * A weak reference, so a queued message does not keep the App alive.
	 */
	private final WeakReference appRef;
	
	PurchaseHandler(App parent) {
		appRef = new WeakReference(parent);
	}
	
	@Override
	public void handleMessage(Message msg) {
		App app = (App) appRef.get();
		if (app != null) {
			// This completes only for a ready purchase whose sku matches pendingSku. Clearing
			// pendingSku makes a repeated message a no-op, and the token is consumed after the
			// callback.
			if (GoogleBilling.pendingPurchase != null && GoogleBilling.pendingPurchase.sku.equals(App.pendingSku)) {
				if (GoogleBilling.pendingPurchase.isReady()) {
					App.pendingPurchaseCallback.onPurchased();					
					App.pendingSku = "";
					GoogleBilling.consume(new String[]{GoogleBilling.pendingPurchase.token});	
				}
			}
		}
	}		
}
