/*
 * A list panel titled by the category's resolved name; createItems wraps each achievement that
 * screen.achievements.getByType returns for the stored categoryId in an AchievementItem, keeping
 * iteration order.
 */
package me.pou.app2.achievement;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class AchievementListScreen extends ListPanel {

	private int categoryId;

	public AchievementListScreen(App app, PetState petState, AppView view,
			Widget parent, int categoryId) {
		super(app, petState, view, parent, true,
				app.resolveStringName(Achievement.getCategoryName(categoryId)));
		this.categoryId = categoryId;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// An empty category yields an empty item list.
		Iterator iterator = screen.achievements.getByType(categoryId).iterator();
		while (iterator.hasNext()) {
			items.add(new AchievementItem(this, (Achievement) iterator.next()));
		}
		return items;
	}

}
