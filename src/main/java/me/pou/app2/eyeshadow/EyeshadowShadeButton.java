/*
 * Coloured list button for one shade that shows its name, a status icon and a status label, and
 * opens the shade's purchase dialog on tap. refresh derives the icon and label from the node and
 * lays them out under the name, and the list screen calls it again whenever it redraws.
 */
package me.pou.app2.eyeshadow;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class EyeshadowShadeButton extends ColorElement {
	
	private EyeshadowState state;
	
	private EyeshadowShadeNode shade;
	
	private TextLabel nameText;
	private TextLabel statusText;
	private Sprite icon;
	
	public EyeshadowShadeButton(ListPanel list, EyeshadowShadeNode shade, EyeshadowState state) {
		super(list, 215, 100, shade.getShade().getShadeColor(), false);
		this.shade = shade;
		this.state = state;
		
		nameText = new TextLabel(shade.getShade().getShadeName(), 30, 0xffffffff, 5, 0xff000000, app.font);
		nameText.setPosition(10*unit, height/2 - 10*unit);
		
		icon = new Sprite(null);
		
		statusText = new TextLabel("", 25, 0xffffffff, 4, 0xff000000, app.font);
		
		// Called last because it positions the icon and status text relative to nameText, which
		// must already be placed.
		refresh();
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		view.showScene(new EyeshadowSelectAction(app, screen, view, list, shade, state));
	}
	
	@Override
	public void draw(Canvas c) {
		super.draw(c);
		nameText.draw(c);
		icon.drawWithTransform(c);
		statusText.draw(c);
	}

	public void refresh() {
		int cost = shade.getCost();
		// The order of checks decides the label: owned first, then the isLevelLocked branch with the lock
		// and level, and only then the coin or cash price.
		if (shade.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			statusText.setText(App.getLocalizedString(R.string.owned));
		} else {
			if (shade.isLevelLocked(screen)) {
				icon.setBitmap(ShopItemList.lockIcon());
				int lvl = shade.getRequiredLevel();
				// A required level above PetState.MaxLevel shows the special label instead of a
				// level number.
				if (lvl > PetState.MaxLevel.get()) {
					statusText.setText(App.getLocalizedString(R.string.special));
				} else {
					statusText.setText(App.getLocalizedString(R.string.level) + " " + lvl);
				}
			} else {
				// A negative cost switches to the cash icon and the item's subtitle instead of a
				// coin price.
				if (cost>=0) {
					icon.setBitmap(ShopItemList.coinIcon());
					statusText.setText(cost + "");
				} else {
					icon.setBitmap(ShopItemList.cashIcon());
					statusText.setText(shade.manager.getSubtitle());
				}
			}
		}
		icon.setPositionImmediate(nameText.x, nameText.y + 20*unit);
		// The status text sits right of the icon with a 5-unit gap, its baseline 2 units above the
		// icon's bottom.
		statusText.setPosition(icon.x + icon.bitmapWidth + 5*unit, icon.y + icon.bitmapHeight - 2*unit);
	}
}
