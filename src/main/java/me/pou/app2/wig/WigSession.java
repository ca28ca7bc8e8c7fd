/*
 * Carries the wig manager alongside the pet-bound requirement state that one visit's wig screens
 * share.
 */
package me.pou.app2.wig;

import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.RequirementHolder;

public class WigSession extends RequirementHolder {
	public WigManager manager;

	public WigSession(WigManager bins, Pet aPet) {
		super(aPet);
		manager = bins;
	}
}
