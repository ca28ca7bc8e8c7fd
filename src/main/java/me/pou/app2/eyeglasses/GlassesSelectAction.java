/*
 * A button for one glasses style. A tap opens either a list of series and sub-styles or, for
 * grills, the glasses list directly. restoreSelection shows a preview of the style's item, fitted
 * to the button.
 */
package me.pou.app2.eyeglasses;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;

public class GlassesSelectAction extends ImageWithText {

	private GlassesStyle style;
	private EyeglassesContext manager;
	
	public GlassesSelectAction(ListPanel list, GlassesStyle style, EyeglassesContext manager) {
		super(list, 440, 110, style.getName(), null, true);
		this.style = style;
		this.manager = manager;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		ArrayList series = style.getOwned();
		// getOwned returns null only for grills (31), and that case goes straight to the glasses
		// list.
		if (series != null) {
			view.showScene(new EyeglassesListScreen(app, screen, view, list, false, style, series, manager));
		}
		else {
			view.showScene(new GlassesListView(app, screen, view, list, style, manager));
		}
	}
	
	public void restoreSelection(SparseArray colors, SparseArray lazyColors) {
		int code = style.getFullCode();
		// The lookup uses getFullCode, for example 13010 for style 10.
		Glasses glasses = (Glasses)manager.wearable.context.findItem(code, colors, lazyColors);
		if (glasses != null) {
			setImage(glasses.renderFull());			
			// Tall images are scaled down evenly to 105 units. For example, a bitmap 210 units
			// high gets a ratio of 0.5.
			if (image.bitmapHeight > 105 * unit) {
				float ratio = (105 * unit) / image.bitmapHeight;
				image.setScale(ratio, ratio);
			}			
		}
	}

}
