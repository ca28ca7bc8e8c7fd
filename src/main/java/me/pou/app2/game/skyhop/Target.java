package me.pou.app2.game.skyhop;

/**
 * A hop the host has confirmed and the view has still to play: the piece the player hops onto and
 * whether the coin on it was the player's.
 */
public class Target {
	public final int index;
	public final boolean coinCollected;

	public Target(int index, boolean coinCollected) {
		this.index = index;
		this.coinCollected = coinCollected;
	}
}
