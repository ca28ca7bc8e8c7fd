/*
 * Groups the eyelash colours of one set id and gives the set its title for the list.
 */
package me.pou.app2.eyelashes;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;

public class EyelashSet extends ItemCollection {

	public EyelashSet(int set) {
		super(set);
	}

	@Override
	public ArrayList getOwned() {
		return null;
	}

	@Override
	public ArrayList getAvailable() {
		ArrayList items = new ArrayList();
		// Builds 20 new items on each call, numbers 1 to 20, with codes id+1 to id+20.
		for(int i = 1; i <= 20; i++)
			items.add(new EyelashItem(this, i));
		return items;
	}

	public String getCharacterName() {
		String characterName;
		// Ids other than 100, 200 and 300 get an empty name.
		switch(getId()) {
		case 100:
			characterName = "Lilly";
			break;
		case 200:
			characterName = "Rachel";
			break;
		case 300:
			characterName = "Amanda";
			break;
		default:
			characterName = "";
			break;
		}
		return characterName;
	}
}
