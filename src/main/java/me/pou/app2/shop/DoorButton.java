package me.pou.app2.shop;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class DoorButton extends CaptionedImage {
	private boolean open;

	/**
	 * Both states use the open-door icon. Only the caption ("inside" or "outside") and the tap
	 * flow differ.
	 */
	public DoorButton(ListPanel parent, boolean open) {
		super(parent, Assets.loadBitmap("icons/shops/open_door.png"),
				App.getLocalizedStringByName(open ? "inside" : "outside"));
		
		this.open = open;
	}

	@Override
	public void onTap(float pointerX, float pointerY) {
		app.musicPlayer.play(Sounds.CLICK);
		
		// The open door leads inside to the room of the pet's mood, the other one outside; the
		// listener then opens the shop menu in the new view.
		if (open) {
			app.sendStateCallbackMessage(screen.getMoodState(), screen,
					new InsideDoorListener(this));
		}
		else {
			app.sendSectionCallbackMessage(screen.getWitherState(), screen.getBaseState(),
					screen, new OutsideDoorListener(this));
		}
	}

}
