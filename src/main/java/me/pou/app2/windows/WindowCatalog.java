/*
 * The catalog of window designs, with kind 38 to match Window.getKind. getRootNodes builds a new
 * list of five designs each time it is called. getNode rebuilds the design of any window id from
 * the type in its low digits. There is no flat root item list; windows are reached through their
 * designs.
 */
package me.pou.app2.windows;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.shop.ItemTree;

public class WindowCatalog extends ItemTree {

	public WindowCatalog() {
		super(38);
	}

	@Override
	public ArrayList getRootItems() {
		return null;
	}

	@Override
	public ArrayList getRootNodes() {
		// New designs on every call, in this order. Their numbers match the cases in
		// Window.getRequiredLevel.
		ArrayList result = new ArrayList();
		result.add(new WindowDesign(10));
		result.add(new WindowDesign(11));
		result.add(new WindowDesign(12));
		result.add(new WindowDesign(20));
		result.add(new WindowDesign(30));
		return result;
	}

	@Override
	public ItemCollection getNode(int id) {
		// A new WindowDesign is returned for each call: id 6010 gives design 10.
		return new WindowDesign(Window.decodeType(id));
	}

	@Override
	public String getName() {
		return "windows";
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

	@Override
	public boolean canSelect(int id, int filter) {
		// The id is ignored, and selection is allowed only when the filter is at least 160.
		return filter >= 5*32;
	}

	@Override
	public String getNameFor(int recipe, int category) {
		return getName();
	}
}
