/*
 * Scrollable list of body colours. createItems walks the root items of the manager's source, finds
 * or creates the matching upgrade for each, and records them in data.items in list order; the
 * editor receives data.items as its item list. invalidate refreshes each view's status line before
 * the panel redraws.
 */
package me.pou.app2.g.k.bodycolor;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class BodyColorMenu extends ListPanel
{
	private PetActionInfo data;

	public BodyColorMenu(App app, PetState state, AppView view, Widget list, PetActionInfo data)
	{
		super(app, state, view, list, true, app.getString(R.string.pet_body_colors));
		this.data = data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList createItems()
	{
		ArrayList items = new ArrayList();
		// data.items is replaced on every build, so it never keeps entries from an earlier list.
		data.items = new ArrayList<Upgrade>();
		BodyColorManager container = data.collection.getAppearance();
		ArrayList<Item> source = container.context.getRootItems();
		for (Item item : source)
		{
			Upgrade ui = container.findOrCreateItem(item);
			data.items.add(ui);
			items.add(new BodyColorView(this, (BodyColorItem) ui, data));
		}
		return items;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void invalidate()
	{
		if (redraw)
		{
			ArrayList<me.pou.app2.k.ui.Item> list = items;
			for (me.pou.app2.k.ui.Item entry : list)
			{
				((BodyColorView) entry).refresh();
			}
		}
		super.invalidate();
	}
}
