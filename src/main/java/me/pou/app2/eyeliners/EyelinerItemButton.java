/*
 * Draws one eyeliner colour as a 215 by 100 tile in the item's colour, with its name and a status
 * line. A tap opens the wear dialog sharing the same state. refreshText chooses the status and
 * places the icon and price text; the constructor calls it once and the list view calls it on each
 * redraw.
 */
package me.pou.app2.eyeliners;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class EyelinerItemButton extends ColorElement {

	private EyelinerItemHolder item;
	private EyelinerState state;
	private TextLabel nameText;
	private Sprite icon;
	private TextLabel priceText;

	public EyelinerItemButton(ListPanel list, EyelinerItemHolder item,
			EyelinerState state) {
		super(list, 215, 100, item.getItem().getColor(), false);
		this.item = item;
		this.state = state;
		nameText = new TextLabel(item.getItem().getLabel(), 30, -1, 5,
				Color.BLACK, app.font);
		nameText.setPosition(unit * 10, height / 2.0F - unit * 10);
		icon = new Sprite(null);
		priceText = new TextLabel("", 25, -1, 4, Color.BLACK, app.font);
		// Runs last because it needs nameText's position and the icon sprite.
		refreshText();
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyelinerWearAction(app, screen, view, list, item,
				state));
	}

	@Override
	public void draw(Canvas canvas) {
		// Background first, so the labels and icon sit on top of the colour.
		super.draw(canvas);
		nameText.draw(canvas);
		icon.drawWithTransform(canvas);
		priceText.draw(canvas);
	}

	public void refreshText() {
		int price = item.getCost();
		// Owned takes priority over the level lock, and the lock over the price.
		if(item.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			priceText.setText(App.getLocalizedString(R.string.owned));
		} else if(item.isLevelLocked(screen)) {
			icon.setBitmap(ShopItemList.lockIcon());
			int limit = item.getRequiredLevel();
			// A required level beyond the highest reachable level shows the special label rather
			// than a number.
			if(limit > PetState.MaxLevel.get())
				priceText.setText(App.getLocalizedString(R.string.special));
			else
				priceText.setText(App.getLocalizedString(R.string.level) + " "
						+ limit);
		} else {
			// A negative cost shows the cash icon and the manager's subtitle instead of a coin
			// amount.
			if(price >= 0) {
				icon.setBitmap(ShopItemList.coinIcon());
				priceText.setText(price + "");
			} else {
				icon.setBitmap(ShopItemList.cashIcon());
				priceText.setText(item.manager.getSubtitle());
			}
		}
		// Must follow setting the bitmap, because the price text sits 5 units right of the icon
		// and 2 units above its bottom.
		icon.setPositionImmediate(nameText.x, nameText.y + 20 * unit);
		priceText.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y
				+ icon.bitmapHeight - 2 * unit);
	}
}
