/*
 * Potion that resets obesity to zero and grants 25 experience, but only when obesity is above 10.
 * At 10 or less, consume returns false without calling the base consume.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class FatBurnerPotion extends Potion {

	public FatBurnerPotion() {
		super(3, 20, 1);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_fat_burner);
    }
    
    @Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        if (state.obesity > 10.0D) {
        	state.obesity = 0.0D;
	        state.addExperience(25, view);
	        return super.consume(state, pet, view);
        }
        return false;
    }
    
    @Override
    public String getDescription() {
        return App.getLocalizedString(R.string.potion_fat_burner_desc);
    }
}
