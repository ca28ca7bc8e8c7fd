/*
 * Draws one square grid tile: a coloured fill, a one-unit outline and an optional decor sprite on
 * top. setDecor swaps the shown index, colour and decor, dim greys the fill, and reset restores
 * what the constructor was given. Taps on unlocked tiles play a sound and are handed to the owning
 * list.
 */
package me.pou.app2.game.cups;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class CupHighlight extends Item {
    public boolean selected;
    public boolean hovered;
    public boolean visible;
    public boolean pressed;
    public int column;
    public int row;
    /**
     * Constructor index, colour and decor, kept so reset can undo setDecor or dim.
     */
    private int initialIndex;
    public int shownIndex;
    private int baseColor;
    private Sprite defaultDecor;
    private Sprite decor;
    private boolean locked;
    private Paint borderPaint;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private Paint fillPaint;

    public CupHighlight(ListPanel list, int size, int column, int columns, int row, int rows, int index, int color, Sprite decor, boolean locked) {
        super(list, size, size);
        this.column = column;
        this.row = row;
        this.initialIndex = index;
        this.shownIndex = index;
        this.baseColor = color;
        this.defaultDecor = decor;
        this.decor = decor;
        this.locked = locked;
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.unit);
        this.borderPaint.setColor(-16777216);
        // Cells on the outer edges let the border overlap the panel bounds
        this.left = row == 0 ? -this.unit : 0.0f;
        this.top = column == 0 ? -this.unit : 0.0f;
        // Interior tiles pull the right and bottom edges in by one unit, e.g. with unit 2 and size
        // 40 they draw from 0 to 38, while last-row or last-column tiles keep the full size.
        this.right = this.width - (row == rows - 1 ? 0.0f : this.unit);
        this.bottom = this.height - (column == columns - 1 ? 0.0f : this.unit);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(color);
    }

    @Override
    public void update(double it) {
    }

    @Override
    public void onTap(float fx, float fy) {
        // Locked tiles ignore taps, with no sound and no callback; the cast below throws
        // ClassCastException unless the owning list is a GridGameView.
        if (!this.locked) {
            this.app.musicPlayer.play(Sounds.TAP);
            ((GridGameView) this.list).onTileTap(this);
        }
    }

    public void setDecor(int index, int color, Sprite sprite) {
        this.shownIndex = index;
        this.decor = sprite;
        this.fillPaint.setColor(color);
    }

    @Override
    public void draw(Canvas c) {
        // Fill, then border, then decor, so each layer covers the previous; a null decor leaves
        // just the outlined square.
        c.drawRect(this.left, this.top, this.right, this.bottom, this.fillPaint);
        c.drawRect(this.left, this.top, this.right, this.bottom, this.borderPaint);
        if (this.decor != null) {
            this.decor.drawWithTransform(c);
        }
    }

    public void dim() {
        // Only the fill colour changes; index and decor stay until setDecor or reset.
        this.fillPaint.setColor(1711341312);
    }

    public void reset() {
        this.shownIndex = this.initialIndex;
        this.decor = this.defaultDecor;
        this.fillPaint.setColor(this.baseColor);
    }
}
