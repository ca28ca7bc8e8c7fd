package me.pou.app2.pet;

import java.util.ArrayList;

import me.pou.app2.character.avatar.Character;
import me.pou.app2.k.ui.ListPanel;

/**
 * What the colour screens of one species share: the species, the pet that previews the colours,
 * the upgrades of the list last opened (the dialog steps through them) and the species list.
 * A species not owned yet is shared: one colour for body, head, nose and feet, bought with it.
 */
public class PetActionInfo {

	public PetCollection collection;
	public Character target;
	public ArrayList items;
	public boolean shared;
	public ListPanel panel;

	private boolean owned;

	public PetActionInfo(PetCollection collection, Character target, ListPanel panel) {
		this.collection = collection;
		this.target = target;
		this.panel = panel;
		owned = collection.hasNetCounter();
		shared = !owned;
	}

	/**
	 * True once the species was bought after the list was built.
	 */
	public boolean hasChanged() {
		return collection.hasNetCounter() != owned;
	}
}
