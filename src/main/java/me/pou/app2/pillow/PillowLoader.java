/*
 * A thread that walks the category scene's rows in order and calls updateView on each. Icon
 * building and caching happen off the thread that created the list.
 */
package me.pou.app2.pillow;

import java.util.ArrayList;

// loads the pillow images in a background thread
class PillowLoader extends Thread
{
	private final ArrayList list;
	final PillowCategoryScene owner;
	
	PillowLoader(PillowCategoryScene owner, ArrayList list)
	{
		this.owner = owner;
		this.list = list;
	}
	
	@Override
	public void run()
	{
		// Every element is cast to PillowItemView, so the list must hold only those views.
		for (int i=0; i<list.size(); ++i)
		{
			PillowItemView view = (PillowItemView) list.get(i);
			view.updateView();
		}
	}
}
