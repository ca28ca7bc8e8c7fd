// Stand-in for the AdColony SDK's ad availability listener (obfuscated names kept as called).
package com.jirbo.adcolony;

public interface bt {
	void a(boolean available, String zoneId);
}
