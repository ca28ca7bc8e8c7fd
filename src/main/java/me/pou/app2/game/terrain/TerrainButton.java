/*
 * Draws a list row for one terrain tile with its option image, name, score multiplier and a status
 * icon and label. refresh picks owned, locked, coin price or cash subtitle. onTap selects an owned
 * tile, or opens LockedDialog or BuyDialog with a listener that calls refresh or choose back on
 * this button. choose writes the tile into its TerrainBoard's selected field and clears the scene.
 */
package me.pou.app2.game.terrain;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.dialog.BuyDialog;
import me.pou.app2.dialog.LockedDialog;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ImageElement;
import me.pou.app2.k.ui.ListPanel;

public class TerrainButton extends ImageElement {
    private TerrainTile tile;

    private TextLabel nameLabel;

    private TextLabel scoreLabel;

    private Sprite icon;

    private TextLabel levelLabel;

    public TerrainButton(ListPanel list, TerrainTile tile, boolean active) {
        super(list, 440, 100, ((Terrain) tile.manager).getOptionImage(), active);
        this.tile = tile;
        nameLabel = new TextLabel(((Terrain) tile.manager).getDisplayName(), 30, Color.WHITE, 5, Color.BLACK, app.font);
        // The name sits 10 units above the vertical middle and the right-aligned score 10 units
        // below it, so the two labels don't overlap.
        nameLabel.setPosition(unit * 10, height / 2.0F - unit * 10);
        scoreLabel = new TextLabel("score x" + ((Terrain) tile.manager).getBoostFactor(), 22, Color.WHITE, 5, Color.BLACK, app.font);
        scoreLabel.setAlign(Paint.Align.RIGHT);
        scoreLabel.setPosition(width - unit * 10, height / 2.0F + unit * 10);
        icon = new Sprite(null);
        levelLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.font);
        refresh();
    }

    final void refresh() {
        int cost = tile.getCost();
        // Branch order matters: owned wins over isLevelLocked, and isLevelLocked wins over price. onTouch
        // follows the same order.
        if (tile.hasNetCounter()) {
            icon.setBitmap(ShopItemList.ownedIcon());
            levelLabel.setText(App.getLocalizedString(R.string.owned));
        } else if (tile.isLevelLocked(screen)) {
            icon.setBitmap(ShopItemList.lockIcon());
            int extraLimit = tile.getRequiredLevel();
            // A requirement above the pet's max level, such as 41 with MaxLevel 40, shows the
            // locked text instead of a level number.
            if (extraLimit > PetState.MaxLevel.get()) {
                levelLabel.setText(App.getLocalizedString(R.string.locked));
            } else {
                levelLabel.setText("lvl " + extraLimit);
            }
        } else if (cost >= 0) {
            icon.setBitmap(ShopItemList.coinIcon());
            levelLabel.setText(cost + "");
        } else {
            icon.setBitmap(ShopItemList.cashIcon());
            levelLabel.setText(tile.manager.getSubtitle());
        }
        // Runs after the bitmap is set, so the level label aligns to the size of whichever icon
        // was just chosen.
        icon.setPositionImmediate(nameLabel.x, nameLabel.y + 20 * unit);
        levelLabel.setPosition(icon.x + icon.bitmapWidth + 5 * unit, icon.y + icon.bitmapHeight - 2 * unit);
    }

    final void choose() {
        ((TerrainBoard) tile.holder).selected = tile;
        view.clearScene();
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        if (tile.hasNetCounter()) {
            choose();
        } else if (tile.isLevelLocked(screen)) {
            view.showScene(new LockedDialog(app, screen, view, list, tile, new RefreshListener(this)));
        } else {
            view.showScene(new BuyDialog(app, screen, view, list, tile, new ChooseListener(this)));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        nameLabel.draw(canvas);
        scoreLabel.draw(canvas);
        icon.drawWithTransform(canvas);
        levelLabel.draw(canvas);
    }
}
