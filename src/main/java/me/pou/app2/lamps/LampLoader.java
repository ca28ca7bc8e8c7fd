/*
 * A thread that walks the category scene's item views in order and asks each to load its lamp
 * image. This keeps bitmap loading and compositing off the caller that built the list.
 */
package me.pou.app2.lamps;

import java.util.ArrayList;

// loads the lamp images in a background thread
class LampLoader extends Thread
{
	private final ArrayList list;
	final LampCategoryScene owner;
	
	LampLoader(LampCategoryScene owner, ArrayList list)
	{
		this.owner = owner;
		this.list = list;
	}
	
	@Override
	public void run()
	{
		// Every element is cast to LampItemView, so the list must hold only those views.
		for (int i=0; i<list.size(); ++i)
		{
			LampItemView view = (LampItemView) list.get(i);
			view.updateBackground();
		}
	}
}
