/*
 * Potion that tops up all four bars. consume acts if any of fullness, health, fun or energy is
 * below 90, and adds 100 to each plus 50 experience. It refreshes the bar colors when a view
 * exists and returns the base result. It returns false only when all four are at 90 or more.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class MaxPotion extends Potion {

	public MaxPotion() {
		super(8, 99, 1);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_max);
    }
    
    @Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        // Example: health 85 with the other three at 100 is enough to use it.
        if (state.fullness < 90.0D || state.health < 90.0D || state.fun < 90.0D || state.energy < 90.0D) {
	        state.addFullness(100, pet, view);
	        state.addHealth(100, pet, view);
	        state.addFun(100, pet, view);
	        state.addEnergy(100, pet, view);
	        state.addExperience(50, view);
	        if (view != null) {
	        	view.updateBarColors();
	        }
	        return super.consume(state, pet, view);
        }
        return false;
    }
    
    @Override
    public String getDescription() {
        return App.getLocalizedString(R.string.potion_max_desc);
    }
}
