/*
 * List entry for one sticker shape. Its image is the shape bitmap loaded and colorized by
 * StickerItem.loadStickerBitmap, and tapping it opens a ColorPickerScreen with that shape's
 * variants for the same Pet.
 */
package me.pou.app2.shop.stickers;

import android.graphics.Bitmap;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class ColorOptionItem extends CaptionedImage {
	private int colorIndex;
	private Pet listener;
	
	public ColorOptionItem(ListPanel list, int colorIndex, Pet listener) {
		super(list, null, "");
		this.colorIndex = colorIndex;
		this.listener = listener;
	}
	
	@Override
	public void onTap(float xx, float yy) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new ColorPickerScreen(this.app, this.screen, this.view, this.list, this.colorIndex, this.listener));
	}
	
	/**
	 * Called by StickerGroupLoaderThread off the UI thread; until it runs, the image given to the
	 * base is null.
	 */
	public void refresh() {
		Bitmap bmp = StickerItem.loadStickerBitmap(colorIndex, app);
		this.setImage(bmp);
	}
}
