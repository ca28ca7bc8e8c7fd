/*
 * Top-level closet list: createItems returns fifteen category entries in a fixed order, each given
 * this screen and the same Pet appearance. Entries such as BodyColorsCategoryButton and
 * BeardsCategoryButton open their own list screens and pass that appearance on, so picks made
 * there act on this one object. The list is built directly on the calling thread, with no loader.
 */
package me.pou.app2.room.closet;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.beards.BeardsCategoryButton;
import me.pou.app2.room.bodycolors.BodyColorsCategoryButton;
import me.pou.app2.room.eyecolors.EyeColorsTab;
import me.pou.app2.room.eyeglasses.GlassesTab;
import me.pou.app2.room.eyelashes.EyelashesTab;
import me.pou.app2.room.item.eyeliner.EyelinerTab;
import me.pou.app2.room.item.eyeshadow.EyeshadowTab;
import me.pou.app2.room.item.hat.HatTab;
import me.pou.app2.room.lipsticks.LipstickCategoryButton;
import me.pou.app2.room.mustaches.MustacheCategoryButton;
import me.pou.app2.room.neckwear.NeckwearCategoryButton;
import me.pou.app2.room.outfits.OutfitsButton;
import me.pou.app2.room.shoes.ShoesButton;
import me.pou.app2.room.stickers.StickersButton;
import me.pou.app2.room.wigs.WigsButton;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ClosetScreen extends ListPanel {
	/**
	 * The beard and body color tiles call their setters on this same object.
	 */
	private Pet appearance;

	public ClosetScreen(App app, PetState petState, AppView view, Widget parent, Pet appearance) {
		super(app, petState, view, parent, true, app.getString(R.string.closet));
		
		this.appearance = appearance;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		// Adding a category means one more add here with the same two arguments.
		items.add(new BodyColorsCategoryButton(this, appearance));
		items.add(new OutfitsButton(this, appearance));
		items.add(new NeckwearCategoryButton(this, appearance));
		items.add(new EyeColorsTab(this, appearance));
		items.add(new EyelashesTab(this, appearance));
		items.add(new EyelinerTab(this, appearance));
		items.add(new EyeshadowTab(this, appearance));
		items.add(new GlassesTab(this, appearance));
		items.add(new MustacheCategoryButton(this, appearance));
		items.add(new BeardsCategoryButton(this, appearance));
		items.add(new LipstickCategoryButton(this, appearance));
		items.add(new WigsButton(this, appearance));
		items.add(new HatTab(this, appearance));
		items.add(new StickersButton(this, appearance));
		items.add(new ShoesButton(this, appearance));
		
		return items;
	}
}
