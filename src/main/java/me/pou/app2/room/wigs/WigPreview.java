package me.pou.app2.room.wigs;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.AdultPotionScreen;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.wig.WigSlot;
import me.pou.app2.audio.Sounds;

/*
 * This is a preview icon in the wigs selection scene
 */
public class WigPreview extends Item {
	private WigSlot wig;
	private Sprite sprite;
	private Pet wigSelector;
	private float clipHeight;
	private float clipWidth;
	private Paint paint;

	/**
	 * Uses the same 215 by 170 size as NoWigItem, so the first row lines up.
	 */
	public WigPreview(ListPanel panel, WigSlot wig, Pet wigSelector) {
		super(panel, 215, 170);
		this.wig = wig;
		this.wigSelector = wigSelector;
		sprite = new Sprite(null);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(unit);
		paint.setColor(0xFF000000);
		// bounds of the outline drawn around the preview
		clipWidth = width;
		clipHeight = height - unit;
	}

	@Override
	public void update(double elapsed) {
		// nothing to do here
	}

	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// When dragging is at least 1, the tap equips this wig and closes the scene. Otherwise it
		// opens AdultPotionScreen instead.
		if (screen.size >= 1.0f) {
			// The stored selection and the selector's wig are both set, so the menu and the shown
			// pet agree.
			screen.bins.current = wig;
			wigSelector.setHairstyle(wig);
			view.clearScene();
		} else {
			view.showScene(new AdultPotionScreen(app, screen, view, list));
		}
	}

	@Override
	public void draw(Canvas c) {
		sprite.drawWithTransform(c);

		// outline around the preview
		c.drawRect(unit, 0, clipWidth, clipHeight, paint);
	}

	/**
	 * Centres the wig bitmap and only ever shrinks it, never enlarges it. The bitmap plus a
	 * 30-unit margin must fit inside the item.
	 */
	public void fitToScreen() {
		sprite.setBitmap(wig.getWig().getPreview(true));
		sprite.setPosition(width / 2, height / 2);
		// Width is checked first, and the scale also respects the height. For example, with
		// unit 1, width 215 and a bitmap 200 wide, scale = 215 / 230, about 0.93.
		if (sprite.bitmapWidth + unit * 30 > width) {
			float scale = Math.min(width / (sprite.bitmapWidth + unit * 30),
					height / (sprite.bitmapHeight + unit * 30));
			sprite.setScale(scale, scale);
			sprite.enableFilter();
		} else if (sprite.bitmapHeight + unit * 30 > height) {
			float scale = height / (sprite.bitmapHeight + unit * 30);
			sprite.setScale(scale, scale);
			sprite.enableFilter();
		}
	}


}
