/*
 * Fixed 440 by 100 unit list item showing a title on the left and a right-aligned number, inside a
 * one-unit outline.
 */
package me.pou.app2.k.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;

import me.pou.app2.sprite.TextLabel;

public abstract class LabeledNumber extends Item {

	private TextLabel title;

	private TextLabel number;

	private Paint border;

	private float innerRight;

	private float innerBottom;

	public LabeledNumber(ListPanel list, String text, int number) {
		super(list, 440, 100);

		title = new TextLabel(text, 43, Color.WHITE, 6, Color.BLACK,
				list.app.font, 300 * unit);
		title.setPosition(15 * unit, 65 * unit);

		// The number is turned into text once; nothing in this class changes it later.
		this.number = new TextLabel("" + number, 40, Color.WHITE, 6,
				Color.BLACK, list.app.font, 100 * unit);
		// This mirrors the title's 15-unit left inset: x = width minus 15 units, on the same
		// baseline y.
		this.number.setPosition(width - title.x, title.y);
		this.number.setAlign(Align.RIGHT);

		border = new Paint();
		border.setStyle(Style.STROKE);
		// No colour is set on this paint, so the outline uses the Paint default, black.
		border.setStrokeWidth(unit);

		innerRight = width - unit;
		innerBottom = height - unit;
	}

	@Override
	public void update(double frameTime) {
	}

	@Override
	public void draw(Canvas c) {

		title.draw(c);
		this.number.draw(c);
		c.drawRect(unit, unit, innerRight, innerBottom, border);
	}

}
