/*
 * Centered square dialog opened from BeardPreview when screen.size is below 1, with a title, a
 * wrapped message, close and optional back buttons and an "Adult Potion" button. The constructor
 * makes the fixed parts; layout sizes the square from the screen and builds the message, so layout
 * must run before draw. onTouch checks close, then back, then the potion button, whose path moves
 * the room view to room 3 and either selects potion 7 or opens PotionMenu.
 */
package me.pou.app2.room.closet;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.room.RoomView;
import me.pou.app2.potions.PotionMenu;
import me.pou.app2.potion.AdultPotion;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;

public class AdultPotionScreen extends Widget {
	private TextLabel title;
	private WrappedText needsText;
	private Sprite closeButton;
	private Sprite backButton;
	private TextBox potionButton;
	
	public AdultPotionScreen(App app, PetState petState, AppView view, Widget parent) {
		super(app, petState, view, parent, true);
		
		title = new TextLabel("Adult Only!", 35, Color.WHITE, 6, Color.RED, app.font);
		title.setAlign(Paint.Align.CENTER);
		
		// The back button exists only when there is a parent to return to; draw, onTouch and
		// layout all check it for null.
		if (parent != null) {
			backButton = new Sprite(Assets.loadBitmap("dialog/back.png"));
		}
		closeButton = new Sprite(Assets.loadBitmap("dialog/close.png"));
		potionButton = new TextBox("Adult Potion", 25, 0xFFCD3FCB, app.font);
	}

	@Override
	public void update(double elapsed) {}

	/**
	 * Bounds from the caller are ignored; layout computes them from the screen size instead.
	 */
	@Override
	public void setBounds(float left, float top, float right, float bottom) {}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		title.draw(canvas);
		needsText.draw(canvas);
		
		if (backButton != null) {
			backButton.drawWithTransform(canvas);
		}
		closeButton.drawWithTransform(canvas);
		potionButton.draw(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		if (closeButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.TAP);
			view.clearScene();
			return true;
		} else if (backButton != null && backButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.TAP);
			view.showScene(parent);
			return true;
		} else if (potionButton.contains(x, y)) {
			app.musicPlayer.play(Sounds.TAP);
			((RoomView)view).setRoom(3);
			AdultPotion potion = (AdultPotion)screen.potions.findItem(7);
			// With any potion left, item 7 becomes the shelf's current potion and the dialog closes.
			// Otherwise the potion menu opens with this dialog as its parent, so back comes here.
			if (potion.remaining() > 0) {
				screen.outsideRooms.selectByViewId(7);
				((RoomView)view).refreshShelfInfo();
				view.clearScene();
			} else {
				view.showScene(new PotionMenu(app, screen, view, this));
			}
			return true;
		}
		// No control was hit, so the touch is left unhandled.
		return false;
	}

	@Override
	public void onRelease() {}

	@Override
	public void onDrag(float x, float y) {}

	@Override
	public void layout() {
		centerX = view.screenWidth / 2.0F;
		centerY = view.screenHeight / 2.0F;
		// The dialog is a square on the shorter screen side less offset on each edge; e.g.
		// 1080x1920 with offset 40 gives w = 500, so left 40, right 1040, top 460, bottom 1460.
		float minSide = view.screenWidth < view.screenHeight ? view.screenWidth : view.screenHeight;
		float w = (minSide - offset * 2) / 2;
		left = centerX - w;
		right = centerX + w;
		top = centerY - w;
		bottom = centerY + w;		
		
		title.setPosition(centerX, top + 5 * gap);
		if (backButton != null) {
			backButton.setPositionImmediate(left + margin, top + gap);
		}
		closeButton.setPositionImmediate(right - margin - closeButton.bitmapWidth, top + gap);
		potionButton.setPosition(centerX - (potionButton.width / 2.0F), bottom - 30 * scale - potionButton.height);
		// The message is rebuilt on each layout because its wrap width, right - left less both
		// margins, depends on the bounds just set.
		needsText = new WrappedText(app.getResources().getString(R.string.adult_needs) + " " + app.getResources().getString(R.string.adult_use), right - left - (2 * margin), Layout.Alignment.ALIGN_CENTER, 35, Color.YELLOW, 6, Color.BLACK, app.font);
		float y = top + 60 * scale;
		// Centers the message vertically between a point 60 scaled units below the top and the
		// potion button's top.
		needsText.setPosition(left + margin, y + ((potionButton.getTop() - y) / 2) - (needsText.getHeight() / 2.0F));
	}
}
