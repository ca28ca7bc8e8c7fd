// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** configResId names the tracker's settings resource, which this stand-in does not read. */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
