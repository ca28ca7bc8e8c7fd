/*
 * A grid tile that draws a centred text label over its base tile image. The view writes letter,
 * inWord and selected directly, and must call refreshLabel after changing letter for the label to
 * show it.
 */
package me.pou.app2.game.pouwords;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.sprite.TextLabel;

public class LetterTile extends Ball {
	private TextLabel label;
	
	public String letter;
	public boolean inWord, selected;

	public LetterTile(BallTheme theme, int col, int row) {
		super(theme, col, row);
		
		label = new TextLabel(
				"", 36, Color.WHITE, 8, Color.BLACK, App.getFont());
		label.setAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void reset() {
		super.reset();
		selected = false;
	}
	
	@Override
	public void drawBitmap(Canvas canvas) {
		super.drawBitmap(canvas);
		label.draw(canvas);
	}
	
	public void refreshLabel() {
		// The label sits at halfWidth across and 10 scaled units above bitmapHeight.
		label.setText(letter);
		label.setPosition(halfWidth, bitmapHeight - 10 * App.scaleX);
	}
}
