/*
 * Shows one row of a wig list: a 440 by 110 cell with the variant's preview, name and an owned,
 * locked, coin or cash status. It stays blank until refresh, run by the preload thread, renders
 * the preview and sets loaded. A tap opens the equip dialog for the row's slot, and updateStatus
 * runs again whenever the list redraws.
 */
package me.pou.app2.wig;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class WigPurchaseItem extends Item {
	private boolean loaded;
	private WigSlot slot;
	private WigSession session;
	private Sprite wigImage;
	private TextLabel nameText;
	private Sprite statusIcon;
	private TextLabel statusText;

	public WigPurchaseItem(ListPanel aScreen, WigSlot wigSlot, WigSession aSession) {
		super(aScreen, 440, 110);
		slot = wigSlot;
		session = aSession;
		wigImage = new Sprite(null);
		nameText = new TextLabel("", 30, -1, 6, -16777216, aScreen.app.font, 155 * unit);
		statusIcon = new Sprite(null);
		statusText = new TextLabel("", 25, -1, 4, -16777216, app.font);
	}

	@Override
	public void update(double delta) {}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new WigEquipScene(app, screen, view, list, slot, session));
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn before refresh has finished, so a half-positioned row never shows.
		if(loaded) {
			wigImage.drawWithTransform(canvas);
			nameText.draw(canvas);
			statusIcon.drawWithTransform(canvas);
			statusText.draw(canvas);
		}
	}

	public void refresh() {
		WigVariant wig = slot.getWig();
		wigImage.setBitmap(wig.getPreview(true));
		// Vertically centred: with height 110 and a 90-pixel bitmap, y is 55 - 45 = 10.
		wigImage.setPositionImmediate(unit * 15, height / 2.0F - wigImage.bitmapHeight / 2.0F);
		nameText.setText(wig.getName());
		// The name starts 10 units right of the preview and just above the row's middle;
		// updateStatus places the status line from it.
		nameText.setPosition(wigImage.x + wigImage.bitmapWidth + unit * 10, height / 2.0F - unit * 10);
		updateStatus();
		loaded = true;
	}

	/**
	 * Checks run in a fixed order: owned first, then the isLevelLocked lock, then the coin price, then
	 * cash. A level above the pet's maximum shows "special" instead of a number. The status line
	 * sits 20 units below the name.
	 */
	public void updateStatus() {
		int price = slot.getCost();
		if(slot.hasNetCounter()) {
			statusIcon.setBitmap(ShopItemList.ownedIcon());
			statusText.setText(App.getLocalizedString(R.string.owned));
		}
		else if(slot.isLevelLocked(screen)) {
			statusIcon.setBitmap(ShopItemList.lockIcon());
			int level = slot.getRequiredLevel();
			statusText.setText(level > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + level);
		}
		else if(price >= 0) {
			statusIcon.setBitmap(ShopItemList.coinIcon());
			statusText.setText(""+price);
		}
		else {
			statusIcon.setBitmap(ShopItemList.cashIcon());
			statusText.setText(slot.manager.getSubtitle());
		}
		statusIcon.setPositionImmediate(nameText.x, nameText.y + unit * 20);
		// The text starts 5 units right of the icon, with its y 2 units above the icon's bottom
		// edge.
		statusText.setPosition(statusIcon.x + statusIcon.bitmapWidth + unit * 5, statusIcon.y + statusIcon.bitmapHeight - unit * 2);
	}
}
