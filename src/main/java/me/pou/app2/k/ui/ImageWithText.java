/*
 * List item with a caption on the left and an image held 15 units from its right edge, optionally
 * boxed by a one-unit stroke. The caption is limited to the item width minus 105 units, leaving
 * room for the image. The image position depends on image.halfWidth, so it is recomputed inside
 * setImage after each bitmap change.
 */
package me.pou.app2.k.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public abstract class ImageWithText extends Item {

	protected Sprite image;

	protected TextLabel caption;

	protected Paint border;

	private float innerRight;

	private float innerBottom;

	protected boolean bordered;

	public ImageWithText(ListPanel list, int width, int height, String text,
			Bitmap bitmap, boolean bordered) {

		super(list, width, height);

		caption = new TextLabel(text, 45, Color.WHITE, 6, Color.BLACK,
				app.font, this.width - 105 * unit);
		caption.setPosition(15 * unit, this.height / 2f + 15 * unit);

		image = new Sprite(null);
		image.enableFilter();
		setImage(bitmap);

		this.bordered = bordered;
		// No colour is set on this paint, so it keeps the Paint default, black.
		if (bordered) {
			border = new Paint();
			border.setStyle(Style.STROKE);
			border.setStrokeWidth(unit);

			innerRight = this.width - unit;
			innerBottom = this.height - unit;
		}
	}

	@Override
	public void update(double frameTime) {
	}

	public void setImage(Bitmap bitmap) {

		image.setBitmap(bitmap);
		// Example with unit 1: a width of 440 and a halfWidth of 40 give x = 440 - 15 - 40 = 385.
		// The y value centres it vertically.
		image.setPosition(width - 15 * unit - image.halfWidth, height / 2f);
	}

	@Override
	public void draw(Canvas c) {

		caption.draw(c);
		image.drawWithTransform(c);

		if (bordered) {
			c.drawRect(unit, unit, innerRight, innerBottom, border);
		}
	}

	public void setCaption(String text) {
		caption.setText(text);
	}
}
