/*
 * A list screen with one ColorButton for each window color of a single design. createItems asks
 * the design for its available windows and wraps each one as an upgrade from screen.speakers.
 * invalidate refreshes every button's status text before the base redraw.
 */
package me.pou.app2.windows;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class ColorPickerScreen extends ListPanel {

	private WindowDesign design;
	private OutsideFrame listener;

	public ColorPickerScreen(App app, PetState model, AppView view, Widget parent, WindowDesign design2, OutsideFrame listener) {
		super(app, model, view, parent, true, app.getString(R.string.select_color));
		design = design2;
		this.listener = listener;
	}

	@Override
	public ArrayList createItems() {
		ArrayList result = new ArrayList();		
		// The same list object is handed to every button and keeps growing in the loop, so once
		// createItems returns each button can reach every slot.
		ArrayList owned = new ArrayList();
		ArrayList candidates = design.getAvailable();
		for(Object ci : candidates) {
			Upgrade item = screen.speakers.findOrCreateItem((Item) ci);
			owned.add(item);
			ColorButton colorButton = new ColorButton(this, owned, item, listener);
			result.add(colorButton);
		}
		return result;
	}

	@Override
	public void invalidate() {
		// Buttons refresh only when a redraw is pending, and always before super.invalidate draws
		// them.
		if(redraw) {
			for(Object item : items) {
				ColorButton button = (ColorButton) item;
				button.refresh();
			}
		}
		super.invalidate();
	}
}
