/*
 * One row of the potion shop: an icon with an owned count, a name and description, and a buy
 * button with a price beside it. refreshLabels sets the button and the price from the potion's
 * lock state, so it must run after those widgets exist, as the constructor does last. A tap on the
 * buy button either opens the lock dialog, which calls back through PotionRefresh, or starts a
 * purchase. After a purchase, PotionUse updates the count and sets the button's alpha to zero, and
 * update() passes the button through updateFade every frame.
 */
package me.pou.app2.potions;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;

public class PotionButton extends Item {
	Potion potion;
	private float padding;
	private TextLabel nameLabel;
	private TextLabel descLabel;
	TextLabel countLabel;
	private Sprite icon;
	TextBox buyButton;
	private Sprite priceIcon;
	private TextLabel priceLabel;

	public PotionButton(ListPanel list, Potion potion) {
		super(list, 440, 110);
		this.potion = potion;
		
		padding = 5 * unit;
		icon = new Sprite(potion.loadIcon(app));
		// padding is 5 units, so the icon goes 65 units across and 55 units down.
		icon.setPosition(3 * padding + 50 * unit, padding + 50 * unit);
		int count = potion.remaining();
		// A count of 3 reads "x3"; a count of zero or less leaves the label empty.
		countLabel = new TextLabel(count > 0 ? "x" + count : "", 20, 0xFF000000, 3,
				0xFFFFFFFF, list.app.font);
		countLabel.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y
				+ icon.bitmapHeight - padding);
		
		nameLabel = new TextLabel(potion.getName(), 25, 0xFFFFFFFF, 4, -16777216, list.app.font, 195 * unit);
		nameLabel.setPosition(115 * unit, height / 2.0F - 2 * padding);
		
		descLabel = new TextLabel(potion.getDescription(), 20, -16777216, 4, -1, list.app.font, 195 * unit);
		descLabel.setPosition(nameLabel.x, nameLabel.y + 5 * padding);
		
		buyButton = new TextBox("", 24, 0xFF00FF00, list.app.font, 105 * unit);
		priceIcon = new Sprite(null);
		priceLabel = new TextLabel("", 20, -16777216, 4, -1, app.font, 80 * unit);
		priceLabel.setAlign(Paint.Align.RIGHT);
		// The text is right-aligned, so its right edge stays 20 units from the row's right side
		// whatever its length.
		priceLabel.setPosition(width - 20 * unit, 35 * unit);

		refreshLabels();
	}
	
	final void refreshLabels() {
		if (potion.canBuyWithCoins) {
			 buyButton.setText(App.getLocalizedString(R.string.locked_button));
			 buyButton.setColor(0xFFFFFF00);
			 priceIcon.setBitmap(ShopItemList.lockIcon());
			 int level = potion.maxLevel.get();
			 priceLabel.setText(level > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + level);
		} else {
			 buyButton.setText(App.getLocalizedString(R.string.buy_button));
			 buyButton.setColor(0xFF00FF00);
			 // A purchased value of 0 still shows a coin price here; only a negative value
			 // switches to the cash icon and the title.
			 if (potion.purchased.get() >= 0) {
				 priceIcon.setBitmap(ShopItemList.coinIcon());
				 priceLabel.setText(String.valueOf(potion.purchased.get()));
			 } else {
				 priceIcon.setBitmap(ShopItemList.cashIcon());
				 priceLabel.setText(potion.title);
			 }
		}
		// The button is placed after setText so its current size is used, putting its bottom-right
		// corner 15 units from the right edge and 10 units from the bottom.
		buyButton.setPosition(width - 3 * padding - buyButton.width, height - 2 * padding - buyButton.height);
		// Sets the step that update() uses when it calls updateFade on the button.
		buyButton.fadeStep = 5;
		// Because the label is right-aligned, its left edge is x minus its measured width; the
		// icon goes one padding to the left of that and 20 units above the label's y.
		priceIcon.setPositionImmediate(priceLabel.x - priceLabel.measureWidth() - padding - priceIcon.bitmapWidth, priceLabel.y - 4 * padding);		
	}
	
	@Override
	public void update(double elapsed) {
		buyButton.updateFade();
	}

	@Override
	public void onTap(float x, float y) {
		// Taps outside the buy button are ignored.
		if (buyButton.contains(x, y)) {
			app.musicPlayer.play(Sounds.TAP);
			if (potion.canBuyWithCoins)	view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(potion, new PotionRefresh(this))));
			else potion.purchase(app, screen, view, list, new PotionUse(this));
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		icon.drawWithTransform(canvas);
		countLabel.draw(canvas);
		nameLabel.draw(canvas);
		descLabel.draw(canvas);
		priceIcon.drawWithTransform(canvas);
		priceLabel.draw(canvas);
		buyButton.draw(canvas);
	}
}
