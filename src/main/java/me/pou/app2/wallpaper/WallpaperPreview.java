/*
 * Shows one row of a wallpaper group: a rectangle filled with the wallpaper's color, and later
 * with its tiled pattern, plus a black border and a status line for ownership or unlock needs. The
 * constructor sets the flat fill and the status. WallpaperLoader then calls updateShader on its
 * own thread, so fillPaint is locked both there and in draw. refreshStatus runs again through
 * WallpaperCallback after the unlock dialog.
 */
package me.pou.app2.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;

public class WallpaperPreview extends Item {
    private TextLabel label;
    private Sprite costIcon;
    private Paint strokePaint;
    private Paint fillPaint;
    private Wallpaper wallpaper;
    /**
     * Left as identity, so each pattern tile is drawn at its natural size.
     */
    private Matrix matrix;

    public WallpaperPreview(WallpaperMenu menu, Wallpaper wallpaper) {
        super(menu, 440, 100);

        this.wallpaper = wallpaper;

        matrix = new Matrix();
        fillPaint = new Paint();

        // plain color, made opaque
        if (wallpaper.color != 0) {
            // Subtracting 0x1000000 adds 0xFF000000 in int arithmetic, so a color without alpha
            // such as 0x00336699 becomes 0xFF336699; a color of 0 gives opaque white instead.
            fillPaint.setColor(wallpaper.color - 16777216);
        } else {
            fillPaint.setColor(0xffffffff);
        }

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(unit);
        strokePaint.setColor(0xff000000);

        refreshStatus();
    }

    final void refreshStatus() {
        // The locked branch needs remaining() at most zero and purchased nonzero; any other
        // combination marks the row as owned.
        if (wallpaper.remaining() <= 0 && wallpaper.purchased.get() != 0) {
            if (wallpaper.canBuyWithCoins) {
                costIcon = new Sprite(ShopItemList.lockIcon());
                label = new TextLabel(wallpaper.maxLevel.get() > PetState.MaxLevel.get() ?
                        App.getLocalizedString(R.string.special) :
                        App.getLocalizedString(R.string.level) + " " + wallpaper.maxLevel.get(),
                        25f, 0xffffffff, 6, 0xff000000, app.font);
            } else {
                // A positive purchased value shows as a coin count; a negative one shows the cash
                // icon with the title.
                if (wallpaper.purchased.get() > 0) {
                    costIcon = new Sprite(ShopItemList.coinIcon());
                    label = new TextLabel("" + wallpaper.purchased.get(), 25f, 0xffffffff, 6, 0xff000000, app.font);
                } else {
                    costIcon = new Sprite(ShopItemList.cashIcon());
                    label = new TextLabel(wallpaper.title, 25f, 0xffffffff, 6, 0xff000000, app.font);
                }
            }
        } else {
            costIcon = new Sprite(ShopItemList.ownedIcon());
            label = new TextLabel(App.getLocalizedString(R.string.owned), 25f, 0xffffffff, 4, 0xff000000, app.font);
        }

        // The icon sits 15 units from the left, with its bottom 15 units above the row's bottom.
        // The label starts 5 units to the icon's right, with its baseline 3 units above the icon's
        // bottom.
        costIcon.setPositionImmediate(15f * unit, height - 15f * unit - costIcon.bitmapHeight);
        label.setPosition(costIcon.x + costIcon.bitmapWidth + 5f * unit,
                costIcon.y + costIcon.bitmapHeight - 3f * unit);
    }

    @Override
    public void update(double elapsed) {
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.TAP);
        // A coin-lockable wallpaper opens the unlock dialog with a callback to this row; any other
        // wallpaper goes straight to WallpaperScreen.
        if (wallpaper.canBuyWithCoins) {
            view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(wallpaper, new WallpaperCallback(this))));
        } else {
            view.showScene(new WallpaperScreen(app, screen, view, list, wallpaper));
        }
    }

    @Override
    public void draw(Canvas c) {
        // Locked because updateShader may swap the shader from the loader thread while a frame is
        // being drawn.
        synchronized (fillPaint) {
            c.drawRect(0, 0, width, height, fillPaint);
        }
        // The border ends one pixel short of width and height, so its right and bottom edges stay
        // inside the row.
        c.drawRect(0, 0, width - 1, height - 1, strokePaint);
        costIcon.drawWithTransform(c);
        label.draw(c);
    }

    public void updateShader() {
        Bitmap pattern = wallpaper.loadIcon(app);
        // A null pattern leaves the flat color in place. Otherwise the REPEAT shader tiles the
        // image in both directions and replaces the flat fill.
        if (pattern != null) {
            BitmapShader shader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            shader.setLocalMatrix(matrix);
            synchronized (fillPaint) {
                fillPaint.setShader(shader);
            }
        }
    }
}
