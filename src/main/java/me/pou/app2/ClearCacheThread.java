/*
 * Deletes the app's cache folder on external storage on a background thread, using the app's
 * recursive delete, and ignores any error.
 */
package me.pou.app2;

import android.os.Environment;

import java.io.File;

class ClearCacheThread extends Thread {
	final App app;
	
	ClearCacheThread(App app) {
		super();
		this.app = app;
	}

	@Override
	public void run() {
		try {
			//Clear the 'Android/data/me.pou.app2/cache' folder on external storage
			File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou.app2/cache");
			// When the folder is missing, nothing is deleted.
			if(cacheDir.exists()) {
				app.deleteRecursive(cacheDir);
			}
		} catch(Exception e) {
		}
	}
}
