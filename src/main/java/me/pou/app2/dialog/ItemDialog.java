package me.pou.app2.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.util.Assets;

/**
 * Paged dialog for one UnlockableItem of a ShopItemList, stepped with arrows or swipes through
 * UnlockableItem.next() and previous(). Subclasses preview the shown item in getItemName and store
 * the choice in notifyChange. The buy icon unlocks the item through UnlockableItem.purchase.
 */
public abstract class ItemDialog extends Widget {

	protected TextLabel title;

	protected Sprite closeButton;
	protected Sprite backButton;
	protected Sprite prevButton;
	protected Sprite nextButton;
	protected Sprite buyIcon;

	private TextLabel priceLabel;

	protected UnlockableItem item;

	private UnlockableItem next;
	private UnlockableItem previous;

	/**
	 * The item is first shown, and so previewed, in layout, after the subclass constructor has
	 * set its own fields. With shaded false the view behind the dialog stays visible.
	 */
	public ItemDialog(App app, PetState screen, AppView view, Widget parent, UnlockableItem item, boolean shaded) {
		super(app, screen, view, parent, shaded);

		this.item = item;

		title = new TextLabel("", 35, Color.WHITE, 6, Color.BLACK, app.font, 300 * scale);
		title.setAlign(Paint.Align.CENTER);

		if (parent != null) {
			backButton = new Sprite(Assets.loadBitmap("dialog/back.png"));
		}
		closeButton = new Sprite(Assets.loadBitmap("dialog/close.png"));

		prevButton = new Sprite(Assets.loadBitmap("icons/prev.png"));
		nextButton = new Sprite(Assets.loadBitmap("icons/next.png"));

		// The bitmap is chosen in bindItem from the item's state.
		buyIcon = new Sprite(null);
		priceLabel = new TextLabel("", 30, 0xffffff00, 5, Color.BLACK, app.font);
		priceLabel.setAlign(Paint.Align.RIGHT);
	}

	/**
	 * Called each time an item is shown; subclasses preview it here. The result is the title.
	 */
	protected abstract String getItemName(UnlockableItem item);

	/**
	 * Called once the shown item is owned and chosen; bought is true when it was unlocked by this
	 * tap. Subclasses store the choice and then call this, which closes the dialog.
	 */
	protected void notifyChange(UnlockableItem item, boolean bought) {
		view.clearScene();
	}

	/**
	 * Owned means stock left or a free item, as the shop lists show it.
	 */
	private boolean isOwned(UnlockableItem item) {
		return item.remaining() > 0 || item.purchased.get() == 0;
	}

	private void bindItem(UnlockableItem item) {
		this.item = item;

		next = item.next();
		previous = item.previous();

		int price = item.purchased.get();

		if (isOwned(item)) {
			buyIcon.setBitmap(Assets.loadBitmap("dialog/ok.png"));
			priceLabel.setText(App.getLocalizedString(R.string.owned));
			priceLabel.setColor(0xffffffff);
		} else if (price > 0) {
			buyIcon.setBitmap(Assets.loadBitmap("dialog/buy_coin.png"));
			priceLabel.setText("" + price);
			priceLabel.setColor(0xfff2fc5a);
		} else {
			// a negative price is paid with real money; title holds its price text
			buyIcon.setBitmap(Assets.loadBitmap("dialog/buy_cash.png"));
			priceLabel.setText("" + item.title);
			priceLabel.setColor(0xff8fff97);
		}

		title.setText(getItemName(item));
	}

	private void goNext() {
		if (next != null) {
			app.musicPlayer.play(Sounds.CLICK);
			bindItem(next);
		}
	}

	private void goPrevious() {
		if (previous != null) {
			app.musicPlayer.play(Sounds.CLICK);
			bindItem(previous);
		}
	}

	/**
	 * purchase runs the callback at once for an owned item, so both cases end in notifyChange.
	 */
	private void buy() {
		final UnlockableItem shown = item;
		final boolean owned = shown.remaining() > 0;
		shown.purchase(app, screen, view, this, () -> notifyChange(shown, !owned));
	}

	@Override
	public void setBounds(float downX, float downY, float x, float y) {
		// a swipe to the right shows the previous item, a swipe to the left the next one
		if (x > downX) {
			goPrevious();
		} else {
			goNext();
		}
	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onDrag(float x, float y) {

	}

	@Override
	public void layout() {

		centerX = view.screenWidth / 2.0F;
		centerY = view.screenHeight / 2.0F;

		// A square of the smaller screen side less offset on both sides, centred on screen.
		float radius = ((view.screenWidth < view.screenHeight ? view.screenWidth : view.screenHeight) - (offset * 2)) / 2;

		left = centerX - radius;
		right = centerX + radius;
		top = centerY - radius;
		bottom = centerY + radius;

		if (backButton != null) {
			backButton.setPositionImmediate(left + margin, top + gap);
		}

		closeButton.setPositionImmediate(right - margin - closeButton.bitmapWidth, top + gap);

		title.setPosition(centerX, closeButton.y + closeButton.bitmapHeight - 15 * scale);

		prevButton.setPositionImmediate(left + gap, centerY - prevButton.bitmapHeight / 2.0F);
		nextButton.setPositionImmediate(right - gap - nextButton.bitmapWidth, centerY - nextButton.bitmapHeight / 2.0F);

		// Subclasses may place the title from the buttons above while the item is shown.
		bindItem(item);

		buyIcon.setPositionImmediate(right - gap - buyIcon.bitmapWidth, bottom - gap - buyIcon.bitmapHeight);
		// The price is right-aligned 10 * scale left of the buy icon.
		priceLabel.setPosition(buyIcon.x - 10 * scale, buyIcon.y + 40 * scale);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		title.draw(canvas);

		if (previous != null) {
			prevButton.drawWithTransform(canvas);
		}
		if (next != null) {
			nextButton.drawWithTransform(canvas);
		}

		buyIcon.drawWithTransform(canvas);
		priceLabel.draw(canvas);

		if (backButton != null) {
			backButton.drawWithTransform(canvas);
		}

		closeButton.drawWithTransform(canvas);
	}

	@Override
	public boolean onTouch(float x, float y) {
		boolean flag = true;

		// Touch priority is close, back, next, previous, then buy. The first hit wins.
		if (closeButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			view.clearScene();
		} else if (backButton != null && backButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			view.showScene(parent);
		} else if (next != null && nextButton.tryTouch(x, y, false)) {
			goNext();
		} else if (previous != null && prevButton.tryTouch(x, y, false)) {
			goPrevious();
		} else if (buyIcon.tryTouch(x, y, false)) {
			App.blockFor(750);
			app.musicPlayer.play(Sounds.CLICK);
			buy();
		} else {
			flag = false;
		}

		return flag;
	}

	@Override
	public void update(double dt) {

	}
}
