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
		owner.list = new ArrayList<Upgrade>();

		NoseColorState nose = owner.catalog.getNoseColors();

		for (Item color : (ArrayList<Item>) nose.container.getRootItems()) {
			Upgrade colorSlot = nose.getUpgrade(color);
			owner.list.add(colorSlot);
			items.add(new NoseColorButton(this, (NoseColorSlot)colorSlot, owner));
		}
		
		return items;
	}
	
	@Override
	public void reload() {
		// Labels are refreshed only for a scrollable panel, and always before super.reload runs.
		if (scrollable) {
			for (me.pou.app2.k.ui.Item item : (ArrayList<me.pou.app2.k.ui.Item>) items) {
				((NoseColorButton) item).refreshLabels();
			}
		}

		super.reload();
	}
	

}
