/*
 * Renders previews for NeckwearSubmenu rows on a background thread, like MenuRenderThread does for
 * group tiles but at scale 0.48 and without lookup maps. run() resets a state taken from
 * screen.copy() to a neutral pet and draws it once. It passes that single bitmap to each
 * NeckwearOptionButton, which draws its item over it.
 */
package me.pou.app2.neckwear;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

class SubmenuRenderThread extends Thread {
	
	final NeckwearSubmenu submenu;
	private final ArrayList items;
	
	SubmenuRenderThread(NeckwearSubmenu submenu, ArrayList items) {
		this.submenu = submenu;
		this.items = items;
	}
	
	@Override
	public void run() {
		
		PetState petStateClone = submenu.screen.copy();
		
		petStateClone.size = 1.0f;
		petStateClone.obesity = 0.0;
		petStateClone.overall = 80.0;
		petStateClone.hungry = false;
		petStateClone.sleeping = false;
		petStateClone.tiredWarned = false;
		petStateClone.lowHealth = false;
		petStateClone.dirty = false;
		petStateClone.hasLight = true;
		
		Pet pet = new Pet(submenu.app, petStateClone);
		
		pet.clearItems();
		pet.setBodyColor( (BodyColorButton) petStateClone.cribs.getItemByKey(1) );
		pet.eyes.setIrisColor( (EyeColorNode) petStateClone.toys.getItemByKey(1) );
		
		// The 0.48 given to setPreview must equal this scale so the overlays line up.
		pet.setScale(0.48f);
		Bitmap petBitmap = pet.renderFull();
		
		for ( Object item : items ) {
			if ( item instanceof NeckwearOptionButton ) {
				NeckwearOptionButton button = (NeckwearOptionButton) item;
				button.setPreview(petBitmap, 0.48f);
			}
		}
	}
	
}
