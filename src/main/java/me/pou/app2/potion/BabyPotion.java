/*
 * Potion that shrinks the pet. consume acts only while size is above 0.75, so an adult at 1.0
 * qualifies and a pet at 0.5 does not. It sets the scale to 0.5 and drops a sinks body item whose
 * outfit scale exceeds 0.5. It then clears six other worn items in both state and pet, grants 100
 * experience and flags the state before the base class finishes.
 */
package me.pou.app2.potion;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.potions.Potion;
import me.pou.app2.pet3.PetState;

public class BabyPotion extends Potion {

	public BabyPotion() {
		super(6, 7, 1);
		this.currency = "0.99";
		this.productId = "me.pou.potion.baby";
		this.title = App.getLocalizedString(R.string.potion_baby);
	}
	
    @Override
    public String getName() {
        return App.getLocalizedString(R.string.potion_baby);
    }
    
	@Override
	public void applyUnlock(App app, PetState state, AppView view, boolean success) {
		super.applyUnlock(app, state, view, success);
		if (success && !app.dailyRewardDone) {
			app.dailyRewardDone = true;
		}
	}
	
	@Override
    public boolean consume(PetState state, Pet pet, AppView view) {
        if (state.size > 0.75f) {
            state.setScale(0.5f, pet);
            pet.refresh();
            // A body item is removed only when its outfit scale is above 0.5; one at 0.5 or less
            // stays on.
            if (state.sinks.selected != null && state.sinks.selected.getOutfitItem().scale > 0.5f) {
            	state.sinks.selected = null;
            	pet.setBodyItem(null);
            }
            // Each pair clears the stored choice and the matching drawn item on the pet so the two
            // stay in step; the last pair removes the worn beard.
            state.bins.current = null; pet.setHairstyle(null);
            state.rugs.hairStuff = null; pet.setHairStuff(null);
            state.hats.selected = null; pet.setDecal(null);
            state.stickers.selectedSticker = null; pet.setOutfit(null);
            state.blankets.selectedItem = null; pet.setShirt(null);
            state.mirrors.item = null; pet.setBrooch(null);
	        state.addExperience(100, view);
	        state.clean = true;
	        state.changed = true;
	        return super.consume(state, pet, view);
        }
        return false;
    }
	
    @Override
    public String getDescription() {
        return App.getLocalizedString(R.string.potion_baby_desc);
    }
}
