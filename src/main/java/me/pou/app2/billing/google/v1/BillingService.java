package me.pou.app2.billing.google.v1;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.vending.billing.PlayStore;

/**
 * Started by the app when the billing client is unavailable: asks the store whether it supports
 * billing, records the answer for GoogleBilling and stops.
 */
public class BillingService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GoogleBilling.setBillingSupported(PlayStore.isBillingSupported() == PlayStore.OK);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
