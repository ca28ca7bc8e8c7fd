/*
 * Menu entry that plays a click and shows the photo list dialog with the menu list as its parent.
 */
package me.pou.app2.pet.menu;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.photos.PhotoListDialog;

public class PhotosItem extends CaptionedImage {

	public PhotosItem(ListPanel list) {
		super(list, Assets.loadBitmap("icons/phone/photos.png"), list.app.getString(R.string.photos));
	}

	@Override
	public void onTap(float x, float y) {

		// View your photos.
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new PhotoListDialog(app, screen, view, list));
	}
}
