// Stand-in for the AdColony SDK's ad listener (obfuscated names kept as called).
package com.jirbo.adcolony;

public interface bu {
	/** ad started */
	void a(bs ad);

	/** ad attempt finished */
	void b(bs ad);
}
