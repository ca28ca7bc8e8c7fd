/*
 * Remove button that, when tapped, plays a click, clears the saved sticker selection, takes the
 * outfit off the Pet and closes the current scene.
 */
package me.pou.app2.shop.stickers;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.RemoveButton;
import me.pou.app2.k.ui.ListPanel;

public class ClearStickerButton extends RemoveButton {
	private Pet listener;
	
	public ClearStickerButton(ListPanel list, Pet listener) {
		super(list, 100);
		this.listener = listener;
	}
	
	@Override
	public void onTap(float xx, float yy) {
		app.musicPlayer.play(Sounds.CLICK);
		// The selection is cleared before the scene closes, so later restores from the saved
		// selection put no sticker back on.
		screen.stickers.selectedSticker = null;
		listener.setOutfit((StickerItem)null);
		view.clearScene();
	}
}
