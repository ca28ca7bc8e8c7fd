/*
 * A shop button that, on each tap, shows a newly built WigsMenu over the same pet data, with this
 * button's list as cameFrom.
 */
package me.pou.app2.room.wigs;

import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopButton;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.audio.Sounds;

/*
 * Button that opens the wigs menu
 */
public class WigsButton extends ShopButton {
	private Pet wigData;

	public WigsButton(ListPanel panel, Pet wigData) {
		super(panel, "wigs");
		this.wigData = wigData;
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new WigsMenu(app, screen, view, list, wigData));
	}

}
