/*
 * Checks the app from a fresh start: the first room shown, the top-bar taps, the menu and back
 * keys, settings that persist across a restart, paging through room help, and the callbacks of the
 * confirm and input dialogs. Every test builds a new Harness. A restart is played out in three
 * steps: pause the controller, wait in awaitSaved for the saved preference to appear, then build a
 * second Harness, which loads what the first one wrote. Inputs are followed by a few frames
 * because scenes and dialogs only show up on a later frame.
 */
package me.pou.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import java.util.ArrayList;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.pet.menu.InfoView;
import me.pou.app2.room.RoomView;
import me.pou.app2.settings.SettingsScreen;
import me.pou.app2.shop.coins.CoinShopScreen;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.status.StatusScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void newGameOpensTheMoodRoomAndASavedGameComesBack() throws Exception {
		Harness h = new Harness();
		assertTrue(h.view() instanceof RoomView);
		// The starting room index, read from the view's private field, has to equal the pet's mood
		// state.
		assertEquals(h.app.userState.getMoodState(), (int) ReflectionHelpers.getField(h.view(), "currentRoom"));
		// The 75 extra coins make the saved balance different from a new game's, so the equality
		// after reload proves the balance was loaded.
		h.app.userState.coins.bonusCoins.add(75);
		int coins = h.app.userState.coins.getCoinBalance();
		h.controller.pause();
		awaitSaved(h, coins);

		// The second Harness reads the preferences the first one wrote, so its state comes from
		// the save.
		Harness again = new Harness();
		assertEquals(coins, again.app.userState.coins.getCoinBalance());
		assertEquals(h.app.userState.getLevel(), again.app.userState.getLevel());
	}

	@Test
	public void topBarOpensStatusCoinShopAndInfo() {
		Harness h = new Harness();
		// Each tap on the top bar replaces currentScene with the screen for that spot.
		h.tap(200, 40);
		assertTrue(h.view().currentScene instanceof StatusScreen);
		h.tap(30, 30);
		assertTrue(h.view().currentScene instanceof CoinShopScreen);
		h.tap(440, 35);
		assertTrue(h.view().currentScene instanceof InfoView);
	}

	@Test
	public void menuOpensSettingsAndBackClosesThem() {
		Harness h = new Harness();
		key(h, KeyEvent.KEYCODE_MENU);
		assertTrue(h.view().currentScene instanceof SettingsScreen);
		key(h, KeyEvent.KEYCODE_BACK);
		// Back with settings open leaves no scene at all.
		assertNull(h.view().currentScene);
	}

	@Test
	public void settingsTogglesSurviveARestart() throws Exception {
		Harness h = new Harness();
		key(h, KeyEvent.KEYCODE_MENU);
		// The first three entries of the settings list are the toggles whose effects are checked
		// below: sound, music, notifications.
		ArrayList items = ((ListPanel) h.view().currentScene).items;
		h.tapItem((me.pou.app2.k.ui.Item) items.get(0));
		h.tapItem((me.pou.app2.k.ui.Item) items.get(1));
		h.tapItem((me.pou.app2.k.ui.Item) items.get(2));
		assertTrue(h.app.muteSound && h.app.muteMusic && h.app.disableNotifications);
		h.controller.pause();
		awaitSaved(h, h.app.userState.coins.getCoinBalance());

		Harness again = new Harness();
		assertTrue(again.app.muteSound && again.app.muteMusic && again.app.disableNotifications);
		// The restored muteMusic flag also sets the music player's volume to zero in the new
		// instance.
		assertEquals(0f, again.app.musicPlayer.volume, 0f);
	}

	@Test
	public void roomHelpPagesThroughTheRooms() {
		Harness h = new Harness();
		// A dialog is already up at start; its neutral button closes it so the room's help button
		// can be tapped.
		dialog(h).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Sprite help = ReflectionHelpers.getField(h.view(), "helpButton");
		h.tap(help.x + help.bitmapWidth / 2, help.y + help.bitmapHeight / 2);
		AlertDialog first = dialog(h);
		String title = title(first);
		// Negative and positive page in opposite directions: one step each way must bring back the
		// first title. Two frames let the next dialog be built.
		first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		h.frames(2);
		assertNotEquals(title, title(dialog(h)));
		dialog(h).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.frames(2);
		assertEquals(title, title(dialog(h)));
	}

	@Test
	public void confirmAndInputDialogsAnswerTheirCallers() {
		Harness h = new Harness();
		// One-element arrays give the lambdas something they can write to.
		boolean[] answer = new boolean[1];
		h.app.showConfirmDialog("Sure?", "Really?", yes -> answer[0] = yes);
		h.frames(1);
		dialog(h).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.frames(1);
		assertTrue(answer[0]);

		String[] got = new String[1];
		h.app.showInputDialog("Name", "", false, "", false, s -> {
			got[0] = s;
			return true;
		});
		h.frames(1);
		AlertDialog input = dialog(h);
		Button ok = input.findViewById(R.id.inputDialog_confirm);
		// With an empty input, confirm neither calls the callback nor closes the dialog.
		ok.performClick();
		assertNull("an empty name is not passed on", got[0]);
		assertTrue(input.isShowing());
		((EditText) input.findViewById(R.id.inputDialog_input)).setText("  Bo  ");
		ok.performClick();
		h.frames(1);
		assertEquals("Bo", got[0]);
	}

	private static void key(Harness h, int code) {
		// Keys go straight to the app's onKeyDown; the two frames let the scene change take
		// effect.
		h.app.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		h.frames(2);
	}

	private static AlertDialog dialog(Harness h) {
		// One frame first, so a dialog requested on the last frame exists before the latest one is
		// read.
		h.frames(1);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String title(AlertDialog d) {
		// The title is read through the Robolectric shadow.
		return shadowOf(d).getTitle().toString();
	}

	/**
	 * Polls up to 200 times at 25 ms, about five seconds, until the stored "revision" reaches the
	 * value the assertion expects; the assertion fails the test if the save never arrives.
	 */
	private static void awaitSaved(Harness h, int coins) throws InterruptedException {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(h.app);
		for (int i = 0; i < 200 && prefs.getInt("revision", 0) != 186; i++) {
			Thread.sleep(25);
		}
		assertEquals(186, prefs.getInt("revision", 0));
	}
}
