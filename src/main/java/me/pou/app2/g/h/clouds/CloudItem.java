/*
 * A colored list row for one cloud: the background is the stage's color, a label gives the color
 * name, and a status icon with text sits below it. refreshLabels picks the status. A tap on a
 * cloud that can still be bought with coins opens LockedDialog2 with a callback that re-runs
 * refreshLabels; otherwise it opens CloudShop for previewing and selecting.
 */
package me.pou.app2.g.h.clouds;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class CloudItem extends ColorElement {

	private Sprite statusIcon;
	private TextLabel statusLabel;
	private Cloud cloud;
	private TextLabel costLabel;

	public CloudItem(ListPanel list, Cloud cloud) {
		super(list, 215, 100, ColorUtil.colorArgb(cloud.getStage()), false);
		this.cloud = cloud;
		// Despite the name, costLabel shows the localized color name, placed 10 units right and 10
		// units above the vertical middle.
		costLabel = new TextLabel(
				list.app.resolveStringName(
						ColorUtil.colorName(cloud.getStage())),
				30, 0xFFFFFFFF, 5,
				0xFF000000, list.app.font);
		costLabel.setPosition(10 * unit, height / 2f - 10 * unit);
		refreshLabels();
	}

	/**
	 * The branches are tested in order and the first match wins. Remaining stock, or no purchase
	 * count, shows "owned". A coin-buyable cloud shows a lock with "special" when its maxLevel
	 * exceeds PetState.MaxLevel, else "level N". A positive purchase count shows a coin with that
	 * count. Anything else shows a cash icon with the title.
	 */
	final void refreshLabels() {
		if (cloud.remaining() > 0 || cloud.purchased.get() == 0) {
			statusIcon = new Sprite(ShopItemList.ownedIcon());
			statusLabel = new TextLabel(App.getLocalizedString(R.string.owned),
					20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
		}
		else if (cloud.canBuyWithCoins) {
			statusIcon = new Sprite(ShopItemList.lockIcon());
			statusLabel = new TextLabel(
					cloud.maxLevel.get() > PetState.MaxLevel.get() ?
							App.getLocalizedString(R.string.special)
							: App.getLocalizedString(R.string.level) + " " + cloud.maxLevel.get(),
					20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
		}
		else if (cloud.purchased.get() > 0) {
			statusIcon = new Sprite(ShopItemList.coinIcon());
			statusLabel = new TextLabel("" + cloud.purchased.get(),
					20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
		}
		else {
			statusIcon = new Sprite(ShopItemList.cashIcon());
			statusLabel = new TextLabel(cloud.title,
					20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
		}

		// Both status parts are rebuilt on each call and then repositioned: the icon sits 10 units
		// below costLabel, and the text sits 5 units right of the icon, 6 units above its bottom
		// edge.
		statusIcon.setPositionImmediate(costLabel.x, costLabel.y + 10 * unit);
		statusLabel.setPosition(statusIcon.x + statusIcon.bitmapWidth + 5 * unit,
				statusIcon.y + statusIcon.bitmapHeight - 6 * unit);
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);

		if (cloud.canBuyWithCoins) {
			view.showScene(new LockedDialog2(
					app, screen, view, list, new ActionItem(cloud, new CloudItemCallback(this))));
			// Returning here keeps the shop from opening on top of the unlock dialog.
			return;
		}

		view.showScene(new CloudShop(app, screen, (OutsideView) view, list,
				cloud));
	}

	@Override
	public void draw(Canvas canvas) {
		// The background is drawn first so the labels and icon paint over it.
		super.draw(canvas);
		costLabel.draw(canvas);
		statusIcon.drawWithTransform(canvas);
		statusLabel.draw(canvas);
	}
}
