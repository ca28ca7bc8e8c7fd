/*
 * Builds one list row for an eye color, with a background in that color, the color's name and a
 * status line. The status line is an icon plus a text: owned, a level lock, a coin cost, or a cash
 * price. Tapping the row opens the pick dialog for its node. The row shares the context object
 * with that dialog. The list calls refreshLabels again whenever it invalidates.
 */
package me.pou.app2.eyecolor;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;

public class EyeColorButton extends ColorElement {
	
	private Sprite icon;
	private TextLabel nameLabel;
	private TextLabel detailLabel;
	private EyeColorNode colorNode;
	private EyeColorContext context;

	public EyeColorButton(ListPanel list, EyeColorNode colorNode, EyeColorContext context) {
		// Adding Color.BLACK (0xFF000000) to the RGB value makes the background opaque. For
		// example, code 6 gives 0xFF59C0DE.
		super(list, 215, 100, Color.BLACK + colorNode.getEyeColor().getColor(), false);
		this.colorNode = colorNode;
		this.context = context;
		nameLabel = new TextLabel(colorNode.getEyeColor().getName(), 30f, Color.WHITE, 5f, Color.BLACK, app.font);
		nameLabel.setPosition(unit * 10f, height / 2f - unit * 10f);
		// The icon starts without a bitmap; refreshLabels assigns it.
		icon = new Sprite(null);
		detailLabel = new TextLabel("", 25f, Color.WHITE, 4f, Color.BLACK, app.font);
		// This must run after nameLabel is created, because the icon and the detail label are
		// positioned from nameLabel's coordinates.
		refreshLabels();
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new EyeColorPickAction(app, screen, view, list, colorNode, context));
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		nameLabel.draw(canvas);
		icon.drawWithTransform(canvas);
		detailLabel.draw(canvas);
	}
	
	/**
	 * Checks run in order: owned, then isLevelLocked, then coin cost, then cash. A negative cost falls
	 * through to the cash price text.
	 */
	public void refreshLabels() {
		int cost = colorNode.getCost();
		if (colorNode.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			detailLabel.setText(App.getLocalizedString(R.string.owned));
		}
		else if (colorNode.isLevelLocked(screen)) {
			icon.setBitmap(ShopItemList.lockIcon());
			int level = colorNode.getRequiredLevel();
			// A required level above the value in PetState.MaxLevel shows the "special" string
			// instead of "level N".
			detailLabel.setText(level > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : new StringBuilder(String.valueOf(App.getLocalizedString(R.string.level))).append(" ").append(level).toString());
		}
		else if (cost >= 0) {
			icon.setBitmap(ShopItemList.coinIcon());
			detailLabel.setText(new StringBuilder().append(cost).toString());
		}
		else {
			icon.setBitmap(ShopItemList.cashIcon());
			detailLabel.setText(colorNode.manager.getSubtitle());
		}
		// The icon sits 20 units below the name. The detail text starts 5 units to the right of
		// the icon and aligns near the icon's bottom edge.
		icon.setPositionImmediate(nameLabel.x, nameLabel.y + 20 * unit);
		detailLabel.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y + icon.bitmapHeight - 2 * unit);
	}
	
}
