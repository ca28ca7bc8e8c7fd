// Stand-in for the AdColony SDK's video ad (obfuscated names kept as called): it never plays.
package com.jirbo.adcolony;

public class bC {
	private bu listener;

	public bC(String zoneId) {
	}

	/** withListener */
	public bC a(bu adListener) {
		listener = adListener;
		return this;
	}

	/** show: no video is available, so the attempt ends at once without a video and without a reward. */
	public void i() {
		if (listener != null) {
			listener.b(new bs());
		}
	}
}
