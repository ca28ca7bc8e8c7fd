/*
 * Bundles the state shared by the eye color list, its buttons and the pick dialog. This covers the
 * manager that holds the selection, the face that previews the iris color, and the dirty flag.
 */
package me.pou.app2.eyecolor;

import me.pou.app2.character.Face;
import me.pou.app2.layout.Pet;
import me.pou.app2.dialog.RequirementHolder;

public class EyeColorContext extends RequirementHolder {
	
	public EyeColorManager manager;
	public Face profile;
	/**
	 * When the selection changes and this flag is true, the pick dialog also sets screen.clean.
	 */
	public boolean dirty;
	
	public EyeColorContext(EyeColorManager manager, Face profile, boolean dirty, Pet petProfile) {
		super(petProfile);
		this.manager = manager;
		this.profile = profile;
		this.dirty = dirty;
	}
	
}
