/*
 * One lamp row in a category list. It shows the lamp image, its name and a status badge with text.
 * The badge is owned, level lock, coin count or cash title, chosen from the lamp's remaining and
 * purchased counters. Tapping either opens the unlock dialog, whose callback re-runs
 * refreshStatus, or opens the placement scene. The background image is filled in later by
 * LampLoader through updateBackground.
 */
package me.pou.app2.lamps;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.R;
import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class LampItemView extends Item {
	private Lamp lamp;
	private Sprite backgroundView;
	private TextLabel statusLabel;
	private Sprite imageView;

	private TextLabel nameLabel;

	public LampItemView(ListPanel pList, Lamp pUpgrade) {
		super(pList, 440, 110);
		this.lamp = pUpgrade;

		// Starts with no bitmap until updateBackground sets the lamp icon.
		backgroundView = new Sprite(null);

		nameLabel = new TextLabel(pUpgrade.getName(pList.app), 26, Color.WHITE, 5, Color.BLACK, pList.app.font);
		nameLabel.setPosition(120 * unit, height / 2.0f);

		refreshStatus();
	}

	/**
	 * The owned badge is shown unless remaining is zero or less and purchased is non-zero. In that
	 * case coin-buyable lamps show a lock. The others show a coin badge with the purchased count
	 * when it is positive, or a cash badge with the title when it is negative.
	 */
	final void refreshStatus() {
		final int remaining = lamp.remaining();
		if (remaining <= 0 && lamp.purchased.get() != 0)
		{
			if (lamp.canBuyWithCoins) {
				imageView = new Sprite(ShopItemList.lockIcon());
				String statusText;
				int limit = lamp.maxLevel.get();
				// A required level above the game's maximum is shown as the special text instead
				// of a number.
				if (limit > PetState.MaxLevel.get())
					statusText = App.getLocalizedString(R.string.special);
				else
					statusText = App.getLocalizedString(R.string.level) + " " + limit;
				statusLabel = new TextLabel(statusText, 20, Color.WHITE, 4, Color.BLACK, app.font);
			}
			else {
				if (lamp.purchased.get() > 0) {
					imageView = new Sprite(ShopItemList.coinIcon());
					statusLabel = new TextLabel("" + lamp.purchased.get(), 20, Color.WHITE, 4, Color.BLACK, app.font);
				}
				else {
					imageView = new Sprite(ShopItemList.cashIcon());
					statusLabel = new TextLabel(lamp.title, 20, Color.WHITE, 4, Color.BLACK, app.font);
				}
			}
		}
		else {
			imageView = new Sprite(ShopItemList.ownedIcon());
			statusLabel = new TextLabel(App.getLocalizedString(R.string.owned), 20, Color.WHITE, 4, Color.BLACK, app.font);
		}
		// The badge goes 10 units below the name label. The text sits 5 units to its right,
		// aligned near the badge's bottom edge.
		imageView.setPositionImmediate(nameLabel.x, nameLabel.y + 10 * unit);
		statusLabel.setPosition(imageView.x + imageView.bitmapWidth + 5 * unit, imageView.y + imageView.bitmapHeight - 6 * unit);
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);

		if (lamp.canBuyWithCoins) {
			// The callback lets the dialog refresh this row's badge after an unlock.
			view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(lamp, new LampRefreshCallback(this))));
		} else {
			view.showScene(new LampPlacementScene(app, screen, view, list, lamp));
		}
	}

	@Override
	public void draw(Canvas mCanvas) {
		// The background is drawn first so the labels and badge stay on top.
		backgroundView.drawWithTransform(mCanvas);
		nameLabel.draw(mCanvas);
		imageView.drawWithTransform(mCanvas);
		statusLabel.draw(mCanvas);
	}

	/**
	 * Called from LampLoader's thread. loadIcon may build and cache a composite, so this can be
	 * slow.
	 */
	public void updateBackground() {
		backgroundView.setBitmap(lamp.loadIcon(app));
		backgroundView.setPosition(60 * unit, height / 2.0f);
	}
}
