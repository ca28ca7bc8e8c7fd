/*
 * Shop-list entry for doors: on tap it plays the tap sound, switches an outside view to mode 1, 0,
 * and opens the door-group list with the outside frame it was built with.
 */
package me.pou.app2.house.design;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;

public class DoorsButton extends ShopButton {

	private OutsideFrame outsideView;
	
	public DoorsButton(ListPanel list, OutsideFrame outsideView) {
		super(list, "doors");
		
		this.outsideView = outsideView;
	}
	
    @Override
    public void onTap(float x, float y) {
    	
    	app.musicPlayer.play(Sounds.TAP);
    	
		if (view instanceof OutsideView) {
			((OutsideView)view).setMode(1, 0);
		}

		view.showScene(new DesignSelectMenu(app, screen, view, list, outsideView));
    }

}
