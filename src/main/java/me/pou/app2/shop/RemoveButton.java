/*
 * Base for 440-wide list items labelled with the localized remove text and the remove icon, at a
 * height chosen by the subclass.
 */
package me.pou.app2.shop;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public abstract class RemoveButton extends ImageWithText {

	public RemoveButton(ListPanel parent, int height) {
		super(parent, 440, height, App.getLocalizedString(R.string.remove), Assets.loadBitmap("icons/remove.png"), true);
	}

}
