/*
 * Shop button labelled "shoes" that, when tapped, plays a click and opens a ShoeChoiceWindow over
 * the current list, passing on the ShoeContext it was given.
 */
package me.pou.app2.g.shoes;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class ShoesButton extends ShopButton {
	private ShoeContext adultScreen;
	
	public ShoesButton(ListPanel list, ShoeContext adultScreen) {
		super(list, "shoes");
		this.adultScreen = adultScreen;
	}
	
	@Override
	public void onTap(float xx, float yy) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new ShoeChoiceWindow(app, screen, view, this.list, true, null, null, adultScreen));
	}
}
