/*
 * A filtered sprite drawn at 0.7 scale that can also draw one of two extra images centred above
 * itself. When both showLeft and showRight are set, only the left image is drawn.
 */
package me.pou.app2.game.waterhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.playground.floaters.Floater;

public class HopIndicator extends Sprite
{
    public Sprite leftImage;
    public boolean showLeft;
    public boolean showRight;
    public int index;
    public int row;
    public int column;
    public Sprite rightImage;
    
    public HopIndicator(final Floater floater, final Bitmap bitmap, final Bitmap bitmap2, final Bitmap bitmap3) {
        super(bitmap);
        this.enableFilter();
        this.setScale(0.7f, 0.7f);
        this.leftImage = new Sprite(bitmap2);
        // Child images use the indicator's local space: centred horizontally on it, with their
        // bottom edge 5 scaled pixels above its top.
        this.leftImage.setPositionImmediate(this.halfWidth - this.leftImage.halfWidth, -5.0f * App.scaleX - this.leftImage.bitmapHeight);
        this.rightImage = new Sprite(bitmap3);
        this.rightImage.setPositionImmediate(this.halfWidth - this.rightImage.halfWidth, -5.0f * App.scaleX - this.rightImage.bitmapHeight);
    }
    
    @Override
    public void drawWithTransform(final Canvas canvas) {
        super.drawWithTransform(canvas);
        if (this.showLeft) {
            canvas.save();
            // The canvas is moved to the indicator's position so the children's local offsets
            // apply. save and restore keep that move from affecting later draws.
            canvas.translate(this.x, this.y);
            this.leftImage.drawWithTransform(canvas);
            canvas.restore();
        }
        else if (this.showRight) {
            canvas.save();
            canvas.translate(this.x, this.y);
            this.rightImage.drawWithTransform(canvas);
            canvas.restore();
        }
    }
}
