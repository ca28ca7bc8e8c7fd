/*
 * Top-level stickers list. When adultEnabled is set and a sticker is selected, a
 * ClearStickerButton comes first, followed by one StickerGroupButton each for groups 1000 and
 * 1001.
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

public class StickersScreen extends ListPanel {
	private Pet listener;
	private boolean adultEnabled;
	
	public StickersScreen(App app, PetState state, AppView view, Widget previous, boolean adult, Pet listener) {
		super(app, state, view, previous, true, app.getString(R.string.stickers));
		this.adultEnabled = adult;
		this.listener = listener;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList list = new ArrayList();
		if (this.adultEnabled && screen.stickers.selectedSticker != null) {
			list.add(new ClearStickerButton(this, this.listener));
		}
		// findGroup returns null for unknown ids, so these two ids must match the groups built in
		// StickerShopScreen.
		list.add(new StickerGroupButton(this, screen.stickers.findGroup(1000), listener));
		list.add(new StickerGroupButton(this, screen.stickers.findGroup(1001), listener));
		return list;
	}
}
