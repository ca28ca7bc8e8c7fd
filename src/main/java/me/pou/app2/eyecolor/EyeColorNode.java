/*
 * A toggleable node wrapping an eye color item. getEyeColor casts the inherited manager field back
 * to EyeColor.
 */
package me.pou.app2.eyecolor;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class EyeColorNode extends ToggleItem {

	public EyeColorNode(Item node, ItemContainer group) {
		super(node, group);
	}

	public EyeColor getEyeColor() {
		return (EyeColor)manager;
	}
	
}
