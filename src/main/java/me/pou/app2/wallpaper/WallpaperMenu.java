/*
 * A list panel for one wallpaper group, titled from the group's label, with one preview row for
 * each wallpaper of that type.
 */
package me.pou.app2.wallpaper;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class WallpaperMenu extends ListPanel {
	private int wallpaperType;

	public WallpaperMenu(App app, PetState pet, AppView view, Widget parent, int wallpaperType) {
		super(app, pet, view, parent, true, app.resolveStringName(Wallpaper.getLabel(wallpaperType)));
		this.wallpaperType = wallpaperType;
	}

	@Override
	public ArrayList createItems() {
		ArrayList r = new ArrayList<>();

		ArrayList list = screen.wallpapers.itemsOfType(wallpaperType);
		try {
			for (int i = 0, len = list.size(); i < len; i++) {
				r.add(new WallpaperPreview(this, (Wallpaper) list.get(i)));
			}
			new WallpaperLoader(this, r).start();
		} catch (OutOfMemoryError e) {
			app.showToastMessage("Oups, not enough memory! Try again");
			view.clearScene();
		}
		return r;
	}
}
