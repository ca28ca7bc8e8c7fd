package me.pou.app2.billing.helper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Answers of the Samsung store's service: "STATUS_CODE" 0 means done.
 */
public class BillingHelper {

	public static void showError(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "The store could not complete the request.", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Checks the store's answer to the owned-items query; a missing or failed answer shows the error.
	 */
	public static void handleResult(Activity activity, Bundle result) {
		if (result == null || result.getInt("STATUS_CODE", -1) != 0) {
			showError(activity);
		}
	}
}
