package me.pou.app2.pet;

import static me.pou.app2.g.outfits.LooksTest.closet;
import static me.pou.app2.g.outfits.LooksTest.open;
import static me.pou.app2.g.outfits.LooksTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.Supplier;
import me.pou.app2.Harness;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet.species.CatSpecies;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.DoorButton;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Looks, part 2: eye looks and the pet's body colour are bought in the grooming shop and changed
 * in the bedroom closet; the outside pet's species and colours are bought in the shop outside.
 */
@RunWith(RobolectricTestRunner.class)
public class ColoursTest {

	private static final int BODY = 0, EYES = 3, LASHES = 4, LINER = 5, SHADOW = 6;
	private static final int CAT = 1, PIG = 2, HEAD = 0, NOSE = 1, PET_BODY = 2, FEET = 3;

	private Harness h;
	private PetState s;

	@Before
	public void start() {
		h = new Harness();
		s = h.app.userState;
		s.coins.bonusCoins.add(5000);
	}

	@After
	public void awaitBackgroundWork() throws InterruptedException {
		Harness.awaitAppThreads();
	}

	@Test
	public void eyeColour() {
		buyAndChange(1, EYES, () -> s.toys.selected, 1, 1);
	}

	@Test
	public void eyelashes() {
		buyAndChange(60, LASHES, () -> s.decor.selected, 1, 1, 1);
	}

	@Test
	public void eyeliner() {
		buyAndChange(60, LINER, () -> s.fridges.selected, 0, 1, 1);
	}

	@Test
	public void eyeshadow() {
		buyAndChange(60, SHADOW, () -> s.carpets.selectedShade, 0, 1);
	}

	@Test
	public void bodyColour() {
		buyAndChange(1, BODY, () -> s.cribs.selected, 1, 1);
	}

	@Test
	public void outsidePetBodyColour() {
		buyPetColour(PET_BODY, () -> ((PetCollection) s.books.selected).getAppearance().selected);
	}

	@Test
	public void feetColour() {
		buyPetColour(FEET, () -> ((PetCollection) s.books.selected).getAccessory().selected);
	}

	@Test
	public void headColour() {
		buyPetColour(HEAD, () -> ((PetCollection) s.books.selected).getClothes().selected);
	}

	@Test
	public void noseColour() {
		buyPetColour(NOSE, () -> ((PetCollection) s.books.selected).getHat().selected);
	}

	@Test
	public void speciesIsBoughtWithOneColourAndPickedInTheShopOutside() {
		s.setLevel(60);
		PetCollection pig = (PetCollection) s.books.selected;
		petShop(CAT, 3);
		h.tapSprite(scene(), "buyIcon").frames(3);
		PetCollection cat = (PetCollection) s.books.selected;
		assertTrue(cat.getPet() instanceof CatSpecies);
		assertEquals(5200 - 2499, s.coins.getCoinBalance());
		int colour = cat.getAppearance().selected.getCode();
		assertEquals(colour, cat.getClothes().selected.getCode());
		assertEquals(colour, cat.getAccessory().selected.getCode());
		petShop(PIG);
		assertSame(pig, s.books.selected);
		assertTrue(scene() instanceof PetColorMenu);
	}

	/**
	 * Buys the item at the end of path, then in the closet picks the first entry (the look the pet
	 * started with, or the remove button) and wears the bought one again from its entry.
	 */
	private void buyAndChange(int level, int kind, Supplier<Object> worn, int wearAt, int... path) {
		s.setLevel(level);
		Object before = worn.get();
		shop(h, kind, path);
		h.tapSprite(scene(), "buyIcon").frames(3);
		Object bought = worn.get();
		assertNotSame(before, bought);
		assertTrue(s.coins.getCoinBalance() < 5200);
		closet(h, kind);
		open(h, 0);
		assertSame(before, worn.get());
		closet(h, kind);
		open(h, wearAt);
		assertSame(bought, worn.get());
	}

	/** Buys the sixth colour of one of the owned pig's colour lists for coins. */
	private void buyPetColour(int list, Supplier<Object> chosen) {
		s.setLevel(60);
		petShop(PIG, list, 5);
		Object colour = ReflectionHelpers.getField(scene(), "item");
		assertNotSame(colour, chosen.get());
		h.tapSprite(scene(), "buyIcon").frames(3);
		assertNull(scene());
		assertSame(colour, chosen.get());
		assertTrue(s.coins.getCoinBalance() < 5200);
	}

	private Object scene() {
		return h.view().currentScene;
	}

	/** Goes outside through the shop's door, then opens shop, pet and the given entries. */
	private void petShop(int... path) {
		if (!(h.view() instanceof OutsideView)) {
			h.tap(430, 740);
			openFirst(DoorButton.class);
			h.frames(30);
		}
		h.view().clearScene();
		h.frames(2);
		h.tap(430, 740);
		openFirst(PetButton.class);
		open(h, path);
	}

	private void openFirst(Class<?> entry) {
		ListPanel list = (ListPanel) scene();
		for (int i = 0; i < list.items.size(); i++) {
			if (entry.isInstance(list.items.get(i))) {
				open(h, i);
				return;
			}
		}
	}
}
