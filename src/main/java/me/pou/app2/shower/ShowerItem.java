/*
 * Row in the shower shop list: the shower icon at the left, its color name as title, and a status
 * icon and text beneath. As with the scene rows, the icon arrives later through refreshIcon from
 * the loader thread. A tap opens either the unlock dialog, whose callback reruns refreshLabel, or
 * the shower selector.
 */
package me.pou.app2.shower;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class ShowerItem extends Item {
	private Shower scene;
	private Sprite icon;
	private Sprite background;
	private TextLabel title;
	private TextLabel label;

	public ShowerItem(ListPanel listPanel, Shower shower) {
		super(listPanel, 440f, 110f);
		scene = shower;
		background = new Sprite(null);
		title = new TextLabel(shower.getLabel(listPanel.app), 26f, Color.WHITE, 5f, Color.BLACK, listPanel.app.font);
		// The title starts 120 units in, to the right of the icon that refreshIcon centers at 60
		// units.
		title.setPosition(120f * unit, height / 2f);
		refreshLabel();
	}

	@Override
	public void update(double elapsed) {
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// Buyable showers open the unlock dialog. The callback it carries refreshes this row's
		// status when the dialog triggers it.
		if (scene.canBuyWithCoins) {
			view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(scene, new ShowerRefreshCallback(this))));
		} else {
			view.showScene(new ShowerSelector(app, screen, view, list, scene));
		}
	}

	/**
	 * Drawn back to front, so the status icon and text lie over the shower image.
	 */
	public void draw(Canvas canvas) {
		background.drawWithTransform(canvas);
		icon.drawWithTransform(canvas);
		title.draw(canvas);
		label.draw(canvas);
	}

	public void refreshIcon() {
		background.setBitmap(scene.loadIcon(app));
		background.setPosition(60f * unit, height / 2f);
	}

	/**
	 * Uses the same rules as the scene rows, with 20-point text. A buyable shower past its
	 * remaining count shows a lock with its level or the special text. Otherwise a positive count
	 * shows a coin and the count, a negative one shows cash and the title, and every other case
	 * shows owned.
	 */
	final void refreshLabel() {
		if (scene.remaining() <= 0 && scene.purchased.get() != 0) {
			if (scene.canBuyWithCoins) {
				icon = new Sprite(ShopItemList.lockIcon());
				String levelText = "";
				if (scene.maxLevel.get() > PetState.MaxLevel.get()) {
					levelText = App.getLocalizedString(R.string.special);
				} else {
					levelText = App.getLocalizedString(R.string.level) + " " + scene.maxLevel.get();
				}
				label = new TextLabel(levelText, 20f, Color.WHITE, 4f, Color.BLACK, app.font);
			} else if (scene.purchased.get() > 0) {
				icon = new Sprite(ShopItemList.coinIcon());
				label = new TextLabel("" + scene.purchased.get(), 20f, Color.WHITE, 4f, Color.BLACK, app.font);
			} else {
				icon = new Sprite(ShopItemList.cashIcon());
				label = new TextLabel(scene.title, 20f, Color.WHITE, 4f, Color.BLACK, app.font);
			}
		} else {
			icon = new Sprite(ShopItemList.ownedIcon());
			label = new TextLabel(App.getLocalizedString(R.string.owned), 20f, Color.WHITE, 4f, Color.BLACK, app.font);
		}
		// The icon goes 10 units below the title. The label goes 5 units to the right of it and 6
		// units above its bottom edge.
		icon.setPositionImmediate(title.x, title.y + 10f * unit);
		label.setPosition(icon.x + icon.bitmapWidth + 5f * unit, icon.y + icon.bitmapHeight - 6f * unit);
	}
}
