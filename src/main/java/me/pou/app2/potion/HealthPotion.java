/*
 * Potion that adds 50 health and 25 experience when health is below 90, refreshes the bar colors
 * if a view exists and returns the base result; otherwise it returns false.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class HealthPotion extends Potion {

	public HealthPotion() {
		super(1, 10, 1);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_health);
    }
    
    @Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        if (state.health < 90.0D) {
	        state.addHealth(50, pet, view);
	        state.addExperience(25, view);
	        if (view != null) {
	        	view.updateBarColors();
	        }
	        return super.consume(state, pet, view);
        }
        return false;
    }
    
    @Override
    public String getDescription() {
        // The # placeholder in the shared description becomes 50, matching the amount added in
        // consume; SmallHealthPotion fills the same text with 25.
        return App.getLocalizedString(R.string.potion_health_desc).replace("#", "50");
    }
}
