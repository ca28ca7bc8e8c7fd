/*
 * One shop row that lets the player buy a FoodAction's food or see why it is locked. The
 * constructor lays out the icon, the owned-count badge, the name, the fill gain and the price,
 * then calls refresh. refresh fills the price and the button from the action's lock test and cost.
 * onTap repeats the same lock test: a locked row opens LockedDialog with a FoodRefreshCallback,
 * and an open row calls purchaseByCost with a FoodResetCallback. Both callbacks act on this row's
 * widgets, and update only advances the buy button's fade.
 */
package me.pou.app2.food;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.LockedDialog;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class FoodBuyButton extends Item {
	FoodAction action;
	private Sprite icon;
	private TextLabel nameLabel;
	private Sprite fullnessIcon;
	private TextLabel fullnessLabel;
	private Sprite priceIcon;
	private TextLabel priceLabel;
	TextBox buyButton;
	TextLabel countLabel;
	private float unit2;

	public FoodBuyButton(ListPanel w, FoodAction act) {
		super(w, 440, 110);
		action = act;
		// Padding step used across the whole layout; with unit 2, unit2 is 10 and the icon lands
		// at (2*10 + 100, 10 + 100) = (120, 110).
		unit2 = 5 * unit;
		FoodItem item = act.getFoodItem();
		icon = new Sprite(item.getIcon());
		icon.setPosition(2 * unit2 + 50 * unit, unit2 + 50 * unit);
		// The badge stays empty when netCounter is zero or below; a count of 3 shows "x3".
		int count = act.netCounter();
		countLabel = new TextLabel(
				(count > 0 ? "x" + count : ""), 20, Color.BLACK, 3,
				Color.WHITE, w.app.font);
		countLabel.setPosition(icon.x + icon.bitmapWidth / 2, icon.y
				+ icon.bitmapHeight - 10 * unit);
		countLabel.setAlign(Paint.Align.CENTER);

		nameLabel = new TextLabel(item.getDisplayName(), 25,
				Color.WHITE, 4, Color.BLACK, w.app.font, 195 * unit);
		nameLabel.setPosition(120 * unit, height / 2 - 2 * unit2);

		fullnessIcon = new Sprite(Assets.loadBitmap("status/fullness_icon.png"));
		fullnessIcon.setPositionImmediate(nameLabel.x, nameLabel.y + 2 * unit2);
		fullnessLabel = new TextLabel("+" + item.getValue()
				+ "%", 20, Color.BLACK, 4, Color.WHITE, w.app.font);
		fullnessLabel.setPosition(fullnessIcon.x + fullnessIcon.bitmapWidth
				+ unit2, fullnessIcon.y + fullnessIcon.bitmapHeight - unit2);

		buyButton = new TextBox("", 24, Color.GREEN,
				w.app.font, 105 * unit);
		// Created without a bitmap; the refresh call at the end of the constructor picks the lock,
		// coin or cash image.
		priceIcon = new Sprite(null);
		priceLabel = new TextLabel("", 20, Color.BLACK, 4, Color.WHITE, app.font,
				80 * unit);
		priceLabel.setAlign(Paint.Align.RIGHT);
		priceLabel.setPosition(width - 20 * unit, 35 * unit);

		refresh();
	}

	public void refresh() {
		int price = action.getCost();
		// When isLevelLocked(screen) is true, the row shows the locked button and the item's limit; onTap
		// uses the same test to open LockedDialog.
		if (action.isLevelLocked(screen)) {
			buyButton.setText(App.getLocalizedString(R.string.locked_button));
			buyButton.setColor(Color.YELLOW);
			priceIcon.setBitmap(ShopItemList.lockIcon());
			// A limit above PetState.MaxLevel shows the special text instead of a level; FoodItem
			// returns MaxLevel + 1 for ids 421 to 423, so with a maximum of 30 those rows read
			// special rather than level 31.
			int limit = action.getRequiredLevel();
			priceLabel.setText(limit > PetState.MaxLevel.get() ? App
					.getLocalizedString(R.string.special) : App
					.getLocalizedString(R.string.level) + " " + limit);
		} else {
			buyButton.setText(App.getLocalizedString(R.string.buy_button));
			buyButton.setColor(Color.GREEN);
			// A negative cost switches to the cash icon and shows the manager's subtitle in place
			// of a number.
			if (price >= 0) {
				priceIcon.setBitmap(ShopItemList.coinIcon());
				priceLabel.setText(price + "");
			} else {
				priceIcon.setBitmap(ShopItemList.cashIcon());
				priceLabel.setText(action.manager.getSubtitle());
			}
		}
		buyButton.setPosition(width - 3 * unit2 - buyButton.width, height - 2
				* unit2 - buyButton.height);
		buyButton.fadeStep = 5;
		// Placed after the label text is set, because the measured width of the right-aligned
		// label decides how far left the icon goes.
		priceIcon.setPositionImmediate(
				priceLabel.x - priceLabel.measureWidth() - unit2
						- priceIcon.bitmapWidth, priceLabel.y - 4 * unit2);
	}

	@Override
	public void update(double elapsed) {
		buyButton.updateFade();
	}

	@Override
	public void onTap(float x, float y) {
		if (buyButton.contains(x, y)) {
			app.musicPlayer.play(Sounds.TAP);
			if (action.isLevelLocked(screen)) {
				view.showScene(new LockedDialog(app, screen, view, list,
						action, new FoodRefreshCallback(this)));
			} else {
				action.purchaseByCost(app, screen, view, list,
						new FoodResetCallback(this));
			}
		}
	}

	@Override
	public void draw(Canvas c) {
		icon.drawWithTransform(c);
		countLabel.draw(c);
		nameLabel.draw(c);
		fullnessIcon.drawWithTransform(c);
		fullnessLabel.draw(c);
		priceIcon.drawWithTransform(c);
		priceLabel.draw(c);
		buyButton.draw(c);
	}

}
