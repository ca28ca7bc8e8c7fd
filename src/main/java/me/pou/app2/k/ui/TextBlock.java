/*
 * List item showing centred text wrapped to the width minus 30 units, 15 units in from the left
 * and centred vertically. An optional one-unit stroke in the default black paint surrounds it. The
 * text is wrapped once, at construction, and nothing here changes it later.
 */
package me.pou.app2.k.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.Layout.Alignment;

import me.pou.app2.sprite.WrappedText;

public abstract class TextBlock extends Item {

	private WrappedText text;

	private Paint border;

	private float innerRight;

	private float innerBottom;

	private boolean bordered;

	public TextBlock(ListPanel list, int width, int height, String content,
			boolean bordered) {

		super(list, width, height);

		text = new WrappedText(content, this.width - 30 * unit,
				Alignment.ALIGN_CENTER, 35, Color.WHITE, 5, Color.BLACK,
				app.font);
		// Example: with a height of 200 units and wrapped text 80 high, y = 100 - 40 = 60 units.
		text.setPosition(15 * unit, this.height / 2f - text.getHeight() / 2f);

		this.bordered = bordered;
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
	
	@Override
	public void draw(Canvas c) {

		text.draw(c);

		if (bordered) {
			c.drawRect(unit, unit, innerRight, innerBottom, border);
		}
	}
}
