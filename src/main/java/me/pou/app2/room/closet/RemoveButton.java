/*
 * Abstract tile that shows the remove icon centered in a w by h box; subclasses pick the size and
 * supply onTap to clear their item.
 */
package me.pou.app2.room.closet;

import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public abstract class RemoveButton extends ImageElement {
	public RemoveButton(ListPanel screen, int w, int h) {
		super(screen, w, h, Assets.loadBitmap("icons/remove.png"), true);
		image.setPosition(width / 2.0F, height / 2.0F);
	}
}
