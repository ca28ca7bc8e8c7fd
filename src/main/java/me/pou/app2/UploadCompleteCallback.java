/*
 * Runs when saveAccount calls back after a state upload. It records the upload time on the app and
 * in preferences and clears the app state's changed and clean flags. It then removes the stored
 * upload flags that SaveStateThread wrote and runs the caller's listener if one was given.
 */
package me.pou.app2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import me.pou.app2.k.callback.ActionListener;

class UploadCompleteCallback implements ActionListener {
	private final ActionListener listener;
	
	final SaveStateThread thread;

	UploadCompleteCallback(SaveStateThread saveStateThread, ActionListener listener) {
		super();
		thread = saveStateThread;
		this.listener = listener;
	}

	@Override
	public void run() {
		thread.app.lastStateUploadTime = System.currentTimeMillis();
		thread.app.userState.changed = thread.app.userState.clean = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
		// The preference update is skipped when no preferences object is returned, but the
		// listener still runs.
		if(prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("uploadMyState").remove("uploadMyThumb").putLong("lastStateUploadTime", thread.app.lastStateUploadTime);
			editor.commit();
		}
		if(listener != null) {
			listener.run();
		}
	}
}
