package me.pou.app2;

import android.os.Bundle;

import me.pou.app2.billing.helper.BillingHelper;

class BillingRestoreTask implements Runnable {
	final App app;
	
	BillingRestoreTask(App parent) {
		app = parent;
	}
	
	@Override
	public void run() {
	      try {
	          // Queries owned items for app.pendingStatus and passes the bundle on. Any failure is
	          // only logged.
	          Bundle ownedItems = app.billingManager.a(app.pendingStatus);
	          
	          BillingHelper.handleResult(App.instance, ownedItems);
	      } catch (Exception e) {
	    	  e.printStackTrace();
	      }
	}

}
