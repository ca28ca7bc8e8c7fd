/*
 * Offers a button that clears the selected shoes, removes them from the pet shown through the
 * context, and returns to the previous window.
 */
package me.pou.app2.g.shoes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class RemoveShoeButton extends CaptionedImage {

	private ShoeContext context;
	
	public RemoveShoeButton(ListPanel owner, ShoeContext context) {
		super(owner, Assets.loadBitmap("icons/remove.png"), "");
		
		this.context = context;
	}

	@Override
	public void onTap(float f, float f1)
	{
		app.musicPlayer.play(Sounds.CLICK);
		this.context.manager.selected = null;
		// Passing null here takes the shoes off the displayed pet; the selection was already
		// cleared one line up.
		this.context.requirement.setNecklace((ShoeSlot) null);
		view.goBack();
	}

}
