/*
 * A tile for one owned mustache. fitToScreen, run from the background loader, loads and scales its
 * icon; draw paints whichever preview sprite is current, plus a border. A tap stores the mustache
 * as selected, passes it to the pet through setGlasses and clears the scene.
 */
package me.pou.app2.room.mustaches;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.mustaches.Mustache;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;

public class MustacheOption extends Item {

	private Mustache mustache;
	private Pet player;
	/**
	 * This field is volatile because fitToScreen replaces it from the loader thread while draw
	 * reads it. It starts as a Sprite built from null, so draw has a non-null sprite before
	 * loading finishes.
	 */
	private volatile Sprite preview;
	private Paint paint;
	
	public MustacheOption(ListPanel screen, Mustache mustache, Pet player) {
		super(screen, 215, 170);
		
		this.mustache=mustache;
		this.player=player;
		
		this.preview=new Sprite(null);
		
		this.paint=new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is one unit wide, which is the amount draw insets the border on each side.
		paint.setStrokeWidth(unit);
	}
	
	/**
	 * Shrinks the icon to leave 30 units of total margin. With unit 1, an icon 200 wide in a 215
	 * tile scales by 215/230, about 0.93, or less when the height needs more.
	 */
	public void fitToScreen() {
		// The sprite is configured in full as a local and published with one write at the end, so
		// draw sees either the old sprite or the finished one.
		Sprite fitted=new Sprite(null);
		fitted.setBitmap(mustache.loadIcon(app));
		fitted.setPosition(width/2, height/2);
		// When the width overflows, the scale is the tighter of the two ratios. For example, with
		// unit 1 in the 215x170 tile, a 200x150 icon gives min(215/230, 170/180), which is
		// min(0.935, 0.944) = 0.935.
		if(fitted.bitmapWidth+unit*30>width) {
			float scale=Math.min(width/(fitted.bitmapWidth+unit*30), height/(fitted.bitmapHeight+unit*30));
			fitted.setScale(scale, scale);
			fitted.enableFilter();
		}else if(fitted.bitmapHeight+unit*30>height) {
			float scale=height/(fitted.bitmapHeight+unit*30);
			fitted.setScale(scale, scale);
			fitted.enableFilter();
		}
		preview=fitted;
	}
	
	@Override
	public void update(double dt) {
		
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		screen.mustaches.selected=mustache;
		player.setGlasses(mustache);
		view.clearScene();
	}
	
	@Override
	public void draw(Canvas canvas) {
		preview.drawWithTransform(canvas);
		// The stroke is centred on the rectangle's edge, so insetting by one unit keeps the whole
		// border inside the tile.
		canvas.drawRect(unit, unit, width-unit, height-unit, paint);
	}
	
}
