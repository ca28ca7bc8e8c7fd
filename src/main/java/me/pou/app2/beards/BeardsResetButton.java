/*
 * Entry that takes the beard off: tapping clears the worn upgrade in screen.mirrors, removes it
 * from the pet with setBrooch(null) and closes the current scene.
 */
package me.pou.app2.beards;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.RemoveButton;

public class BeardsResetButton extends RemoveButton {
	
	private Pet pet; 
		
	public BeardsResetButton(ListPanel list, Pet pet) {
		super(list, 110);
		this.pet = pet;
	}

	@Override
	public void onTap(float tapX, float tapY) {
		app.musicPlayer.play(Sounds.CLICK);
		screen.mirrors.item = null;
		pet.setBrooch(null);
		view.clearScene();
	}
}
