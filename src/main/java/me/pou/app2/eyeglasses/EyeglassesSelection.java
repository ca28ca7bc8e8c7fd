/*
 * Wraps one glasses item, exposing its Glasses variant and the layout id of that variant's style
 * group, which the detail row passes to its base constructor.
 */
package me.pou.app2.eyeglasses;

import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ToggleItem;

public class EyeglassesSelection extends ToggleItem {
	
	public EyeglassesSelection(Item type, ItemContainer container) {
		super(type, container);
	}

	public Glasses getVariant() {
		return (Glasses)manager;
	}	
	
	public int getItemLevel() {
		return ((GlassesStyle)getVariant().group).getLayoutId();
	}
}
