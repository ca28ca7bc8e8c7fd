package me.pou.app2.neckwear;

import me.pou.app2.game.items.ItemMenuData;
import me.pou.app2.graphics.pet.PetRenderer;

/**
 * Menu data pairing the neckwear inventory with the pet renderer given to ItemMenuData.
 */
public class NeckwearStateHolder extends ItemMenuData {
	
	public NeckwearState state;
	
	public NeckwearStateHolder(NeckwearState state, PetRenderer petState) {
		super(petState);
		this.state = state;
	}
}
