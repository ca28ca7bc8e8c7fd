/*
 * List panel with one BodyColorItem per active item of screen.cribs, plus a more tile at the end
 * only inside a RoomView. Unlike the beards list it has no remove tile and starts no background
 * loader.
 */
package me.pou.app2.room.bodycolors;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class BodyColorsScreen extends ListPanel {
	private Pet appearance;

	public BodyColorsScreen(App app, PetState petState, AppView view, Widget parent, Pet appearance) {
		super(app, petState, view, parent, true, app.getString(R.string.body_colors));
		
		this.appearance = appearance;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		// Each active item must be a BodyColorButton, as the cast throws ClassCastException
		// otherwise.
		for (Upgrade bodyColor : (ArrayList<Upgrade>) screen.cribs.getActiveItems()) {
			items.add(new BodyColorItem(this, (BodyColorButton)bodyColor, appearance));
		}
		
		if (view instanceof RoomView) {
			items.add(new BodyColorsMoreButton(this, appearance));
		}
		
		return items;
	}
}
