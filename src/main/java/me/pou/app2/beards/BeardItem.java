/*
 * Shows one beard as a list row tinted with the beard's color, labelled with its localized color
 * name. Under the name it shows a status icon and text chosen from ownership, level lock and
 * price. Tapping the row opens BeardSelectView for this upgrade, together with the list of sibling
 * upgrades. BeardTypeScreen calls refresh again when it redraws, so the status follows purchases
 * and level changes.
 */
package me.pou.app2.beards;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.layout.Pet;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;

public class BeardItem extends ColorElement {
	
	private Upgrade upgrade;
	/**
	 * List of the upgrades on the same tier screen, passed on to the select view.
	 */
	private ArrayList upgrades;
	private TextLabel nameLabel;
	private TextLabel statusLabel;
	private Sprite icon;
	private Pet pet;

	public BeardItem(ListPanel list, ArrayList upgrades, Upgrade upgrade, Pet pet) {
		// The background color is the beard's color, which is ColorUtil.colorArgb of its color index.
		super(list, 215, 100, ((Beard)upgrade.manager).getColor(), false);
		this.upgrades = upgrades;
		this.upgrade = upgrade;
		this.pet = pet;
		nameLabel = new TextLabel(((Beard)upgrade.manager).getLabel(), 30.0f, Color.WHITE, 5.0f, Color.BLACK, app.font);
		nameLabel.setPosition(unit * 10.0f, height / 2.0f - unit * 10.0f);
		icon = new Sprite(null);
		statusLabel = new TextLabel("", 25.0f, Color.WHITE, 4.0f, Color.BLACK, app.font);
		// Called last because the icon and status label are placed relative to nameLabel, which is
		// already positioned.
		refresh();
	}
	
	@Override
	public void update(double deltaTime) {
	}

	@Override
	public void onTap(float tapX, float tapY) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new BeardSelectView(app, screen, view, list, upgrades, upgrade, pet));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		nameLabel.draw(canvas);
		icon.drawWithTransform(canvas);
		statusLabel.draw(canvas);
	}
	
	public void refresh() {
		// The order of checks matters: owned wins over a level lock, which wins over a coin price;
		// a negative cost falls to the last branch, which shows the cash icon and the item's
		// subtitle.
		int cash = upgrade.getCost();
		if (upgrade.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			statusLabel.setText(App.getLocalizedString(R.string.owned));
		} else if (upgrade.isLevelLocked(screen)) {
			icon.setBitmap(ShopItemList.lockIcon());
			int limit = upgrade.getRequiredLevel();
			// When the required level exceeds the value PetState.MaxLevel holds, the text reads
			// the localized special label instead of "level N".
			statusLabel.setText(limit > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + limit);
		} else if (cash >= 0) {
			icon.setBitmap(ShopItemList.coinIcon());
			statusLabel.setText(new StringBuilder("").append(cash).toString());
		} else {
			icon.setBitmap(ShopItemList.cashIcon());
			statusLabel.setText(upgrade.manager.getSubtitle());
		}
		// The icon sits 20 units below the name; the status text starts 5 units right of the icon,
		// with its baseline 2 units above the icon's bottom edge.
		icon.setPositionImmediate(nameLabel.x, nameLabel.y + 20.0f * unit);
		statusLabel.setPosition(icon.x + icon.bitmapWidth + 5.0f * unit, icon.y + icon.bitmapHeight - 2.0f * unit);
	}
}
