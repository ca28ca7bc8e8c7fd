/*
 * List panel titled with the select_color string. It shows the 20 variants of one sticker shape as
 * StickerCards, then starts a ColorLoaderThread that fills in their icons after the list has been
 * returned.
 */
package me.pou.app2.shop.stickers;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ColorPickerScreen extends ListPanel {
	private int colorIndex;
	private Pet listener;
	
	public ColorPickerScreen(App app, PetState state, AppView view, Widget previous, int colorIndex, Pet listener) {
		super(app, state, view, previous, true, app.getString(R.string.select_color));
		this.colorIndex = colorIndex;
		this.listener = listener;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		StickerItem sticker;
		for (int ii = 1; ii <= 20; ii++) {
			// Variant ids follow the variant * 1000 + shape scheme used by
			// StickerGroup.addSticker; for example, shape 101 with variant 3 looks up item 3101.
			sticker = (StickerItem)screen.stickers.findItem(ii * 1000 + colorIndex);
			items.add(new StickerCard(this, sticker, this.listener));
		}
		ColorLoaderThread loader = new ColorLoaderThread(this, items);
    	loader.start();
		return items;
	}
}
