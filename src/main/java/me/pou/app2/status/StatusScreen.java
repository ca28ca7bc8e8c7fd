/*
 * Status page that lists four stat bars.
 */
package me.pou.app2.status;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class StatusScreen extends ListPanel{

	public StatusScreen(App app, PetState state, AppView view, Widget parent) {
		super(app, state, view, parent, true, app.getString(me.pou.app2.R.string.status));
	}

	@Override
	protected ArrayList createItems() {
		ArrayList list = new ArrayList();
		list.add(new FoodStatus(this));
		list.add(new HealthStatus(this));
		list.add(new FunStatus(this));
		list.add(new EnergyStatus(this));
		return list;
	}
	
}
