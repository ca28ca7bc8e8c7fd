/*
 * Lists the door groups from the catalog root as ColorButtons, then hands the same list to a
 * DesignLoader thread that fills in their previews.
 */
package me.pou.app2.house.design;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemCollection;

public class DesignSelectMenu extends ListPanel {
	
	private OutsideFrame outsideView;

	public DesignSelectMenu(App app, PetState pet, AppView view, Widget parent, OutsideFrame outsideView) {
		super(app, pet, view, parent, true, app.getString(R.string.select_design));
		this.outsideView = outsideView;
	}

	@Override
	public ArrayList createItems() {
		
		ArrayList items = new ArrayList();
		
		ArrayList designs = screen.balloons.context.getRootNodes();
		for (ItemCollection design : (ArrayList<ItemCollection>)designs) {
			
			items.add(new ColorButton(this, (DoorGroup)design, outsideView));
		}
		
		// Previews are loaded in the background.
		DesignLoader loader = new DesignLoader(this, items);
		// createItems returns without waiting for the loader, so buttons can appear without an
		// image until applySelected reaches them.
		loader.start();
		
		return items;
	}
	
}
