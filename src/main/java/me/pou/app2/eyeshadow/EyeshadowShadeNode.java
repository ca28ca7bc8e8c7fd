/*
 * Toggle upgrade node for one shade, where getShade casts the node's manager, which must be an
 * EyeshadowShade.
 */
package me.pou.app2.eyeshadow;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class EyeshadowShadeNode extends ToggleItem {
	public EyeshadowShadeNode(Item item, ItemContainer container) {
		super(item, container);
	}

	public EyeshadowShade getShade() {
		return (EyeshadowShade) manager;
	}	
}
