/*
 * Receives the tapped item and the tap point relative to that item.
 */
package me.pou.app2.k.ui;

public interface ItemClickListener {
	public void onItemClick(Item item, float x, float y);
}
