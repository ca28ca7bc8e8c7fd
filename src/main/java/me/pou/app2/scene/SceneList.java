/*
 * Shop list panel for the scenes of one category, titled with the resolved name of the scene
 * folder. createItems wraps each scene of that category in a SceneItem and passes the rows to a
 * SceneLoader thread. It returns them at once, so the list can appear before the scene images have
 * loaded.
 */
package me.pou.app2.scene;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class SceneList extends ListPanel {
	private int category;

	public SceneList(App a, PetState petState, OutsideView view, Widget parent, int category) {
		super(a, petState, view, parent, true, a.resolveStringName(Scene.getSceneFolder(category)));
		this.category = category;
	}

	@Override
	public ArrayList createItems() {
		ArrayList<Item> items = new ArrayList<Item>();
		for (UnlockableItem unlockableItem : (ArrayList<UnlockableItem>) screen.scenes.itemsOfType(category)) {
			items.add(new SceneItem(this, (Scene) unlockableItem));
		}
		new SceneLoader(this, items).start();
		return items;
	}
}
