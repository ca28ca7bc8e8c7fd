package me.pou.app2.g.h.flowers;

import me.pou.app2.k.ui.CaptionedImage;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;

/**
 * A grid cell for a flower, created without an image; loadImage fills it in later, and both menu
 * loader threads call it. A caption with a small icon gives the same four-way status as a cloud
 * row. A tap opens LockedDialog2 or a FlowerShop bound to the slot in variant.
 */
public class FlowerItem extends CaptionedImage {

	private Flower flower;
	private int variant;
	private Sprite icon;

	public FlowerItem(ListPanel list, Flower flower,
			int variant) {
		// The image is null at first; FlowerLoadThread or FlowerCategoryThread sets it later.
		super(list, null, "");
		this.flower = flower;
		this.variant = variant;
		icon = new Sprite(null);
		refreshLabels();
	}

	final void refreshLabels() {
		// The status "owned" shows text only, because the icon bitmap is cleared.
		if (flower.remaining() > 0 || flower.purchased.get() == 0) {
			icon.setBitmap((Bitmap) null);
			caption.text = App.getLocalizedString(R.string.owned);
		}
		else if (flower.canBuyWithCoins) {
			icon.setBitmap(ShopItemList.lockIcon());
			// A compact caption is used: "Spcl" or the bare level number.
			caption.text = flower.maxLevel.get() > PetState.MaxLevel.get() ?
					"Spcl" : "" + flower.maxLevel.get();
		}
		else if (flower.purchased.get() > 0) {
			icon.setBitmap(ShopItemList.coinIcon());
			caption.text = "" + flower.purchased.get();
		}
		else {
			icon.setBitmap(ShopItemList.cashIcon());
			caption.text = flower.title;
		}
		
		// The icon is placed left of the centered text, by half the text width plus 5 units, and
		// centered vertically on the caption. For example, a width of 200 and a text width of 60
		// give x = 100 - 30 - 5·unit. The caption is then shifted right by half the icon width.
		Rect textBounds = caption.getTextBounds();
		icon.setPosition(width / 2f -
				(textBounds.right - textBounds.left) / 2 - 5 * unit,
				caption.y - (textBounds.bottom - textBounds.top) / 2);
		caption.x = width / 2f + icon.bitmapWidth / 2f;
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);

		if (flower.canBuyWithCoins) {
			view.showScene(new LockedDialog2(
					app, screen, view, list, new ActionItem(flower, new FlowerItemCallback(this))));
			// Returning keeps the shop from opening alongside the unlock dialog.
			return;
		}

		view.showScene(new FlowerShop(app, screen, (OutsideView) view, list,
				flower, variant));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		icon.drawWithTransform(canvas);
	}

	public void loadImage() {
		setImage(flower.loadIcon(app));
		// Plain flowers (capacity 0) keep the default position; tulips shift by (-8, 12) units.
		if (flower.capacity > 0) {
			image.x += Flower.getOffsetX(flower.capacity) * unit;
			image.y += Flower.getOffsetY(flower.capacity) * unit;
		}
	}
}
