/*
 * Builds the grooming menu as a fixed list of entries, each opening one appearance category for
 * the pet. The order of adds is the display order. Body color, outfit and neckwear come first,
 * then five eye entries, then mustache, beard, lipstick, wig, hats, stickers and shoes. The eye
 * entries and shoes get a state object built from a PetState store; the rest receive only the pet.
 */
package me.pou.app2.grooming;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.layout.Pet;
import me.pou.app2.eyecolor.EyeColorContext;
import me.pou.app2.eyecolor.EyeColorListAction;
import me.pou.app2.eyeglasses.EyeglassesContext;
import me.pou.app2.eyeglasses.EyeglassesShopAction;
import me.pou.app2.eyelashes.EyelashOpenButton;
import me.pou.app2.eyelashes.EyelashState;
import me.pou.app2.eyeliners.EyelinerOpenButton;
import me.pou.app2.eyeliners.EyelinerState;
import me.pou.app2.eyeshadow.EyeshadowSectionButton;
import me.pou.app2.eyeshadow.EyeshadowState;
import me.pou.app2.beards.BeardsButton;
import me.pou.app2.g.o.bodycolor.BodyColorMenuButton;
import me.pou.app2.hats.HatsButton;
import me.pou.app2.lipsticks.LipstickButton;
import me.pou.app2.mustaches.MustacheButton;
import me.pou.app2.neckwear.NeckwearEntry;
import me.pou.app2.g.outfits.OutfitButton2;
import me.pou.app2.g.shoes.ShoeContext;
import me.pou.app2.g.shoes.ShoesButton;
import me.pou.app2.shop.stickers.StickersButton;
import me.pou.app2.wig.WigShopButton;
import me.pou.app2.pet3.PetState;

public class GroomingScreen extends ListPanel{

	private Pet pet;

	public GroomingScreen(App app, PetState state, AppView view, Widget parent, Pet pet) {
		super(app, state, view, parent, true, App.getLocalizedString(R.string.pou));
		this.pet = pet;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList<Item> result = new ArrayList<>();
		
		result.add(new BodyColorMenuButton(this, pet));
		
		result.add(new OutfitButton2(this, pet));
		result.add(new NeckwearEntry(this, pet));

		// Each eye category is built with a different PetState store but the same pet.eyes and the
		// flag true, so all five act on one eye object.
		result.add(new EyeColorListAction(this, new EyeColorContext(screen.toys, pet.eyes, true, pet)));
		result.add(new EyelashOpenButton(this, new EyelashState(screen.decor, pet.eyes, true, pet)));
		result.add(new EyelinerOpenButton(this, new EyelinerState(screen.fridges, pet.eyes, true, pet)));
		result.add(new EyeshadowSectionButton(this, new EyeshadowState(screen.carpets, pet.eyes, true, pet)));
		result.add(new EyeglassesShopAction(this, new EyeglassesContext(screen.ventilation, pet.eyes, true, pet)));

		// The beard entry leads to BeardsScreen with its reset option enabled.
		result.add(new MustacheButton(this, pet));
		result.add(new BeardsButton(this, pet));
		result.add(new LipstickButton(this, pet));
		result.add(new WigShopButton(this, pet));
		result.add(new HatsButton(this, pet));
		result.add(new StickersButton(this, pet));
		// Shoes are the only non-eye entry built with a state object, pairing screen.mats with the
		// pet.
		result.add(new ShoesButton(this, new ShoeContext(screen.mats, pet)));
		
		return result;
	}

}
