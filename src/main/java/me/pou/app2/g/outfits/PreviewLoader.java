/*
 * Renders outfit previews on a separate thread. It copies the menu's pet state, resets it to a
 * neutral, rested condition, and builds a Pet from it with no items at reduced scale. It then
 * hands that one Pet to each OutfitItemPanel in turn.
 */
package me.pou.app2.g.outfits;

import me.pou.app2.k.ui.Item;
import java.util.ArrayList;

import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

class PreviewLoader extends Thread {

    final OutfitMenu owner;
    private final ArrayList items;

    PreviewLoader(OutfitMenu owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // Neutral, healthy copy of the pet used only for rendering previews
        final PetState pet = owner.screen.copy();
        pet.size = 1.f;
        pet.obesity = 0.;
        pet.overall = 80.;
        pet.hungry = false;
        pet.sleeping = false;
        pet.tiredWarned = false;
        pet.lowHealth = false;
        pet.dirty = false;
        pet.hasLight = true;

        final Pet p = new Pet(owner.app, pet);
        // Clearing items and setting a fixed iris color keep the current pet's look out of the
        // previews.
        p.clearItems();
        p.eyes.setIrisColor((EyeColorNode) pet.toys.getItemByKey(1));
        p.setScale(.48f);

        // A single Pet is reused for every panel, so the panels are updated strictly one after
        // another.
        for (Item e : (ArrayList<Item>) items) if (e instanceof OutfitItemPanel) ((OutfitItemPanel) e).updatePreview(p);
    }

}
