/*
 * Bundles what every eyeliner screen shares: the manager, the face that shows the outline, and a
 * flag copied into the screen's clean mark when a new colour is chosen.
 */
package me.pou.app2.eyeliners;

import me.pou.app2.character.Face;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.RequirementHolder;

public class EyelinerState extends RequirementHolder {

	public EyelinerManager manager;
	public Face store;
	public boolean changed;

	public EyelinerState(EyelinerManager manager, Face store, boolean changed,
			Pet screen) {
		super(screen);
		this.manager = manager;
		this.store = store;
		this.changed = changed;
	}
}
