package me.pou.app2.pet2;

import me.pou.app2.shop.ShopButton;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;

public class NoseColorScreen extends ShopButton {
	
	private PetActionInfo owner;

	public NoseColorScreen(ListPanel list, PetActionInfo owner) {
		super(list, "pet_nose_colors");
		this.owner = owner;
	}
	
    @Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new NoseColorList(app, screen, view, list, owner));
	}

}
