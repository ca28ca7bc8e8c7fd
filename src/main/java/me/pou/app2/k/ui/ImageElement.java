/*
 * List item that draws one sprite through its own transform, optionally under a one-unit black
 * rectangle. The sprite is built straight from the given bitmap, and no position or filtering is
 * set on it here. setImage swaps the bitmap without moving the sprite.
 */
package me.pou.app2.k.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import me.pou.app2.sprite.Sprite;

public abstract class ImageElement extends Item {

	protected Sprite image;

	protected Paint border;

	private float innerRight;

	private float innerBottom;

	private boolean bordered;

	public ImageElement(ListPanel list, int width, int height, Bitmap bitmap, boolean bordered) {

		super(list, width, height);

		image = new Sprite(bitmap);

		this.bordered = bordered;

		if (bordered) {

			border = new Paint();
			border.setStyle(Style.STROKE);
			border.setStrokeWidth(unit);
			border.setColor(Color.BLACK);

			// The border edges are computed once, from the size after scaling by unit.
			innerRight = this.width - unit;
			innerBottom = this.height - unit;
		}
	}

	@Override
	public void update(double frameTime) {
	}

	public void setImage(Bitmap bitmap) {
		image.setBitmap(bitmap);
	}

	@Override
	public void draw(Canvas c) {

		image.drawWithTransform(c);

		if (bordered) {
			c.drawRect(unit, 0, innerRight, innerBottom, border);
		}
	}
}
