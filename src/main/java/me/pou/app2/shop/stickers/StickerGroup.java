/*
 * Set of sticker shapes under one group id. Adding a shape creates its 20 variant StickerItems in
 * the owning StickerShopScreen, which is held through a WeakReference. addSticker returns this so
 * that calls can be chained.
 */
package me.pou.app2.shop.stickers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StickerGroup {
	private WeakReference owner;
	public int groupId;
	public ArrayList entries;
	
	public StickerGroup(StickerShopScreen owner, int groupId) {
		this.owner = new WeakReference(owner);
		this.groupId = groupId;
		entries = new ArrayList();
	}
	
	public StickerGroup addSticker(int id, int price, int level) {
		// Every shape is recorded as a color-group entry, so the group screen shows it as a
		// ColorOptionItem.
		this.entries.add(new StickerEntry(id, true));
		StickerItem sticker;
		// Each shape gets 20 variants, numbered variant * 1000 + shape id
		for (int ii = 1; ii <= 20; ii++) {
			sticker = new StickerItem(id, ii * 1000 + id, price, level);
			((StickerShopScreen)owner.get()).addItem(sticker);
		}
		return this;
	}
}
