package me.pou.app2.g.outfits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.Supplier;
import me.pou.app2.Harness;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.dialog.NotEnoughCoinsDialog;
import me.pou.app2.grooming.GroomingButton;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.lipsticks.Lipstick;
import me.pou.app2.lipsticks.LipstickSelector;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Looks, part 1: each kind is bought with coins in the grooming shop, then taken off and worn
 * again in the bedroom closet. Grooming and closet list the kinds in the same order.
 */
@RunWith(RobolectricTestRunner.class)
public class LooksTest {

	private static final int OUTFITS = 1, NECKWEAR = 2, GLASSES = 7, MUSTACHES = 8, BEARDS = 9,
			LIPSTICKS = 10, WIGS = 11, HATS = 12, STICKERS = 13, SHOES = 14;

	private Harness h;
	private PetState s;

	@Before
	public void start() {
		h = new Harness();
		s = h.app.userState;
		// grown up, as the adult potion makes it: hats and some outfits need it
		s.setScale(1, null);
	}

	@After
	public void awaitBackgroundWork() throws InterruptedException {
		Harness.awaitAppThreads();
	}

	@Test
	public void outfits() {
		buyRemoveWear(1, OUTFITS, () -> s.sinks.selected, 0, 0, 0);
	}

	@Test
	public void hats() {
		buyRemoveWear(1, HATS, () -> s.hats.selected, 0, 0);
	}

	@Test
	public void eyeglasses() {
		buyRemoveWear(1, GLASSES, () -> s.ventilation.wearable, 0, 0, 0);
		// taken off in the shop's list, where they were put on, the change is marked for upload
		s.changed = false;
		shop(h, GLASSES);
		open(h, 0);
		assertNull(s.ventilation.wearable);
		assertTrue(s.changed);
	}

	@Test
	public void shoes() {
		buyRemoveWear(60, SHOES, () -> s.mats.selected, 0, 0, 0, 0);
	}

	@Test
	public void wigs() {
		buyRemoveWear(60, WIGS, () -> s.bins.current, 1, 1);
	}

	@Test
	public void beards() {
		buyRemoveWear(60, BEARDS, () -> s.mirrors.item, 1, 1);
	}

	@Test
	public void mustaches() {
		buyRemoveWear(1, MUSTACHES, () -> s.mustaches.selected, 0, 0);
	}

	@Test
	public void lipsticks() {
		buyRemoveWear(40, LIPSTICKS, () -> s.lipsticks.selected, 0, 0);
	}

	@Test
	public void neckwear() {
		buyRemoveWear(60, NECKWEAR, () -> s.blankets.selectedItem, 1, 1, 1, 1);
	}

	@Test
	public void stickers() {
		buyRemoveWear(40, STICKERS, () -> s.stickers.selectedSticker, 0, 0, 0);
	}

	@Test
	public void levelLockedItemUnlocksForCoinsThenSells() {
		s.coins.bonusCoins.add(2000);
		shop(h, LIPSTICKS, 0, 0);
		assertTrue(scene() instanceof LockedDialog2);
		ActionItem locked = ReflectionHelpers.getField(scene(), "lockedItem");
		Lipstick lipstick = (Lipstick) locked.item;
		h.tapBox(scene(), "unlockButton").frames(3);
		assertFalse(lipstick.canBuyWithCoins);
		assertEquals(201, s.coins.getCoinBalance());
		open(h, 0);
		assertTrue(scene() instanceof LipstickSelector);
		h.tapSprite(scene(), "buyIcon").frames(3);
		assertSame(lipstick, s.lipsticks.selected);
		assertEquals(201 - lipstick.purchased.get(), s.coins.getCoinBalance());
	}

	@Test
	public void tooFewCoinsOpensTheNotEnoughCoinsDialog() {
		shop(h, HATS, 0, 0);
		h.tapSprite(scene(), "buyIcon").frames(3);
		assertTrue(scene() instanceof NotEnoughCoinsDialog);
		assertNull(s.hats.selected);
		assertEquals(200, s.coins.getCoinBalance());
	}

	/**
	 * At the given level, buys the item at the end of path, removes it in the closet (the remove
	 * button comes first while something is worn), then wears it again (the only one owned).
	 */
	private void buyRemoveWear(int level, int kind, Supplier<Object> worn, int... path) {
		s.setLevel(level);
		// what a level-up does: lifts the level locks of the shop lists
		s.refreshDecor();
		s.coins.bonusCoins.add(5000);
		shop(h, kind, path);
		h.tapSprite(scene(), "buyIcon").frames(3);
		Object bought = worn.get();
		assertNotNull(bought);
		assertTrue(s.coins.getCoinBalance() < 5200);
		closet(h, kind);
		open(h, 0);
		assertNull(worn.get());
		closet(h, kind);
		open(h, 0);
		assertSame(bought, worn.get());
	}

	private Object scene() {
		return h.view().currentScene;
	}

	/** Opens the shop's grooming entry, then the given entries. */
	public static void shop(Harness h, int kind, int... path) {
		h.view().clearScene();
		h.frames(2);
		h.tap(430, 740);
		ListPanel shop = (ListPanel) h.view().currentScene;
		for (int i = 0; i < shop.items.size(); i++) {
			if (shop.items.get(i) instanceof GroomingButton) open(h, i);
		}
		open(h, kind);
		open(h, path);
	}

	/** Walks to the closet room, opens the closet and the given kind. */
	public static void closet(Harness h, int kind) {
		h.view().clearScene();
		RoomView room = (RoomView) h.view();
		while (room.getCurrentRoom() != 5) h.tap(355, 115).frames(20);
		h.tapSprite(room, "closetButton").frames(3);
		open(h, kind);
	}

	/** Taps list entries one after another, first dragging each into view as a user would. */
	public static void open(Harness h, int... path) {
		for (int i : path) {
			h.scrollToAndTap((Item) ((ListPanel) h.view().currentScene).items.get(i));
		}
	}
}
