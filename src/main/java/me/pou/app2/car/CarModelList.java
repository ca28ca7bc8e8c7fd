/*
 * Catalog of car models under kind 33. It has no nodes and no root nodes. Its root items are four
 * concrete models in a fixed order, and the model picker lists them in that order.
 */
package me.pou.app2.car;

import java.util.ArrayList;

import me.pou.app2.shop.ItemTree;
import me.pou.app2.cartype.CarModel1;
import me.pou.app2.cartype.CarModel2;
import me.pou.app2.cartype.CarModel3;
import me.pou.app2.cartype.CarModel4;
import me.pou.app2.dialog.ItemCollection;

public class CarModelList extends ItemTree {

    public CarModelList() {
        super(33);
    }
	/**
	 * Every level and category share the catalog name.
	 */
	@Override
	public String getNameFor(int level, int cat) { return getName(); }

	@Override
	public ItemCollection getNode(int id) { return null; }

	@Override
	public ArrayList getRootNodes() { return null; }

	@Override
	public ArrayList getRootItems() {
		ArrayList items = new ArrayList();
		// This list order sets the display order, and it differs from the numbering of the model
		// classes.
		items.add(new CarModel3());
		items.add(new CarModel1());
		items.add(new CarModel4());
		items.add(new CarModel2());
		return items;
	}

	@Override
	public String getName() {
		return "carMod";
	}

}
