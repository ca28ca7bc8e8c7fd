package me.pou.app2.game.waterhop;

/**
 * One hop the host has confirmed and the view has still to play: from hop baseIndex, one hop ahead
 * (rightSide) or two, with what was picked up on landing.
 */
public class PendingHop {
	public final int baseIndex;
	public final boolean rightSide;
	public final boolean coinCollected;
	public final boolean clockCollected;

	public PendingHop(int baseIndex, boolean rightSide, boolean coinCollected, boolean clockCollected) {
		this.baseIndex = baseIndex;
		this.rightSide = rightSide;
		this.coinCollected = coinCollected;
		this.clockCollected = clockCollected;
	}
}
