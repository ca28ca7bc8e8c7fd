/*
 * Shows a level-up dialog with a close button, a title, the level icon and number, a message
 * naming the new level, the coin reward and a share button. The constructor builds every sprite
 * and label once from the level and coin amount. layout places them relative to the widget's
 * bounds, and draw paints them back to front in a fixed order. onTouch handles the close and share
 * buttons. The level-up sound is tied to layout, so it fires when the dialog is first placed
 * rather than when it is built.
 */
package me.pou.app2.pet.levelup;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class LevelUpView extends Widget {

	private WrappedText extraView;
	private int level;
	private Sprite closeButton;
	private TextLabel titleText;
	private WrappedText messageText;
	private Sprite levelIcon;
	private TextLabel levelText;
	private TextLabel rewardText;
	private Sprite coinIcon;
	private TextBox shareButton;
	/**
	 * Keeps later layout passes, such as after a resize, from replaying the level-up sound.
	 */
	private boolean levelUpSoundPlayed;
	
	public LevelUpView(App app, PetState screen, AppView view, Widget parent, int level, int deltaCoins) {
		super(app, screen, view, parent, true);

		this.level = level;
		
		closeButton = new Sprite(Assets.loadBitmap("dialog/close.png"));
		titleText = new TextLabel(App.getLocalizedString(R.string.level_up) + "!", 30, Color.WHITE, 8, Color.BLACK, app.font, 360 * scale);
		
		messageText = new WrappedText(
				App.getLocalizedString(R.string.level) + " "+level+" !", 
				260*scale, 
				Layout.Alignment.ALIGN_NORMAL, 
				35, 
				Color.YELLOW, 
				6, 
				0xFF970179, 
				app.font);
		
		levelIcon = new Sprite(Assets.loadBitmap("achievements/Level.png"));
		levelText = new TextLabel(""+level, 35, Color.YELLOW, 8, Color.BLACK, app.font);
		// Centre alignment pairs with layout, which sets this label's x to the middle of the level
		// icon.
		levelText.setAlign(Paint.Align.CENTER);
		
		rewardText = new TextLabel(""+deltaCoins, 35, Color.YELLOW, 5, Color.BLACK, app.font);
		coinIcon = new Sprite(Assets.loadBitmap("coin/coin_sm.png"));

		shareButton = new TextBox(App.getLocalizedString(R.string.share) + "!", 
			30, 0xFF46FF46, app.font);
	}


	@Override
	public void update(double elapsed) {

	}

	
	@Override
	public void setBounds(float left, float top, float right, float bottom) {
	}

	
	@Override
	public void draw(Canvas c) {
		
		// Drawn first so the widget's own background sits behind every element painted after it.
		super.draw(c);
		
		closeButton.drawWithTransform(c);
		titleText.draw(c);
		
		levelIcon.drawWithTransform(c);
		levelText.draw(c);
		messageText.draw(c);
		
		coinIcon.drawWithTransform(c);
		rewardText.draw(c);
		
		if (extraView != null)
			extraView.draw(c);
		
		shareButton.draw(c);
	}

	
	@Override
	public boolean onTouch(float x, float y) {
		
		// The method returns true when either button handled the touch and false otherwise, so an
		// unhandled touch can pass on to other handlers.
		if (closeButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			// Close the dialog box.
			if (parent != null)
				view.showScene(parent);
			else
				view.clearScene();
		}
		else if (shareButton.contains(x, y)) {
			app.musicPlayer.play(Sounds.CLICK);
			String title = App.getLocalizedString(R.string.level_up) + "! #Pou!";
			// The "#" in the template is replaced before " #Pou" is appended, so the appended
			// hashtag survives. At level 12, a template such as "Level #" becomes "Level 12 #Pou".
			String message = App.getLocalizedString(R.string.i_reached_level_N).replace("#", ""+level) + " #Pou";
			app.shareText(title, message);
		}
		else
			return false;
		
		return true;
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

		final float dx = right - left;
		final float dy = bottom - top;
		// f scales gap by the short-to-long side ratio when the area is wider than tall, and by
		// App.aspectRatio otherwise. An 800 by 480 area gives f = 0.6 * gap.
		final float f = (dx > dy ? dy / dx : App.aspectRatio) * gap;

		closeButton.setPositionImmediate(right - margin - closeButton.bitmapWidth, top + gap);
		titleText.setPosition(30*scale, top + 50*scale);
		
		levelIcon.setPositionImmediate(titleText.x, top + 12*gap);
		levelText.setPosition(levelIcon.x+levelIcon.bitmapWidth/2f, levelIcon.y+80*scale);
		
		messageText.setPosition(levelIcon.x+levelIcon.bitmapWidth+margin, levelIcon.y);
		
		// The reward row sits 9 gaps below whichever ends lower, the icon or the wrapped message.
		// It is capped at dy/2 + 7.5f + 20 scale below the top, just past the vertical middle.
		rewardText.setPosition(
			centerX, 
			Math.min(
				top+dy/2+7.5f*f + 20*scale,
				Math.max(levelIcon.y+levelIcon.bitmapHeight,
						messageText.y+messageText.getHeight()) + 9*gap
			)
		);
		
		
		// The coin icon goes 10 scale left of centerX and 25 scale above the reward text's y, so
		// icon and amount read as one row.
		coinIcon.setPositionImmediate(centerX - 10*scale - coinIcon.bitmapWidth, rewardText.y-25*scale);
		
		
		// The bottom offset is 6 gaps only when App.aspectRatio is at least 1.3 and the area is
		// not wider than tall. Otherwise it is 3f, which keeps the button closer to the bottom
		// edge.
		shareButton.setPosition(
			centerX - shareButton.width / 2f, 
			bottom - (!(App.aspectRatio < 1.3f) && !(dx > dy) ? 6 * gap : 3 * f) - shareButton.height
		);
		
		// The sound plays on the first layout pass only.
		if (!levelUpSoundPlayed) {
			levelUpSoundPlayed = true;
			app.musicPlayer.play(Sounds.LEVEL_UP);
		}
	}
}
