/*
 * Shared holder for the eyeshadow screens: the shade tree with its selection, the face that
 * displays it, and whether the state is unlocked.
 */
package me.pou.app2.eyeshadow;

import me.pou.app2.character.Face;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.RequirementHolder;

public class EyeshadowState extends RequirementHolder {
	public EyeshadowTree shades;
	public Face shop;
	public boolean unlocked;
	
	public EyeshadowState(EyeshadowTree s, Face f, boolean unlocked, Pet pet) {
		super(pet);
		shades = s;
		shop = f;
		this.unlocked = unlocked;
	}
}
