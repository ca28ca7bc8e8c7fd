/*
 * Builds one row of a ball list that shows the slot's ball picture, its name and a status line,
 * and opens a BallScene for that slot when tapped. The constructor positions the name and fills
 * the status, but the picture and name text stay empty until refresh copies them from the slot's
 * ball. updateStatus rebuilds the status icon and text from the slot each time it is called.
 */
package me.pou.app2.ball;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.shop.ShopItemList;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;

public class BallItem extends Item
{    
    private TextLabel nameText;
    private Sprite statusImage;
    private TextLabel statusText;
    private Sprite ballImage;
    private BallSlot ball;
    private ArrayList balls;
    
    public BallItem(ListPanel list, BallSlot ball, ArrayList balls)
    {
        super(list, 440, 110);
        this.ball = ball;
        this.balls = balls;
        
        ballImage = new Sprite(null);
        
        nameText = new TextLabel("", 30, Color.WHITE, 6, Color.BLACK, list.app.font, 300 * unit);
        nameText.setPosition(125 * unit, (height / 2.0F) - 10 * unit);
       
        statusImage = new Sprite(null);
        statusText = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.font);
        // The name label must already be positioned here, because updateStatus places the status
        // icon relative to nameText.x and nameText.y.
        updateStatus();
    }

    @Override
    public void update(double deltaT)
    {
    }

    @Override
    public void onTap(float x, float y)
    {
        app.musicPlayer.play(Sounds.TAP);
        // The tapped slot and the shared list of balls are handed on to the scene.
        view.showScene(new BallScene(app, screen, app.currentView, list, ball, balls));
    }

    @Override
    public void draw(Canvas canvas)
    {
        ballImage.drawWithTransform(canvas);
        nameText.draw(canvas);
        statusImage.drawWithTransform(canvas);
        statusText.draw(canvas);
    }

    public void refresh()
    {
        ballImage.setBitmap(ball.getBall().getBitmap());
        ballImage.setPositionImmediate(15 * unit, (height / 2.0F) - (ballImage.bitmapHeight / 2.0F));
        
        nameText.setText(ball.getBall().getDisplayName());
    }

    public void updateStatus()
    {
        int cost = ball.getCost();
        
        // The checks run in priority order: an owned slot shows the owned icon even if it is also
        // level-locked or priced, and a negative cost falls through to the cash icon with the
        // manager's subtitle.
        if (ball.hasNetCounter())
        {
            statusImage.setBitmap(ShopItemList.ownedIcon());
            statusText.setText(App.getLocalizedString(R.string.owned));
        }
        else if (ball.isLevelLocked(screen))
        {
            statusImage.setBitmap(ShopItemList.lockIcon());
            int limit = ball.getRequiredLevel();
            // A required level above PetState.MaxLevel shows the special label instead of a
            // number; for example, with a maximum of 50, a limit of 60 shows special and a limit
            // of 12 shows the level string followed by 12.
            statusText.setText(limit > PetState.MaxLevel.get() ? App.getLocalizedString(R.string.special) : App.getLocalizedString(R.string.level) + " " + limit);
        }
        else if (cost >= 0)
        {
            statusImage.setBitmap(ShopItemList.coinIcon());
            statusText.setText("" + cost);
        }
        else
        {
            statusImage.setBitmap(ShopItemList.cashIcon());
            statusText.setText(ball.manager.getSubtitle());
        }
        
        // The icon sits 20 units below the name, and the text starts 5 units to the right of the
        // icon with its baseline 2 units above the icon's bottom edge.
        statusImage.setPositionImmediate(nameText.x, nameText.y + 20 * unit);
        statusText.setPosition(statusImage.x + statusImage.bitmapWidth + 5 * unit, statusImage.y + statusImage.bitmapHeight - 2 * unit);
    }
}
