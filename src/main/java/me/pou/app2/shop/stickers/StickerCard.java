/*
 * Shop list card for one sticker variant, showing the icon, a caption and a small price icon to
 * the left of the caption. updateLabel picks the caption and icon from the sticker's state, and
 * refresh loads the icon later. Tapping a sticker that can be bought with coins opens
 * LockedDialog2, whose PriceUpdateCallback runs updateLabel again; any other sticker opens
 * AdultPotionScreen.
 */
package me.pou.app2.shop.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;

public class StickerCard extends CaptionedImage {
	private StickerItem sticker;
	private Pet listener;
	/**
	 * Starts with no bitmap; updateLabel sets or clears it each time it runs.
	 */
	private Sprite priceLabel;
	
	public StickerCard(ListPanel list, StickerItem sticker, Pet listener) {
		super(list, null, "");
		this.sticker = sticker;
		this.listener = listener;
		priceLabel = new Sprite(null);
		updateLabel();
	}
	
	// Shows "owned", or the icon and text for what is still needed to get the sticker
	final void updateLabel() {
		// A positive remaining count, or a purchased value of exactly 0, counts as owned.
		if (sticker.remaining() > 0 || sticker.purchased.get() == 0) {
			this.priceLabel.setBitmap((Bitmap)null); 
			this.caption.text = App.getLocalizedString(R.string.owned);
		} else {
			if (sticker.canBuyWithCoins) {
				priceLabel.setBitmap(ShopItemList.lockIcon());
				// The caption is the required level, or "Spcl" when that level is above
				// PetState.MaxLevel; for example, level 90 with a max of 80 shows "Spcl".
				this.caption.text = sticker.maxLevel.get() > PetState.MaxLevel.get() ? "Spcl" : sticker.maxLevel.get() + "";
			} else {
				// This point is only reached when purchased is not 0, so this branch handles
				// positive values and the cash branch negative ones.
				if (sticker.purchased.get() > 0) {
					priceLabel.setBitmap(ShopItemList.coinIcon());
					this.caption.text = sticker.purchased.get() + "";
				} else {
					priceLabel.setBitmap(ShopItemList.cashIcon());
					this.caption.text = sticker.title;
				}
			}
		}
		Rect captionBounds = this.caption.getTextBounds();
		// The icon is placed left of centre by half the caption width plus 5 units, level with the
		// caption's middle. For example, width 200, a caption 40 wide and unit 1 give x = 100 - 20
		// - 5 = 75.
		float tx = width / 2.0F - (captionBounds.right - captionBounds.left) / 2 - 5.0F * unit;
		float ty = this.caption.y - (captionBounds.bottom - captionBounds.top) / 2;
		this.priceLabel.setPosition(tx, ty);
		// The caption is moved right by half the icon width so that icon and text sit around the
		// centre together.
		this.caption.x = width / 2.0F + priceLabel.bitmapWidth / 2.0F;
	}
	
	@Override
	public void onTap(float xx, float yy) {
		app.musicPlayer.play(Sounds.CLICK);
		if (sticker.canBuyWithCoins) {
			ActionItem action = new ActionItem(this.sticker, new PriceUpdateCallback(this));
			view.showScene(new LockedDialog2(this.app, this.screen, this.view, this.list, action));
		} else {
			view.showScene(new AdultPotionScreen(this.app, this.screen, this.view, this.list, this.sticker, this.listener));
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		priceLabel.drawWithTransform(canvas);
	}
	
	/**
	 * Called from the loader threads; the constructor leaves the image null until this runs.
	 */
	public void refresh() {
		setImage(this.sticker.loadIcon(app));
	}
}
