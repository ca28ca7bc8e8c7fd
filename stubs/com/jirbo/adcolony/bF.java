// Stand-in for the AdColony SDK's video reward listener (obfuscated names kept as called).
package com.jirbo.adcolony;

public interface bF {
	void a(bG reward);
}
