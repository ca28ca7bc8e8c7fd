/*
 * Top-level eyeliner screen, titled from resources, listing an optional remove button and then one
 * button per style from the catalogue.
 */
package me.pou.app2.eyeliners;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class EyelinerSetListView extends ListPanel {

	private boolean showRemove;
	private EyelinerState state;

	public EyelinerSetListView(App app, PetState screen, AppView view,
			Widget list, boolean showRemove, EyelinerState state) {
		super(app, screen, view, list, true, app.getString(R.string.eyeliners));
		this.showRemove = showRemove;
		this.state = state;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The remove button comes first, and only when it is allowed and something is worn.
		if(showRemove && state.manager.selected != null) {
			EyelinerRemoveButton removeButton = new EyelinerRemoveButton(this,
					state);
			items.add(removeButton);
		}
		ArrayList eyelinerSets = state.manager.context.getRootNodes();
		for(int i = 0; i < eyelinerSets.size(); i++) {
			// Each root node must be an EyelinerSet for this cast to hold.
			EyelinerSet set = (EyelinerSet) eyelinerSets.get(i);
			EyelinerSetButton setButton = new EyelinerSetButton(this, set, state);
			items.add(setButton);
		}
		return items;
	}
}
