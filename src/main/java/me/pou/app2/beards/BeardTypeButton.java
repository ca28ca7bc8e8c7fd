/*
 * List button for one beard tier, labelled with the tier's name and icon; tapping plays a click
 * and opens a BeardTypeScreen listing that tier's colors, passing the pet along for previews.
 */
package me.pou.app2.beards;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ImageWithText;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;

public class BeardTypeButton extends ImageWithText {

	private BeardType type;
	private Pet pet;
	
	public BeardTypeButton(ListPanel list, BeardType type, Pet pet) {
		super(list, 440, 110, type.getName(), type.getIcon(), true);
		this.type = type;
		this.pet = pet;
	}

	@Override
	public void onTap(float tapX, float tapY) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new BeardTypeScreen(app, screen, view, list, type, pet));
	}

}
