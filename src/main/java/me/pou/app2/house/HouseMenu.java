/*
 * Panel listing the four house-customization entries in a fixed order: roofs, wallpaper, doors and
 * windows.
 */
package me.pou.app2.house;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.house.design.DoorsButton;
import me.pou.app2.house.roof.RoofsButton;
import me.pou.app2.windows.WindowsButton;
import me.pou.app2.wallpaper.WallpaperButton2;

public class HouseMenu extends ListPanel {

	public HouseMenu(App app, PetState pet, AppView view, Widget parent) {
		super(app, pet, view, parent, true, app.getString(R.string.house));
	}
	
	@Override
	protected ArrayList createItems() {

		// The cast assumes the panel was opened from an OutsideView; its houseView frame is handed
		// to the door and window buttons so their pickers can preview changes on it.
		OutsideFrame houseView = ((OutsideView)view).houseView;
		
		ArrayList menu = new ArrayList();
		
		menu.add(new RoofsButton(this));
		menu.add(new WallpaperButton2(this));
		menu.add(new DoorsButton(this, houseView));
		menu.add(new WindowsButton(this, houseView));
		
		return menu;
	}

}
