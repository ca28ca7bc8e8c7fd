/*
 * Potion that grows a small pet to full size. consume acts only while the pet's size is below 1.0.
 * It sets the scale to 1.0, refreshes the pet, reapplies the selected sinks body item, grants 100
 * experience, flags the state and lets the base class finish. Otherwise it returns false and
 * changes nothing.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class AdultPotion extends Potion {

	public AdultPotion() {
		super(7, 7, 1);
		this.currency = "0.99";
		this.productId = "me.pou.potion.adult";
		this.title = App.getLocalizedString(R.string.potion_adult);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_adult);
    }
    
	@Override
	public void applyUnlock(App app, PetState state, AppView view, boolean success) {
		super.applyUnlock(app, state, view, success);
		// After a successful unlock the dailyRewardDone flag is set; the check only avoids
		// rewriting a flag that is already true.
		if (success && !app.dailyRewardDone) {
			app.dailyRewardDone = true;
		}
	}
	
    @Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        if (state.size < 1.0f) {
        	// The scale is set before refresh so the pet redraws at full size, and the body item
        	// is reapplied afterwards.
        	state.setScale(1.0f, pet);
            pet.refresh();
            if (state.sinks.selected != null) {
            	pet.setBodyItem(state.sinks.selected);
            }
	        state.addExperience(100, view);
	        state.clean = true;
	        state.changed = true;
	        return super.consume(state, pet, view);
        }
        return false;
    }
    
    @Override
    public String getDescription() {
        return App.getLocalizedString(R.string.potion_adult_desc);
    }
}
