/*
 * Potion that refills energy. consume acts only below 90 energy: it adds 100 energy and 40
 * experience, updates the bar colors when a view is present and returns the base result. At 90 or
 * above it returns false.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class EnergizerPotion extends Potion {

	public EnergizerPotion() {
		super(4, 50, 1);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_energizer);
    }
    
    @Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        if (state.energy < 90.0D) {
	        state.addEnergy(100, pet, view);
	        state.addExperience(40, view);
	        // view may be null, in which case the bar recolor is skipped while the stats still
	        // change.
	        if (view != null) {
	        	view.updateBarColors();
	        }
	        return super.consume(state, pet, view);
        }
        return false;
    }
    
    @Override
    public String getDescription() {
        return App.getLocalizedString(R.string.potion_energizer_desc);
    }
}
