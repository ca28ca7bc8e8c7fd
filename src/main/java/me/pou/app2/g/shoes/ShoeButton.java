/*
 * Shows one shoe category or color choice in a list, with a picture built from a representative
 * variant. A tap goes one level deeper in the color choice, or opens the variant list once both
 * colors are fixed.
 */
package me.pou.app2.g.shoes;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class ShoeButton extends CaptionedImage {
	
	private ShoeItem shoe;
	private ShoeContext context;
	
	public ShoeButton(ListPanel owner, ShoeItem shoe, ShoeContext selection)
	{
		super(owner, (Bitmap)null, "");
		this.shoe = shoe;
		this.context = selection;
	}

	@Override
	public void onTap(float f, float f1)
	{
		app.musicPlayer.play(Sounds.CLICK);
		// getOwned is null only when both colors are set, so those ids open the variant list
		// instead.
		ArrayList itemCollection = shoe.getOwned();
		if (itemCollection != null) {
			view.showScene(new ShoeChoiceWindow(app, screen, view, list, false, this.shoe, itemCollection, this.context));
		} else {
			view.showScene(new ShoeListWindow(app, screen, view, list, this.shoe, this.context));
		}
	}

	public void refresh(SparseArray lt, SparseArray lt1) {
		int key = shoe.getPreviewId();
		// The preview id always has shade 18, so the picture matches the first variant of that
		// color pair.
		ShoeVariant al = (ShoeVariant)(context.manager.context.findItem(key, lt, lt1));
		
		if (al != null) {
			Bitmap preview = al.getPreview();
			
			setImage(preview);
			
			// Tall pictures are scaled to 100 units high; e.g. a height of 150 units gives a
			// factor of about 0.667.
			if (image.bitmapHeight > unit * 100) {
				float scaleFactor = unit * 100 / image.bitmapHeight;
				image.setScale(scaleFactor, scaleFactor);
			}
		}

		// Empty for root types, since they have no first color yet.
		setCaption(shoe.getColorName());
	}
}
