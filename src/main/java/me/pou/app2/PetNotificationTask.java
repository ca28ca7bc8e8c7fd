/*
 * Timer task that checks the saved pet state and posts at most one reminder notification. It runs
 * only while App.resumed is false, between 07:00 and 21:59, and more than an hour after the last
 * notification recorded in NotificationsService. The state is loaded from default preferences and
 * brought up to the current time. It is then tested against conditions in a fixed order, and the
 * first match picks the icon and texts. Every exception is swallowed, so a failed run simply posts
 * nothing.
 */
package me.pou.app2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Calendar;
import java.util.TimerTask;

import me.pou.app2.pet3.PetState;

class PetNotificationTask extends TimerTask {
	private final Context context;
	final NotificationsService service;
	private final NotificationManager notificationManager;
	
	PetNotificationTask(NotificationsService svc, Context context2, NotificationManager notificationMgr) {
		super();
		service = svc;
		context = context2;
		notificationManager = notificationMgr;
	}
	
	public void run() {
		try {
			Notification notification;
			// When App.resumed is set, the whole check is skipped.
			if(!App.resumed) {
				Calendar now = Calendar.getInstance();
				boolean checkPet = false;
				// Hours 7 through 21 pass: 21:59 passes and 22:00 does not.
				if(now.get(Calendar.HOUR_OF_DAY) >= 7 && now.get(Calendar.HOUR_OF_DAY) < 22) {;  //Don't checkPet at night
					checkPet = true;
				}
				if(checkPet) {
					long currentTime = System.currentTimeMillis();
					// After a reschedule lastNotifyTime is 0, so the first run always clears this
					// one-hour (3,600,000 ms) gap.
					if(currentTime - NotificationsService.lastNotifyTime > 3600000l) {  //Don't checkPet within 60 minutes
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
						if(prefs.getBoolean("disableNotifications", false)) {
							// Cancelling the shared timer stops all further runs until the service
							// is started again and builds a new timer.
							service.timer.cancel();
						} else {			
							PetState userState = new PetState(true);
							// Version 4 and revision 186 are the values SaveStateThread stores
							// with the state. A false result skips the notification.
							boolean success = userState.load(prefs.getString("state", ""), 4, 186);
							if(success) {
								// The time is passed in seconds as a double, so 5500 ms becomes
								// 5.5.
								userState.advanceTime((double)System.currentTimeMillis()/1000d);
								// The order decides which message wins. A state with no light and
								// low health reports only the awake message, because that branch
								// is tested first.
								if(!userState.hasLight && (userState.energy == 100 || !userState.sleeping)) {  //Pou is awake and has no light on
									notification = new Notification(R.drawable.light_on, App.getLocalizedString(R.string.notif_pou_awake_1), currentTime);
									PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, App.class), 0);
									notification.setLatestEventInfo(context, App.getLocalizedString(R.string.notif_pou_awake_2), App.getLocalizedString(R.string.notif_pou_awake_3), intent);
								} else if(userState.health < 50) {  //His health is low
									notification = new Notification(R.drawable.health, App.getLocalizedString(R.string.notif_pou_sick_1), currentTime);
									PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, App.class), 0);
									notification.setLatestEventInfo(context, App.getLocalizedString(R.string.notif_pou_sick_2), App.getLocalizedString(R.string.notif_pou_sick_3), intent);
								} else if(userState.fullness < 30) {  //Pou is hungry
									notification = new Notification(R.drawable.food, App.getLocalizedString(R.string.notif_pou_hungry_1), currentTime);
									PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, App.class), 0);
									notification.setLatestEventInfo(context, App.getLocalizedString(R.string.notif_pou_hungry_2), App.getLocalizedString(R.string.notif_pou_hungry_3), intent);
								} else if(userState.dirty == true || userState.dirtTimer <= 0) {  //Pou is dirty
									notification = new Notification(R.drawable.soap, App.getLocalizedString(R.string.notif_pou_dirty_1), currentTime);
									PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, App.class), 0);
									notification.setLatestEventInfo(context, App.getLocalizedString(R.string.notif_pou_dirty_2), App.getLocalizedString(R.string.notif_pou_dirty_3), intent);
								} else if(userState.hasLight && userState.energy < 30) {  //Pou's energy is low but has light on
									notification = new Notification(R.drawable.light_off, App.getLocalizedString(R.string.notif_pou_sleepy_1), currentTime);
									PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, App.class), 0);
									notification.setLatestEventInfo(context, App.getLocalizedString(R.string.notif_pou_sleepy_2), App.getLocalizedString(R.string.notif_pou_sleepy_3), intent);
								} else {
									notification = null;
								}
								// A sound is attached only when the user has not muted sound, the
								// ringer is in normal mode and airplane mode is off.
								if(notification != null) {
									AudioManager ringerMgr = (AudioManager)service.getSystemService(Context.AUDIO_SERVICE);  
									boolean isSilent = (ringerMgr.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
									boolean isAirplane = (Settings.System.getInt(service.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0);
									if(!prefs.getBoolean("muteSound", false) && !isSilent && !isAirplane) {
										notification.sound = Uri.parse("android.resource://"+App.packageName+"/raw/naaa32");
									}
									// Auto-cancel removes the notification once it is tapped, and
									// the LED blinks green for one second on and one second off.
									notification.flags = Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONLY_ALERT_ONCE|Notification.FLAG_SHOW_LIGHTS;  
									notification.ledARGB = 0xFF00FF00;
									notification.ledOnMS = 1000;  
									notification.ledOffMS = 1000;  
									// Clearing earlier notifications and always using id 1 keeps
									// at most one reminder visible.
									notificationManager.cancelAll();
									notificationManager.notify(1, notification);
									// The one-hour gap starts only when a notification was
									// actually posted.
									NotificationsService.lastNotifyTime = currentTime;
								}
							}
						}
					}
				}
			}
		} catch(Exception e) {
		}
	}
}
