/*
 * A list row for one window color that shows the localized color name, a status icon and a price
 * line, and opens a WindowPicker for its slot when tapped. The constructor builds the labels and
 * then calls refresh. refresh chooses the icon and text from the slot's state and lays out the
 * icon and price under the name. ColorPickerScreen calls refresh again on each pending redraw, so
 * the row follows ownership and level changes.
 */
package me.pou.app2.windows;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.outside.OutsideFrame;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class ColorButton extends ColorElement {

	private Upgrade window;
	private Sprite icon;
	private TextLabel nameText;
	private TextLabel priceText;
	
	private ArrayList windows;
	private OutsideFrame listener;
	
	public ColorButton(ListPanel pool, ArrayList windows2, Upgrade item, OutsideFrame listener) {
		// Each row is 215 by 100, and its background color comes from the window's style through
		// getCategory.
		super(pool, 215, 100, ((Window) item.manager).getCategory(), false);
		windows = windows2;
		window = item;
		this.listener = listener;
		nameText = new TextLabel(((Window) item.manager).getDisplayName(), 30, 0xffffffff, 5, 0xff000000, app.font);
		nameText.setPosition(unit * 10, height/2 - unit*10);
		icon = new Sprite(null);
		priceText = new TextLabel("", 25, 0xffffffff, 4, 0xff000000, app.font);
		refresh();	
	}

	@Override
	public void update(double timeStep) {}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// The list handed to the picker is the one ColorPickerScreen shares with every row, so it
		// holds all slots of the design.
		view.showScene(new WindowPicker(app, screen, view, list, windows, (WindowSlot) window, listener));
	}
	
	@Override
	public void draw(Canvas c) {
		super.draw(c);
		nameText.draw(c);
		icon.drawWithTransform(c);
		priceText.draw(c);
	}

	/**
	 * Checks run in priority order, so an owned slot shows the owned label even when it is still
	 * level locked. A locked slot shows the special text if its required level is above the
	 * maximum level, otherwise "level N". An open slot with a non-negative cost shows coins, and a
	 * negative cost shows the cash icon with the manager's subtitle.
	 */
	public void refresh() {
		int price = window.getCost();
		if(window.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			priceText.setText(App.getLocalizedString(R.string.owned));
		} else if(window.isLevelLocked(screen)) {
			icon.setBitmap(ShopItemList.lockIcon());
			int level = window.getRequiredLevel();
			String priceString = level > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + level;
			priceText.setText(priceString);
		} else if(price >= 0){
			icon.setBitmap(ShopItemList.coinIcon());
			priceText.setText(price + "");
		} else {
			icon.setBitmap(ShopItemList.cashIcon());
			priceText.setText(window.manager.getSubtitle());
		}
		// This layout runs after setBitmap so that bitmapWidth and bitmapHeight describe the new
		// icon. The icon sits 20 units below the name, and the price starts 5 units past the
		// icon's right edge, 2 units above its bottom.
		icon.setPositionImmediate(nameText.x, nameText.y + 20*unit);
		priceText.setPosition(icon.x + icon.bitmapWidth + 5*unit, icon.y + icon.bitmapHeight - 2 * unit);
	}

}
