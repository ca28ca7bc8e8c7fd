package me.pou.app2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.a.a.a.b;

/**
 * Mirrors the binding into app.billingManager, which is null while disconnected, so users must
 * check it first.
 */
class AppServiceConnection implements ServiceConnection {
	final App app;
	
	AppServiceConnection(App parent) {
		app = parent;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
        app.billingManager = b.a(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
        app.billingManager = null;
	}

}
