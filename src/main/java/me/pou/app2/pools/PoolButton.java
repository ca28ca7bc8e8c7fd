/*
 * Draws one pool entry in the pool list as a coloured tile with the stage's colour name, a status
 * icon and a status line. refreshLabels picks the icon and text from the pool's purchase state. It
 * must run after nameLabel is placed, because both the icon and the status line are positioned
 * from it. A tap either opens the lock dialog, which calls refreshLabels back through PoolRefresh,
 * or opens PoolSelectScreen.
 */
package me.pou.app2.pools;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.util.ColorUtil;

public class PoolButton extends ColorElement {
	private Pool pool;
	private TextLabel nameLabel;
	private TextLabel statusLabel;
	private Sprite icon;
	
	public PoolButton(ListPanel list, Pool pool) {
		// The tile is 215 by 100 and filled with the ARGB colour of the pool's stage.
		super(list, 215, 100, ColorUtil.colorArgb(pool.getStage()), false);
		this.pool = pool;
		
		nameLabel = new TextLabel(list.app.resolveStringName(ColorUtil.colorName(pool.getStage())),
				30, 0xFFFFFFFF, 5, 0xFF000000, list.app.font);
		nameLabel.setPosition(10 * unit, height / 2.0F - 10 * unit);
		
		refreshLabels();
	}

	final void refreshLabels() {
		// The owned branch runs when something remains or purchased is 0. Otherwise the tile shows
		// a lock with a level, a coin icon with the price, or, when purchased is negative, a cash
		// icon with the title.
		if (pool.remaining() <= 0 && pool.purchased.get() != 0) {
			if (pool.canBuyWithCoins) {						
				icon = new Sprite(ShopItemList.lockIcon());
				// A maxLevel above PetState.MaxLevel shows the special text instead of a level
				// number.
				statusLabel = new TextLabel(pool.maxLevel.get() > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + pool.maxLevel.get(),
						20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
			} else {
				if (pool.purchased.get() > 0) {					
					icon = new Sprite(ShopItemList.coinIcon());
					statusLabel = new TextLabel(String.valueOf(pool.purchased.get()), 20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
				} else {
					icon = new Sprite(ShopItemList.cashIcon());
					statusLabel = new TextLabel(pool.title, 20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
				}
			}
		} else {
			icon = new Sprite(ShopItemList.ownedIcon());
			statusLabel = new TextLabel(App.getLocalizedString(R.string.owned), 20, 0xFFFFFFFF, 4, 0xFF000000, app.font);
		}
		// The icon sits 10 units below the name label, and the status text sits 5 units to the
		// right of the icon and 6 units up from its bottom.
		icon.setPositionImmediate(nameLabel.x, nameLabel.y + 10 * unit);
		statusLabel.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y + icon.bitmapHeight - 6 * unit);	
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// PoolRefresh lets the dialog update this button's labels once its action has run.
		if (pool.canBuyWithCoins)	view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(pool, new PoolRefresh(this))));
		else view.showScene(new PoolSelectScreen(app, screen, (OutsideView) view, list, pool));
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		nameLabel.draw(canvas);
		icon.drawWithTransform(canvas);
		statusLabel.draw(canvas);		
	}
}
