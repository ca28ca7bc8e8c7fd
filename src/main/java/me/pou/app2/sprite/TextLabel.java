/*
 * Draws one string at x/y twice, outline first and fill on top, with sizes multiplied by
 * App.scaleX. When maxWidth is positive, which only the second constructor sets, the fill text
 * size shrinks one scaled unit at a time until the measured width fits. The stroke paint then
 * copies the resulting size so both passes line up. setText and setTextSize repeat this fitting.
 */
package me.pou.app2.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import me.pou.app2.App;

public class TextLabel {
    private Paint fillPaint;
    private Paint strokePaint;
    public float x;
    public float y;
    public String text;
    private float textSize;
    private float maxWidth;

    public TextLabel(String text, float textSize, int fillColor, float strokeWidth, int strokeColor, Typeface typeface) {
        initPaints(fillColor, strokeWidth, strokeColor, typeface);
        this.text = text;
        this.textSize = textSize;
        // The first constructor leaves maxWidth at 0, so this label never auto-fits.
        float scaledSize = App.scaleX * textSize;
        fillPaint.setTextSize(scaledSize);
        strokePaint.setTextSize(scaledSize);
    }

    public TextLabel(String text, float textSize, int fillColor, float strokeWidth, int strokeColor, Typeface typeface, float maxWidth) {
        initPaints(fillColor, strokeWidth, strokeColor, typeface);
        this.textSize = textSize;
        float scaledSize = App.scaleX * textSize;
        fillPaint.setTextSize(scaledSize);
        strokePaint.setTextSize(scaledSize);
        // Leaves room for the outline by removing the scaled stroke width from the limit.
        this.maxWidth = maxWidth - App.scaleX * strokeWidth;
        setText(text);
    }

    private void initPaints(int fillColor, float strokeWidth, int strokeColor, Typeface typeface) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setTypeface(typeface);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(App.scaleX * strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setTypeface(typeface);
    }

    /**
     * Restarts from the requested size on each call, so a shorter text can grow back. For example,
     * size 20 at scale 2 starts at 40 and drops by 2 per pass while too wide.
     */
    private void fitTextSize() {
        fillPaint.setTextSize(textSize * App.scaleX);
        if (text != null) {
            while (fillPaint.measureText(text) > maxWidth) {
                fillPaint.setTextSize(fillPaint.getTextSize() - App.scaleX);
            }
        }
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setAlign(Paint.Align align) {
        fillPaint.setTextAlign(align);
        strokePaint.setTextAlign(align);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Takes an unscaled size, which is multiplied by App.scaleX here or inside fitTextSize.
     */
    public void setTextSize(int size) {
        textSize = size;
        if (maxWidth > 0.0F) {
            fitTextSize();
            strokePaint.setTextSize(fillPaint.getTextSize());
        } else {
            float scaledSize = size * App.scaleX;
            fillPaint.setTextSize(scaledSize);
            strokePaint.setTextSize(scaledSize);
        }
    }

    /**
     * Stroke goes first so the fill covers the inner half of the outline.
     */
    public void draw(Canvas canvas) {
        if (text != null) {
            canvas.drawText(text, x, y, strokePaint);
            canvas.drawText(text, x, y, fillPaint);
        }
    }

    public void setText(String text) {
        this.text = text;
        if (maxWidth > 0.0F) {
            fitTextSize();
            strokePaint.setTextSize(fillPaint.getTextSize());
        }
    }

    public Rect getTextBounds() {
        if (text == null) {
            return new Rect();
        }
        Rect bounds = new Rect();
        fillPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    public void setColor(int color) {
        fillPaint.setColor(color);
    }

    /**
     * Uses the tight ink bounds rather than the advance width, so leading and trailing spaces add
     * nothing; null text measures 0.
     */
    public float measureWidth() {
        Rect bounds = getTextBounds();
        return bounds.right - bounds.left;
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width * App.scaleX);
    }

    /**
     * A stroke color of 0 is fully transparent, and setting its alpha would make a visible black
     * outline, so it is left unchanged.
     */
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        if (strokePaint.getColor() != 0) {
            strokePaint.setAlpha(alpha);
        }
    }
}
