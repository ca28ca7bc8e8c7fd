/*
 * Renders the group-menu previews on a background thread. run() resets a state taken from
 * screen.copy() to a neutral pet and draws it once at scale 0.3. It gives that one bitmap, plus
 * two maps shared by all calls, to each NeckwearGroupButton, which adds its neckwear on top.
 * NeckwearMenuScene.createItems starts it after building the buttons.
 */
package me.pou.app2.neckwear;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

class MenuRenderThread extends Thread {
	
	final NeckwearMenuScene menu;
	private final ArrayList items;
	
	MenuRenderThread(NeckwearMenuScene menu, ArrayList items) {
		this.menu = menu;
		this.items = items;
	}
	
	@Override
	public void run() {
		
		PetState petStateClone = menu.screen.copy();
		
		petStateClone.size = 1.0f;
		petStateClone.obesity = 0.0;
		petStateClone.overall = 80.0;
		petStateClone.hungry = false;
		petStateClone.sleeping = false;
		petStateClone.tiredWarned = false;
		petStateClone.lowHealth = false;
		petStateClone.dirty = false;
		petStateClone.hasLight = true;
		
		Pet pet = new Pet(menu.app, petStateClone);
		
		pet.clearItems();
		pet.setBodyColor( (BodyColorButton) petStateClone.cribs.getItemByKey(1) );
		pet.eyes.setIrisColor( (EyeColorNode) petStateClone.toys.getItemByKey(1) );
		
		// setPreview scales neckwear images and offsets by its size argument, so it must get the
		// same 0.3 used here.
		pet.setScale(0.3f);
		Bitmap petBitmap = pet.renderFull();
		
		SparseArray bodyMap = new SparseArray();
		SparseArray layersMap = new SparseArray();
		
		for ( Object item : items ) {
			
			if ( item instanceof NeckwearGroupButton ) {
				NeckwearGroupButton button = (NeckwearGroupButton) item;
				button.setPreview(petBitmap, 0.3f, bodyMap, layersMap);
			}
		}
	}
	
}
