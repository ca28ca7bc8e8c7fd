package me.pou.app2.dialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of an ItemTree, known by its id (getId). getAvailable lists its own Item entries and
 * getOwned its child nodes; either may be null.
 */
public abstract class ItemCollection implements Serializable {

	private int id;

	public ItemCollection(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public abstract ArrayList getAvailable();

	public abstract ArrayList getOwned();
}
