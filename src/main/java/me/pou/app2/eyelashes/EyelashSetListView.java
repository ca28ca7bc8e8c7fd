/*
 * Top-level eyelash screen, titled from resources, listing an optional remove button and then one
 * button per set from the catalogue.
 */
package me.pou.app2.eyelashes;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class EyelashSetListView extends ListPanel {

	private boolean showRemove;
	private EyelashState state;

	public EyelashSetListView(App app, PetState screen, AppView view,
			Widget list, boolean showRemove, EyelashState state) {
		super(app, screen, view, list, true, app.getString(R.string.eyelashes));
		this.showRemove = showRemove;
		this.state = state;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The remove button comes first, and only when it is allowed and something is worn.
		if(showRemove && state.manager.selected != null) {
			EyelashRemoveButton removeButton = new EyelashRemoveButton(this,
					state);
			items.add(removeButton);
		}
		ArrayList eyelashSets = state.manager.context.getRootNodes();
		for(int i = 0; i < eyelashSets.size(); i++) {
			// Each root node must be an EyelashSet for this cast to hold.
			EyelashSet set = (EyelashSet) eyelashSets.get(i);
			EyelashSetButton setButton = new EyelashSetButton(this, set, state);
			items.add(setButton);
		}
		return items;
	}
}
