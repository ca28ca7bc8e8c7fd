/*
 * Upgrade record for a door variant, held by a door container; getVariant casts its manager back
 * to DoorVariant.
 */
package me.pou.app2.house.design;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class DoorDesign extends ToggleItem {

	public DoorDesign(Item item, ItemContainer doors) {
		super(item, doors);
	}
	
	public DoorVariant getVariant() {
		return (DoorVariant) manager;
	}

}
