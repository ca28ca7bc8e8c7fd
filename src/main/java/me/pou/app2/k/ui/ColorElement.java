/*
 * List item that fills its whole area with one colour and, when bordered, outlines it with a
 * one-unit black stroke.
 */
package me.pou.app2.k.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public abstract class ColorElement extends Item {

	private Paint fill;

	private Paint border;

	private float innerRight;

	private float innerBottom;

	private boolean bordered;

	public ColorElement(ListPanel list, int width, int height, int color,
			boolean bordered) {

		super(list, width, height);

		fill = new Paint();
		fill.setColor(color);

		this.bordered = bordered;

		if (bordered) {

			border = new Paint();
			border.setStyle(Style.STROKE);
			border.setStrokeWidth(unit);
			border.setColor(Color.BLACK);

			// The inner edges are fixed here from the scaled size, so the border matches only the
			// size given at construction.
			innerRight = this.width - unit;
			innerBottom = this.height - unit;
		}
	}

	@Override
	public void update(double frameTime) {
	}

	@Override
	public void draw(Canvas c) {

		c.drawRect(0, 0, width, height, fill);

		if (bordered) {
			c.drawRect(unit, 0, innerRight, innerBottom, border);
		}
	}
}
