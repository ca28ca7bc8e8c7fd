/*
 * Drives the outside screen through a Harness and checks state by reading private fields by name,
 * so renaming a field breaks these tests. goOutside adds coins and opens the outside view from the
 * info menu. shop walks the outside shop's list panels by item class name and returns the item of
 * the dialog it lands on, paying an unlock first if a lock dialog comes. buy then taps that
 * dialog's buy icon. Each test checks that the bought item became the selection in the user state
 * and that the view's sprites or paints show it. shoot, hold and touch feed raw touches to the
 * view and run frames so the mini-games and the rain react.
 */
package me.pou.app2.outside;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import me.pou.app2.Harness;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.game.GameState;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.menu.PhoneMenu;
import me.pou.app2.pet.menu.GoOutsideItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OutsideTest {

	@Test
	public void hallDoorGoesOutsideAndTheHouseDoorBackHome() {
		Harness h = new Harness();
		// Taps next at most six times until currentRoom is 6, so a room that never comes cannot
		// loop forever.
		for (int i = 0; i < 6 && (int) ReflectionHelpers.getField(h.view(), "currentRoom") != 6; i++)
			h.tapSprite(h.view(), "nextButton");
		h.tapSprite(h.view(), "doorSprite");
		OutsideView v = (OutsideView) h.view();
		PetState st = h.app.userState;
		// The outside view opens in the mode given by the pet's wither state.
		assertEquals(st.getWitherState(), v.mode);
		// Steps back with m_prev, at most five taps, until mode 1 shows the house door.
		for (int i = 0; i < 5 && v.mode != 1; i++)
			h.tapSprite(v, "m_prev");
		h.tapSprite(v, "homeNormal");
		assertTrue(h.view() instanceof RoomView);
		// Going home lands in the room numbered by the pet's mood state.
		assertEquals(st.getMoodState(), (int) ReflectionHelpers.getField(h.view(), "currentRoom"));
	}

	@Test
	public void houseRoofDoorAndWindowAreBoughtAndShownOnTheHouse() {
		Harness h = goOutside();
		OutsideView v = (OutsideView) h.view();
		PetState st = h.app.userState;
		OutsideFrame house = v.houseView;

		// With n = 1 this taps the first HouseButton, DoorsButton and ColorButton, then the second
		// ColorItem.
		Object door = shop(h, 1, "HouseButton", "DoorsButton", "ColorButton", "ColorItem");
		assertNotSame(st.balloons.selected, door);
		// changed is false before the purchase, so the check after buy shows that buying set it.
		assertFalse(st.changed);
		buy(h);
		assertTrue("a new door is a state change to upload", st.changed);
		assertSame(door, st.balloons.selected);
		assertTrue(bitmap(house, "header").sameAs(st.balloons.selected.getVariant().getDoorBitmap()));

		Object roof = shop(h, 0, "HouseButton", "RoofsButton", "ShapeButton", "RoofButton", "RoofItemView");
		assertNotSame(st.roofs.selected, roof);
		int coins = st.coins.getCoinBalance();
		buy(h);
		assertSame(roof, st.roofs.selected);
		// The balance must drop by exactly the value the roof's purchased counter holds after the
		// buy.
		assertEquals(coins - st.roofs.selected.purchased.get(), st.coins.getCoinBalance());
		int fill = ((Paint) ReflectionHelpers.getField(house, "fillPaint")).getColor();
		// Only the low 24 bits, the RGB part, are compared, so the paint's alpha may differ from
		// the shape colour.
		assertEquals(ColorUtil.colorArgb(st.roofs.selected.getShape()) & 0xffffff, fill & 0xffffff);

		Object window = shop(h, 1, "HouseButton", "WindowsButton", "DesignButton", "ColorButton");
		assertNotSame(st.speakers.selected, window);
		buy(h);
		assertSame(window, st.speakers.selected);
		assertTrue(bitmap(house, "avatar").sameAs(st.speakers.selected.getWindow().getIcon()));
		assertNull(v.currentScene);
	}

	@Test
	public void gardenFlowerAndCloudAreBoughtAndRainWatersTheFlowers() {
		Harness h = goOutside();
		OutsideView v = (OutsideView) h.view();
		PetState st = h.app.userState;

		Object flower = shop(h, 1, "GardenButton", "FlowerButton", "FlowerSlotItem", "FlowerItem");
		buy(h);
		assertSame(flower, st.flowers.getFlower(0));
		// The view's own flower list must hold the bought flower as the image of its first entry.
		assertSame(flower, ReflectionHelpers.getField(((java.util.ArrayList) ReflectionHelpers.getField(v, "flower")).get(0), "image"));

		Object cloud = shop(h, 1, "GardenButton", "CloudButton", "CloudItem");
		buy(h);
		assertSame(cloud, st.clouds.selectedCloud);
		assertTrue(bitmap(v, "g_cloud").sameAs(st.clouds.selectedCloud.loadIcon(h.app)));

		// The pet starts withered; holding the cloud from its centre at (100, 300) for 300 moves
		// must water the flowers, clear the wither and pay coins.
		assertTrue(st.withered);
		int coins = st.coins.getCoinBalance();
		Sprite c = ReflectionHelpers.getField(v, "g_cloud");
		hold(h, c.getCenterX(), c.getCenterY(), 100, 300, 300);
		assertFalse(st.withered);
		assertTrue(st.coins.getCoinBalance() > coins);
	}

	@Test
	public void sceneIsBoughtAndBecomesTheSky() {
		Harness h = goOutside();
		OutsideView v = (OutsideView) h.view();
		PetState st = h.app.userState;
		Object scene = shop(h, 1, "SceneMenu", "SceneItem");
		assertNotSame(st.scenes.currentScene, scene);
		buy(h);
		assertSame(scene, st.scenes.currentScene);
		assertSame(scene, ReflectionHelpers.getField(v, "scene"));
	}

	@Test
	public void phoneButtonOpensThePhoneMenuAndTheShopChangesThePhone() {
		Harness h = goOutside();
		OutsideView v = (OutsideView) h.view();
		PetState st = h.app.userState;
		h.tapSprite(v, "m_phone");
		assertTrue(v.currentScene instanceof PhoneMenu);
		// The phone menu lists nine entries.
		assertEquals(9, ((ListPanel) v.currentScene).items.size());
		v.clearScene();

		Object phone = shop(h, 0, "PhoneScreen", "PhoneButton");
		assertNotSame(st.phones.selected, phone);
		buy(h);
		assertSame(phone, st.phones.selected);
		assertTrue(bitmap(v, "m_phone").sameAs(st.phones.selected.loadIcon(h.app)));
	}

	@Test
	public void playgroundItemsAreBoughtAndTheGoalAndPoolGamesScore() {
		Harness h = goOutside();
		OutsideView v = (OutsideView) h.view();
		PetState st = h.app.userState;
		Object goal = shop(h, 0, "PlaygroundItem", "GoalsButton", "GoalCard");
		buy(h);
		Object pool = shop(h, 0, "PlaygroundItem", "PoolsMenuItem", "PoolButton");
		buy(h);
		Object floater = shop(h, 0, "PlaygroundItem", "FloatersButton", "FloaterCard");
		buy(h);
		assertSame(goal, st.goals.goal);
		assertSame(pool, st.pools.selectedPool);
		assertSame(floater, st.floaters.floater);

		// Buying the playground items leaves the view in mode 4; if the goal part is not showing,
		// m_left slides to it and 40 frames let the slide finish.
		assertEquals(4, v.mode);
		if ((int) ReflectionHelpers.getField(v, "subsectionMode") != 1) {
			h.tapSprite(v, "m_left");
			h.frames(40);
		}
		GameState goalGame = (GameState) st.food.getItemByKey(15);
		int coins = st.coins.getCoinBalance();
		// Aims at the middle of the goal zone, 44 px above its bottom; a scored shot adds one
		// play, one streak and one coin.
		float zone = ((float) ReflectionHelpers.getField(v, "zoneLeft") + (float) ReflectionHelpers.getField(v, "zoneRight")) / 2;
		shoot(h, zone, (float) ReflectionHelpers.getField(v, "goalBottom") - 44);
		assertEquals(1, goalGame.plays.get());
		assertEquals(1, goalGame.streakCount.get());
		assertEquals(coins + 1, st.coins.getCoinBalance());

		h.tapSprite(v, "m_right");
		h.frames(40);
		GameState poolGame = (GameState) st.food.getItemByKey(18);
		Sprite target = ReflectionHelpers.getField(v, "scoreBack");
		float width = ReflectionHelpers.getField(v, "targetWidth");
		// Aims at the middle of the pool target at the water surface; with the goal's coin this
		// totals two coins.
		shoot(h, target.x + width / 2, ReflectionHelpers.getField(v, "waterSurfaceY"));
		assertEquals(1, poolGame.plays.get());
		assertEquals(1, poolGame.streakCount.get());
		assertEquals(coins + 2, st.coins.getCoinBalance());
	}

	@Test
	public void helpDialogStepsThroughTheOutsideModes() {
		Harness h = goOutside();
		OutsideView v = (OutsideView) h.view();
		h.tapSprite(v, "m_help");
		assertEquals(h.app.getString(me.pou.app2.R.string.garden), title(h));
		// The negative button moves the help to the playground, which also switches the view to
		// mode 4; two positive clicks then reach the pet page in mode 2.
		dialog(h).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(h.app.getString(me.pou.app2.R.string.playground), title(h));
		assertEquals(4, v.mode);
		dialog(h).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialog(h).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(h.app.getString(me.pou.app2.R.string.pet), title(h));
		assertEquals(2, v.mode);
	}

	/** Info menu -> go outside, with coins for the shop. */
	static Harness goOutside() {
		Harness h = new Harness();
		// 100000 bonus coins cover every purchase the tests make.
		h.app.userState.coins.bonusCoins.add(100000);
		h.tap(440, 35);
		h.tapItem(find(h, GoOutsideItem.class.getSimpleName(), 0));
		assertTrue(h.view() instanceof OutsideView);
		return h;
	}

	/**
	 * Opens the outside shop and taps the first tile of each named class, the last one the n-th; pays the unlock if the
	 * lock dialog comes. Returns the item the opened dialog shows.
	 */
	static Object shop(Harness h, int n, String... path) {
		// Any open scene is closed first so the shop tap reaches the shop sprite.
		h.view().clearScene();
		h.tapSprite(h.view(), "m_shop");
		Item tile = null;
		for (int i = 0; i < path.length; i++)
			h.tapItem(tile = find(h, path[i], i == path.length - 1 ? n : 0));
		// A lock dialog is paid by tapping the centre of its unlock button bounds, and the tile is
		// tapped again to open the item dialog.
		if (h.view().currentScene instanceof LockedDialog2) {
			RectF r = ReflectionHelpers.getField(ReflectionHelpers.getField(h.view().currentScene, "unlockButton"), "bounds");
			h.tap(r.centerX(), r.centerY());
			h.tapItem(tile);
		}
		return ReflectionHelpers.getField(h.view().currentScene, "item");
	}

	/** Taps the open dialog's buy button until the dialog closes. */
	static void buy(Harness h) {
		Object dialog = h.view().currentScene;
		// Taps at most three times, stopping as soon as the scene changes, and fails if it never
		// does.
		for (int i = 0; i < 3 && h.view().currentScene == dialog; i++)
			h.tapSprite(dialog, "buyIcon");
		assertNotSame(dialog, h.view().currentScene);
	}

	/** Drags from the resting ball or floater so that the shot heads for (x, y), first step 40 px up. */
	static void shoot(Harness h, float x, float y) {
		// Scales the horizontal offset so a drag from (240, 720) up 320 px points along the line
		// to (x, y). For y = 400, k is 1 and the drag ends at (x, 400); for y = 80 and x = 440, k
		// is 0.5 and the drag ends at (340, 400).
		float k = 320 / (720 - y);
		h.drag(240, 720, 240 + (x - 240) * k, 720 - 320);
		// 120 frames let the shot land and score before the caller checks.
		h.frames(120);
	}

	/** A drag that stays at its end point for the given number of moves. */
	static void hold(Harness h, float x1, float y1, float x2, float y2, int moves) {
		touch(h, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= moves; i++) {
			// f ramps to 1 over the first eight moves, then the touch stays at the end point.
			float f = Math.min(1f, i / 8f);
			// The alternating one-pixel x shift keeps consecutive move events from carrying the
			// same point.
			touch(h, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * f + (i % 2), y1 + (y2 - y1) * f);
		}
		touch(h, MotionEvent.ACTION_UP, x2, y2);
		h.frames(2);
	}

	private static void touch(Harness h, int action, float x, float y) {
		// Down time and event time are both now; the event is recycled after dispatch and one
		// frame runs after each touch.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		h.view().onTouchEvent(e);
		e.recycle();
		h.frames(1);
	}

	static Item find(Harness h, String name, int n) {
		for (Object o : ((ListPanel) h.view().currentScene).items)
			if (o.getClass().getSimpleName().equals(name) && n-- == 0)
				return (Item) o;
		// Fails with the scene's text when no such entry exists.
		throw new AssertionError("no " + name + " in " + h.view().currentScene);
	}

	static Bitmap bitmap(Object owner, String field) {
		// Reads the named sprite field, then that sprite's bitmap.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(owner, field), "bitmap");
	}

	static AlertDialog dialog(Harness h) {
		// Two frames let a dialog started by the last tap show before the latest one is taken.
		h.frames(2);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String title(Harness h) {
		return shadowOf(dialog(h)).getTitle().toString();
	}
}
