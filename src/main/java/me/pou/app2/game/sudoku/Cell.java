/*
 * Models one sudoku square as nine optional digit labels, indexed by digit minus one. A cell with
 * exactly one label holds that value and draws it large and centred, while several labels draw
 * small in a 3x3 pencil-mark grid. removeCandidate and setValue keep determined, hasCandidates and
 * sameValueHighlight in step with the label count. updateColor picks the fill drawn behind the
 * digits from the error and highlighted flags. reset must run before other calls, because it is
 * what allocates the label array.
 */
package me.pou.app2.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.sprite.TextLabel;

public class Cell {
	/**
	 * While false, draw skips the cell entirely; it becomes false again when the last label is
	 * removed.
	 */
	private boolean hasCandidates;
	private float x, y;
	public boolean error, determined, highlighted, given, sameValueHighlight;
	public int peerCount;
	
	public int row;
	public int column;
	
	private float cellWidth;
	private float cellHeight;
	private TextLabel[] candidates;
	private BallTheme board;
	private Paint paint;
	/**
	 * Rectangle centred on the cell origin, filled with paint when sameValueHighlight is set.
	 */
	private RectF bounds;
	
	public Cell(BallTheme board, int row, int column, float cellWidth, float cellHeight, RectF bounds) {
		this.board = board;
		this.row = row;
		this.column = column;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.bounds = bounds;
		paint = new Paint();
	}
	
	/**
	 * The compact layout places digit d in a 3x3 grid around the cell centre, column from (d-1)%3
	 * and row from (d-1)/3. For example, 9 lands at (+0.3 width, +0.3 height) and 5 at the centre,
	 * both then shifted down by 5*App.scaleX. The full layout centres the digit and drops it by
	 * 15*App.scaleX.
	 */
	private void layoutCandidate(TextLabel state, int value, boolean compact) {
		state.setTextSize(compact ? 14 : 38);
		float x, y;
		if (compact) {
			switch (value) {
				case 1 : case 4 : case 7 :
					x = -cellWidth * 0.3f;
					break;
				case 2 : case 5 : case 8 :
					x = 0;
					break;
				default :
					x = cellWidth * 0.3f;
					break;
			}
			
			if (value < 4) {
				y = -cellHeight * 0.3f;
			} else if (value < 7) {
				y = 0;
			} else {
				y = cellHeight * 0.3f;
			}
			
			y += 5 * App.scaleX;
		} else {
			x = 0;
			y = 15 * App.scaleX;
		}
		state.setPosition(x, y);
	}
	
	public void setPosition(float x, float y) {
		// Truncated to whole units before draw uses it as the canvas translation.
		this.x = (int)x;
		this.y = (int)y;
	}
	
	public void removeCandidate(int number) {
		candidates[number-1] = null;
		
		int count = countCandidates();
		if (count == 1) { // the last candidate is shown as the value
			int value = getValue();
			layoutCandidate(candidates[value-1], value, false);
			updateColor(value);
		}
		// Any removal clears sameValueHighlight, and a cell left with no labels stops drawing.
		sameValueHighlight = false;
		determined = count == 1;
		hasCandidates = count > 0;
	}
	
	/**
	 * Into an empty cell, number becomes the value, drawn large. Into a cell holding one value,
	 * that value shrinks back to a pencil mark beside the new one, so the cell stops being
	 * determined. sameValueHighlight is set only when compact is true and the cell was empty, as
	 * when a tap puts 4 into a blank square.
	 */
	public void setValue(int number, boolean compact) {
		int count = countCandidates();
		boolean expand = count == 0;
		
		if (count == 1) { // the former value goes back to candidate size
			int value = getValue();
			layoutCandidate(candidates[value-1], value, true);
		}
		
		// The size 36 given here is replaced by layoutCandidate with 14 or 38.
		TextLabel state = new TextLabel(number + "", 36f, 0xffffffff, !given ? 3 : 8, 0xff000000, App.getFont());
		state.setAlign(Paint.Align.CENTER);
		layoutCandidate(state, number, !expand);
		candidates[number-1] = state;
		determined = expand;
		if (expand) {
			hasCandidates = true;
		}
		if (determined) {
			updateColor(number);
		}
		sameValueHighlight = compact && expand;
		
	}
	
	/**
	 * The highlight rectangle is drawn first so the digits sit above it, all relative to the
	 * centre set by setPosition; save/restore keeps the translation from reaching later cells.
	 */
	public void draw(Canvas canvas) {
		if (hasCandidates) {
			canvas.save();
			canvas.translate(x, y);
			
			if (sameValueHighlight) {
				canvas.drawRect(bounds, paint);
			}
			
			for (int i = 0; i < 9; i++) {
				if (candidates[i] != null) {
					candidates[i].draw(canvas);
				}
			}
			
			canvas.restore();
		}
	}
	
	/**
	 * Replacing the array drops every label. The flags are cleared before updateColor(0), so it
	 * takes the grey branch without reading frameIds.
	 */
	public void reset(boolean given) {
		this.given = given;
		
		highlighted = false;
		error = false;
		sameValueHighlight = false;
		determined = false;
		hasCandidates = false;
		peerCount = 0;
		
		candidates = new TextLabel[9];
		
		updateColor(0);
	}
	
	/**
	 * Stops at the second label found, and returns false for an empty cell.
	 */
	public boolean hasSingleCandidate() {
		boolean hasValue = false;
		for (int i = 0; i < 9; i++) {
			if (candidates[i] != null) {
				if (hasValue) {
					return false;
				} else {
					hasValue = true;
				}
			}
		}
		return hasValue;
	}
	
	public int countCandidates() {
		int i = 0;
		for (int j = 0; j < 9; j++) {
			if (candidates[j] != null) {
				i++;
			}
		}
		return i;
	}
	
	/**
	 * The colour is refreshed only for determined cells.
	 */
	public void setError(boolean error) {
		this.error = error;
		if (determined) {
			updateColor(0);
		}
	}
	
	public boolean hasCandidate(int number) {
		return candidates[number-1] != null;
	}
	
	/**
	 * Returns the lowest digit present, which is the value only when a single label exists, and 0
	 * for an empty cell.
	 */
	public int getValue() {
		for (int i = 0; i < 9; i++) {
			if (candidates[i] != null) {
				return i+1;
			}
		}
		
		return 0;
	}
	
	/**
	 * A value of 0 means the cell's own digit when it is highlighted and error-free. An error
	 * always gives red; otherwise highlighted uses board.frameIds[value - 1] made opaque, else
	 * grey.
	 */
	public void updateColor(int value) {
		if (value == 0 && !error && highlighted) {
			value = getValue();
		}
		
		paint.setColor(error ? 0xffff0000
				: (highlighted ? 0xff000000 + board.frameIds[value-1] : 0xffaaaaaa));
	}
	
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		if (determined) {
			updateColor(0);
		}
	}
}
