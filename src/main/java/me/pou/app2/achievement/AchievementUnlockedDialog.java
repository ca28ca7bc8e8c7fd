/*
 * Shows an unlocked achievement as a title, icon, description, coin counter, optional reward text
 * and optional share button, plus a close icon. The constructor builds the fixed-size parts and
 * plays the unlock sound. layout positions everything from the current bounds and creates
 * descriptionText and rewardText, so layout must run before draw. Closing returns to the parent
 * widget, or clears the scene when there is none.
 */
package me.pou.app2.achievement;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.Widget;

public class AchievementUnlockedDialog extends Widget {

	private Sprite closeIcon;
	private TextLabel titleText;
	private TextBox shareButton;
	private Achievement achievement;
	private Sprite achievementIcon;
	private WrappedText descriptionText;
	private TextLabel counterText;
	private Sprite coinIcon;
	private WrappedText rewardText;
	/**
	 * Gates both the share button and the reward text; AchievementItem opens the dialog with
	 * false.
	 */
	private boolean canShare;

	public AchievementUnlockedDialog(App app, PetState petState, AppView view,
			Widget parent, Achievement achievement, boolean canShare) {
		super(app, petState, view, parent, true);

		this.achievement = achievement;
		this.canShare = canShare;
		closeIcon = new Sprite(Assets.loadBitmap("dialog/close.png"));
		titleText = new TextLabel(App
				.getLocalizedString(R.string.achievement_unlocked)
				+ "!", 30, Color.WHITE, 8, Color.BLACK, app.font, 360 * scale);

		achievementIcon = new Sprite(achievement.getIcon());

		counterText = new TextLabel(""+achievement.counter.get(),35, Color.YELLOW, 5, Color.BLACK, app.font);
		coinIcon = new Sprite(Assets.loadBitmap("coin/coin_sm.png"));

		shareButton = new TextBox(App.getLocalizedString(R.string.share) + "!",
				30, Color.rgb(70, 255, 70), app.font);
		// Played on construction, so each new dialog, including one reopened from the list, plays
		// it again.
		app.musicPlayer.play(Sounds.ACHIEVEMENT_UNLOCKED);
	}

	@Override
	public void setBounds(float l, float t, float r, float b) {

	}

	@Override
	public void update(double elapsedTime) {

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		closeIcon.drawWithTransform(canvas);

		titleText.draw(canvas);
		achievementIcon.drawWithTransform(canvas);
		descriptionText.draw(canvas);
		coinIcon.drawWithTransform(canvas);
		counterText.draw(canvas);
		if(rewardText != null) {
			rewardText.draw(canvas);
		}
		if(canShare) {
			shareButton.draw(canvas);
		}
	}

	@Override
	public boolean onTouch(float finalTouchX, float finalTouchY) {
		if (closeIcon.tryTouch(finalTouchX, finalTouchY, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			if (parent != null) {
				view.showScene(parent);
			} else {
				view.clearScene();
			}
			return true;
		} else if (canShare && shareButton.contains(finalTouchX, finalTouchY)) {
			app.musicPlayer.play(Sounds.CLICK);
			// The share subject is the header plus "!", and the body reads "header: description
			// ^_^".
			String header = "#Pou " + App.getLocalizedString(R.string.achievement_unlocked);
			app.shareText(header+"!", header + ": "
					+ achievement.getDescription() + " ^_^");
			return true;
		}
		return false;
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onDrag(float x, float y) {

	}

	@Override
	public void layout() {
		super.layout();
		float w = right - left;
		float h = bottom - top;

		// A square area counts as landscape; for 800 by 480 the counter sits at top + 0.55 × 480 =
		// top + 264.
		boolean landscape = w >= h;

		titleText.setPosition(30 * scale, top + 50 * scale);

		achievementIcon.setPositionImmediate(titleText.x, top + 80 * scale);

		// Rebuilt on every layout so the wrap width follows the current size: the width minus two
		// margins and the icon's right edge.
		descriptionText = new WrappedText(achievement.getDescription(), w - 2
				* margin - achievementIcon.x - achievementIcon.bitmapWidth,
				Layout.Alignment.ALIGN_NORMAL, 30, Color.WHITE, 6, Color.BLACK, app.font);

		descriptionText.setPosition(achievementIcon.x
				+ achievementIcon.bitmapWidth + margin, achievementIcon.y
				+ margin);

		counterText.setPosition(centerX, top+(landscape ? 0.55f : 0.5f)*h);
		// The coin sits left of the centred counter with a 10*scale gap and is raised 25*scale
		// above the counter's y.
		coinIcon.setPositionImmediate(centerX - 10 * scale - coinIcon.bitmapWidth, counterText.y - 25*scale);


		String reward = achievement.getReward();
		// Reward text appears only when sharing is allowed and getReward is non-null, placed
		// 10*scale below the coin icon.
		if(canShare && reward != null) {
			String text = app.resolveStringName(reward);
			rewardText = new WrappedText(text, w-2*margin, Layout.Alignment.ALIGN_CENTER, 30, Color.GREEN, 5, Color.BLACK, app.font);
			rewardText.setPosition(margin, coinIcon.y+coinIcon.bitmapHeight+10*scale);
		}

		// Centred horizontally at three quarters of the height.
		shareButton.setPosition(centerX - shareButton.width / 2.0f, top+0.75f*h);

		// Pinned to the top-right corner, inset by margin from the right and gap from the top.
		closeIcon.setPositionImmediate(right - margin - closeIcon.bitmapWidth,
				top + gap);
	}

}
