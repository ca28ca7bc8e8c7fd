package me.pou.app2.neckwear;

import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.CategoryButton;
import me.pou.app2.graphics.pet.PetRenderer;

public class NeckwearEntry extends CategoryButton {
	
	private PetRenderer pet;
	
	public NeckwearEntry(ListPanel menu, PetRenderer petState) {
		super(menu, "neckwear");
		this.pet = petState;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		
		// Opens the root list (no group, remove button allowed) with new menu data around
		// screen.neckwears.
		view.showMenu(new NeckwearMenuScene(app, screen, view, list, true, null, null, new NeckwearStateHolder(screen.neckwears, pet)));
	}
	
}
