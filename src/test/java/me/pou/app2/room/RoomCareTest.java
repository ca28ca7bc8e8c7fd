/*
 * Drives the room screen under Robolectric through a Harness that taps, drags and runs frames.
 * After each care job it checks the pet state and the room view; the jobs are switching rooms,
 * petting, cleaning poop, feeding, washing, potions, sleep, wallpaper, the ball, and the hall's
 * microphone toggle and door. Each test calls start first, which builds a new Harness and caches
 * its pet state and room view in the fields that every helper reads. Touch points are fixed screen
 * coordinates. Helpers read private fields by reflection, find shop rows by class name and scroll
 * them into view, and close pop-up panels with the back key.
 */
package me.pou.app2.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.util.ArrayList;
import me.pou.app2.Harness;
import me.pou.app2.ball.BallSlot;
import me.pou.app2.dialog.NotEnoughCoinsDialog;
import me.pou.app2.food.FoodAction;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.lamps.Lamp;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.pillow.PillowEntry;
import me.pou.app2.potions.Potion;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.wallpaper.Wallpaper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The room and care jobs, each played from the start through the room's own buttons and drags. */
@RunWith(RobolectricTestRunner.class)
public class RoomCareTest {

	/**
	 * The room's next and previous arrows, both at ARROW_Y; tests follow an arrow tap with 20
	 * frames before reading the current room.
	 */
	private static final float NEXT_X = 355, PREV_X = 125, ARROW_Y = 115;
	/**
	 * The shop button, tapped from whichever room is showing.
	 */
	private static final float SHOP_X = 430, SHOP_Y = 740;
	/**
	 * Drop point on the pet, used as the end of the feed and potion drags.
	 */
	private static final float PET_X = 240, PET_Y = 445;

	/**
	 * Set only by start, so a test must call it before any helper runs.
	 */
	private Harness h;
	private PetState s;
	private RoomView v;

	private void start() {
		h = new Harness();
		s = h.app.userState;
		v = (RoomView) h.view();
	}

	@Test
	public void arrowsAndSwipesCycleTheSixRooms() {
		start();
		assertEquals(1, v.getCurrentRoom());
		// Six next taps go 2, 3, 4, 5, 6 and wrap back to 1, so the cycle holds exactly six rooms.
		for (int room : new int[] {2, 3, 4, 5, 6, 1}) {
			h.tap(NEXT_X, ARROW_Y).frames(20);
			assertEquals(room, v.getCurrentRoom());
		}
		h.tap(PREV_X, ARROW_Y).frames(20);
		assertEquals(6, v.getCurrentRoom());
		// A rightward drag acts like the previous arrow (6 to 5) and a leftward drag like next (5
		// to 6).
		h.drag(50, 200, 400, 200).frames(20);
		assertEquals(5, v.getCurrentRoom());
		h.drag(400, 200, 50, 200).frames(20);
		assertEquals(6, v.getCurrentRoom());
	}

	@Test
	public void pettingRaisesFunAndPaysThePettingCoin() {
		start();
		// Fullness and fun are set so that petting has room to raise fun, and the 60 frames run
		// before the coin baseline is read.
		s.fullness = 60;
		s.fun = 50;
		h.frames(60);
		int coins = s.coins.getCoinBalance();
		// This short drag across the pet counts as petting: lateFeatures must reach 1 and the
		// balance must rise by exactly one coin.
		h.drag(200, 430, 280, 450);
		assertTrue(s.fun > 50);
		assertEquals(1, s.coins.lateFeatures.get());
		assertEquals(coins + 1, s.coins.getCoinBalance());
	}

	@Test
	public void tappingAPoopCleansItUp() {
		start();
		s.poops++;
		// After the render thread stops, the new poop is read as the first sprite in the private
		// floatingItems list and tapped at its center.
		v.stopRenderThread();
		Sprite poop = (Sprite) ((ArrayList) field(v, "floatingItems")).get(0);
		int coins = s.coins.getCoinBalance();
		h.tap(poop.getCenterX(), poop.getCenterY());
		assertEquals(0, s.poops);
		// One cleaned poop adds 5 to facebookRewards and 5 coins, and floatingItems is left empty.
		assertEquals(5, s.coins.facebookRewards.get());
		assertEquals(coins + 5, s.coins.getCoinBalance());
		assertTrue(((ArrayList) field(v, "floatingItems")).isEmpty());
	}

	@Test
	public void feedingFromTheFridgeAndBuyingFood() {
		start();
		// A drag from the food at (240,720) onto the pet eats one item, leaving netCounter at 2
		// and raising fullness by more than 10.
		FoodAction fries = (FoodAction) s.rooms.current.ref.get();
		double fullness = s.fullness;
		h.drag(240, 720, PET_X, PET_Y);
		assertTrue(s.fullness > fullness + 10);
		assertEquals(2, fries.netCounter());
		// Panels opened by the feeding are closed so that the next drag reaches the room and not a
		// panel.
		closeScenes();
		// a full pet refuses the food and keeps it
		s.fullness = 100;
		s.obesity = 100;
		h.drag(240, 720, PET_X, PET_Y);
		assertEquals(2, fries.netCounter());
		// Shop -> food -> first category -> first item
		h.tap(SHOP_X, SHOP_Y);
		open("FoodRoomButton", 0);
		open("FoodCategoryButton", 0);
		// The first buy row; its private action is the food that the buy tap should charge for and
		// make current.
		Item row = item("FoodBuyButton", 0);
		FoodAction bought = field(row, "action");
		int coins = s.coins.getCoinBalance();
		h.tapRowBox(row, "buyButton");
		assertEquals(coins - bought.getCost(), s.coins.getCoinBalance());
		assertSame(bought, s.rooms.current.ref.get());
		// Adding the whole balance to spentCoins is expected to leave too few coins, so the second
		// buy tap opens NotEnoughCoinsDialog instead of buying.
		s.coins.spentCoins.add(s.coins.getCoinBalance());
		h.tapRowBox(row, "buyButton");
		assertTrue(v.currentScene instanceof NotEnoughCoinsDialog);
	}

	@Test
	public void soapAndShowerWashThePetAndBothCanBeChanged() {
		start();
		// A dirtTimer of 1 is expected to leave the pet dirty by the time the next room has shown
		// and its panels are closed.
		s.dirtTimer = 1;
		h.tap(NEXT_X, ARROW_Y).frames(20);
		closeScenes();
		assertTrue(s.dirty);
		// Soap is rubbed from (240,750) over the pet for 80 frames; this cleans the pet, sets
		// cleanliness to 1 and cartTotal to 5.
		rub(240, 750, PET_X, PET_Y, 80);
		assertFalse(s.dirty);
		assertEquals(1, s.stats.cleanliness.get());
		assertEquals(5, s.coins.cartTotal.get());
		boolean bubbleShows = false;
		// At least one soap bubble must be visible, meaning both its target alpha and its vertical
		// scale are above zero.
		for (Sprite b : (Sprite[]) field(v, "soapBubbles")) bubbleShows |= b.targetAlphaInt > 0 && b.scaleY > 0;
		assertTrue(bubbleShows);
		closeScenes();
		h.tap(400, 300);
		// The shower is dragged from (55,700) to above the pet at y 250 and kept there for 400
		// frames; cartTotal going from 5 to 10 shows the shower still pays on a clean pet.
		rub(55, 700, PET_X, 250, 400);
		assertEquals(10, s.coins.cartTotal.get());
		// Shop -> soaps: unlock and buy the first soap; Shop -> shower: the same for the first shower
		s.coins.bonusCoins.add(6000);
		h.tap(SHOP_X, SHOP_Y);
		open("SoapTab", 0);
		unlockAndBuy("SoapButton", 0);
		assertEquals(118, s.soaps.selected.itemId);
		h.tap(SHOP_X, SHOP_Y);
		open("ShowerMenu", 0);
		unlockAndBuy("ShowerItem", 0);
		assertEquals(101, s.showers.currentShower.itemId);
	}

	@Test
	public void foodLetGoJustBeforeTheNextTouchIsStillEaten() {
		start();
		FoodAction fries = (FoodAction) s.rooms.current.ref.get();
		double fullness = s.fullness;
		// Down on the food, then eight equal moves to the pet, each followed by one frame.
		touch(MotionEvent.ACTION_DOWN, 240, 720);
		for (int i = 1; i <= 8; i++) touch(MotionEvent.ACTION_MOVE, 240 + (PET_X - 240) * i / 8, 720 + (PET_Y - 720) * i / 8);
		// the finger lifts on the pet and touches the floor again before the next frame
		send(MotionEvent.ACTION_UP, PET_X, PET_Y);
		// The UP on the pet and a new DOWN on the floor arrive with no frame between them, yet the
		// food must still be eaten.
		send(MotionEvent.ACTION_DOWN, 60, 600);
		h.frames(1);
		touch(MotionEvent.ACTION_UP, 60, 600);
		h.frames(1);
		assertTrue(s.fullness > fullness + 10);
		assertEquals(2, fries.netCounter());
	}

	@Test
	public void theShowerRainsOnACleanPet() {
		start();
		h.tap(NEXT_X, ARROW_Y).frames(20);
		closeScenes();
		// The pet is clean here, so any falling drop can come only from the shower.
		assertFalse(s.dirty);
		touch(MotionEvent.ACTION_DOWN, 55, 700);
		for (int i = 1; i <= 8; i++) touch(MotionEvent.ACTION_MOVE, 55 + (PET_X - 55) * i / 8, 700 + (250 - 700) * i / 8);
		int falling = 0;
		// While the shower swings up to 30 px either side of the pet, each frame adds the
		// raindrops still above y 800; a total above zero means rain is falling.
		for (int i = 0; i < 20; i++) {
			touch(MotionEvent.ACTION_MOVE, PET_X + (float) Math.sin(i * 0.7) * 30, 250);
			for (Sprite drop : (Sprite[]) field(v, "raindrops")) if (drop.y < 800) falling++;
		}
		touch(MotionEvent.ACTION_UP, PET_X, 250);
		assertTrue(falling > 0);
	}

	@Test
	public void shelfPotionsAreUsedAndBought() {
		start();
		h.tap(NEXT_X, ARROW_Y).tap(NEXT_X, ARROW_Y).frames(20);
		// Two next taps reach room 3, whose current potion is read from outsideRooms.
		Potion health = (Potion) s.outsideRooms.current.ref.get();
		// The first drag uses one dose, leaving 2; at health 40 the next dose leaves 1 and lifts
		// health above 85.
		h.drag(240, 720, PET_X, PET_Y).frames(30);
		assertEquals(2, health.remaining());
		s.health = 40;
		h.drag(240, 720, PET_X, PET_Y);
		assertEquals(1, health.remaining());
		assertTrue(s.health > 85);
		closeScenes();
		// shelf -> more -> buy an energy potion; it becomes the shelf's current potion
		h.tap(60, 720);
		open("ShelfMoreButton", 0);
		Item row = item("PotionButton", 3);
		Potion energy = field(row, "potion");
		int coins = s.coins.getCoinBalance();
		h.tapRowBox(row, "buyButton");
		assertEquals(coins - 50, s.coins.getCoinBalance());
		closeScenes();
		assertSame(energy, s.outsideRooms.current.ref.get());
		s.energy = 40;
		h.drag(240, 720, PET_X, PET_Y);
		// A single use of the bought potion leaves 0 and lifts energy from 40 to above 95.
		assertEquals(0, energy.remaining());
		assertTrue(s.energy > 95);
	}

	@Test
	public void lampPutsATiredPetToSleepAndLampAndPillowCanBeChanged() {
		start();
		// Two previous taps go from 1 to 6 to 5.
		h.tap(PREV_X, ARROW_Y).tap(PREV_X, ARROW_Y).frames(20);
		assertEquals(5, v.getCurrentRoom());
		// At energy 95 the lamp tap turns off the light without sleep, and a second tap turns it
		// on again. At energy 50 the tap puts the pet to sleep and 100 frames raise energy. A last
		// tap brings back the light and wakes the pet.
		s.energy = 95;
		h.tap(240, 710);
		assertFalse(s.hasLight);
		assertFalse(s.sleeping);
		h.tap(240, 710);
		s.energy = 50;
		h.tap(240, 710);
		assertTrue(s.sleeping);
		h.frames(100);
		assertTrue(s.energy > 50);
		h.tap(240, 710);
		assertTrue(s.hasLight);
		assertFalse(s.sleeping);
		// Shop -> bedroom -> lamps and pillows
		s.coins.bonusCoins.add(8000);
		h.tap(SHOP_X, SHOP_Y);
		open("BedroomButton", 0);
		open("LampMenuButton", 0);
		open("LampCategoryButton", 0);
		Lamp lamp = field(item("LampItemView", 0), "lamp");
		unlockAndBuy("LampItemView", 0);
		assertSame(lamp, s.lamps.currentLamp);
		h.tap(SHOP_X, SHOP_Y);
		open("BedroomButton", 0);
		open("PillowsButton", 0);
		// Two PillowSelectButton levels lead to the pillow list; its second PillowItemView opens a
		// scene holding the pillow in its item field, and buyIcon is tapped twice there.
		open("PillowSelectButton", 0);
		open("PillowSelectButton", 0);
		open("PillowItemView", 1);
		PillowEntry pillow = field(v.currentScene, "item");
		h.tapSprite(v.currentScene, "buyIcon");
		h.tapSprite(v.currentScene, "buyIcon");
		assertSame(pillow, s.jewels.pillow);
	}

	@Test
	public void aWallpaperIsPreviewedBoughtAndShownInTheRoom() {
		start();
		s.coins.bonusCoins.add(3000);
		h.tap(SHOP_X, SHOP_Y);
		open("WallpaperButton2", 0);
		open("WallpaperButton", 1);
		Wallpaper wallpaper = field(item("WallpaperPreview", 0), "wallpaper");
		// The room's kitchenPaint has no shader before the purchase; buying the previewed
		// wallpaper sets wallSlot and gives the paint a shader.
		Paint kitchen = field(v, "kitchenPaint");
		assertEquals(null, kitchen.getShader());
		unlockAndBuy("WallpaperPreview", 0);
		assertSame(wallpaper, s.wallpapers.wallSlot);
		assertNotNull(kitchen.getShader());
	}

	@Test
	public void aBallIsBoughtAndShownInTheGameRoom() {
		start();
		s.coins.bonusCoins.add(3000);
		// The ball held before the purchase, so the test can show that it was replaced.
		BallSlot white = s.beds.ball;
		h.tap(SHOP_X, SHOP_Y);
		open("BallMenuButton", 0);
		// Opening the ball menu from the shop also moves the room to 4.
		assertEquals(4, v.getCurrentRoom());
		open("StageButton", 0);
		open("BallItem", 1);
		BallSlot ball = field(v.currentScene, "item");
		h.tapSprite(v.currentScene, "buyIcon");
		h.tapSprite(v.currentScene, "buyIcon");
		assertNotSame(white, s.beds.ball);
		assertSame(ball, s.beds.ball);
		// The view's private ballScale must equal the bought ball's scale exactly, with a delta of
		// 0.
		assertEquals(ball.getBall().getScale(), (float) field(v, "ballScale"), 0);
	}

	@Test
	public void hallMicrophoneTogglesAndTheDoorGoesOutside() {
		start();
		// One previous tap reaches room 6. There, (240,745) toggles app.disableMicro each time and
		// (45,737) leaves for an OutsideView.
		h.tap(PREV_X, ARROW_Y).frames(20);
		assertEquals(6, v.getCurrentRoom());
		assertFalse(h.app.disableMicro);
		h.tap(240, 745);
		assertTrue(h.app.disableMicro);
		h.tap(240, 745);
		assertFalse(h.app.disableMicro);
		h.tap(45, 737).frames(20);
		assertTrue(h.view() instanceof OutsideView);
	}

	// --- helpers: what a user's finger and the back key do ---

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) {
		// Reads a private field by reflection; because the cast is unchecked, a wrong T fails only
		// where the caller uses the value.
		return (T) ReflectionHelpers.getField(o, name);
	}

	/** Back until no panel is open (achievement and level-up panels pop up during care). */
	private void closeScenes() {
		// Each back press is followed by two frames so the close takes effect before currentScene
		// is read again.
		while (v.currentScene != null) {
			h.app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			h.frames(2);
		}
	}

	private void touch(int action, float x, float y) {
		send(action, x, y);
		h.frames(1);
	}

	/** Hands the touch to the view without letting a frame run. */
	private void send(int action, float x, float y) {
		// Down time and event time are both now, and meta state is 0; the event is recycled once
		// the view has handled it.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.onTouchEvent(e);
		e.recycle();
	}

	/** Drags from (x1,y1) to (x2,y2), keeps rubbing there for n frames, then lifts. */
	private void rub(float x1, float y1, float x2, float y2, int n) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Eight equal steps with one frame each; from (240,750) to (240,445), for example, y moves
		// by -38.125 per step.
		for (int i = 1; i <= 8; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		// Then n moves swing x by 30·sin(0.7·i) around the target, so the finger keeps rubbing in
		// place.
		for (int i = 0; i < n; i++) touch(MotionEvent.ACTION_MOVE, x2 + (float) Math.sin(i * 0.7) * 30, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
		// Two more frames after the lift so its effects show before the caller asserts.
		h.frames(2);
	}

	/** The nth item of the given class in the open list, scrolled into view by dragging the list. */
	private Item item(String cls, int nth) {
		ListPanel list = (ListPanel) v.currentScene;
		Item found = null;
		// nth is decremented only on class matches, so it hits 0 for exactly one of them: nth 1
		// selects the second item of that class.
		for (Object o : list.items) if (o.getClass().getSimpleName().equals(cls) && nth-- == 0) found = (Item) o;
		assertNotNull(cls, found);
		// At most 20 drags of 40 frames each; if the item is still out of view, it is returned all
		// the same.
		for (int n = 0; n < 20; n++) {
			float top = field(list, "clipTop"), bottom = field(list, "clipBottom"), scroll = field(list, "scrollOffset");
			// y is the item's on-screen center, computed as clip top plus scroll offset plus the
			// item's y plus half its height.
			float y = top + scroll + found.y + found.height / 2, mid = (top + bottom) / 2;
			if (y > top && y < bottom) break;
			// Each drag moves at most 200 px toward the middle. With the center at 900 and mid at
			// 500, d is -200, giving a drag from 600 up to 400.
			float d = Math.min(200, Math.abs(y - mid)) * (y > bottom ? -1 : 1);
			h.drag(240, mid - d / 2, 240, mid + d / 2).frames(40);
		}
		return found;
	}

	private void open(String cls, int nth) {
		h.tapItem(item(cls, nth));
	}

	/** Opens a level-locked shop item, unlocks it for coins, opens it again and buys it. */
	private void unlockAndBuy(String cls, int nth) {
		open(cls, nth);
		// The scene's unlockButton bounds are tapped at their center; then the item is opened
		// again and its buyIcon tapped.
		RectF r = field(field(v.currentScene, "unlockButton"), "bounds");
		h.tap(r.centerX(), r.centerY());
		open(cls, nth);
		h.tapSprite(v.currentScene, "buyIcon");
	}
}
