/*
 * The top-level lamp menu. It is a list panel titled with the localized "lamps" string and offers
 * one button per lamp category.
 */
package me.pou.app2.lamps;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class LampMenuScene extends ListPanel
{
	public LampMenuScene(App pApp, PetState pPetState, AppView pView, Widget pParent)
	{
		super(pApp, pPetState, pView, pParent, true, pApp.getString(R.string.lamps));
	}

	@Override
	public ArrayList createItems()
	{
		ArrayList elements = new ArrayList();
		
		// These codes are the lamp capacities, and they match the cases in Lamp.getCategoryName.
		elements.add(new LampCategoryButton(this, 100));
		elements.add(new LampCategoryButton(this, 200));
		return elements;
	}	
}
