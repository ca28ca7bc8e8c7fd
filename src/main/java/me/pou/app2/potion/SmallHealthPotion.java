/*
 * Smaller health potion: below 90 health it adds 25 health and 15 experience, refreshes the bar
 * colors when a view exists and returns the base result; at 90 or above it returns false.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class SmallHealthPotion extends Potion {

	public SmallHealthPotion() {
		super(2, 6, 1);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_small_health);
    }
    
    @Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        if (state.health < 90.0D) {
	        state.addHealth(25, pet, view);
	        state.addExperience(15, view);
	        if (view != null) {
	        	view.updateBarColors();
	        }
	        return super.consume(state, pet, view);
        }
        return false;
    }
    
    @Override
    public String getDescription() {
        // Reuses the health description text, filling # with 25 to match the amount added in
        // consume.
        return App.getLocalizedString(R.string.potion_health_desc).replace("#", "25");
    }
}
