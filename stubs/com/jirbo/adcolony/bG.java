// Stand-in for the AdColony SDK's video reward (obfuscated names kept as called).
package com.jirbo.adcolony;

public class bG {
	private final boolean success;

	bG(boolean rewarded) {
		success = rewarded;
	}

	/** success */
	public boolean a() {
		return success;
	}
}
