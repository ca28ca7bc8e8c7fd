/*
 * A toggle item for one ball in an inventory. getBall casts the inherited manager to Ball, so the
 * slot must have been made for a Ball.
 */
package me.pou.app2.ball;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.ToggleItem;

public class BallSlot extends ToggleItem {

	public BallSlot(Item item, ItemContainer inventory) {
		super(item, inventory);
	}

	public Ball getBall() {
		return (Ball) manager;
	}
}
