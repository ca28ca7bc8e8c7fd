/*
 * Offers a button that clears the selected outfit, takes the outfit off the preview pet and closes
 * the window.
 */
package me.pou.app2.g.outfits;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class RemoveOutfitButton extends CaptionedImage {

	private Pet preview;
	
	public RemoveOutfitButton(ListPanel owner, Pet preview) {
		super(owner, Assets.loadBitmap("icons/remove.png"), owner.app.getString(R.string.remove));
		
		this.preview = preview;
	}

	@Override
	public void onTap(float f, float f1)
	{
		app.musicPlayer.play(Sounds.CLICK);
		// Clearing the selection first means a later save writes no "a" key.
		this.screen.sinks.selected = null;
		preview.setBodyItem((OutfitItemHolder) null);
		view.goBack();
	}

}
