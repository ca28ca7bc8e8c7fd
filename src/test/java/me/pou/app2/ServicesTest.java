/*
 * Each test builds the real App through Harness, drives it with frames, taps and key presses, and
 * checks what the app hands to the platform: a sound play, a started chooser or view intent, a
 * started service, a posted notification, or a changed setting. Robolectric's shadows record the
 * intents and notifications so the tests can read them back after the action.
 */
package me.pou.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.pet.levelup.LevelUpView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Test
	public void levelUpSoundPlaysOnceWhenTheScreenIsLaidOutAgain() {
		Harness h = new Harness();
		final int[] plays = {0};
		// Swaps in a sound player that counts level-up plays and still plays every sound as
		// before.
		h.app.musicPlayer = new Sounds(h.app) {
			@Override
			public void play(int sound, float rate) {
				if (sound == Sounds.LEVEL_UP) plays[0]++;
				super.play(sound, rate);
			}
		};
		h.app.userState.xp = 1; // one point short of the next level
		h.app.userState.addExperience(1, h.view());
		h.frames(2);
		assertTrue(h.view().currentScene instanceof LevelUpView);
		h.view().layout(); // the surface changes, as when the screen turns
		h.frames(2);
		// The second layout must not replay the sound, so only the level-up itself counts.
		assertEquals(1, plays[0]);
	}

	@Test
	public void levelUpSharesItsText() {
		Harness h = new Harness();
		// So much experience that a level-up is certain, which the cast to LevelUpView below
		// relies on.
		h.app.userState.addExperience(100000, h.view());
		h.frames(2);
		LevelUpView up = (LevelUpView) h.view().currentScene;
		RectF share = ReflectionHelpers.getField(ReflectionHelpers.getField(up, "shareButton"), "bounds");
		h.tap(share.centerX(), share.centerY());
		// Sharing opens a chooser; the actual send intent rides inside it as EXTRA_INTENT.
		Intent chooser = shadowOf(h.app).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(String.valueOf(h.app.userState.getLevel())));
	}

	@Test
	public void remindersPostTheHungryNoticeAndStopWhenTurnedOff() throws Exception {
		// a local time of midday, inside the hours reminders may post
		TimeZone zone = TimeZone.getDefault();
		// Picks a fixed offset that makes local time noon: at 09 UTC the offset is 12 - 9 = 3,
		// formatted by %+03d as GMT+03; at 20 UTC it is -8, giving GMT-08.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + String.format("%+03d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
		Harness h = new Harness();
		h.app.userState.fullness = 10;
		// Pausing with fullness this low is what starts the reminder service.
		h.controller.pause();
		assertEquals(NotificationsService.class.getName(), shadowOf(h.app).getNextStartedService().getComponent().getClassName());
		// The task below reads the saved state, so the save begun by pause must finish first.
		awaitSaved(h);

		NotificationsService service = Robolectric.buildService(NotificationsService.class).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) h.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs one reminder pass by hand instead of waiting for a schedule.
		new PetNotificationTask(service, h.app, nm).run();
		ShadowNotificationManager shadow = shadowOf(nm);
		assertEquals(1, shadow.getAllNotifications().size());
		Notification n = shadow.getAllNotifications().get(0);
		// A hungry pet's notice carries the food icon.
		assertEquals(R.drawable.food, n.icon);

		// at most one an hour
		nm.cancelAll();
		new PetNotificationTask(service, h.app, nm).run();
		assertEquals(0, shadow.getAllNotifications().size());

		// the settings toggle turns them off: no service is started on pause
		h.controller.resume();
		h.frames(1);
		// The menu key opens the settings list, where item 2 is tapped to turn reminders off.
		h.app.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		h.frames(2);
		h.tapItem((Item) ((ListPanel) h.view().currentScene).items.get(2));
		h.controller.pause();
		assertNull(shadowOf(h.app).getNextStartedService());
		TimeZone.setDefault(zone);
	}

	@Test
	public void gameColoursPickThePalette() {
		Harness h = new Harness();
		h.app.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		h.frames(2);
		ArrayList settings = ((ListPanel) h.view().currentScene).items;
		h.tapItem((Item) settings.get(3));
		ListPanel menu = (ListPanel) h.view().currentScene;
		int before = h.app.gameColors;
		// Taps item 2 when the palette is 1 and item 1 otherwise, so the chosen entry is never the
		// current one.
		h.frames(2).tapItem((Item) menu.items.get(before == 1 ? 2 : 1));
		assertNotEquals(before, h.app.gameColors);
	}

	@Test
	public void helpOpensTheHelpLink() {
		Harness h = new Harness();
		// The top-right corner of the 480-pixel-wide screen opens the info list.
		h.tap(440, 35);
		ListPanel info = (ListPanel) h.view().currentScene;
		for (Object item : info.items) {
			if (item instanceof me.pou.app2.pet.menu.HelpItem) {
				h.tapItem((Item) item);
			}
		}
		Intent open = shadowOf(h.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
	}

	private static void awaitSaved(Harness h) throws InterruptedException {
		android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(h.app);
		// Polls every 25 ms for at most 200 rounds (5 s) until the saved revision is 186, then
		// returns even if it never appears.
		for (int i = 0; i < 200 && prefs.getInt("revision", 0) != 186; i++) {
			Thread.sleep(25);
		}
	}
}
