/*
 * Works on a copy of the menu's pet state, reset to a fixed plain look, so that one body bitmap
 * can be shared by every NeckwearOption in the list. Tiles of other types are skipped.
 */
package me.pou.app2.room.neckwear;

import me.pou.app2.k.ui.Item;
import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.layout.Pet;
import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.pet3.PetState;

// Renders one plain pet in the background and lays every neckwear preview over it.
class NeckwearPreviewRenderer extends Thread {

	final NeckwearMenu owner;
	private final ArrayList options;
	
	NeckwearPreviewRenderer(NeckwearMenu owner, ArrayList options) {
		this.owner=owner;
		this.options=options;
	}
	
	@Override
	public void run() {
		// The overrides below go on the copy, not on owner.screen: size 1, obesity 0, overall 80,
		// the status flags off and the light on.
		PetState state=owner.screen.copy();
		state.size=1;
		state.obesity=0;
		state.overall=80;
		state.hungry=false;
		state.sleeping=false;
		state.tiredWarned=false;
		state.lowHealth=false;
		state.dirty=false;
		state.hasLight=true;
		Pet player=new Pet(owner.app, state);
		// With all items cleared, body and iris colours come from the entries keyed 1 in cribs and
		// toys, so the preview pet wears nothing but the neckwear drawn over it.
		player.clearItems();
		player.setBodyColor((BodyColorButton)state.cribs.getItemByKey(1));
		player.eyes.setIrisColor((EyeColorNode)state.toys.getItemByKey(1));
		// This 0.5 must equal the scale passed to renderPreview below, which scales each neckwear
		// bitmap and its offsets to match this body.
		player.setScale(0.5f);
		// The body is rendered once, and the same bitmap is given to every option.
		Bitmap body=player.renderFull();
		for(int i=0, l=options.size();i<l;i++) {
			Item element=(Item)options.get(i);
			if(element instanceof NeckwearOption) {
				((NeckwearOption)element).renderPreview(body, 0.5f);
			}
		}
	}
	
}
