/*
 * Draws one cell of a line-connecting board on top of a Ball. Four edge flags choose which strokes
 * run from the cell centre to its up, right, down and left sides. The stroke colour follows the
 * frame index through the shared static palette. A small corner mark shows normally; after
 * highlight() a tinted square replaces it until unhighlight() or reset(). saveLinks copies the
 * current edges into the link flags, which hasLinks reports on, and the palette must be assigned
 * before setFrame runs once the paint exists, because setFrame indexes it directly.
 */
package me.pou.app2.game.connect;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;

public class ConnectCell extends Ball {
    /** The theme's palette (24-bit colours by frame index), set by ConnectView. */
    public static int[] colors;
    /**
     * Edge flags pick the strokes drawBitmap paints from the centre; the link flags below hold the
     * copy made by saveLinks.
     */
    public boolean upEdge;
    public boolean rightEdge;
    public boolean downEdge;
    public boolean leftEdge;
    public boolean linkUp;
    public boolean linkRight;
    public boolean linkDown;
    public boolean linkLeft;
    private Paint strokePaint;
    private float rightX2;
    private float baseY;
    private float baseLength;
    private float baseEndY;
    private Paint basePaint;
    private Paint highlightPaint;
    private boolean dimmed;

    public ConnectCell(BallTheme therm, int col, int row) {
        super(therm, col, row);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 70% of the bitmap width with round caps, so each centre-to-edge stroke
        // is a thick bar: a 100 px wide bitmap gives 70 px strokes.
        this.strokePaint.setStrokeWidth(this.bitmapWidth * 0.7f);
        this.basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.basePaint.setColor(-10066330);
        this.basePaint.setStyle(Paint.Style.STROKE);
        this.basePaint.setStrokeWidth(1.0f);
        // baseY and rightX2 bound a square as tall as the bitmap is wide, centred vertically: for
        // a 100 by 120 bitmap, baseY = 60 - 50 = 10 and rightX2 = 10 + 100 = 110.
        this.baseY = this.halfHeight - this.halfWidth;
        // The corner mark's arms are 10 units scaled by App.scaleX.
        this.baseLength = 10.0f * App.scaleX;
        this.baseEndY = this.baseY + this.baseLength;
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rightX2 = this.baseY + this.bitmapWidth;
    }

    @Override
    public void setFrame(int index) {
        super.setFrame(index);
        // the super constructor may call this before the paint exists
        if (this.strokePaint != null) {
            // Subtracting 16777216 from a 24-bit palette entry sets the top byte to all ones in
            // two's complement, so the stroke colour is opaque.
            this.strokePaint.setColor(ConnectCell.colors[index] - 16777216);
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.rightEdge = false;
        this.leftEdge = false;
        this.downEdge = false;
        this.upEdge = false;
        this.linkRight = false;
        this.linkLeft = false;
        this.linkDown = false;
        this.linkUp = false;
        this.dimmed = false;
    }

    @Override
    public void drawBitmap(Canvas canvas) {
        // In the normal state an L-shaped corner mark sits at the square's top-left; after
        // highlight() the whole square is filled with the highlight paint instead.
        if (!this.dimmed) {
            canvas.drawLine(0.0f, this.baseY, this.baseLength, this.baseY, this.basePaint);
            canvas.drawLine(0.0f, this.baseY, 0.0f, this.baseEndY, this.basePaint);
        } else {
            canvas.drawRect(0.0f, this.baseY, this.bitmapWidth, this.rightX2, this.highlightPaint);
        }
        if (this.upEdge) {
            canvas.drawLine(this.halfWidth, this.halfHeight, this.halfWidth, 0.0f, this.strokePaint);
        }
        if (this.rightEdge) {
            canvas.drawLine(this.halfWidth, this.halfHeight, this.bitmapWidth, this.halfHeight, this.strokePaint);
        }
        if (this.downEdge) {
            canvas.drawLine(this.halfWidth, this.halfHeight, this.halfWidth, this.bitmapHeight, this.strokePaint);
        }
        if (this.leftEdge) {
            canvas.drawLine(this.halfWidth, this.halfHeight, 0.0f, this.halfHeight, this.strokePaint);
        }
        // The Ball's own bitmap is drawn only when isLeft is set, and after the strokes, so it
        // sits on top of them.
        if (this.isLeft) {
            super.drawBitmap(canvas);
        }
    }

    /**
     * Keeps the current edges as links; reset() clears both sets.
     */
    public void saveLinks() {
        this.linkUp = this.upEdge;
        this.linkRight = this.rightEdge;
        this.linkDown = this.downEdge;
        this.linkLeft = this.leftEdge;
    }

    public boolean hasLinks() {
        return this.linkUp || this.linkDown || this.linkLeft || this.linkRight;
    }

    public void highlight() {
        final Paint highlightPaint = this.highlightPaint;
        // The fill colour is the palette entry plus a constant, read when this is called, so a
        // later palette change shows only after another highlight() call.
        highlightPaint.setColor(ConnectCell.colors[this.frameIndex] + 1711276032);
        this.dimmed = true;
    }

    public void unhighlight() {
        this.dimmed = false;
    }
}
