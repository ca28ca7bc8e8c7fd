/*
 * List panel of owned beards. createItems puts a remove tile first only while screen.mirrors.item
 * is set, then one BeardPreview per active item, then a more tile inside a RoomView. The images
 * come from a BeardPreviewLoader started before the list is returned, so tiles can be shown before
 * their images are set.
 */
package me.pou.app2.room.beards;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class BeardsScreen extends ListPanel {
	private Pet appearance;

	public BeardsScreen(App app, PetState petState, AppView view, Widget parent, Pet appearance) {
		super(app, petState, view, parent, true, app.getString(R.string.beards));
		
		this.appearance = appearance;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		
		if (screen.mirrors.item != null) {
			items.add(new RemoveBeardButton(this, appearance));			
		}
		
		for (Upgrade beard : (ArrayList<Upgrade>) screen.mirrors.getActiveItems()) {
			items.add(new BeardPreview(this, beard, appearance));
		}
		
		if (view instanceof RoomView) {
			items.add(new BeardsMoreButton(this, appearance));
		}
		
		// Load item layouts in separate thread
		new BeardPreviewLoader(this, items).start();
		
		return items;
	}
}
