/*
 * Button for one door group: it starts without an image, gets the group's preview bitmap once
 * applySelected runs, and on tap opens the color list for that group.
 */
package me.pou.app2.house.design;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideFrame;

public class ColorButton extends CaptionedImage {
	
	private DoorGroup design;
	private OutsideFrame outsideView;

	public ColorButton(ListPanel list, DoorGroup design, OutsideFrame outsideView) {
		super(list, null, "");
		this.design = design;
		this.outsideView = outsideView;
	}
	
	@Override
	public void onTap(float x, float y) {
		
		app.musicPlayer.play(Sounds.TAP);
		
		view.showScene(new ColorSelectMenu(app, screen, view, list, design, outsideView));
	}
	
	public void applySelected() {
		setImage(design.getPreview());
	}

}
