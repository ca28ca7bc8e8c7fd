package me.pou.app2.pet2;

import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ColorElement;
import me.pou.app2.k.ui.ListPanel;

public class NoseColorButton extends ColorElement {

	private NoseColorSlot color;
	private PetActionInfo owner;
	private Sprite icon;
	private TextLabel nameLabel;
	private TextLabel detailLabel;

	public NoseColorButton(ListPanel list, NoseColorSlot color, PetActionInfo owner) {
		super(list, 215, 100, color.getColor().getArgb(), false);
		
		this.owner = owner;
		this.color = color;

        nameLabel = new TextLabel(color.getColor().getName(), 30,
                0xffffffff, 5, 0xff000000, app.font);
        nameLabel.setPosition(10 * unit, height / 2 - 10 * unit);

		icon = new Sprite(null);
        detailLabel = new TextLabel("", 25, 0xffffffff, 4, 0xff000000, app.font);

		// Must run after nameLabel is positioned, since the icon and detail text are placed
		// relative to it.
		refreshLabels();
	}

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.TAP);
        view.showScene(new NoseColorDialog(app, screen, view, list, color, owner));
    }

	@Override
	public void draw(Canvas c) {
        super.draw(c);
        nameLabel.draw(c);
        icon.drawWithTransform(c);
        detailLabel.draw(c);
	}

	public void refreshLabels() {
		int cash = color.getCost();

		// Checks run in priority order: owned, then locked by level, then a coin price of zero or
		// more, then a negative cost, which shows the item's subtitle with the cash icon.
		if (color.hasNetCounter()) {
			icon.setBitmap(ShopItemList.ownedIcon());
			detailLabel.setText(App.getLocalizedString(R.string.owned));
		} else if (color.isLevelLocked(screen)) {
			icon.setBitmap(ShopItemList.lockIcon());
			int levelReq = color.getRequiredLevel();
			// A requirement above PetState.MaxLevel shows the special label instead of a level
			// number.
			detailLabel.setText(levelReq > PetState.MaxLevel.get() ? App
					.getLocalizedString(R.string.special) : App
					.getLocalizedString(R.string.level) + " " + levelReq);
		} else if (cash >= 0) {
			icon.setBitmap(ShopItemList.coinIcon());
			detailLabel.setText(cash + "");
		} else {
			icon.setBitmap(ShopItemList.cashIcon());
			detailLabel.setText(color.manager.getSubtitle());
		}

        icon.setPosition(nameLabel.x, nameLabel.y + 20 * unit);
        // The bitmap is set before this line, so its width and height place the text beside the
        // icon, near its bottom edge.
        detailLabel.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y + icon.bitmapHeight - 2 * unit);
	}
}
