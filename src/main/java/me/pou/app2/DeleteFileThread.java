package me.pou.app2;

import java.io.File;

import me.pou.app2.k.callback.ToggleListener;

class DeleteFileThread extends Thread {
	private final String path;
	private final ToggleListener listener;
	
	final App app;
	
	DeleteFileThread(App app, String path, ToggleListener listener) {
		super();
		this.app = app;
		this.path = path;
		this.listener = listener;
	}
	
	public void run() {
		try {
			File file = new File(path);
			// True is reported only when the file no longer exists after the delete attempt.
			listener.onToggle(file.delete() || !file.exists());
		} catch(Exception e) {
			listener.onToggle(false);
		}
	}
}
