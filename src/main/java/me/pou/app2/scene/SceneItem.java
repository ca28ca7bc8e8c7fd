/*
 * One row in the scene shop list: a 440 by 110 panel with the scene image as its background, the
 * scene label as title, and a small status icon and text under it. The row starts with no
 * background bitmap, and the list's loader thread fills it later through refreshIcon. Tapping
 * opens one of two dialogs. A scene still for sale opens the unlock dialog, whose callback reruns
 * refreshLabel. Any other scene opens the scene selector.
 */
package me.pou.app2.scene;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class SceneItem extends Item {
	private Scene scene;
	private Sprite icon;
	private Sprite background;
	private TextLabel title;
	private TextLabel label;

	public SceneItem(ListPanel listPanel, Scene scene) {
		super(listPanel, 440f, 110f);
		this.scene = scene;
		background = new Sprite(null);
		title = new TextLabel(scene.getLabel(listPanel.app), 40f, Color.WHITE, 8f, Color.BLACK, listPanel.app.font);
		// The title sits 20 units from the left and 10 units above the vertical middle.
		// refreshLabel places the status line below it.
		title.setPosition(20f * unit, height / 2f - 10f * unit);
		refreshLabel();
	}

	@Override
	public void update(double elapsed) {
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// Buyable scenes open the unlock dialog. The callback it carries refreshes this row's
		// status when the dialog triggers it.
		if (scene.canBuyWithCoins) {
			view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(scene, new SceneRefreshCallback(this))));
		} else {
			// The selector casts the app's current view to the outside view, not this row's view.
			view.showScene(new SceneSelector(app, screen, (OutsideView) app.currentView, list, scene));
		}
	}

	/**
	 * Drawn back to front, so the status icon and text lie over the scene image.
	 */
	public void draw(Canvas canvas) {
		background.drawWithTransform(canvas);
		icon.drawWithTransform(canvas);
		title.draw(canvas);
		label.draw(canvas);
	}

	public void refreshIcon() {
		background.setBitmap(scene.loadIcon(app));
		background.setPosition(width / 2f, height / 2f);
	}

	/**
	 * The first branch runs when remaining() is at most 0 and purchased is nonzero. A buyable
	 * scene then shows a lock and its level limit, or the special text when the limit is above the
	 * pet max level. Otherwise a positive purchased count shows a coin and that count, and a
	 * negative one shows cash and the title. Every other case shows owned.
	 */
	public void refreshLabel() {
		if (scene.remaining() <= 0 && scene.purchased.get() != 0) {
			if (scene.canBuyWithCoins) {
				icon = new Sprite(ShopItemList.lockIcon());
				String levelText = "";
				if (scene.maxLevel.get() > PetState.MaxLevel.get()) {
					levelText = App.getLocalizedString(R.string.special);
				} else {
					levelText = App.getLocalizedString(R.string.level) + " " + scene.maxLevel.get();
				}
				label = new TextLabel(levelText, 25f, Color.WHITE, 4f, Color.BLACK, app.font);
			} else if (scene.purchased.get() > 0) {
				icon = new Sprite(ShopItemList.coinIcon());
				label = new TextLabel("" + scene.purchased.get(), 25f, Color.WHITE, 4f, Color.BLACK, app.font);
			} else {
				icon = new Sprite(ShopItemList.cashIcon());
				label = new TextLabel(scene.title, 25f, Color.WHITE, 4f, Color.BLACK, app.font);
			}
		} else {
			icon = new Sprite(ShopItemList.ownedIcon());
			label = new TextLabel(App.getLocalizedString(R.string.owned), 25f, Color.WHITE, 4f, Color.BLACK, app.font);
		}
		// The icon goes 20 units below the title. The label goes 5 units to the right of the icon,
		// aligned near its bottom.
		icon.setPositionImmediate(title.x, title.y + 20f * unit);
		label.setPosition(icon.x + icon.bitmapWidth + 5f * unit, icon.y + icon.bitmapHeight - 2f * unit);
	}
}
