/*
 * Builds the list screen of eyeshadow shades: an optional remove entry, then one button per
 * catalog shade, each backed by the tree's node for that shade.
 */
package me.pou.app2.eyeshadow;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class EyeshadowListScreen extends ListPanel {
	
	private EyeshadowState state;
	
	private boolean includeRemove;
	
	public EyeshadowListScreen(App app, PetState screen, AppView view, Widget parent, 
			EyeshadowState state, boolean includeRemove) {
		super(app, screen, view, parent, true, app.getString(R.string.eyeshadows));
		this.state = state;
		this.includeRemove = includeRemove;
	}
	
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The remove entry appears only when the caller asks for it and a shade is currently
		// selected.
		if (includeRemove) {
			if (state.shades.selectedShade != null) {
				items.add(new RemoveShadeButton(this, state));
			}
		}
		// state.entries is rebuilt on every call, and EyeshadowSelectAction hands it to
		// UpgradeDialog, so it must be filled before a shade is tapped.
		state.entries = new ArrayList<Upgrade>();
		ArrayList<? extends Item> rootItems = state.shades.context.getRootItems();
		for (Item item : rootItems) {
			Upgrade u = state.shades.findOrCreateItem(item);		
			state.entries.add(u);
			items.add(new EyeshadowShadeButton(this, (EyeshadowShadeNode)u, state));	
		}		
		return items;
	}
	
	@Override
	public void invalidate() {
		// When a redraw is pending, each shade button first re-derives its icon and label so that
		// ownership or price changes show.
		if (redraw) {
			for (me.pou.app2.k.ui.Item element : (ArrayList<me.pou.app2.k.ui.Item>)items) {
				if (element instanceof EyeshadowShadeButton) {
					EyeshadowShadeButton b = (EyeshadowShadeButton) element;
					b.refresh();
				}
			}
		}
		super.invalidate();
	}	
}
