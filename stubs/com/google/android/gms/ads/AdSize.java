// Stand-in for the Google Mobile Ads SDK's AdSize (obfuscated field name kept as called).
package com.google.android.gms.ads;

public final class AdSize {
	/** The banner size the app asks for. */
	public static final AdSize f = new AdSize();

	private AdSize() {
	}
}
