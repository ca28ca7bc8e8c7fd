package me.pou.app2.pet2;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;

public class NoseColorCatalog extends ItemTree {
	
	public NoseColorCatalog() {
		super(42);
	}
	
	@Override
    public boolean isExpandable() {
        return true;
    }

	@Override
    public boolean canSelect(int kind, int capacity) {
        return true;
    }

	@Override
    public String getName() {
        return "nosCol";
    }

	@Override
    public ArrayList getRootNodes() {
        // The list is flat: getRootNodes and getNode both return null.
        return null;
    }

	@Override
	public ArrayList getRootItems() {
		ArrayList animals = new ArrayList();
		
		for (int i=1; i<=20; i++) {
			animals.add(new NoseColor(i));
		}
		
		return animals;
	}
	
	@Override
	public ItemCollection getNode(int capacity) {
		return null;
	}
	
	@Override
	public String getNameFor(int kind, int capacity) {
		return getName();
	}
	

}
