/*
 * A 440 by 110 list row for one achievement: its icon, a description wrapped to 300 units, and a
 * coin icon with the counter value beside it. Locked achievements show a faded icon with a
 * progress percentage over it. Tapping an unlocked one opens AchievementUnlockedDialog.
 */
package me.pou.app2.achievement;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.audio.Sounds;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class AchievementItem extends Item {

	private Achievement achievement;
	private Sprite icon;
	private TextLabel percentText;
	private WrappedText descriptionText;
	// Coin icon shared by all items, positioned once from the first item
	private static Sprite sharedIcon;
	private TextLabel counterText;

	public AchievementItem(ListPanel list, Achievement achievement) {
		super(list, 440, 110);
		this.achievement = achievement;

		icon = new Sprite(achievement.getIcon());
		icon.setPosition(60 * unit, 60 * unit);
		if (!achievement.unlocked) {
			icon.setAlpha(50);
			// The progress fraction is scaled and truncated, so 0.456 shows as "45%"; the label is
			// centred on the icon's horizontal middle.
			percentText = new TextLabel(
					(int) (100 * achievement.getProgress(list.screen)) + "%",
					20, Color.BLACK, 3, Color.WHITE, list.app.font);
			percentText
					.setPosition(icon.x + icon.bitmapWidth / 2.0f, icon.y + 0.6f
							* icon.bitmapHeight);
			percentText.setAlign(Paint.Align.CENTER);
		}

		descriptionText = new WrappedText(achievement.getDescription(), 300
				* unit, Layout.Alignment.ALIGN_NORMAL, 30, Color.WHITE, 4, Color.BLACK,
				list.app.font, 73 * unit);

		descriptionText.setPosition(120 * unit, 10 * unit);

		// Since sharedIcon is static, every item's counterText is placed from this single position
		// rather than from its own description.
		if (sharedIcon == null) {
			sharedIcon = new Sprite(ShopItemList.coinIcon());
			sharedIcon.setPositionImmediate(descriptionText.x, descriptionText.y
					+ 73 * unit);
		}

		counterText = new TextLabel("" + achievement.counter.get(), 20,
				Color.YELLOW, 3, Color.BLACK, list.app.font);
		counterText.setPosition(sharedIcon.x + sharedIcon.bitmapWidth + 5
				* unit, sharedIcon.y + 20 * unit);
	}

	@Override
	public void update(double elapsedTime) {

	}

	@Override
	public void onTap(float x, float y) {
		// Taps do nothing for locked achievements, or while screen.economy exists but is not
		// current.
		if(screen.economy == null || screen.economy.current) {
		if (achievement.unlocked) {
			app.musicPlayer.play(Sounds.CLICK);

			// Passing false hides both the share button and the reward text in the dialog.
			view.showScene(new AchievementUnlockedDialog(app, screen, view,
					list, achievement, false));
		}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		icon.drawWithTransform(canvas);

		if (percentText != null) {
			percentText.draw(canvas);
		}
		descriptionText.draw(canvas);

		sharedIcon.drawWithTransform(canvas);
		counterText.draw(canvas);
	}

}
