/*
 * Lists one button per eye color in the order the menu supplies. Each time the items are built, it
 * rebuilds context.entries, which is the list the pick dialog pages through.
 */
package me.pou.app2.eyecolor;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;

public class EyeColorList extends ListPanel {

	private EyeColorContext context;
	
	public EyeColorList(App app, PetState screen, AppView view, Widget parent, EyeColorContext context) {
		super(app, screen, view, parent, true, app.getString(R.string.eye_colors));
		this.context = context;
	}

	@Override
	public ArrayList createItems() {
		ArrayList stuff = new ArrayList();
		// The list is rebuilt on every call, so entries always matches the buttons currently
		// shown.
		context.entries = new ArrayList();
		for (Object object : context.manager.context.getRootItems()) {
			// findOrCreateItem wraps each EyeColor in the manager's node. The cast below holds
			// because EyeColorManager.createItem returns EyeColorNode.
			Upgrade upgrade = context.manager.findOrCreateItem((Item)object);
			context.entries.add(upgrade);
			stuff.add(new EyeColorButton(this, (EyeColorNode)upgrade, context));
		}
		return stuff;
	}

	@Override
	public void invalidate() {
		// When a redraw is pending, every button recomputes its owned, locked or price text before
		// the base class redraws.
		if (redraw) {
			for (me.pou.app2.k.ui.Item element : (ArrayList<me.pou.app2.k.ui.Item>)items) {
				((EyeColorButton)element).refreshLabels();
			}			
		}
		super.invalidate();
	}

}
