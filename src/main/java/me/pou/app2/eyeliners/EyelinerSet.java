/*
 * Groups the eyeliner colours of one style id and supplies the localized style name for the list
 * title.
 */
package me.pou.app2.eyeliners;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.ItemCollection;

public class EyelinerSet extends ItemCollection {

	public EyelinerSet(int set) {
		super(set);
	}

	private String getStyleKey() {
		String name;
		switch(getId()) {
		case 100:
			name = "thin";
			break;
		case 200:
			name = "thick";
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	@Override
	public ArrayList getOwned() {
		return null;
	}

	@Override
	public ArrayList getAvailable() {
		ArrayList items = new ArrayList();
		// Only set 200 offers number 1, and both skip 18, so set 100 lists 18 items and set 200
		// lists 19.
		if(getId() == 200)
			items.add(new EyelinerItem(this, 1));
		for(int i = 2; i <= 20; i++)
			if(i != 18)
				items.add(new EyelinerItem(this, i));
		return items;
	}

	public String getStyleName() {
		// Looks up the localized text for the key thin or thick.
		return App.getLocalizedStringByName(getStyleKey());
	}
}
