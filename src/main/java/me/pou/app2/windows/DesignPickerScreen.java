/*
 * The first window-shop screen, listing one DesignButton for each root design of the speakers
 * catalog, in catalog order. createItems returns the buttons at once without images. It then
 * starts a DesignLoader that fills in the previews, so a button can appear empty until its preview
 * is ready.
 */
package me.pou.app2.windows;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class DesignPickerScreen extends ListPanel {

	private OutsideFrame listener;

	public DesignPickerScreen(App app, PetState model, AppView view, Widget parent, OutsideFrame listener) {
		super(app, model, view, parent, true, app.getString(R.string.select_design));
		this.listener = listener;
	}

	@Override
	public ArrayList createItems() {
		ArrayList result = new ArrayList();
		ArrayList designs = screen.speakers.context.getRootNodes();		
		for(Object designObject : designs) {
			DesignButton colorButton = new DesignButton(this, (WindowDesign) designObject, listener);
			result.add(colorButton);
		}		
		// previews are rendered in the background
		new DesignLoader(this, result).start();
		return result;
	}
}
