/*
 * The shop entry for windows. A tap plays a click and, on an OutsideView, switches it to mode 1,
 * 0. It then opens a DesignPickerScreen, which passes the frame listener on through the design,
 * color and purchase screens.
 */
package me.pou.app2.windows;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class WindowsButton extends ShopButton {

	private OutsideFrame listener;

	public WindowsButton(ListPanel pool, OutsideFrame listener) {
		super(pool, "windows");
		this.listener = listener;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		if(view instanceof OutsideView) {
			OutsideView outside = (OutsideView) view;
			outside.setMode(1, 0);
		}
		view.showScene(new DesignPickerScreen(app, screen, view, list, listener));
	}
}
