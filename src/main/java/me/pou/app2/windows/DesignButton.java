/*
 * A captioned list entry for one window design; a tap opens a ColorPickerScreen for that design.
 * It starts with no image and an empty caption, and stays that way until refresh sets the design
 * preview, which DesignLoader calls on its own thread.
 */
package me.pou.app2.windows;

import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class DesignButton extends CaptionedImage {

	private WindowDesign design;
	private OutsideFrame listener;

	public DesignButton(ListPanel panel, WindowDesign design2, OutsideFrame listener) {
		super(panel, null, "");
		design = design2;
		this.listener = listener;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new ColorPickerScreen(app, screen, view, list, design, listener));
	}

	public void refresh() {
		setImage(design.getPreview());
	}
}
