/*
 * Button for one sticker group, labelled with the group's shape label and showing the group's
 * icon. Tapping it opens a StickerGroupScreen for that group with the same Pet.
 */
package me.pou.app2.shop.stickers;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class StickerGroupButton extends ImageWithText {
	private StickerGroup group;
	private Pet listener;
	
	public StickerGroupButton(ListPanel list, StickerGroup group, Pet listener) {
		super(list, 440, 100, StickerItem.getShapeLabel(group.groupId), loadGroupIcon(group, list.assets), true);
		this.group = group;
		this.listener = listener;
	}
	
	/**
	 * Builds the asset path from getProductId, so group 1000 uses stickers/108.png. The bitmap is
	 * then colorized with the same arguments that loadStickerBitmap uses for single shapes.
	 */
	private static Bitmap loadGroupIcon(StickerGroup group, AssetManager mgr) {
		String pid = StickerItem.getProductId(group.groupId);
		Bitmap bmp = Assets.loadBitmap("stickers/" + pid + ".png");
		return Assets.colorize(bmp, 0xFF0000, 0);
	}
	
	@Override
	public void onTap(float xx, float yy) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new StickerGroupScreen(this.app, this.screen, this.view, this.list, group, this.listener));
	}
}
