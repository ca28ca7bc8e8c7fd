/*
 * Scrollable, titled panel that flows its items into wrapping rows inside a clipped region. It
 * draws, updates and hit-tests only the items from firstIndex to lastIndex. onEnter builds the
 * items through createItems when needsLoad is set. layout places the items, sizes the clip area
 * and scroll limit, and refreshes the visible range. Drags move scrollOffset relative to where the
 * drag began, release clamps it, and leftover velocity keeps scrolling in update with decay.
 * layout, draw, update and the touch methods all lock on items, so onEnter must have created the
 * list before any of them run.
 */
package me.pou.app2.k.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.pet3.PetState;

public abstract class ListPanel extends Widget {

	/**
	 * Screen-space rectangle that items are clipped to and hit-tested against; layout sets it.
	 */
	private float clipLeft;
	private float clipTop;
	private float clipRight;
	private float clipBottom;

	/**
	 * Untyped list of Item; count mirrors its size and is kept in step by onEnter, addItem,
	 * insertItem and removeItem.
	 */
	public ArrayList items;
	public int count;

	/**
	 * Inclusive index range of the items overlapping the viewport; updateVisibleRange clamps it to
	 * count - 1.
	 */
	private int firstIndex;
	private int lastIndex;

	/**
	 * Zero at the top and negative as content moves up. It may overshoot during a drag, but draw
	 * and touch use it clamped to the range minScroll to 0.
	 */
	private float scrollOffset;

	private float viewHeight;
	/**
	 * Viewport height minus content height. It is never positive, because layout caps viewHeight
	 * at the content height.
	 */
	private float minScroll;

	/**
	 * Drag displacement seen at the previous onDrag, used to derive velocity.
	 */
	private float lastDragY;
	private boolean dragging;
	private float dragStartScroll;
	/**
	 * Per-frame scroll step applied in update once the drag ends; it shrinks by 0.9 each frame.
	 */
	private float velocity;

	public TextLabel titleText;

	protected Sprite backButton;
	protected Sprite closeButton;

	private ItemClickListener clickListener;

	protected float paddingTop;
	protected float paddingBottom;
	protected float itemGap;

	protected boolean needsLoad;

	public ListPanel(App app, PetState screen, AppView view, Widget parent, boolean closeButton, String title) {
		super(app, screen, view, parent, true);

		titleText = new TextLabel(title, 35, Color.BLACK, 4, Color.WHITE, app.font, 300 * scale);
		titleText.setAlign(Align.CENTER);

		// A back button exists only when there is a parent to return to; the close button is
		// opt-in.
		if (parent != null) {
			backButton = new Sprite(Assets.loadBitmap("dialog/back.png"));
		}

		if (closeButton) {
			this.closeButton = new Sprite(Assets.loadBitmap("dialog/close.png"));
		}

		paddingTop = paddingBottom = 10 * scale;
		itemGap = 5 * scale;

		needsLoad = true;
	}

	/**
	 * True when the item's vertical span intersects the viewport in content coordinates; edges
	 * that only touch do not count.
	 */
	private boolean overlaps(Item i, float scroll) {
		return i.y + i.height > scroll && i.y < scroll + viewHeight;
	}

	/**
	 * Moves each end of the visible range one item at a time. It walks outward while neighbours
	 * also overlap, calling onFocus on them, or inward past items that no longer overlap, calling
	 * onBlur. The stepwise walk depends on items being in increasing y order, as layout places
	 * them.
	 */
	private void updateVisibleRange() {

		synchronized (items) {

			if (count == 0) {
				return;
			}

			// The indices may be stale after items were removed or the list was rebuilt.
			if (firstIndex >= count) {
				firstIndex = count - 1;
			}
			if (lastIndex >= count) {
				lastIndex = count - 1;
			}

			Item i;

			// This turns the clamped offset into a positive content-space top: an offset of -120
			// gives a scroll of 120.
			float scroll = -Math.min(0, Math.max(scrollOffset, minScroll));

			i = (Item) items.get(firstIndex);

			// The first item is still visible, so the range extends upward while earlier items
			// also overlap.
			if (overlaps(i, scroll)) {

				for (int j = firstIndex; j > 0; j--) {

					i = (Item) items.get(j - 1);
					if (overlaps(i, scroll)) {
						i.onFocus();
						firstIndex = j - 1;
					} else {
						break;
					}
				}
			} else {

				// The first item has left the view. Walk down to the first item that overlaps; if
				// none does, firstIndex stays put.
				i.onBlur();

				for (int j = firstIndex; j < count - 1; j++) {

					i = (Item) items.get(j + 1);
					if (overlaps(i, scroll)) {
						firstIndex = j + 1;
						break;
					} else {
						i.onBlur();
					}
				}
			}

			i = (Item) items.get(lastIndex);

			// The last item is still visible, so the range extends downward while later items also
			// overlap.
			if (overlaps(i, scroll)) {
				for (int j = lastIndex; j < count - 1; j++) {

					i = (Item) items.get(j + 1);
					if (overlaps(i, scroll)) {
						i.onFocus();
						lastIndex = j + 1;
					} else {
						break;
					}
				}
			} else {

				// The last item has left the view. Walk up to the nearest item that overlaps,
				// blurring the ones skipped.
				i.onBlur();

				for (int j = lastIndex; j > 0; j--) {

					i = (Item) items.get(j - 1);
					if (overlaps(i, scroll)) {
						lastIndex = j - 1;
						break;
					} else {
						i.onBlur();
					}
				}
			}
		}
	}

	protected abstract ArrayList createItems();

	/**
	 * Fling example: a velocity of 20 adds 20, then 18, then 16.2, and so on. The offset is
	 * clamped and the visible range refreshed every frame.
	 */
	@Override
	public void update(double frameTime) {

		synchronized (items) {

			if (count > 0) {

				for (int i = firstIndex; i <= lastIndex; i++) {
					((Item) items.get(i)).update(frameTime);
				}
			}
		}

		if (!dragging && velocity != 0) {
			scrollOffset += velocity;
			velocity *= 0.9f;
			scrollOffset = Math.min(0, Math.max(scrollOffset, minScroll));
			updateVisibleRange();
		}
	}

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
	}

	/**
	 * i must be a valid index. For an empty list, lastIndex falls back to 0, and layout reflows
	 * the remaining items.
	 */
	public void removeItem(int i) {

		synchronized (items) {
			items.remove(i);
			count--;
			lastIndex = Math.min(lastIndex, Math.max(0, count - 1));
		}

		layout();
	}

	/**
	 * Items are drawn inside the clip, shifted by the clamped scroll, each with its own top-left
	 * as origin. The buttons are drawn last so they sit on top.
	 */
	@Override
	public void draw(Canvas c) {

		super.draw(c);

		titleText.draw(c);

		synchronized (items) {

			if (count > 0) {

				c.save();
				c.clipRect(clipLeft, clipTop, clipRight, clipBottom);
				c.translate(clipLeft, clipTop + Math.min(0, Math.max(scrollOffset, minScroll)));

				Item i;

				for (int j = firstIndex; j <= lastIndex; j++) {

					i = (Item) items.get(j);

					c.save();
					c.translate(i.x, i.y);
					i.draw(c);
					c.restore();
				}

				c.restore();
			}
		}

		if (backButton != null) {
			backButton.drawWithTransform(c);
		}

		if (closeButton != null) {
			closeButton.drawWithTransform(c);
		}
	}

	/**
	 * Each addition triggers a full layout, so positions, clip height and scroll limit include the
	 * new item.
	 */
	public void addItem(Item item) {

		synchronized (items) {
			items.add(item);
			count++;
		}

		layout();
	}

	/**
	 * i may range from 0 to count inclusive, as with ArrayList.add.
	 */
	public void insertItem(Item item, int i) {

		synchronized (items) {
			items.add(i, item);
			count++;
		}

		layout();
	}

	/**
	 * Close clears the scene, while back runs onBack and shows the parent. Otherwise a point
	 * inside the clip goes to the first visible item containing it, then to clickListener if one
	 * is set. Returns true when the touch was consumed.
	 */
	@Override
	public boolean onTouch(float x, float y) {

		if (closeButton != null && closeButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			view.clearScene();
			return true;

		} else if (backButton != null && backButton.tryTouch(x, y, false)) {
			onBack();
			app.musicPlayer.play(Sounds.CLICK);
			view.showScene(parent);
			return true;
		}

		synchronized (items) {

			if (count > 0) {

				if (x > clipLeft && x < clipRight && y > clipTop && y < clipBottom) {

					x -= clipLeft;
					// This undoes the translation used in draw, so hit-tests use the same
					// coordinates that layout assigned.
					y -= clipTop + Math.min(0, Math.max(scrollOffset, minScroll));
					Item i;

					for (int j = firstIndex; j <= lastIndex; j++) {

						i = (Item) items.get(j);

						if (x > i.x && x < i.x + i.width && y > i.y && y < i.y + i.height) {
							i.onTap(x - i.x, y - i.y);
							if (clickListener != null) {
								clickListener.onItemClick(i, x - i.x, y - i.y);
							}
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	@Override
	public void onRelease() {

		// Clamping snaps back any overscroll. velocity is kept, so update can continue the fling.
		dragging = false;
		scrollOffset = Math.min(0, Math.max(scrollOffset, minScroll));
	}

	/**
	 * A drag starts only if the point last recorded by contains lies inside the clip band. diffY
	 * is measured from that point: a start at 300 and a finger now at 260 give diffY -40, so the
	 * offset is the start value minus 40. velocity is the change since the previous event.
	 */
	@Override
	public void onDrag(float x, float y) {

		if (!dragging) {

			if (lastY > clipTop && lastY < clipBottom) {

				dragging = true;
				dragStartScroll = scrollOffset;
				lastDragY = 0;

			} else {
				return;
			}
		}

		float diffY = y - lastY;

		scrollOffset = dragStartScroll + diffY;
		velocity = diffY - lastDragY;
		lastDragY = diffY;

		updateVisibleRange();
	}

	protected void onBack() {
	}

	/**
	 * This only marks the items stale; the next onEnter rebuilds them.
	 */
	public void reload() {
		needsLoad = true;
	}

	/**
	 * Neither the indices nor scrollOffset are reset here; the next updateVisibleRange clamps the
	 * indices.
	 */
	@Override
	public void onEnter() {
		super.onEnter();

		if (needsLoad) {

			needsLoad = false;
			items = createItems();

			synchronized (items) {
				count = items.size();
				if (count > 0) {
					((Item) items.get(0)).onFocus();
				}
			}
		}
	}

	/**
	 * Items flow left to right and wrap once the next item would pass fullWidth. Each new row
	 * starts below the previous item's height plus itemGap, not below the tallest item in the row.
	 */
	@Override
	public void layout() {
		super.layout();

		Item item;

		if (backButton != null) {
			backButton.setPositionImmediate(left + margin, top + gap);
		}

		if (closeButton != null) {
			closeButton.setPositionImmediate(right - margin - closeButton.bitmapWidth, top + gap);
		}

		titleText.setPosition(centerX, top + 5 * gap);

		synchronized (items) {

			float max = 0;
			float rightBound = 0;
			float maxRight = 0;

			float x = 0;
			float y = 0;

			float fullWidth = right - left - margin * 2;

			Item previous = null;

			for (int i = 0, n = items.size(); i < n; i++) {
				item = (Item) items.get(i);

				// wrap to a new row below the previous item when this one does not fit
				if (previous != null && x + item.width > fullWidth) {

					x = 0;
					y += previous.height + itemGap;
				}

				item.x = x;
				item.y = y;

				if (item.width + x > maxRight) {
					maxRight = item.width + x;
				}

				if (item.height + y > max) {
					max = item.height + y;
				}

				x += item.width + itemGap;
				previous = item;
			}

			// This centres the used width on the panel: content 440 wide with centerX 360 gives a
			// clip from 140 to 580.
			rightBound = maxRight / 2f;

			clipLeft = centerX - rightBound;
			clipRight = centerX + rightBound;
			// Items start 65 units plus padding below the top, leaving room above for the title.
			clipTop = top + 65 * scale + paddingTop;
			// The clip ends at the content height or at the padded bottom, whichever comes first.
			// For example, content 1000 high in 600 of space gives minScroll -400.
			clipBottom = Math.min(clipTop + max, bottom - paddingBottom);

			viewHeight = clipBottom - clipTop;
			minScroll = -(max - viewHeight);
		}

		updateVisibleRange();
	}
}
