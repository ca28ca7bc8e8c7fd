package me.pou.app2.game.petwalk;

import me.pou.app2.sprite.Sprite;

/**
 * Filtering is on from construction. level starts at 0 and is not set here.
 */
public class PetWalkState extends Sprite {
	public int level;
	public PetWalkState() {
		super(null);
		enableFilter();
	}
}
