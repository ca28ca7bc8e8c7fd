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
			new File(path).delete();
			// The result of delete() is not checked: true is reported unless an exception is
			// thrown.
			listener.onToggle(true);
		} catch(Exception e) {
			listener.onToggle(false);
		}
	}
}
