/*
 * An item dialog for choosing the active goal. Naming an item shows it on the outside view. A
 * change stores it as the manager's chosen goal and refreshes the player. dispose sets the view
 * back to the stored goal, so the view ends on the stored choice and not on the last one shown.
 */
package me.pou.app2.playground.goals;

import me.pou.app2.App;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Widget;

public class GoalSelector extends ItemDialog {

    public GoalSelector(App app, PetState pet, OutsideView view, Widget list, Goal goal) {
        super(app, pet, view, list, goal, false);
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        Goal goal = (Goal)item;
        ((OutsideView)this.view).setGoal(goal);
        return goal.getLabel(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean animate) {
        if (screen.goals.goal != (Goal)item) {
            screen.goals.goal = (Goal)item;
        }
        // Only an OutsideView has a player to refresh after the choice changes.
        if (this.view instanceof OutsideView) {
            ((OutsideView)this.view).player.refresh();
        }
        super.notifyChange(item, animate);
    }

    @Override
    public void dispose() {
        ((OutsideView)this.view).setGoal(screen.goals.goal);
        super.dispose();
    }
}
