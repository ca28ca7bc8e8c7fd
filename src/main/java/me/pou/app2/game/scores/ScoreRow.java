/*
 * Draws one leaderboard entry: an optional thumbnail that arrives later, the name, the score, a
 * star icon, and a separator line along the bottom edge. Tapping any entry other than the current
 * player's loads that entry's feed by its id.
 */
package me.pou.app2.game.scores;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.server.PouInfo;

public class ScoreRow extends Item {

	// set asynchronously once the thumbnail has loaded
	Sprite icon;
	private PouInfo entry;
	private TextLabel nameText;
	private TextLabel scoreText;
	private Paint paint;
	private Sprite starIcon;

	public ScoreRow(ListPanel p, PouInfo entry) {
		super(p, 440, 100);
		this.entry=entry;
		// Only entries with a thumbnail name request one; the result arrives through
		// AvatarCallback.
		if(!entry.thumbName.equals("")) {						
			p.app.userSession.postCommand(entry.thumbName, new AvatarCallback(this));
		}
		nameText=new TextLabel(entry.name, 28, Color.WHITE, 6, Color.BLACK, p.app.font);
		nameText.setPosition(110*unit, height/2);
		scoreText=new TextLabel(entry.score+"", 20, Color.BLACK, 6, Color.WHITE, p.app.font);
		scoreText.setPosition(nameText.x, nameText.y+30*unit);
		// The star file name comes from the flags, so a locked, published entry loads
		// icons/star_smLR.png.
		starIcon=new Sprite(Assets.loadBitmap("icons/star_sm"+(entry.locked ? "L" : "")+(entry.published ? "R" : "")+".png"));
		// Right-aligned with a 15-unit margin.
		starIcon.setPositionImmediate(width-15*unit-starIcon.bitmapWidth, 30*unit);
		paint=new Paint();
		paint.setColor(0xff333333);
	}
	
	@Override
	public void update(double dt) {
	}

	@Override
	public void onTap(float x, float y) {
		// The current player's row ignores taps and hides its star.
		if(!entry.current) {
			app.musicPlayer.play(Sounds.TAP);
			app.userSession.loadFeed(entry.id);
		}
	}
	
	@Override
	public void draw(Canvas c) {
		if(icon!=null) icon.drawWithTransform(c);
		nameText.draw(c);
		scoreText.draw(c);
		if(!entry.current) starIcon.drawWithTransform(c);
		// Separator along the row's bottom edge in dark grey.
		c.drawLine(0, height, width, height, paint);
	}
}
