/*
 * Builds one ScoreRow for each entry of the given list, in list order, under a title resolved from
 * a string resource name. Every element is cast to the entry type, so any other element throws a
 * ClassCastException.
 */
package me.pou.app2.game.scores;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.server.PouInfo;
import me.pou.app2.pet3.PetState;

public class LeaderboardView extends ListPanel {

	private ArrayList entries;
	
	public LeaderboardView(App app, PetState petState, AppView view, Widget p, String title, ArrayList entries) {
		super(app, petState, view, p, true, app.resolveStringName(title));
		this.entries=entries;
	}
	
	@Override
	protected ArrayList createItems() {
		ArrayList items=new ArrayList();
		for(Iterator i=entries.iterator();i.hasNext();) {
			PouInfo r=(PouInfo) i.next();
			items.add(new ScoreRow(this, r));
		}
		return items;
	}

}
