/*
 * List panel for one sticker group, titled with the group's shape label. Each StickerEntry becomes
 * a ColorOptionItem when it is a color group, otherwise a StickerCard for that item id. A
 * StickerGroupLoaderThread is then started to load their images.
 */
package me.pou.app2.shop.stickers;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class StickerGroupScreen extends ListPanel {
	private StickerGroup group;
	private Pet listener;
	
	public StickerGroupScreen(App app, PetState state, AppView view, Widget previous, StickerGroup group, Pet listener) {
		super(app, state, view, previous, true, StickerItem.getShapeLabel(group.groupId));
		this.group = group;
		this.listener = listener;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList list = new ArrayList();
		StickerEntry entry;
		int limit = this.group.entries.size();
		for (int ii = 0; ii < limit; ii++) {
			entry = (StickerEntry)this.group.entries.get(ii);
			if (entry.colorGroup) {
				list.add(new ColorOptionItem(this, entry.value, this.listener));
			} else {
				// The entry value must be an item id held by the sticker shop for the card to have
				// a sticker.
				StickerItem sticker = (StickerItem)screen.stickers.findItem(entry.value);
				list.add(new StickerCard(this, sticker, this.listener));
			}
		}
		StickerGroupLoaderThread loader = new StickerGroupLoaderThread(this, list);
    	loader.start();
		return list;
	}	
}
