/*
 * One pillow row in a category list. It shows the preview icon, the color name and a badge with
 * text for owned, level lock, coin price or cash. Nothing draws until PillowLoader has run
 * updateView, which loads the icon and sets the ready flag. Tapping opens PillowScreen for the
 * entry, and the scene's invalidate re-runs refreshStatus.
 */
package me.pou.app2.pillow;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

	public class PillowItemView extends Item
	{
		private PillowContext store;
		private PillowEntry item;
		private Sprite iconView;
		private TextLabel nameLabel;
		private Sprite badgeView;
		private TextLabel statusLabel;
		private boolean ready = false;

		public PillowItemView(ListPanel pList, PillowEntry item, PillowContext store)
		{
			super(pList, 440, 100);
			this.item = item;
			this.store = store;

			iconView = new Sprite(null);

			nameLabel = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, pList.app.font, 175 * unit);

			badgeView = new Sprite(null);
			statusLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.font);
		}

		@Override
		public void update(double dt)
		{
		}

		@Override
		public void onTap(float x, float y)
		{
			app.musicPlayer.play(Sounds.CLICK);
			view.showScene(new PillowScreen(app, screen, view, list, item, store));
		}

		@Override
		public void draw(Canvas mCanvas)
		{
			// Skips drawing until updateView has set the icon, name and badge.
			if (ready)
			{
				iconView.drawWithTransform(mCanvas);
				nameLabel.draw(mCanvas);

				badgeView.drawWithTransform(mCanvas);
				statusLabel.draw(mCanvas);
			}
		}
		
		/**
		 * Runs on the loader thread. getIcon may composite and cache the icon, so it can be slow.
		 */
		public void updateView()
		{
			Pillow pillow = item.getPillow();
			iconView.setBitmap(pillow.getIcon(true));
			// The icon sits 15 units from the left and is centred vertically.
			iconView.setPositionImmediate(15 * unit, height/2.0f - iconView.bitmapHeight/2.0f);
			nameLabel.setText(pillow.getLabel());
			nameLabel.setPosition(iconView.x + iconView.bitmapWidth + 10 * unit, height/2.0f - 10*unit);

			refreshStatus();
			ready = true;
		}
		
		public void refreshStatus()
		{
			// The checks run in order, so an owned pillow never shows a lock or price. A
			// level-locked one shows the lock even if it has a price. A negative cost falls
			// through to the cash badge with the pillow's subtitle.
			int cost = item.getCost();
			if (item.hasNetCounter())
			{
				badgeView.setBitmap(ShopItemList.ownedIcon());
				statusLabel.setText(App.getLocalizedString(R.string.owned));
			}
			else if (item.isLevelLocked(screen))
			{
				badgeView.setBitmap(ShopItemList.lockIcon());
				int limit = item.getRequiredLevel();
				// A required level above the game's maximum is shown as the special text instead
				// of a number.
				statusLabel.setText((limit > PetState.MaxLevel.get()) ? App.getLocalizedString(R.string.special) :  App.getLocalizedString(R.string.level) + " " + limit);
			}
			else if (cost >= 0)
			{
				badgeView.setBitmap(ShopItemList.coinIcon());
				statusLabel.setText(cost + "");
			}
			else
			{
				badgeView.setBitmap(ShopItemList.cashIcon());
				statusLabel.setText(item.manager.getSubtitle());
			}
			// The badge goes 20 units below the name, with the text 5 units to its right.
			badgeView.setPositionImmediate(nameLabel.x, nameLabel.y+20*unit);
			statusLabel.setPosition(badgeView.x + badgeView.bitmapWidth + 5 * unit, badgeView.y + badgeView.bitmapHeight - 2 * unit);
		}
	}
