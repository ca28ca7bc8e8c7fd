// Stand-in for the Samsung IAP service's binder interface (obfuscated member name kept as called).
package com.iap.service.binder;

import android.os.Bundle;

public interface IapConnector {
	/** Asks the store for the items owned in the given mode; the answer holds "STATUS_CODE" (0 = done). */
	Bundle a(int mode);
}
