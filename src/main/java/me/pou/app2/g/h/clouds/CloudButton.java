/*
 * A shop button that plays a click and, on an OutsideView, switches it to mode (3, 0). It then
 * opens a CloudMenu for the clouds of capacity 100.
 */
package me.pou.app2.g.h.clouds;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class CloudButton extends ShopButton {

	public CloudButton(ListPanel list) {
		super(list, "clouds");
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		if (view instanceof OutsideView) {
			((OutsideView)view).setMode(3, 0);
		}
		// The view is cast to OutsideView here even when the instanceof check above failed.
		view.showScene(new CloudMenu(app, screen, (OutsideView)view, list, 100));
	}
}
