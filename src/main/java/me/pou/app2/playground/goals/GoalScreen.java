/*
 * A list panel for one goal level, titled with the resource name from Goal.folderFor. createItems
 * adds one GoalCard for each item the pet state's goal manager returns for that level.
 */
package me.pou.app2.playground.goals;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class GoalScreen extends ListPanel {

    private int level;

    public GoalScreen(App app, PetState ps, OutsideView view, Widget list, int level) {
        super(app, ps, view, list, true, app.resolveStringName(Goal.folderFor(level)));
        this.level = level;
    }

    @Override
    public ArrayList createItems() {
        ArrayList list = new ArrayList();
        // Each item returned for the level is cast to Goal, so the manager must hold only goals.
        for(UnlockableItem item : (ArrayList<UnlockableItem>) screen.goals.itemsOfType(level))
            list.add(new GoalCard(this, (Goal)item));
        return list;
    }
}
