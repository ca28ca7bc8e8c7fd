/*
 * Wraps one mutable int index, set at construction.
 */
package me.pou.app2.game.petwalk;

public class WalkTarget {

	public int index;

	public WalkTarget(int i) {
		index = i;
	}

}
