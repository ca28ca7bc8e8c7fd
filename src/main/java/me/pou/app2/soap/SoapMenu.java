/*
 * A list panel for one soap category, titled with the category's folder name resolved as a string.
 */
package me.pou.app2.soap;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class SoapMenu extends ListPanel {
	private int soapCategory;

	public SoapMenu(App app, PetState pet, AppView view, Widget parent, int category) {
		super(app, pet, view, parent, true, app.resolveStringName(Soap.getFolder(category)));
		soapCategory = category;
	}

	@Override
	public ArrayList createItems() {
		ArrayList r = new ArrayList<>();

		// Rows are built with empty icons and returned at once. SoapLoader fills in their icons on
		// a separate thread, started only after every row exists.
		ArrayList soaps = screen.soaps.itemsOfType(soapCategory);
		Soap m;
		for (int i = 0, len = soaps.size(); i < len; i++) {
			m = (Soap) soaps.get(i);
			r.add(new SoapButton(this, m));
		}
		new SoapLoader(this, r).start();

		return r;
	}
}
