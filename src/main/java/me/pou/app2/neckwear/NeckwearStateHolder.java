package me.pou.app2.neckwear;

import me.pou.app2.dialog.RequirementHolder;
import me.pou.app2.layout.Pet;

/**
 * Menu data pairing the neckwear inventory with the pet given to RequirementHolder.
 */
public class NeckwearStateHolder extends RequirementHolder {
	
	public NeckwearState state;
	
	public NeckwearStateHolder(NeckwearState state, Pet petState) {
		super(petState);
		this.state = state;
	}
}
