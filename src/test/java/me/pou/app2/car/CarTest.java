/*
 * Buys car parts the way a user does and checks both the coins charged and where each purchase
 * ends up in PetState. carScreen starts a game with extra coins, goes outside through the shop's
 * door entry, then opens the car menu through the shop again. From there each test opens one
 * sub-list by the class name of its entry, picks rows by index, and buys through the item dialog
 * or the upgrade screen. The upgrade tests also check the car's power factor against the level
 * that is currently selected.
 */
package me.pou.app2.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import me.pou.app2.Harness;
import me.pou.app2.car.upgrade.CarEngineUpgrade;
import me.pou.app2.cartype.CarModel1;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Car models, colours, wheels and upgrades, reached outside through the shop. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

	/** Starts the app with coins to spend and opens shop -> car outside. */
	static Harness carScreen() {
		Harness h = new Harness();
		// 20000 coins cover every unlock and price in these tests.
		h.app.userState.coins.bonusCoins.add(20000);
		// The tap at (430, 740) opens the shop list; tap returns the Harness, which allows
		// chaining.
		h.tap(430, 740).tapItem(item(h, "DoorButton"));
		// Thirty frames let the move outside finish before the shop is opened again.
		h.frames(30);
		openCar(h);
		return h;
	}

	static void openCar(Harness h) {
		// Closing the current scene first makes the shop tap open a fresh list.
		h.view().clearScene();
		h.tap(430, 740).tapItem(item(h, "CarButton"));
	}

	static Item item(Harness h, String simpleName) {
		for (Object o : ((ListPanel) h.view().currentScene).items) {
			// Entries are matched by simple class name; if nothing matches, null is returned.
			if (o.getClass().getSimpleName().equals(simpleName)) return (Item) o;
		}
		return null;
	}

	static Item row(Harness h, int i) {
		return (Item) ((ListPanel) h.view().currentScene).items.get(i);
	}

	/** In an item dialog: unlocks the level-locked item for coins, then buys it. */
	static void unlockAndBuy(Harness h) {
		// The first buyIcon tap unlocks, the second buys; the frames let the dialog update between
		// taps.
		h.tapSprite(h.view().currentScene, "buyIcon");
		h.frames(5);
		h.tapSprite(h.view().currentScene, "buyIcon");
		h.frames(5);
	}

	/** Answers yes to the confirm dialog. */
	static void confirm(Harness h) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		h.frames(1);
	}

	@Test
	public void pickedModelIsBoughtAndShownOutside() {
		Harness h = carScreen();
		PetState st = h.app.userState;
		h.tapItem(item(h, "CarModelsButton"));
		// Row 1 of the models list holds model 1, which has no net counter until it is bought.
		CarState model1 = ReflectionHelpers.getField(row(h, 1), "carState");
		assertTrue(model1.manager instanceof CarModel1);
		assertFalse(model1.hasNetCounter());
		h.tapItem(row(h, 1));
		// After a model is picked, the list shows its colours.
		h.tapItem(row(h, 0)); // its first colour
		int before = st.coins.getCoinBalance();
		// The flag is cleared so the assertion can only pass if the purchase set it.
		st.changed = false;
		unlockAndBuy(h);
		assertTrue(model1.hasNetCounter());
		assertSame(model1, st.plants.carData);
		assertTrue("the new car is a change to upload", st.changed);
		// Cost is the unlock price UnlockableItem.limit() plus the model's 3499.
		assertEquals(before - UnlockableItem.limit() - 3499, st.coins.getCoinBalance());
		Object outsideCar = ((OutsideView) h.view()).getWalkView();
		assertSame(model1, ReflectionHelpers.getField(outsideCar, "carState"));
	}

	@Test
	public void carColourIsBoughtAndApplied() {
		Harness h = carScreen();
		CarState car = h.app.userState.plants.carData;
		h.tapItem(item(h, "CarColorLauncher"));
		Upgrade colour = ReflectionHelpers.getField(row(h, 2), "item");
		h.tapItem(row(h, 2));
		unlockAndBuy(h);
		assertTrue(colour.hasNetCounter());
		// The bought colour is stored as the engine item's selected value.
		assertSame(colour, car.getEngineItem().selected);
	}

	@Test
	public void wheelsAreBoughtAndApplied() {
		Harness h = carScreen();
		CarState car = h.app.userState.plants.carData;
		h.tapItem(item(h, "CarWheelsItem"));
		h.tapItem(row(h, 1)); // a design
		Upgrade wheel = ReflectionHelpers.getField(row(h, 0), "wheel");
		h.tapItem(row(h, 0)); // its first colour
		unlockAndBuy(h);
		assertTrue(wheel.hasNetCounter());
		// The bought wheel becomes the body item's selectedWheel.
		assertSame(wheel, car.getBodyItem().selectedWheel);
	}

	@Test
	public void engineUpgradeBuysTheNextLevel() {
		Harness h = carScreen();
		PetState st = h.app.userState;
		CarState car = st.plants.carData;
		h.tapItem(item(h, "CarEngineButton"));
		int before = st.coins.getCoinBalance();
		h.tapSprite(h.view().currentScene, "moreButton");
		confirm(h);
		// A single confirmed "more" tap raises both acceleration and range to level 2.
		assertEquals(2, car.engineAccel.get());
		assertEquals(2, car.engineRange.get());
		assertEquals(before - 90, st.coins.getCoinBalance()); // 20 * 2 + 50
		// Power factor is 150 plus 30 per acceleration level: 150 + 2 × 30 = 210.
		assertEquals(150 + 2 * 30, car.getChassis().getPowerFactor(car), 0);
	}

	@Test
	public void upgradeLevelsAreBoughtOnceAndPowerFollowsTheChosenLevel() {
		Harness h = carScreen();
		PetState st = h.app.userState;
		CarState car = st.plants.carData;
		h.tapItem(item(h, "CarEngineButton"));
		Widget engine = h.view().currentScene;
		assertTrue(engine instanceof CarEngineUpgrade);
		int before = st.coins.getCoinBalance();
		for (int level = 2; level <= 3; level++) {
			h.tapSprite(h.view().currentScene, "moreButton");
			confirm(h);
		}
		// Levels cost 20 × level + 50: 90 for level 2 and 110 for level 3, 200 in total.
		assertEquals(before - 90 - 110, st.coins.getCoinBalance());
		// "Less" lowers only acceleration; range stays at 3 and power drops back to 150 + 2 × 30.
		h.tapSprite(h.view().currentScene, "lessButton"); // back to level 2: no charge, less power
		assertEquals(2, car.engineAccel.get());
		assertEquals(3, car.engineRange.get());
		assertEquals(210, car.getChassis().getPowerFactor(car), 0);
		// Re-selecting a level that was already bought opens no dialog and costs nothing, so the
		// total stays at 200.
		h.tapSprite(h.view().currentScene, "moreButton"); // level 3 again: already bought, no dialog
		assertEquals(3, car.engineAccel.get());
		assertEquals(before - 200, st.coins.getCoinBalance());
		car.engineAccel.set(12); // above the model's cap of 10
		// Acceleration 12 is capped at 10, giving 150 + 10 × 30 = 450 rather than 510.
		assertEquals(450, car.getChassis().getPowerFactor(car), 0);
	}
}
