/*
 * Draws one shoe variant row, 440 by 100, with picture, shade name and a status line of icon and
 * text. The row stays blank until load has run, and a tap opens the selection panel on this entry.
 */
package me.pou.app2.g.shoes;

import me.pou.app2.k.ui.Item;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class ShoeTile extends Item {

	private boolean visible;
	private ShoeSlot item;
	private ShoeContext context;
	private Sprite preview;
	private TextLabel nameText;
	private Sprite icon;
	private TextLabel costText;

	public ShoeTile(ListPanel panel, ShoeSlot al, ShoeContext context) {
		super(panel, 440, 100);
		item = al;
		this.context = context;
		preview = new Sprite((Bitmap)null);
		nameText = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, panel.app.font, 175*unit);
		icon = new Sprite((Bitmap)null);
		// The cost label, unlike the name label, gets no width argument.
		costText = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.font);
	}

	@Override
	public void update(double secondsPassed) {}

	@Override
	public void onTap(float f, float f1) {
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new ShoeSelectPanel(app, screen, view, list, item, context));
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn until load finishes, which happens on the loader thread.
		if (visible) {
			preview.drawWithTransform(canvas);
			nameText.draw(canvas);
			icon.drawWithTransform(canvas);
			costText.draw(canvas);
		}
	}

	public void load()
	{
		ShoeVariant variant = item.getVariant();

		preview.setBitmap(variant.getPreview());
		// Centers the picture vertically 15 units from the left edge.
		preview.setPosition(15*unit, height / 2 - preview.bitmapHeight / 2);

		nameText.setText(variant.getName());
		// The name goes 10 units right of the picture and 10 units above the middle.
		nameText.setPosition(preview.x + preview.bitmapWidth + 10*unit, height / 2 - 10*unit);

		updatePrice();
		// Set last so draw never shows half-filled fields.
		visible = true;
	}

	public void updatePrice()
	{
		// Status checks run in order: owned first, then level lock, then coin price, then cash.
		int cost = item.getCost();
		if (item.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			costText.setText(App.getLocalizedString(R.string.owned));
		} else if (item.isLevelLocked(screen)) {
			icon.setBitmap(ShopItemList.lockIcon());
			int level = item.getRequiredLevel();
			// A required level above the maximum reads as special, e.g. type 30 needs level 100.
			costText.setText(level > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + level);
		} else if (cost >= 0) {
			icon.setBitmap(ShopItemList.coinIcon());
			// Types 10, 20 and 30 cost 1999, 2499 and 2999 coins.
			costText.setText(new StringBuilder().append(cost).toString());
		} else {
			// A negative cost means a cash item, whose subtitle is shown instead of a number.
			icon.setBitmap(ShopItemList.cashIcon());
			costText.setText(item.manager.getSubtitle());
		}

		// The status line sits 20 units below the name, with the text 5 units right of its icon.
		icon.setPosition(nameText.x, nameText.y + 20*unit);
		costText.setPosition(icon.x + icon.bitmapWidth + 5*unit, icon.y + icon.bitmapHeight - 2*unit);
	}

}
