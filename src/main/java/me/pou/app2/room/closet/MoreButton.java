/*
 * Abstract tile that shows the more icon centered in a w by h box; subclasses pick the size and
 * supply onTap to open their own screen.
 */
package me.pou.app2.room.closet;

import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public abstract class MoreButton extends ImageElement {
	public MoreButton(ListPanel screen, int w, int h) {
		super(screen, w, h, Assets.loadBitmap("icons/more.png"), true);
		image.setPosition(width / 2.0F, height / 2.0F);
	}
}
