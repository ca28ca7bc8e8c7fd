/*
 * Holds the state the eyeglasses screens share: the saved data with the worn selection, the face
 * that shows the preview, and whether glasses are worn.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.character.Face;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.RequirementHolder;

public class EyeglassesContext extends RequirementHolder {

	public EyeglassesSaveData wearable;
	public Face inventory;
	public boolean isWorn;
	
	public EyeglassesContext(EyeglassesSaveData wearable, Face inventory, 
			boolean isWorn, Pet pet) {
		super(pet);
		this.wearable = wearable;
		this.inventory = inventory;
		this.isWorn = isWorn;
	}
}
