package me.pou.app2.pet;

import me.pou.app2.audio.Sounds;
import me.pou.app2.g.k.bodycolor.BodyColorMenu;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

/**
 * A species: one not owned opens its body colours, where a colour buys it; one owned becomes the
 * pet outside and opens its colour menu.
 */
public class PetKindButton extends CaptionedImage {

	private PetActionInfo info;

	public PetKindButton(ListPanel list, PetActionInfo info) {
		super(list, info.collection.getPet().loadImage("head", info.collection.getPet().getLevel()),
				info.collection.getPet().getName());
		// the head image is larger than a shop icon
		image.fitToSize(96 * unit, 96 * unit);
		this.info = info;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		if (info.shared) {
			view.showScene(new BodyColorMenu(app, screen, view, list, info));
		} else {
			if (screen.books.selected != info.collection) {
				screen.books.selected = info.collection;
				screen.changed = true;
			}
			info.target.applyFace(info.collection);
			view.showScene(new PetColorMenu(app, screen, view, list, info));
		}
	}
}
