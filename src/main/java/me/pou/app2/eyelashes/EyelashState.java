/*
 * Bundles what every eyelash screen shares: the manager, the face that shows the lashes, and a
 * flag copied into the screen's clean mark when a new pair is chosen.
 */
package me.pou.app2.eyelashes;

import me.pou.app2.character.Face;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.RequirementHolder;

public class EyelashState extends RequirementHolder {

	public EyelashManager manager;
	public Face store;
	public boolean changed;

	public EyelashState(EyelashManager manager, Face store, boolean changed,
			Pet screen) {
		super(screen);
		this.manager = manager;
		this.store = store;
		this.changed = changed;
	}
}
