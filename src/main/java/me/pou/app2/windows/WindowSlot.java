/*
 * A toggle upgrade for one window; getWindow casts its manager back to Window, so the wrapped item
 * must be a Window.
 */
package me.pou.app2.windows;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class WindowSlot extends ToggleItem {
	public WindowSlot(Item item, ItemContainer windowManager) {
		super(item, windowManager);
	}

	public Window getWindow() {
		return (Window) manager;
	}
}
