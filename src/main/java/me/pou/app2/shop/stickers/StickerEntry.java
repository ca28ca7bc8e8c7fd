/*
 * One entry in a sticker group: an id, plus whether it opens a color picker of variants.
 */
package me.pou.app2.shop.stickers;

public class StickerEntry {
	public int value;
	public boolean colorGroup;
	
	public StickerEntry(int value, boolean colorGroup) {
		this.value = value;
		this.colorGroup = colorGroup;
	}
}
