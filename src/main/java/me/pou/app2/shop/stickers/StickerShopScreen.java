/*
 * Sticker shop state. The constructor builds group 1000 with shapes 101–118 and group 1001 with
 * shapes 119–135, and each shape adds 20 variant items. The class also tracks the selected
 * sticker. getTitle writes the item state under "i" and the selected id under "a", and loadItems
 * reads the same layout back. Both methods drop any exception.
 */
package me.pou.app2.shop.stickers;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class StickerShopScreen extends ShopItemList {
	/**
	 * The saved sticker choice, where null means none; dialogs put it back on the Pet when they
	 * close.
	 */
	public StickerItem selectedSticker;
	private ArrayList groups = new ArrayList();
	
	public StickerShopScreen(PetState state) {
		super(state);
		// addSticker takes a shape id, a price and a level; for example, shape 101 adds items 1101
		// through 20101 at price 999 and level 20.
		StickerGroup group = new StickerGroup(this, 1000);
		groups.add(group.addSticker(101, 999, 20).addSticker(102, 1999, 30).addSticker(103, 1999, 30)
			.addSticker(104, 1999, 30).addSticker(105, 1999, 30)
			.addSticker(106, 1999, 30).addSticker(107, 1999, 30)
			
			.addSticker(108, 1999, 50).addSticker(109, 1999, 50)
			.addSticker(110, 1999, 50).addSticker(111, 1999, 50)
			.addSticker(112, 1999, 50).addSticker(113, 1999, 50)
			
			.addSticker(114, 1999, 50).addSticker(115, 1999, 50).addSticker(116, 1999, 50)
			
			.addSticker(117, 1999, 70).addSticker(118, 1999, 70));
		group = new StickerGroup(this, 1001);
		groups.add(group.addSticker(119, 1999, 70).addSticker(120, 1999, 70)
			.addSticker(121, 1999, 70).addSticker(122, 1999, 70)
			.addSticker(123, 1999, 70).addSticker(124, 1999, 70)
			.addSticker(125, 1999, 70).addSticker(126, 1999, 70)
			.addSticker(127, 1999, 70)
			
			.addSticker(128, 1999, 70).addSticker(129, 1999, 70)
			.addSticker(130, 1999, 90).addSticker(131, 1999, 90)
			.addSticker(132, 1999, 90).addSticker(133, 1999, 90)
			.addSticker(134, 1999, 90).addSticker(135, 1999, 90));
	}
	
	public void reset() {
		
	}
	
	@Override
	public String getTitle() {
		// If writing throws, json stays empty and callers get "" rather than partial text.
		String json = "";
		try {
			JSONStringer stringer = new JSONStringer();
			stringer.object().key("i").value(this.toJson());
			// Key "a" is left out when nothing is selected.
			if (selectedSticker != null) stringer.key("a").value(selectedSticker.itemId);
			stringer.endObject();
			json = stringer.toString();
		} catch (Exception e) {}
		return json;
	}
	
	@Override
	public void loadItems(String json, int shapesLocked, int outfitsLocked) {
		// An empty string is skipped, which leaves the current items and selection unchanged.
		if (!json.equals("")) {
			try {
				JSONObject obj = new JSONObject(json);
				this.loadFromJson(obj, shapesLocked, outfitsLocked);
				// optInt gives 0 when "a" is absent, so the selection becomes whatever findItem
				// returns for 0. If loadFromJson throws, the selection is not updated.
				selectedSticker = (StickerItem)findItem(obj.optInt("a"));
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Linear search by group id; returns null when nothing matches, which is any id other than
	 * 1000 or 1001.
	 */
	public StickerGroup findGroup(int groupId) {
		for (Iterator it = this.groups.iterator(); it.hasNext(); ) {
			StickerGroup group = (StickerGroup)it.next();
			if (group.groupId == groupId) return group;
		}
		return null;
	}
}
