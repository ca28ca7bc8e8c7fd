/*
 * Robolectric tests that drive the app through a Harness with taps, drags and frame steps, then
 * check the open scene and the pet's state. They cover the shop menus, coin packs bought through
 * PlayStore, coin spending and coin unlocks, achievement and level-up rewards, and the store
 * upload to the local GameServer. item and names read the current scene as a ListPanel, so they
 * are only called while a list is open. The store test keeps the last handled dialog in the
 * answered field, so that answerDialog acts on each new dialog only once.
 */
package me.pou.app2.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import com.android.vending.billing.PlayStore;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import local.server.GameServer;
import me.pou.app2.App;
import me.pou.app2.Harness;
import me.pou.app2.achievement.AchievementListScreen;
import me.pou.app2.achievement.AchievementUnlockedDialog;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.dialog.NotEnoughCoinsDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet.levelup.LevelUpView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.coins.CoinShopScreen;
import me.pou.app2.shop.coins.CoinStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Shop menu, coin shop and billing, free coins, buying, achievements, level up, store. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** The first item of the open list of the given class, or null. */
	static Item item(Harness h, String simpleName) {
		// The cast throws if the open scene is not a ListPanel. Items are matched by simple class
		// name in list order, and null comes back when none matches, which assertNull(item(h,
		// "WatchVideoItem")) relies on.
		for (Object o : ((ListPanel) h.view().currentScene).items) {
			if (o.getClass().getSimpleName().equals(simpleName)) return (Item) o;
		}
		return null;
	}

	static ArrayList<String> names(Harness h) {
		ArrayList<String> names = new ArrayList<String>();
		for (Object o : ((ListPanel) h.view().currentScene).items) names.add(o.getClass().getSimpleName());
		return names;
	}

	/** Drags the fridge's food onto the hungry pet and lets it eat. */
	static void feed(Harness h) {
		// Fullness is reset before every drag, so the second and third calls in a test feed again
		// whatever the earlier ones left.
		h.app.userState.fullness = 0;
		h.drag(240, 730, 240, 430);
		h.frames(120);
	}

	@Test
	public void shopMenuHasTheButtonsOfEachRoomAndOutside() {
		Harness h = new Harness();
		// The first entry of each room's menu, in the order the next-room tap walks through the
		// six rooms.
		String[] own = { "FoodRoomButton", "ShowerMenu", "PotionsMenuItem", "BallMenuButton", "BedroomButton", "WallpaperButton2" };
		for (String first : own) {
			h.tap(430, 740);
			ArrayList<String> names = names(h);
			assertEquals(first, names.get(0));
			assertEquals("DoorButton", names.get(names.size() - 2));
			assertEquals("PouStoreButton", names.get(names.size() - 1));
			// Closes the menu before the room arrow is tapped.
			h.view().clearScene();
			h.tap(355, 115).frames(60); // next room
		}
		// The receiver h.tap(...) runs before the argument item(h, ...) is evaluated, so the
		// lookup sees the menu that this tap opened.
		h.tap(430, 740).tapItem(item(h, "DoorButton"));
		h.frames(30).tap(430, 740);
		assertTrue(h.view() instanceof OutsideView);
		ArrayList<String> names = names(h);
		// Outside, only membership is checked for these entries; position is checked only for the
		// last one.
		assertTrue(names.containsAll(java.util.Arrays.asList("CarButton", "HouseButton", "GardenButton", "PetButton", "SceneMenu")));
		assertEquals("PouStoreButton", names.get(names.size() - 1));
	}

	@Test
	public void coinPackIsSoldThroughTheStoreWhichAnswersUnpaid() {
		Harness h = new Harness();
		CoinStore coins = h.app.userState.coins;
		h.tap(40, 35);
		assertTrue(h.view().currentScene instanceof CoinShopScreen);
		Item pack = item(h, "CoinPackView");
		// PlayStore.buy returns null unless setPaid listed the product, so this first purchase
		// ends unpaid. It leaves the product id in pendingSku and the balance at its starting 200.
		h.tapRowBox(pack, "buyButton");
		h.frames(10);
		assertEquals("me.pou.coins.two_thousand", ReflectionHelpers.getStaticField(App.class, "pendingSku"));
		assertEquals(200, coins.getCoinBalance());
		// buy removes one paid entry per purchase, so only the next buy of this product is paid.
		PlayStore.setPaid("me.pou.coins.two_thousand");
		h.tapRowBox(pack, "buyButton");
		h.frames(10);
		assertEquals(2000, coins.purchasedCoins.get());
		// The 2000 purchased coins are added to the 200 start: 2200.
		assertEquals(2200, coins.getCoinBalance());
	}

	@Test
	public void likeRowOpensItsLinkAndPaysOnceAndThereIsNoVideo() {
		Harness h = new Harness();
		h.tap(40, 35);
		assertNull(item(h, "WatchVideoItem"));
		h.tapItem(item(h, "LikeUsFacebookItem"));
		Intent opened = shadowOf(h.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The reward is checked only after a pause and resume, as happens on returning from the
		// opened link: 200 plus the cap.
		h.controller.pause().resume();
		assertEquals(200 + CoinStore.getFacebookCap(), h.app.userState.coins.getCoinBalance());
		// A second tap and return leave the balance unchanged, so the like pays once.
		h.tapItem(item(h, "LikeUsFacebookItem"));
		h.controller.pause().resume();
		assertEquals(200 + CoinStore.getFacebookCap(), h.app.userState.coins.getCoinBalance());
	}

	@Test
	public void itemsAreBoughtWithCoinsAndLevelLocksUnlockForCoins() {
		Harness h = new Harness();
		CoinStore coins = h.app.userState.coins;
		h.tap(430, 740).tapItem(item(h, "PotionsMenuItem"));
		Item potion = (Item) ((ListPanel) h.view().currentScene).items.get(0);
		h.tapRowBox(potion, "buyButton");
		assertEquals(6, coins.spentCoins.get());
		assertEquals(1, h.app.userState.potions.findItem(2).remaining());
		// The whole balance is moved into spentCoins. With the 200 start, 194 is left after the
		// 6-coin potion, and spent becomes 6 + 194 = 200, so the balance reads 0.
		coins.spentCoins.add(coins.getCoinBalance()); // spent down to 0
		h.tapRowBox(potion, "buyButton");
		assertTrue(h.view().currentScene instanceof NotEnoughCoinsDialog);

		// Bonus coins cover the coin unlock that follows.
		coins.bonusCoins.add(2000);
		h.view().clearScene();
		h.tap(430, 740).tapItem(item(h, "SoapTab"));
		Item soap = (Item) ((ListPanel) h.view().currentScene).items.get(0);
		// The list item's private field soap holds the lockable entry whose canBuyWithCoins flag
		// is checked before and after the unlock.
		UnlockableItem locked = ReflectionHelpers.getField(soap, "soap");
		assertTrue(locked.canBuyWithCoins);
		h.tapItem(soap);
		LockedDialog2 dialog = (LockedDialog2) h.view().currentScene;
		RectF unlock = ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "unlockButton"), "bounds");
		int before = coins.getCoinBalance();
		h.tap(unlock.centerX(), unlock.centerY());
		assertFalse(locked.canBuyWithCoins);
		// The unlock costs exactly UnlockableItem.limit() coins.
		assertEquals(before - UnlockableItem.limit(), coins.getCoinBalance());
	}

	@Test
	public void firstMealUnlocksItsAchievementAndPaysOnce() {
		Harness h = new Harness();
		PetState st = h.app.userState;
		feed(h);
		assertTrue(h.view().currentScene instanceof AchievementUnlockedDialog);
		// The first meal unlocks achievement 101 and adds 50 to cartFeatures.
		assertTrue(st.achievements.findById(101).unlocked);
		assertEquals(50, st.coins.cartFeatures.get());
		h.view().clearScene();
		// A second meal leaves cartFeatures at 50 and opens no dialog.
		feed(h);
		assertEquals(50, st.coins.cartFeatures.get());
		assertNull(h.view().currentScene);

		h.tap(440, 40); // pet icon: info menu
		h.tapItem((Item) ((ListPanel) h.view().currentScene).items.get(0)); // achievements
		// Each of these two taps picks the first category button of the list that is open at that
		// moment.
		h.tapItem(item(h, "AchievementCategoryButton")); // food
		h.tapItem(item(h, "AchievementCategoryButton")); // eat
		assertTrue(h.view().currentScene instanceof AchievementListScreen);
		ArrayList<?> rows = ((ListPanel) h.view().currentScene).items;
		assertEquals(7, rows.size());
		// Of the seven rows, the first has no percentText and the second has one.
		assertNull(ReflectionHelpers.getField(rows.get(0), "percentText"));
		assertNotNull(ReflectionHelpers.getField(rows.get(1), "percentText"));
	}

	@Test
	public void levelUpShowsItsRewardOnce() {
		Harness h = new Harness();
		PetState st = h.app.userState;
		feed(h); // first meal: its achievement
		h.view().clearScene();
		st.xp = 1; // one point short of level 2
		feed(h);
		assertTrue(h.view().currentScene instanceof LevelUpView);
		assertEquals(2, st.getLevel());
		// Reaching level 2 adds 20 to lockedFeatures. The third meal then opens nothing and adds
		// nothing.
		assertEquals(20, st.coins.lockedFeatures.get());
		h.view().clearScene();
		feed(h);
		assertNull(h.view().currentScene);
		assertEquals(20, st.coins.lockedFeatures.get());
	}

	@Test
	public void storeButtonUploadsThePetToTheServer() throws Exception {
		// start() sets the me.pou.app2.server property to the local address, and it runs before
		// the Harness is built.
		GameServer.start();
		Harness h = new Harness();
		h.tap(430, 740);
		Item store = item(h, "PouStoreButton");
		h.tapItem(store);
		// The confirm dialog is recorded in answered, so answerDialog does not press it a second
		// time.
		answered = ShadowDialog.getLatestDialog();
		((AlertDialog) answered).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// not signed in: the server refuses and the app asks for an account
		for (int i = 0; i < 100 && h.app.userSession.account == null; i++) answerDialog(h);
		// Shows the list that holds the store button again, then repeats the upload now that an
		// account exists.
		h.view().showScene((ListPanel) store.list);
		h.tapItem(store);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent opened = null;
		// Polls up to 200 times, 20 ms apart with one frame each, for a started activity. If none
		// starts, opened stays null and the parse below throws.
		for (int i = 0; i < 200 && opened == null; i++) {
			Thread.sleep(20);
			h.frames(1);
			opened = shadowOf(h.app).getNextStartedActivity();
		}
		String icon = Uri.parse(opened.getDataString()).getQueryParameter("icon");
		// A second start() call only returns the running server's base address.
		assertTrue(icon, icon.startsWith(GameServer.start() + "store-thumbs/"));
		try (InputStream in = new URL(icon).openStream()) {
			// 0x89 followed by 'P' is how the PNG file signature begins.
			assertEquals(0x89, in.read()); // a PNG
			assertEquals('P', in.read());
		}
	}

	/**
	 * The last dialog answered, shared by the store test and answerDialog.
	 */
	private Dialog answered;

	/** Fills the empty fields of a new dialog and presses its first button, then waits a little. */
	private void answerDialog(Harness h) throws InterruptedException {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a dialog that is new and still showing is filled and pressed; otherwise the call
		// only waits.
		if (d != answered && d.isShowing()) {
			answered = d;
			fillAndPress(d.getWindow().getDecorView(), new boolean[1]);
		}
		Thread.sleep(50);
		h.frames(2);
	}

	/**
	 * Walks the view tree depth first in child order. Every shown, empty EditText is filled, even
	 * one after the button. The single-element array is shared by the whole walk, so only the
	 * first shown Button is clicked.
	 */
	private static void fillAndPress(View v, boolean[] pressed) {
		if (v instanceof EditText && v.isShown() && ((EditText) v).getText().length() == 0) {
			((EditText) v).setText("pet@home.example");
		} else if (v instanceof Button && v.isShown() && !pressed[0]) {
			// The flag is set before the click, so no other button is pressed during this walk.
			pressed[0] = true;
			v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fillAndPress(((ViewGroup) v).getChildAt(i), pressed);
		}
	}
}
