/*
 * The shop button that opens the lamp menu. When shown over a RoomView, it first switches that
 * view to room 5 so lamp choices can be seen in place.
 */
package me.pou.app2.lamps;

import me.pou.app2.audio.Sounds;
import me.pou.app2.room.RoomView;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;

public class LampMenuButton extends ShopButton
{
	public LampMenuButton(ListPanel pList)
	{
		super(pList, "lamps");
	}

	@Override
	public void onTap(float x, float y)
	{
		app.musicPlayer.play(Sounds.CLICK);
		// The room is switched before the menu scene is shown.
		if (view instanceof RoomView) ((RoomView)view).setRoom(5);
		view.showScene(new LampMenuScene(app, screen, view, list));
	}
}
