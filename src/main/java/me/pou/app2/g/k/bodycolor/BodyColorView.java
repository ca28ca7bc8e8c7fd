/*
 * List cell for one body colour: a 215 by 100 swatch filled with the colour, the colour name, and
 * a status line made of an icon and text. refresh chooses the status and places the icon and text
 * below the name. The menu calls refresh on redraw, and a tap opens the editor for this item.
 */
package me.pou.app2.g.k.bodycolor;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.pet3.PetState;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public class BodyColorView extends ColorElement
{
	private TextLabel valueText;
	private TextLabel nameText;
	private Sprite iconView;

	private BodyColorItem item;
	private PetActionInfo data;

	public BodyColorView(ListPanel panel, BodyColorItem item, PetActionInfo data)
	{
		super(panel, 215, 100, item.getBodyColor().getArgb(), false);
		this.data = data;
		this.item = item;

		valueText = new TextLabel(item.getBodyColor().getName(), 30, Color.WHITE, 5, Color.BLACK, app.font);
		valueText.setPosition(10 * unit, height / 2.0F - 10 * unit);

		iconView = new Sprite(null);

		nameText = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.font);
		refresh();
	}

	@Override
	public void onTap(float x, float y)
	{
		app.musicPlayer.play(Sounds.CLICK);
		view.showScene(new BodyColorEditor(app, screen, view, list, item, data));
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);

		valueText.draw(canvas);

		iconView.drawWithTransform(canvas);
		nameText.draw(canvas);
	}

	public void refresh()
	{
		// Status is checked in this order: owned, then level locked, then a coin price when the
		// cost is zero or more, and otherwise the cash icon with the item's subtitle.
		int price = item.getCost();
		if (item.hasNetCounter())
		{
			iconView.setBitmap(ShopItemList.ownedIcon());
			nameText.setText(App.getLocalizedString(R.string.owned));
		}
		else if (item.isLevelLocked(screen))
		{
			iconView.setBitmap(ShopItemList.lockIcon());
			int lvl = item.getRequiredLevel();
			// A required level above the game maximum shows the special label instead of a number;
			// e.g. with a maximum of 60, level 61 shows special and level 12 shows the level label
			// followed by 12.
			nameText.setText(lvl > PetState.MaxLevel.get() ? App
					.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level)
					+ " " + lvl);
		}
		else if (price >= 0)
		{
			iconView.setBitmap(ShopItemList.coinIcon());
			nameText.setText(price + "");
		}
		else
		{
			iconView.setBitmap(ShopItemList.cashIcon());
			nameText.setText(item.manager.getSubtitle());
		}

		// The icon sits 20 units below the name, and the text starts 5 units to its right near its
		// bottom edge, so this layout must follow setBitmap to use the new bitmap size.
		iconView.setPositionImmediate(valueText.x, valueText.y + 20 * unit);
		nameText.setPosition(iconView.x + iconView.bitmapWidth + 5 * unit, iconView.y
				+ iconView.bitmapHeight - 2 * unit);
	}
}
