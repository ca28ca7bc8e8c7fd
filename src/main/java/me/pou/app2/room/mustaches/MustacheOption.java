package me.pou.app2.room.mustaches;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.mustaches.Mustache;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;

/**
 * Tile showing an owned mustache's icon inside a one-unit outline. The icon stays empty until
 * fitToScreen runs.
 */
public class MustacheOption extends Item {

	private Mustache mustache;
	private Pet player;
	private Sprite preview;
	private Paint paint;
	
	public MustacheOption(ListPanel screen, Mustache mustache, Pet player) {
		super(screen, 215, 170);
		
		this.mustache=mustache;
		this.player=player;
		
		this.preview=new Sprite(null);
		
		this.paint=new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(unit);
	}
	
	/**
	 * Shrinks the icon to leave 30 units of total margin. With unit 1, an icon 200 wide in a 215
	 * tile scales by 215/230, about 0.93. Height is checked only when the width already fits.
	 */
	public void fitToScreen() {
		preview.setBitmap(mustache.loadIcon(app));
		preview.setPosition(width/2, height/2);
		if(preview.bitmapWidth+unit*30>width) {
			float scale=width/(preview.bitmapWidth+unit*30);
			preview.setScale(scale, scale);
			preview.enableFilter();
		}else if(preview.bitmapHeight+unit*30>height) {
			float scale=height/(preview.bitmapHeight+unit*30);
			preview.setScale(scale, scale);
			preview.enableFilter();
		}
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
		// The outline is inset by one unit so the stroke stays inside the tile.
		canvas.drawRect(unit, unit, width-unit, height-unit, paint);
	}
	
}
