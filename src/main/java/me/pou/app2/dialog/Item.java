package me.pou.app2.dialog;

import java.io.Serializable;

/**
 * One catalog entry of an ItemTree, found by its code (getCode). Upgrade takes its required
 * level from getRequiredLevel and its coin cost from getCost (0 free, negative bought with real money).
 */
public abstract class Item implements Serializable {

	public ItemCollection group;
	private int code;

	public Item(ItemCollection group, int code) {
		this.group = group;
		this.code = code;
	}

	/**
	 * The entry's code: its id in the tree and the key its Upgrade is saved under.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Id of the ItemTree the entry belongs to.
	 */
	public abstract int getKind();

	/**
	 * Level needed to buy the entry.
	 */
	public abstract int getRequiredLevel(Upgrade upgrade);

	/**
	 * Coins the entry costs; 0 is free and a negative value means real money.
	 */
	public abstract int getCost(Upgrade upgrade);

	/**
	 * True for entries that are not charged again while their Upgrade still has a net counter.
	 */
	public boolean isSellable() {
		return false;
	}

	/**
	 * Product id of an entry sold for real money.
	 */
	public String getTitle() {
		return "";
	}

	/**
	 * Price text of an entry sold for real money.
	 */
	public String getSubtitle() {
		return "";
	}

	/**
	 * Name shown for an entry sold for real money.
	 */
	public String getHint() {
		return "";
	}
}
