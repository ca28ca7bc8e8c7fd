/*
 * Background service that builds a fresh timer on each start. The timer runs PetNotificationTask 5
 * seconds later and then every 30 minutes (1,800,000 ms). START_STICKY asks the system to restart
 * the service if it is killed, and the timer is cancelled when the service is destroyed.
 */
package me.pou.app2;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class NotificationsService extends Service {
	private static final String tag = NotificationsService.class.getSimpleName();
	
	/**
	 * Time the last notification was posted. PetNotificationTask reads and writes it, and each
	 * reschedule sets it back to 0 so the hourly gap does not hold back the first check.
	 */
	static long lastNotifyTime;
	
	Timer timer;
	
	private void scheduleTimer() {
		lastNotifyTime = 0l;
		Context context = getApplicationContext();
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling the old timer keeps two tasks from running side by side after a repeated
		// start.
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		try {
			timer.scheduleAtFixedRate(new PetNotificationTask(this, context, notificationManager), 5000l, 1800000l);
		} catch(Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		if(timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(tag, "onStart");
		scheduleTimer();
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(tag, "onStartCommand");
		scheduleTimer();
		return Service.START_STICKY;
	}
}
