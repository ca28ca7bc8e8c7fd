/*
 * Lays out multi-line text wrapped to a fixed width using two StaticLayouts of the same text, one
 * stroked and one filled. draw renders both at x/y with the outline under the fill. The second
 * constructor lowers the font one unit per pass until the filled layout's height is at most
 * maxHeight. It then builds the stroke layout at that final size so both layouts wrap identically.
 */
package me.pou.app2.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import me.pou.app2.App;

public class WrappedText {
    public float x;
    public float y;
    private StaticLayout fillLayout;
    private StaticLayout strokeLayout;
    private TextPaint fillPaint = new TextPaint();
    private TextPaint strokePaint;

    public WrappedText(String text, float width, Layout.Alignment alignment, int fontSize, int textColor, float strokeWidth, int strokeColor, Typeface typeface) {
        fillPaint.setColor(textColor);
        fillPaint.setTextSize(fontSize * App.scaleX);
        fillPaint.setAntiAlias(true);
        fillPaint.setTypeface(typeface);

        // Width is truncated to whole pixels; spacing multiplier 1 and extra 0 give the font's
        // default line height.
        fillLayout = new StaticLayout(text, fillPaint, (int) width, alignment, 1.0F, 0.0F, false);

        strokePaint = new TextPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(App.scaleX * strokeWidth);
        strokePaint.setTextSize(fontSize * App.scaleX);
        strokePaint.setAntiAlias(true);
        strokePaint.setTypeface(typeface);

        strokeLayout = new StaticLayout(text, strokePaint, (int) width, alignment, 1.0F, 0.0F, false);
    }

    public WrappedText(String text, float width, Layout.Alignment alignment, int fontSize, int textColor, float strokeWidth, int strokeColor, Typeface typeface, float maxHeight) {
        fillPaint.setColor(textColor);
        fillPaint.setTextSize(fontSize * App.scaleX);
        fillPaint.setAntiAlias(true);
        fillPaint.setTypeface(typeface);

        fillLayout = new StaticLayout(text, fillPaint, (int) width, alignment, 1.0F, 0.0F, false);

        int fontSizeAdjusted = fontSize;
        // Each pass rebuilds the layout, because a StaticLayout keeps the line breaks it computed
        // when created.
        while (fillLayout.getHeight() > maxHeight) {
            fontSizeAdjusted--;
            fillPaint.setTextSize(fontSizeAdjusted * App.scaleX);
            fillLayout = new StaticLayout(text, fillPaint, (int) width, alignment, 1.0F, 0.0F, false);
        }

        strokePaint = new TextPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(App.scaleX * strokeWidth);
        strokePaint.setTextSize(fontSizeAdjusted * App.scaleX);
        strokePaint.setAntiAlias(true);
        strokePaint.setTypeface(typeface);

        strokeLayout = new StaticLayout(text, strokePaint, (int) width, alignment, 1.0F, 0.0F, false);
    }

    /**
     * Height of the filled layout, which reflects any shrinking done by the maxHeight constructor.
     */
    public float getHeight() {
        return fillLayout.getHeight();
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // StaticLayout draws from the canvas origin, so the canvas is moved to x/y and restored
        // afterwards.
        canvas.translate(this.x, this.y);
        strokeLayout.draw(canvas);
        fillLayout.draw(canvas);
        canvas.restore();
    }
}
