/*
 * List panel titled with the wallpapers string whose items are WallpaperButtons, one per group id.
 * A RoomView gets seven ids (0, 100, 200, 300, 400, 700, 500) and any other view gets four (0,
 * 620, 600, 640), matching the first arguments used in WallpaperState.
 */
package me.pou.app2.wallpaper;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;

public class WallpaperListPage extends ListPanel {

	public WallpaperListPage(App app, PetState petState, AppView view,
			Widget parent) {
		super(app, petState, view, parent, true, app.getString(R.string.wallpapers));
	}

	@Override
	public ArrayList createItems() {
		int[] items;
		if (view instanceof RoomView){
			items = new int[] {
				0, 100, 200, 300, 400, 700, 500
			};
		} else
		{
			items = new int[] {
				0, 620, 600, 640
			};
			
		}
		
		
		ArrayList l = new ArrayList();
		for (int id : items) {
			l.add(new WallpaperButton(this, id));
		}

		return l;
	}

}
