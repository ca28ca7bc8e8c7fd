package me.pou.app2.pet;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.pet.species.CatSpecies;
import me.pou.app2.pet.species.DogSpecies;
import me.pou.app2.pet.species.HamsterSpecies;
import me.pou.app2.pet.species.MonkeySpecies;
import me.pou.app2.pet.species.PigSpecies;
import me.pou.app2.pet.species.RabbitSpecies;
import me.pou.app2.shop.ItemTree;

/**
 * The outside pet species, a flat tree with id 39. Each owned species is saved with its colours,
 * so the items are written one object each.
 */
public class PetKindList extends ItemTree {

	public PetKindList() {
		super(39);
	}

	@Override
	public String getName() {
		return "pets";
	}

	@Override
	public String getNameFor(int version, int type) {
		return getName();
	}

	@Override
	public ItemCollection getNode(int id) {
		return null;
	}

	@Override
	public ArrayList getRootNodes() {
		return null;
	}

	@Override
	public ArrayList getRootItems() {
		ArrayList items = new ArrayList();
		items.add(new DogSpecies());
		items.add(new CatSpecies());
		items.add(new PigSpecies());
		items.add(new RabbitSpecies());
		items.add(new MonkeySpecies());
		items.add(new HamsterSpecies());
		return items;
	}
}
