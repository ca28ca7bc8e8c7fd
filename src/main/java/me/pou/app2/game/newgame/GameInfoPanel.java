/*
 * A list row for one game: it shows the opponent's picture, fetched asynchronously, the opponent's
 * name, a coloured status line from GameStatus and a separator line along the bottom. Tapping it
 * plays a click and asks the user session to open the game, after which GameStartHandler shows the
 * mini game.
 */
package me.pou.app2.game.newgame;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.server.PouInfo;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public class GameInfoPanel extends Item
{
    GameStatus status;
    Sprite icon;
    private TextLabel titleText;
    private TextLabel statusText;
    private Paint linePaint;
    private float lineY;
    
    public GameInfoPanel(final ListPanel list, final GameStatus status) {
        super(list, 440.0f, 100.0f);
        this.status = status;
        final PouInfo player = status.player;
        // No fetch is made when thumbName is empty, so icon stays null and draw skips it.
        if (!player.thumbName.equals("")) {
            list.app.userSession.postCommand(player.thumbName, new GameIconLoader(this));
        }
        this.titleText = new TextLabel(player.name, 28.0f, -1, 6.0f, -16777216, list.app.font);
        this.titleText.setPosition(110.0f * this.unit, this.height / 2.0f);
        this.statusText = new TextLabel(status.getStatusText(), 20.0f, status.getStatusColor(), 6.0f, -16777216, list.app.font);
        // The status line sits 30 units below the name, which is centred vertically 110 units from
        // the left edge, clear of the icon.
        this.statusText.setPosition(this.titleText.x, this.titleText.y + 30.0f * this.unit);
        (this.linePaint = new Paint()).setColor(-13421773);
        // The separator is drawn one unit above the bottom edge.
        this.lineY = this.height - this.unit;
    }
    
    @Override
    public void update(final double dt) {
    }
    
    @Override
    public void onTap(final float x, final float y) {
        this.app.musicPlayer.play(Sounds.CLICK);
        // GameStartHandler shows the game screen once the session info reports back.
        this.app.userSession.buyItem(this.status, new GameStartHandler(this));
    }
    
    @Override
    public void draw(final Canvas canvas) {
        if (this.icon != null) {
            this.icon.drawWithTransform(canvas);
        }
        this.titleText.draw(canvas);
        this.statusText.draw(canvas);
        canvas.drawLine(0.0f, this.lineY, this.width, this.lineY, this.linePaint);
    }
}
