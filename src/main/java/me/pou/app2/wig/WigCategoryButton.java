/*
 * A category tile that opens the next level of the wig tree on tap; its image and caption are
 * filled in later by the loader thread.
 */
package me.pou.app2.wig;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class WigCategoryButton extends CaptionedImage {
	private WigItem wig;
	private WigSession session;

	public WigCategoryButton(ListPanel screen, WigItem item, WigSession aSession) {
		super(screen, null, "");
		wig = item;
		session = aSession;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		ArrayList children = wig.getOwned();
		// A style with sub-categories opens another category screen without the remove button; one
		// without them lists its buyable variants.
		if(children != null)
			view.showScene(new WigCategoryScreen(app, screen, view, list, false, wig, children, session));
		else
			view.showScene(new WigListScreen(app, screen, view, list, wig, session));
	}

	public void loadItems(SparseArray<Bitmap> hairCache, SparseArray<Bitmap> colorPcx) {
		setImage(wig.loadBitmap(session.manager.context, hairCache, colorPcx));
		// Caps the tile at 100 units tall: a 250-pixel bitmap with unit 1 gets scale 0.4.
		if(image.bitmapHeight > unit * 100) {
			float scale = unit * 100 / image.bitmapHeight;
			image.setScale(scale, scale);
		}
		setCaption(wig.getDefaultLabel());
	}
}
