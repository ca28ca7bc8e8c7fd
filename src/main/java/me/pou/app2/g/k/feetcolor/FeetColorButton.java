/*
 * Shop button that plays the click sound on tap and opens the feet colour list, passing on the
 * shared action info used by the list, editor and views.
 */
package me.pou.app2.g.k.feetcolor;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.k.ui.ListPanel;

public class FeetColorButton extends ShopButton
{
	private PetActionInfo data;

	public FeetColorButton(ListPanel panel, PetActionInfo data)
	{
		super(panel, "pet_feet_colors");
		this.data = data;
	}

	@Override
	public void onTap(float x, float y)
	{
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new FeetColorMenu(app, screen, view, list, data));
	}
}
