/*
 * A shop button that plays a click and then opens the eye color list, passing the shared context
 * along.
 */
package me.pou.app2.eyecolor;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.ShopButton;

public class EyeColorListAction extends ShopButton {
	
	private EyeColorContext context;

	public EyeColorListAction(ListPanel list, EyeColorContext context) {
		super(list, "eye_colors");
		this.context = context;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyeColorList(app, screen, view, list, context));
	}

}
