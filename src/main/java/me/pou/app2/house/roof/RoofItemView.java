/*
 * Draws one roof entry as a rectangle filled with its colour, or later its tile pattern. The entry
 * shows the colour name plus a status icon and caption. refresh picks the status, tapping opens
 * either the unlock dialog or the select page, and updateShader runs on the loader thread.
 */
package me.pou.app2.house.roof;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.ActionItem;
import me.pou.app2.dialog.LockedDialog2;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;

public class RoofItemView extends Item {
    private Paint fill;
    private TextLabel title;
    private Sprite icon;
    private TextLabel caption;
    private RoofItem roof;

    public RoofItemView(ListPanel list, RoofItem roof) {
        super(list, 215, 100);

        this.roof = roof;

        fill = new Paint();
        // Starts as a plain colour fill; updateShader may later replace it with a tile pattern.
        fill.setColor(ColorUtil.colorArgb(roof.getShape()));

        title = new TextLabel(list.app.resolveStringName(ColorUtil.colorName(roof.getShape())), 30, Color.WHITE, 5, Color.BLACK, app.font);
        title.setPosition(10 * unit, height / 2f - 10 * unit);

        // Runs here so icon and caption exist before the first draw.
        refresh();
    }

    final void refresh() {
        // Only this combination of remaining() and purchased shows a lock, coin or cash badge;
        // every other case shows the owned badge.
        if (roof.remaining() <= 0 && roof.purchased.get() != 0) {
            if (roof.canBuyWithCoins) {
                icon = new Sprite(ShopItemList.lockIcon());
                // The caption reads "special" when the unlock level exceeds PetState.MaxLevel, and
                // otherwise shows the level number.
                caption = new TextLabel(roof.maxLevel.get() > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + roof.maxLevel.get(), 25, Color.WHITE, 4, Color.BLACK, app.font);
            } else {
                if (roof.purchased.get() > 0) {
                    icon = new Sprite(ShopItemList.coinIcon());
                    caption = new TextLabel(roof.purchased.get() + "", 25, Color.WHITE, 4, Color.BLACK, app.font);
                } else {
                    icon = new Sprite(ShopItemList.cashIcon());
                    caption = new TextLabel(roof.title, 25, Color.WHITE, 4, Color.BLACK, app.font);
                }
            }
        } else {
            icon = new Sprite(ShopItemList.ownedIcon());
            caption = new TextLabel(App.getLocalizedString(R.string.owned), 25, Color.WHITE, 4, Color.BLACK, app.font);
        }

        // The icon sits 20 units below the title, and the caption follows 5 units to the icon's
        // right, aligned near its bottom edge.
        icon.setPositionImmediate(title.x, title.y + 20 * unit);

        caption.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y + icon.bitmapHeight - 2 * unit);
    }

    @Override
    public void update(double dt) {}

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);

        // The unlock dialog carries a RefreshListener so this badge updates after the dialog's
        // trigger fires.
        if (roof.canBuyWithCoins) {
            view.showScene(new LockedDialog2(app, screen, view, list, new ActionItem(roof, new RefreshListener(this))));
        } else {
            view.showScene(new RoofSelectPage(app, screen, (OutsideView) view, list, roof));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Locks the paint because the loader thread can set its shader while the UI thread draws.
        synchronized (fill) {
            canvas.drawRect(0, 0, width, height, fill);
        }

        title.draw(canvas);
        icon.drawWithTransform(canvas);
        caption.draw(canvas);
    }

    public void updateShader() {
        // Plain-colour items keep their solid fill. A null tile bitmap also leaves the fill
        // unchanged.
        if (roof.hasOffset()) {
            Bitmap roofTile = roof.loadIcon(app);
            if (roofTile != null) {
                BitmapShader shader = new BitmapShader(roofTile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                synchronized (fill) {
                    fill.setShader(shader);
                }
            }
        }
    }
}
