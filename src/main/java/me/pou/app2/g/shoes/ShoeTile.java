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
		// A fixed 440 by 100 entry.
		super(panel, 440, 100);
		item = al;
		this.context = context;
		preview = new Sprite((Bitmap)null);
		nameText = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, panel.app.typeface, 175*scale);
		icon = new Sprite((Bitmap)null);
		costText = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);
	}

	@Override
	public void update(double secondsPassed) {}

	@Override
	public void onClick(float f, float f1) {
		app.musicPlayer.play(Sounds.CLICK);
		view.show(new ShoeSelectPanel(app, state, view, owner, item, context));
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn until load has run on the loader thread.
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
		// Centres the preview vertically.
		preview.setPosition(15*scale, height / 2 - preview.height / 2);

		nameText.setText(variant.getName());
		nameText.setPosition(preview.x + preview.width + 10*scale, height / 2 - 10*scale);

		updatePrice();
		visible = true;
	}

	public void updatePrice()
	{
		int cost = item.getCost();
		// Owned is checked before locked, and locked before price. A negative cost shows the
		// item's requirement text instead of coins.
		if (item.isOwned()) {
			icon.setBitmap(ShopItemList.getOwnedIcon());
			costText.setText(App.localize(R.string.owned));
		} else if (item.isLocked(state)) {
			icon.setBitmap(ShopItemList.getLockedIcon());
			int level = item.getLevel();
			// Levels beyond the highest level show as special instead of a number.
			costText.setText(level > PetState.MaxLevel.get() ? App.localize(R.string.special) : App.localize(R.string.level) + " " + level);
		} else if (cost >= 0) {
			icon.setBitmap(ShopItemList.getCoinIcon());
			costText.setText(new StringBuilder().append(cost).toString());
		} else {
			icon.setBitmap(ShopItemList.getNoticeIcon());
			costText.setText(item.item.getRequirementText());
		}

		// Placed relative to nameText, so load must position the name before calling this.
		icon.setPosition(nameText.x, nameText.y + 20*scale);
		costText.setPosition(icon.x + icon.width + 5*scale, icon.y + icon.height - 2*scale);
	}

}
