/*
 * A list panel titled with the category name that shows one LampItemView per lamp of its category.
 * Their images are loaded afterwards on a background thread.
 */
package me.pou.app2.lamps;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class LampCategoryScene extends ListPanel
{
	private int category;
	
	public LampCategoryScene(App pApp, PetState pPetState, AppView appView, Widget pParent, int category)
	{
		super(pApp, pPetState, appView, pParent, true, Lamp.getCategoryName(category));
		this.category = category;
	}

	@Override
	public ArrayList createItems()
	{
		ArrayList elements = new ArrayList();
		// The category code is passed as the item type, so 100 yields the round lamps and 200 the
		// specials.
		ArrayList lamps = screen.lamps.itemsOfType(category);
		for (int i=0; i<lamps.size(); ++i)
		{
			Lamp lamp = (Lamp) lamps.get(i);
			LampItemView view = new LampItemView(this, lamp);
			elements.add(view);
		}
		// The loader starts after every view exists and works on this same list. The method
		// returns before the images arrive, so the rows first draw with empty backgrounds.
		new LampLoader(this, elements).start();
		return elements;
	}
}
