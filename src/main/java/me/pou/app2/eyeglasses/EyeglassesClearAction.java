package me.pou.app2.eyeglasses;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.RemoveButton;

public class EyeglassesClearAction extends RemoveButton {

	private EyeglassesContext context;

	public EyeglassesClearAction(ListPanel list, EyeglassesContext context) {
		super(list, 110);
		this.context = context;		
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// Clears both the saved selection and the face preview, then closes the scene. Like
		// wearing a pair, taking it off marks the state (and the worn look's picture) for upload.
		context.wearable.wearable = null;
		screen.changed = true;
		if (context.isWorn) {
			screen.clean = true;
		}
		context.inventory.setBottomAccessory((EyeglassesSelection)null);
		view.clearScene();
	}
}
