/*
 * Draws a rounded rectangle with a semi-transparent fill and a black outline, with a centered text
 * label inside. The box size comes from the font size; to fit an optional max width, the padding
 * shrinks first and then the font. The position lives in bounds, and fitText re-applies it after
 * setText, so the edges and label follow the new width. contains gives hit testing, which disable
 * turns off. updateFade steps the alpha of all three parts together.
 */
package me.pou.app2.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import me.pou.app2.App;

public class TextBox {
    public float width;
    public float height;
    public int alpha;
    public int fadeStep;
    public int currentAlpha;
    private Paint strokePaint;
    private Paint fillPaint;
    private TextLabel label;
    private RectF bounds;
    private int fontSize;
    private int color;
    private float padding;
    private float textOffset;
    private boolean disabled;
    private float cornerRadius;
    private float maxWidth;
    /**
     * Screen scale factor captured when the object is created; all pixel sizes below are
     * multiplied by it.
     */
    private float scale = App.scaleX;

    /**
     * A maxWidth of 0 means no width limit.
     */
    public TextBox(String text, int fontSize, int color, Typeface typeface) {
        this(text, fontSize, color, typeface, 0.0F);
    }

    public TextBox(String text, int fontSize, int color, Typeface typeface, float maxWidth) {
        this.fontSize = fontSize;
        this.color = color;
        this.maxWidth = maxWidth;
        label = new TextLabel(text, fontSize, Color.BLACK, 0.0F, 0, typeface);
        label.setAlign(Paint.Align.CENTER);

        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        fillPaint.setAlpha(200);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3.0F * scale);
        strokePaint.setAntiAlias(true);
        strokePaint.setAlpha(200);

        cornerRadius = 10.0F * scale;
        fitText();
        alpha = 255;
        currentAlpha = 255;
    }

    /**
     * With fontSize 40 and scale 1: textOffset 30, height 90, padding 40. The loop always runs at
     * least once, so padding drops at least one basePadding step to 35, and width is 70 plus the
     * text width. The font shrinks only after padding reaches basePadding. The height is not
     * recomputed when the font shrinks.
     */
    private void fitText() {
        int currentFontSize = fontSize;
        label.setTextSize(currentFontSize);
        float sizeFactor = fontSize / 40.0F * scale;
        float basePadding = 5.0F * scale;
        textOffset = 30.0F * sizeFactor;
        height = textOffset * 2.0F + currentFontSize * 0.75F * scale;
        padding = 35.0F * sizeFactor + basePadding;

        // Shrink the padding first, then the font size, until the box fits maxWidth
        do {
            if (padding > basePadding + 0.1F) {
                padding -= basePadding;
                if (padding < basePadding) {
                    padding = basePadding;
                }
            } else {
                currentFontSize--;
                label.setTextSize(currentFontSize);
            }
            width = padding * 2.0F + label.measureWidth();
        } while (maxWidth > 0.0F && width > maxWidth);

        // The first call, from the constructor, only creates bounds; later calls re-apply the old
        // top-left so the right edge and label reflect the new width.
        if (bounds == null) {
            bounds = new RectF();
        } else {
            setPosition(bounds.left, bounds.top);
        }
    }

    public float getTop() {
        return bounds.top;
    }

    public void setLeft(float left) {
        bounds.left = left;
        bounds.right = left + width;
        label.x = left + width / 2.0F;
    }

    public void setPosition(float left, float top) {
        bounds.left = left;
        bounds.right = left + width;
        bounds.top = top;
        bounds.bottom = top + height;
        // The label is centered horizontally, with its baseline textOffset above the bottom edge.
        label.setPosition(left + width / 2.0F, top + height - textOffset);
    }

    public void setColor(int color) {
        this.color = color;
        fillPaint.setColor(color);
    }

    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        label.draw(canvas);
    }

    public void setText(String text) {
        label.setText(text);
        fitText();
    }

    public float getCenterY() {
        return bounds.top + height / 2.0F;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        currentAlpha = alpha;
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        label.setAlpha(alpha);
    }

    /**
     * Disabled boxes never report a hit.
     */
    public boolean contains(float x, float y) {
        return !disabled && bounds.left <= x && x <= bounds.right && bounds.top <= y && y <= bounds.bottom;
    }

    public void disable() {
        disabled = true;
        fillPaint.setColor(-6710887);
        fillPaint.setAlpha(50);
    }

    public void enable() {
        disabled = false;
        fillPaint.setColor(color);
        fillPaint.setAlpha(200);
    }

    /**
     * Returns when there is nothing to do: the step is zero, or the alpha is already at the bound
     * it is moving toward. For example, fadeStep -20 at alpha 10 gives -10, which is clamped to 0.
     */
    public void updateFade() {
        if ((fadeStep >= 0 || currentAlpha <= 0) && (fadeStep <= 0 || currentAlpha >= 255)) {
            return;
        }

        currentAlpha += fadeStep;
        currentAlpha = fadeStep > 0 ? Math.min(currentAlpha, 255) : Math.max(0, currentAlpha);
        fillPaint.setAlpha(currentAlpha);
        strokePaint.setAlpha(currentAlpha);
        label.setAlpha(currentAlpha);
    }
}
