// Stand-in for the AdColony SDK's main class (obfuscated names kept as called): no video is ever available.
package com.jirbo.adcolony;

import android.app.Activity;

public final class bp {
	private static String[] zones = new String[0];

	private bp() {
	}

	/** configure(activity, options, appId, zoneIds) */
	public static void a(Activity activity, String options, String appId, String... zoneIds) {
		zones = zoneIds.clone();
	}

	/** addV4VCListener: rewards come only after a watched video, which never happens here, so it is never called. */
	public static void a(bF listener) {
	}

	/** addAdAvailabilityListener: the listener learns at once that no zone has a video. */
	public static void a(bt listener) {
		for (String zone : zones) {
			listener.a(false, zone);
		}
	}

	/** pause */
	public static void c() {
	}

	/** resume */
	public static void a(Activity activity) {
	}
}
