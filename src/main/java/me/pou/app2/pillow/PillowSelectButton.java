/*
 * A captioned image button for one pillow catalog node. Tapping it opens either a selection screen
 * of child catalogs or, for a leaf node, the pillow list. applyUpdate sets its picture from the
 * catalog's preview pillow and its caption from the catalog subtitle.
 */
package me.pou.app2.pillow;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class PillowSelectButton extends CaptionedImage
{
	private PillowCatalog catalog;
	private PillowContext store;
	
	public PillowSelectButton(ListPanel pList, PillowCatalog catalog, PillowContext store)
	{
		super(pList, null, "");
		this.catalog = catalog;
		this.store = store;
	}

	@Override
	public void onTap(float x, float y)
	{
		app.musicPlayer.play(Sounds.CLICK);
		// getOwned returns null only when both color layers are set. That is exactly when
		// PillowCategoryScene can list pillows.
		ArrayList subCatalogs = catalog.getOwned();
		if (subCatalogs != null)
		{
			view.showScene(new PillowSelectScreen(app, screen, view, list, catalog, subCatalogs, store));
		}
		else
		{
			view.showScene(new PillowCategoryScene(app, screen, view, list, catalog, store));
		}
	}
	
	public void applyUpdate(SparseArray colors1, SparseArray colors2)
	{
		Pillow image = null;
		int id = catalog.getPreviewId();
		
		// Looks up the preview pillow by its encoded id, for example 505105 for catalog 105, using
		// the two color arrays.
		image = (Pillow) store.game.context.findItem(id, colors1, colors2);

		if (image != null)
		{
			setImage(image.getIcon(true));
			// Only shrinks, never enlarges. For example a 150-unit-tall icon gets scale 100/150,
			// about 0.67, to fit 100 units.
			if (this.image.bitmapHeight > 100*unit)
			{
				float scale = 100*unit / this.image.bitmapHeight;
				this.image.setScale(scale, scale);
			}	
		}

		// The caption is set even when no preview pillow was found.
		setCaption(catalog.getSubtitle());
	}
}
