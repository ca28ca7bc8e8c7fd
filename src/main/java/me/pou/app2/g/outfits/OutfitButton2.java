/*
 * Opens the outfit browser at its top level when tapped, with a remove entry offered and the
 * shared preview pet passed along for the outfit buttons to render on.
 */
package me.pou.app2.g.outfits;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class OutfitButton2 extends ShopButton {

	private Pet preview;
	
	public OutfitButton2(ListPanel owner, Pet preview) {
		super(owner, "outfits");
		
		this.preview = preview;
	}

	@Override
	public void onTap(float f, float f1) {
		app.musicPlayer.play(Sounds.CLICK);
		// A null selection and null child list make the new window list the catalog's root nodes.
		view.showScene(new OutfitListWindow(app, screen, view, list, true, null, null, preview));
	}

}
