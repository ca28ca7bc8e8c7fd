/*
 * Abstract upgrade page for one car part. It draws a centered panel with name, description, level
 * display, less and more buttons, a cost when the next level must be bought, and close and back
 * buttons. Subclasses supply the texts, the current, unlocked and maximum levels, the next cost
 * and setLevel. refreshLevel turns these into flags that draw and onTouch share. A paid step goes
 * through UpgradeBuyCallback; a free step calls setLevel directly.
 */
package me.pou.app2.car.upgrade;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.car.CarBase;
import me.pou.app2.car.CarState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.sprite.WrappedText;
import me.pou.app2.k.ui.Widget;

public abstract class UpgradeView extends Widget {

	protected TextLabel nameLabel;
	private TextLabel costLabel;
	private TextLabel levelLabel;
	private WrappedText title;
	protected Sprite lessButton;
	protected Sprite moreButton;
	protected Sprite coinIcon;
	protected Sprite backButton;
	protected Sprite closeButton;
	/**
	 * These flags are recomputed by refreshLevel. draw and onTouch both read them, so the buttons
	 * drawn are exactly the ones that react.
	 */
	private boolean canUpgrade;
	private boolean canDowngrade;
	private boolean needsPurchase;
	protected CarBase carStats;
	protected CarState car;
	
	/**
	 * car and carStats are assigned before refreshLevel because the subclass getters read them.
	 * getTitle also runs here, before any subclass constructor body, so overrides must not depend
	 * on subclass fields.
	 */
	public UpgradeView(App app, PetState pet, AppView view, Widget parent, CarState car) {
		super(app, pet, view, parent, true);
		this.car = car;
		this.carStats = car.getChassis();
		nameLabel = new TextLabel(getTitle(), 35f, 0xffffffff, 6f, 0xff000000, app.font, 300 * scale);
		nameLabel.setAlign(Paint.Align.CENTER);
		// The back button exists only when there is a parent to return to; layout, draw and
		// onTouch test it for null.
		if (parent != null) {
			backButton = new Sprite(Assets.loadBitmap("dialog/back.png"));
		}
		closeButton = new Sprite(Assets.loadBitmap("dialog/close.png"));
		lessButton = new Sprite(Assets.loadBitmap("icons/less.png"));
		moreButton = new Sprite(Assets.loadBitmap("icons/more.png"));		
		levelLabel = new TextLabel("", 30f, 0xffffffff, 5f, 0xff000000, app.font);
		levelLabel.setAlign(Paint.Align.CENTER);
		costLabel = new TextLabel("", 30f, 0xffffff00, 5f, 0xff000000, app.font);
		costLabel.setAlign(Paint.Align.RIGHT);
		coinIcon = new Sprite(ShopItemList.coinIcon());
		refreshLevel();
	}
	
	/**
	 * Must run after every level change so the flags and labels match the car. Level 2 with 2
	 * unlocked and a max of 5 shows the cost of level 3. Level 1 with 3 unlocked steps up for
	 * free.
	 */
	final void refreshLevel() {
		int level = getLevel();
		int maxLevel = getMaxLevel();
		canUpgrade = level < maxLevel;
		canDowngrade = level > 1;
		// the next level has to be bought when the current one is the highest unlocked
		needsPurchase = canUpgrade && (level == getUnlockedLevel());
		if (needsPurchase) {
			costLabel.setText("" + getNextCost());
			// The coin icon sits left of the right-aligned cost text, so it moves whenever the
			// text width changes.
			coinIcon.setPositionImmediate(costLabel.x - costLabel.measureWidth() - 5 * scale - coinIcon.bitmapWidth, costLabel.y - coinIcon.bitmapHeight);
		}
		levelLabel.setText(app.getString(R.string.level) + " " + level + " / " + maxLevel);
	}
	
	@Override
	public void update(double dt) {
		
	}

	@Override
	public void setBounds(float l, float t, float r, float b) {
		// ignore
	}

	protected abstract void setLevel(int value);

	@Override
	public void draw(Canvas c) {
		super.draw(c);
		nameLabel.draw(c);
		if (title != null) {
			title.draw(c);
		}
		if (canDowngrade) {
			lessButton.drawWithTransform(c);
		}
		if (canUpgrade) {
			moreButton.drawWithTransform(c);
		}
		if (needsPurchase) {
			costLabel.draw(c);
			coinIcon.drawWithTransform(c);
		}
		if (backButton != null) {
			backButton.drawWithTransform(c);
		}
		closeButton.drawWithTransform(c);
		levelLabel.draw(c);
	}
	
	@Override
	public boolean onTouch(float x, float y) {
		if (closeButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			view.clearScene();
		} else if (backButton != null && backButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			view.showScene(parent);
		} else if (canUpgrade && moreButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			if (needsPurchase) {
				int cost = getNextCost();
				// The # placeholder in the localized text is replaced by the cost.
				String text = app.getString(R.string.confirm_buy_next_level_text).
						replace("#", cost + "");
				// The callback charges cost and uses this view as parent for the not-enough-coins
				// flow.
				app.showConfirmDialog(null, text, new UpgradeBuyCallback(this, cost, this));
			} else {
				// Moving back up to a level already bought costs nothing.
				setLevel(getLevel() + 1);
				refreshLevel();
			}
		} else if (canDowngrade && lessButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			// canDowngrade keeps the level at 1 or above.
			setLevel(getLevel() - 1);
			refreshLevel();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onRelease() {
		// ignore
	}

	@Override
	public void onDrag(float x, float y) {
		// ignore
	}

	protected abstract String getTitle();
	protected abstract String getDescription();
	protected abstract int getLevel();
	protected abstract int getUnlockedLevel();
	protected abstract int getMaxLevel();
	protected abstract int getNextCost();

	@Override
	public void layout() {
		centerX = view.screenWidth / 2f;
		centerY = view.screenHeight / 2f;
		// squareSide is the shorter screen side. The panel is that minus twice offset wide and 360
		// scaled units tall. For example, a 1080 by 1920 screen with offset 40 gives left 40 and
		// right 1040.
		float squareSide = view.screenWidth < view.screenHeight ? view.screenWidth : view.screenHeight;
		float width = (squareSide - offset * 2) / 2;
		left = centerX - width;
		right = centerX + width;
		top = centerY - 180 * scale;
		bottom = centerY + 180 * scale;
		if (backButton != null) {
			backButton.setPositionImmediate(left + margin, top + gap);
		}
		closeButton.setPositionImmediate(right - margin - closeButton.bitmapWidth, top + gap);
		nameLabel.setPosition(centerX, closeButton.y + closeButton.bitmapHeight - 15 * scale);
		// The description is rebuilt on each layout because its wrap width depends on the screen.
		// title stays null until the first layout, which is why draw checks it.
		title = new WrappedText(getDescription(), right - left - 2 * margin,
				Layout.Alignment.ALIGN_CENTER, 35, 0xffffff00, 6f, 0xff000000, app.font);
		title.setPosition(left + margin, centerY - title.getHeight() / 2f - coinIcon.halfHeight);
		lessButton.setPositionImmediate(left + margin, bottom - gap - lessButton.bitmapHeight);
		moreButton.setPositionImmediate(right - margin - moreButton.bitmapWidth, lessButton.y);
		costLabel.setPosition(right - margin, moreButton.y - gap);
		// Same placement as in refreshLevel, redone because costLabel has just moved.
		coinIcon.setPositionImmediate(costLabel.x - costLabel.measureWidth() - 5 * scale - coinIcon.bitmapWidth, costLabel.y - coinIcon.bitmapHeight);
		levelLabel.setPosition(centerX, bottom - 2 * gap);
	}

}
