/*
 * Draws a framed panel at offsetX/offsetY: a rectangle filled with the wallpaper paint and
 * outlined, a roof outline path above it, then a header sprite and two copies of one window icon.
 * The constructor builds the paints and applies the model's current roof, wallpaper, door and
 * window selections. It does this through the same setters that later calls use to swap a single
 * part. Each setter only changes a paint or sprite, and draw reads them all on every call.
 */
package me.pou.app2.outside;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.house.design.DoorDesign;
import me.pou.app2.house.roof.RoofItem;
import me.pou.app2.windows.WindowSlot;
import me.pou.app2.wallpaper.Wallpaper;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.pet3.PetState;

public class OutsideFrame {

    private Paint fillPaint;
    private Paint strokePaint;
    private Paint outlinePaint;
    private Paint shaderPaint;
    public float offsetX;
    public float offsetY;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private Path path;
    private Sprite header;
    private Sprite avatar;
    private Sprite badge;
    private float density;
    private App app;
    private PetState model;

    public OutsideFrame(App app, PetState model) {
        this.app = app;
        this.model = model;

        density = App.scaleX;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3 * density);
        strokePaint.setColor(0xff111111);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // setRoof only touches fillPaint, which already exists here. setWallpaper has to wait
        // until shaderPaint is created below.
        setRoof(model.roofs.selected);

        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * density);
        outlinePaint.setColor(0xff111111);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);

        // bottom is never assigned and keeps 0, so with density 2 the rectangle spans x -320 to
        // 320 and y -400 to 0.
        top = -200 * density;
        right = 160 * density;
        left = -right;

        setWallpaper(model.wallpapers.doorSlot);

        header = new Sprite(null);
        setHeader(model.balloons.selected);

        avatar = new Sprite(null);
        badge = new Sprite(null);
        setAvatar(model.speakers.selected);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);

        canvas.drawRect(left, top, right, bottom, shaderPaint);
        canvas.drawRect(left, top, right, bottom, outlinePaint);

        canvas.save();
        // The roof path uses coordinates relative to the frame's top edge, so it is drawn with the
        // canvas shifted to top and restored before the sprites.
        canvas.translate(0, top);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        header.drawWithTransform(canvas);

        avatar.drawWithTransform(canvas);
        badge.drawWithTransform(canvas);
        canvas.restore();

    }

    public void setHeader(DoorDesign door) {
        header.setBitmap(door.getVariant().getDoorBitmap());
        // Centres the header horizontally with its bottom edge on y 0, the rectangle's bottom.
        header.setPositionImmediate(-header.halfWidth, -header.bitmapHeight);
    }

    public void setRoof(RoofItem item) {
        path = item.getOutline();

        // A tiled roof paints its icon through a repeating shader over white. If the icon is
        // missing, whatever shader was set before stays.
        if (item.hasOffset()) { // tiled pattern
            fillPaint.setColor(0xffffffff);
            Bitmap bitmap = item.loadIcon(app);
            if (bitmap != null) {
                fillPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
        } else {
            // A flat roof adds full alpha to the shape's RGB colour and clears the shader so the
            // colour shows. It then forces alpha to 255.
            fillPaint.setColor(0xff000000 + ColorUtil.colorArgb(item.getShape()));
            fillPaint.setShader(null);
            fillPaint.setAlpha(255);
        }
    }

    public void setAvatar(WindowSlot item) {
        Bitmap bitmap = item.getWindow().getIcon();
        avatar.setBitmap(bitmap);
        badge.setBitmap(bitmap);

        avatar.setPosition(-100 * density, -135 * density);
        // The badge mirrors the avatar's centre across x 0, at the same height.
        badge.setPosition(-avatar.getCenterX(), avatar.getCenterY());

    }

    public void setWallpaper(Wallpaper item) {
        // A wallpaper colour of 0 selects the tiled bitmap instead of a flat colour.
        if (item.color != 0) {
            shaderPaint.setColor(0xff000000 + item.color);
            shaderPaint.setShader(null);
        } else {
            shaderPaint.setColor(0xffffffff);
            Bitmap bitmap = item.loadIcon(app);
            shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }
}
