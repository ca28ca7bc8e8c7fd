/*
 * Potion that empties fullness. Unlike the others, its check is an upper one: it acts only when
 * fullness is above 90. It then sets fullness to zero, grants 50 experience and refreshes the bar
 * colors when a view exists; otherwise it returns false.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class HungerPotion extends Potion {

	public HungerPotion() {
		super(5, 199, 1);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_hunger);
    }
    
    @Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        if (state.fullness > 90.0D) {
        	state.fullness = 0.0D;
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
        return App.getLocalizedString(R.string.potion_hunger_desc);
    }
}
