// Stand-in for the Samsung IAP SDK's binder stub (obfuscated names kept as called): a store that answers unpaid, owning nothing.
package com.a.a.a;

import android.os.Bundle;
import android.os.IBinder;

import com.iap.service.binder.IapConnector;

public final class b {

	private b() {
	}

	/** asInterface: the connection to the store behind the bound service, or null without one. */
	public static IapConnector a(IBinder service) {
		if (service == null) {
			return null;
		}
		return new IapConnector() {
			@Override
			public Bundle a(int mode) {
				// the query succeeds and lists no owned item: nothing was ever paid
				Bundle answer = new Bundle();
				answer.putInt("STATUS_CODE", 0);
				return answer;
			}
		};
	}
}
