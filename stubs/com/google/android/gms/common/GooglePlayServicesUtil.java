// Stand-in for Google Play services' GooglePlayServicesUtil: Play services are never present here.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	/** Result code for "Play services missing" (0 would mean available). */
	private static final int SERVICE_MISSING = 1;

	private GooglePlayServicesUtil() {
	}

	/** isGooglePlayServicesAvailable */
	public static int a(Context context) {
		return SERVICE_MISSING;
	}
}
