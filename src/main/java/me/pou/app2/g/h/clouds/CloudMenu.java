package me.pou.app2.g.h.clouds;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

/**
 * A scrolling list titled by Cloud.typeName for its capacity; capacity 100 resolves "clouds", and
 * others resolve the empty name. Each cloud of that type from screen.clouds becomes a CloudItem
 * row.
 */
public class CloudMenu extends ListPanel {

	private int capacity;

	public CloudMenu(App app, PetState player, OutsideView view,
			Widget parent, int capacity) {
		super(app, player, view, parent, true, app.resolveStringName(Cloud.typeName(capacity)));
		this.capacity = capacity;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The type passed to itemsOfType is the capacity, which matches the capacity every cloud
		// in CloudCollection is built with.
		ArrayList<UnlockableItem> clouds = (ArrayList<UnlockableItem>) screen.clouds.itemsOfType(capacity);

		for (UnlockableItem cloud : clouds) {
			items.add(new CloudItem(this, (Cloud) cloud));
		}
		return items;
	}
}
