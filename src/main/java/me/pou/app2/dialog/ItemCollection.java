package me.pou.app2.dialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of an ItemTree, known by its id (getCount). getAvailable lists its own Item entries and
 * getOwned its child nodes; either may be null.
 */
public abstract class ItemCollection implements Serializable {

	private int count;

	public ItemCollection(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public abstract ArrayList getAvailable();

	public abstract ArrayList getOwned();
}
