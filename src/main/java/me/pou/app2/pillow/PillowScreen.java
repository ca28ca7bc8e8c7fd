package me.pou.app2.pillow;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class PillowScreen extends UpgradeDialog {

    private PillowContext context;

    public PillowScreen(App e, PetState r, AppView s, Widget par, PillowEntry selected, PillowContext req) {
        super(e, r, s, par, req.entries, selected, false);
        this.context = req;
    }

    @Override
    protected void onAfterPurchase(boolean isPreview) {
    	// Only a real change swaps the pillow and sets pet.changed, so re-buying the equipped one
    	// leaves the pet untouched.
    	if (context.game.pillow != (PillowEntry)item) {
        	context.game.pillow = (PillowEntry)item;
        	screen.changed = true;
    	}
        // Previews never refresh the requirement; only a real purchase does.
        if (!isPreview &&  context.hasRequirement()) {
        	context.requirement.refresh();
        }
    	super.onAfterPurchase(isPreview);
    }

    @Override
    protected String getTitle() {
        return ((PillowEntry)item).getPillow().getLabel();
    }

    @Override
    public void dispose() {
        // Puts the equipped pillow back in the room, undoing any preview left by refreshContent.
        context.roomView.setPillow(context.game.pillow);
        super.dispose();
    }

    // Shows the currently highlighted pillow in the room as a preview
    @Override
    protected void refreshContent() {
    	context.roomView.setPillow(((PillowEntry)item));
    }
}
