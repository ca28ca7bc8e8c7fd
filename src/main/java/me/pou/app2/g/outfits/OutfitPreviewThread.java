/*
 * Renders outfit previews on a background thread, using a copy of the current pet reset to a
 * neutral look.
 */
package me.pou.app2.g.outfits;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;

import me.pou.app2.layout.Pet;
import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.pet3.PetState;

class OutfitPreviewThread extends Thread {
	final OutfitListWindow window;
	private final ArrayList items;

	OutfitPreviewThread(OutfitListWindow window, ArrayList arraylist)
	{
		this.window = window;
		items = arraylist;
	}

	@Override
	public void run()
	{
		// a neutral copy of the pet is used to render the outfit previews
		PetState pet = window.screen.copy();
		// These resets make every preview show a normal-sized, healthy, awake, clean pet
		// regardless of the real pet's state.
		pet.size = 1.0f;
		pet.obesity = 0;
		pet.overall = 80.0D;
		pet.lowHealth = false;
		pet.sleeping = false;
		pet.tiredWarned = false;
		pet.hungry = false;
		pet.dirty = false;
		pet.hasLight = true;
		Pet preview = new Pet(window.app, pet);
		// Items are cleared so the preview shows only the outfit being loaded, keeping the eye
		// color taken from toys key 1.
		preview.clearItems();
		preview.eyes.setIrisColor((EyeColorNode)pet.toys.getItemByKey(1));
		// A single scaled pet is reused for every button.
		preview.setScale(0.3F);
		// The remove entry is not an OutfitButton, so the instanceof check skips it.
		for (Item item : (ArrayList<Item>) items)
			if (item instanceof OutfitButton)
				((OutfitButton)item).loadPreview(preview);

	}
}
