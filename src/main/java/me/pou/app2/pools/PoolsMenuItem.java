/*
 * Shop button that opens the pool menu for type 100, first switching an outside view to mode 4, 2.
 */
package me.pou.app2.pools;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;

public class PoolsMenuItem extends ShopButton {
	
	public PoolsMenuItem(ListPanel parentList) {
		super(parentList, "pools");
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// The mode is changed only on an OutsideView; the menu is shown in either case.
		if (view instanceof OutsideView)
			((OutsideView) view).setMode(4, 2);
		view.showScene(new PoolMenu(app, screen, (OutsideView) view, list, 100));
	}
}
