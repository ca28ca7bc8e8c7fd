package me.pou.app2.g.h.flowers;

import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.k.ui.ListPanel;

/**
 * A group row (tulips or roses) that shows the group's red template and type name. A tap opens a
 * FlowerMenu for that type and the slot given as index.
 */
public class FlowerSlot extends CaptionedImage {

	private int flowerType;
	private int variant;

	public FlowerSlot(ListPanel list, int flowerType, int index) {
		super(list, Flower.loadGroupIcon(flowerType, list.assets),
				list.app.resolveStringName(Flower.typeName(flowerType)));
		this.flowerType = flowerType;
		this.variant = index;
		// The same group offset as FlowerItem.loadImage, so the group icon lines up with its
		// flowers.
		image.x += Flower.getOffsetX(flowerType) * unit;
		image.y += Flower.getOffsetY(flowerType) * unit;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new FlowerMenu(app, screen, (OutsideView) view, list, flowerType, variant));
	}
}
