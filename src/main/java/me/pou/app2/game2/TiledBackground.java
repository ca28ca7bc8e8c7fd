/*
 * Fills a width by height rectangle with a bitmap through a repeating BitmapShader, drawn at
 * offsetX and offsetY. In repeat mode the shader is rebuilt on each setOffsetX and shifted by the
 * offset modulo the tile width. Otherwise it is built once in setBitmap. Callers set width; height
 * comes from the bitmap.
 */
package me.pou.app2.game2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class TiledBackground {

    private Paint paint;
    private float tileWidth;
    private Bitmap bitmap;
    private boolean repeat;

    public float offsetX;
    public float offsetY;
    public float height;
    public float width;

    public TiledBackground(Bitmap bitmap, boolean repeat) {
        this.repeat = repeat;
        this.paint = new Paint();
        setBitmap(bitmap);
    }

    private void updateShader() {
        if (bitmap != null) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            if (repeat) {
                Matrix matrix = new Matrix();
                // Java's remainder keeps the sign, so with offsetX 130 and tileWidth 50 the shift
                // is -30, always less than one tile.
                matrix.setTranslate(-offsetX % tileWidth, 0);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
        } else {
            // Without a bitmap the paint gets a plain colour instead of a shader.
            paint.setColor(0xFFFFD400);
        }
    }

    /**
     * Only repeat mode rebuilds the shader here; otherwise the new offset takes effect only
     * through the canvas translation in draw().
     */
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        if (repeat) updateShader();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            tileWidth = bitmap.getWidth();
            height = bitmap.getHeight();
            if (!repeat) updateShader();
        }
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.drawRect(0, 0, width, height, paint);
        canvas.restore();
    }
}
