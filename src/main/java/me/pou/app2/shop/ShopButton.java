/*
 * A shop list entry whose icon file and caption both come from one store name. For example,
 * "pou_store" loads icons/shops/pou_store.png and the localized string of that name.
 */
package me.pou.app2.shop;

import me.pou.app2.App;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public abstract class ShopButton extends CaptionedImage {

	public ShopButton(ListPanel parent, String storeName) {
		super(parent, Assets.loadBitmap("icons/shops/" + storeName + ".png"), App.getLocalizedStringByName(storeName));
	}

}
