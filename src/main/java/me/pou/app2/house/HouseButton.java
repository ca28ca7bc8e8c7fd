/*
 * Shop-list entry that, when tapped, plays the tap sound, switches an outside view to mode 1, 0,
 * and opens the house menu over the current list.
 */
package me.pou.app2.house;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;

public class HouseButton extends ShopButton {

	public HouseButton(ListPanel list) {
		super(list, "house");
	}
	
	@Override
	public void onTap(float x, float y) {
		
		app.musicPlayer.play(Sounds.TAP);
		
		if (view instanceof OutsideView) {
			((OutsideView)view).setMode(1, 0);
		}

		view.showScene(new HouseMenu(app, screen, view, list));
	}

}
