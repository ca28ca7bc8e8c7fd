// Stand-in for Google Analytics' Tracker: takes the screen name and hits and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	/** setScreenName */
	public void a(String name) {
	}

	public void send(Map<String, String> hit) {
	}
}
