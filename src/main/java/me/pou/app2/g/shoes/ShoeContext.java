/*
 * Bundles the shoe manager with the pet given to the superclass, so each shoe window and panel
 * reaches the same selection.
 */
package me.pou.app2.g.shoes;

import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.RequirementHolder;

public class ShoeContext extends RequirementHolder {

	public ShoeManager manager;
	
	public ShoeContext(ShoeManager manager, Pet pet) {
		super(pet);
		this.manager = manager;
	}

}
