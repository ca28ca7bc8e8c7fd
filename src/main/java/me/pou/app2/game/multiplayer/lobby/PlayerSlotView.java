/*
 * One 143 by 190 slot in the lobby list. It shows either an empty-slot image or a player's
 * thumbnail and name, optionally with wins, coins and a crown. The constructor lays out the labels
 * once, while setPlayer swaps the shown player and clears the three extra flags, so only the
 * constructor can turn them on. draw reads the flags and the player each frame. Tapping an
 * occupied slot on the hosting device can open the removal confirm.
 */
package me.pou.app2.game.multiplayer.lobby;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.page.Page;

public class PlayerSlotView extends Item
{
    /**
     * Read by RemovePlayerConfirmHandler when removal is confirmed; null marks an empty slot.
     */
    public Page player;

    private Sprite emptySlotSprite;
    private TextLabel nameLabel;
    private TextLabel winsLabel;
    private boolean showWins;
    private boolean showCoins;
    private Sprite coinIcon;
    private TextLabel coinLabel;
    private boolean showCrown;
    private Sprite crownIcon;

    public PlayerSlotView(ListPanel parent, NetworkPlayer player,
                          boolean showWins, boolean showCoins, boolean showCrown)
    {
        super(parent, 143, 190);

        emptySlotSprite = new Sprite(null);
        emptySlotSprite.enableFilter();

        nameLabel = new TextLabel("", 30, -1, 6, -16777216, parent.app.font, width);
        nameLabel.setPosition(width/2, 130 * unit);
        nameLabel.setAlign(Paint.Align.CENTER);

        // setPlayer resets showWins, showCoins and showCrown to false, so the flags must be
        // assigned after this call or they would be wiped.
        setPlayer(player);

        if (player != null)
        {
            this.showWins = showWins;

            if (showWins)
            {
                this.winsLabel = new TextLabel("Wins: " + player.tertiary.get(), 26, -16777216, 0, -1,
                        parent.app.font, width);
                winsLabel.setPosition(width/2, nameLabel.y + 25 * unit);
                winsLabel.setAlign(Paint.Align.CENTER);
            }

            this.showCoins = showCoins;

            if (showCoins)
            {
                this.coinIcon = new Sprite(Assets.loadBitmap("coin/coin_tiny.png"));

                // The coin label is 22 units narrower than the slot and sits 25 units below the
                // wins label.
                this.coinLabel = new TextLabel("" + player.secondary.get(), 26, -16777216, 0, -1,
                        parent.app.font, width - 22*unit);
                coinLabel.setPosition(width/2, winsLabel.y + 25 * unit);
                coinLabel.setAlign(Paint.Align.CENTER);

                // Get text bounds
                Rect bounds = coinLabel.getTextBounds();
                // The icon sits left of the centred text. With width/2 = 70 and text 40 wide, its
                // x is 70 - 20 - 5 = 45, and its y is raised by half the text height.
                coinIcon.setPosition(width/2 - (bounds.right - bounds.left)/2 - 5*unit,
                        coinLabel.y - (bounds.bottom - bounds.top)/2);
                // The label's x is then moved right of centre by half the icon's bitmap width.
                coinLabel.x = width/2 + coinIcon.bitmapWidth/2.0F;
            }

            this.showCrown = showCrown;

            if (showCrown)
            {
                this.crownIcon = new Sprite(Assets.loadBitmap("icons/multiplayer/crown.png"));
                crownIcon.setPosition(width/2, crownIcon.halfHeight);
            }
        }
    }

    @Override
    public void update(double elapsedTime)
    {
        
    }

    @Override
    public void onTap(float x, float y)
    {
        if (player != null)
        {
            // list is cast to LobbyScreen, so an occupied slot that can be tapped must sit in a
            // LobbyScreen.
            LobbyScreen room = (LobbyScreen) list;
            boolean hostFound = room.isHosted();

            // The removal prompt appears only on the hosting device and for a player that is not
            // cached.
            if (hostFound && !player.cached)
            {
                app.musicPlayer.play(Sounds.CLICK);
                app.showConfirmDialog(null, app.getString(R.string.remove_player_confirm),
                        new RemovePlayerConfirmHandler(this, room));
            }
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The slot image is drawn even when the slot is empty. The name and the extras are drawn
        // only when a player is set, with the coin text drawn before its icon.
        emptySlotSprite.drawWithTransform(canvas);

        if (player != null)
        {
            nameLabel.draw(canvas);

            if (showWins)
            {
                winsLabel.draw(canvas);
            }

            if (showCoins)
            {
                coinLabel.draw(canvas);
                coinIcon.drawWithTransform(canvas);
            }

            if (showCrown)
            {
                crownIcon.drawWithTransform(canvas);
            }
        }
    }

    public void setPlayer(Page player)
    {
        this.player = player;

        showCrown = false;
        showCoins = false;
        showWins = false;

        if (player == null)
        {
            // A null player shows the empty-slot image at full scale. nameLabel keeps its old
            // text, but draw skips it.
            emptySlotSprite.setBitmap(Assets.loadBitmap("icons/multiplayer/empty_slot.png"));
            emptySlotSprite.setPosition(width/2, 60 * unit);
            emptySlotSprite.scaleX = emptySlotSprite.scaleY = 1;
        }
        else
        {
            nameLabel.setText(player.label);

            emptySlotSprite.setBitmap(player.thumbnail);
            emptySlotSprite.setPosition(width/2, 60 * unit);

            // Scale down images taller than 90 units
            if (emptySlotSprite.bitmapHeight > 90 * unit)
            {
                // Tall thumbnails are scaled down to 90 units high; at unit 1, a bitmap 180 pixels
                // high gets scale 0.5 on both axes.
                emptySlotSprite.scaleX = emptySlotSprite.scaleY = 90*unit/emptySlotSprite.bitmapHeight;
            }
            else
            {
                // Scale is reset to 1 so that a shrink applied for an earlier player does not
                // carry over.
                emptySlotSprite.scaleX = emptySlotSprite.scaleY = 1;
            }
        }
    }
}
