/*
 * List entry for one color of a wheel design. It shows the color name, a status icon and a status
 * text, and a tap opens WheelColorPurchase with the shared list of all the design's colors.
 * updateStatus sets the icon and text from the Upgrade's state and has to be rerun after
 * purchases, which WheelColorMenu does on invalidate.
 */
package me.pou.app2.car.wheel;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideGroup;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class WheelColorItem extends ColorElement {

	private Upgrade wheel;
	private Sprite icon;
	private TextLabel nameLabel;
	private TextLabel priceLabel;
	/**
	 * Shared list of every color Upgrade in the menu, handed on to the purchase dialog.
	 */
	private ArrayList colors;
	private OutsideGroup target;

	public WheelColorItem(ListPanel panel, ArrayList colors, Upgrade wheel, OutsideGroup target) {
		// The entry is 215 by 100 units, and the ColorElement receives the wheel's ARGB value from
		// getColorPrice.
		super(panel, 100 + 70 + 45, 100, ((CarWheel) wheel.manager).getColorPrice(), false);
		this.colors = colors;
		this.wheel = wheel;
		this.target = target;
		nameLabel = new TextLabel(((CarWheel) wheel.manager).getColorName(), 30f, 0xffffffff, 5f, 0xff000000, app.font);
		nameLabel.setPosition(unit * 10, height / 2f - unit * 10);
		icon = new Sprite(null);
		priceLabel = new TextLabel("", 25f, 0xffffffff, 4f, 0xff000000, app.font);
		updateStatus();
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new WheelColorPurchase(app, screen, view, list, colors, wheel, target));
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);
		nameLabel.draw(c);
		icon.drawWithTransform(c);
		priceLabel.draw(c);
	}

	/**
	 * Checks run in order: owned, then the isLevelLocked branch showing a lock and a level, then a
	 * non-negative coin price, otherwise the cash subtitle.
	 */
	public void updateStatus() {
		int coinPrice = wheel.getCost();
		if (wheel.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			priceLabel.setText(App.getLocalizedString(R.string.owned));
		} else if (wheel.isLevelLocked(screen)) {
			icon.setBitmap(ShopItemList.lockIcon());
			int level = wheel.getRequiredLevel();
			String levelStr;
			// A required level above PetState.MaxLevel is shown as the special text instead of a
			// number.
			if (level > PetState.MaxLevel.get()) {
				levelStr = App.getLocalizedString(R.string.special);
			} else {
				levelStr = App.getLocalizedString(R.string.level) + " " + level;
			}
			priceLabel.setText(levelStr);
		} else if (coinPrice >= 0) {
			icon.setBitmap(ShopItemList.coinIcon());
			priceLabel.setText(coinPrice + "");
		} else {
			icon.setBitmap(ShopItemList.cashIcon());
			priceLabel.setText(wheel.manager.getSubtitle());
		}
		// Repositioned after every status change because the bitmap and the text width can change.
		// The price text sits right of the icon, which sits below the name.
		icon.setPositionImmediate(nameLabel.x, nameLabel.y + unit * 20);
		priceLabel.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y + icon.bitmapHeight - 2 * unit);
	}

}
