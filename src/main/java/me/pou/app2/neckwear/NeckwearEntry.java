package me.pou.app2.neckwear;

import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;

public class NeckwearEntry extends ShopButton {
	
	private Pet pet;
	
	public NeckwearEntry(ListPanel menu, Pet petState) {
		super(menu, "neckwear");
		this.pet = petState;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		
		// Opens the root list (no group, remove button allowed) with new menu data around
		// screen.blankets.
		view.showScene(new NeckwearMenuScene(app, screen, view, list, true, null, null, new NeckwearStateHolder(screen.blankets, pet)));
	}
	
}
