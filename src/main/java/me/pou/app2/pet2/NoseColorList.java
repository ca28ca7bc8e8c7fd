package me.pou.app2.pet2;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class NoseColorList extends ListPanel {

	private PetActionInfo owner;

	public NoseColorList(App app, PetState screen, AppView view, Widget parent,
			PetActionInfo owner) {
		super(app, screen, view, parent, true, app
				.getString(R.string.pet_nose_colors));
		this.owner = owner;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// owner.items is replaced on each rebuild, so it holds exactly the slots shown by this
		// list.
		owner.items = new ArrayList<Upgrade>();

		NoseColorState nose = owner.collection.getHat();

		for (Item color : (ArrayList<Item>) nose.context.getRootItems()) {
			Upgrade colorSlot = nose.findOrCreateItem(color);
			owner.items.add(colorSlot);
			items.add(new NoseColorButton(this, (NoseColorSlot)colorSlot, owner));
		}
		
		return items;
	}
	
	@Override
	public void invalidate() {
		// Labels are refreshed only once the items are built, and always before super.invalidate
		// runs.
		if (!needsLoad) {
			for (me.pou.app2.k.ui.Item item : (ArrayList<me.pou.app2.k.ui.Item>) items) {
				((NoseColorButton) item).refreshLabels();
			}
		}

		super.invalidate();
	}
	

}
