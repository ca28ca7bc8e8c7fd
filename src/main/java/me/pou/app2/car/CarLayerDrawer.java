/*
 * Draw callback that composites a car picture for CarBase.loadImage. It draws an optional
 * underlayer asset, then the given chassis bitmap, then an optional overlayer asset, loading both
 * layers from the model's folder by model code.
 */
package me.pou.app2.car;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class CarLayerDrawer implements DrawListener {
    final CarBase car;

    private final boolean underlayer;
    private final int modelId;
    private final Bitmap bitmap;
    private final boolean overlayer;

    CarLayerDrawer(CarBase c, boolean underl, int type, Bitmap bmp, boolean overl) {
        car = c;
        underlayer = underl;
        modelId = type;
        bitmap = bmp;
        overlayer = overl;
    }

    @Override
    public void draw(Canvas c) {
        // The order sets the stacking: the underlayer drawn first is covered by the chassis, and
        // the overlayer drawn last sits on top of it.
        if (underlayer) {
            new Sprite(Assets.loadBitmap(new StringBuilder("cars/").append(modelId).append("/underlayer.png").toString())).drawWithTransform(c);
        }
        new Sprite(bitmap).drawWithTransform(c);
        if (overlayer) {
            new Sprite(Assets.loadBitmap(new StringBuilder("cars/").append(modelId).append("/overlayer.png").toString())).drawWithTransform(c);
        }
    }
}
