/*
 * A list row button for one lamp category code. Tapping it plays a click and opens a
 * LampCategoryScene that lists that category's lamps.
 */
package me.pou.app2.lamps;

import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public class LampCategoryButton extends ImageElement
{
	private int category;
	
	public LampCategoryButton(ListPanel pList, int pCategory)
	{
		// The row image comes from lamps/c<category>.png, for example lamps/c100.png.
		super(pList, 440, 110, Assets.loadBitmap("lamps/c"+pCategory+".png"), false);
		this.category = pCategory;
	}

	@Override
	public void onTap(float x, float y)
	{
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new LampCategoryScene(app, screen, view, list, category));
	}

	@Override
	public void update(double dt)
	{
	}
}
