/*
 * A tile for one neckwear item, drawn as a pet body with the item laid over it.
 * NeckwearPreviewRenderer supplies the body bitmap and scale through renderPreview; until then
 * both sprites are built from null. A tap equips the item only when the pet's size is at least 1.
 */
package me.pou.app2.room.neckwear;

import me.pou.app2.k.ui.Item;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.AdultPotionScreen;
import me.pou.app2.neckwear.NeckwearItem;
import me.pou.app2.neckwear.NeckwearItemHolder;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;

public class NeckwearOption extends Item {

	private Sprite base;
	private Sprite overlay;
	private NeckwearItemHolder neckwear;
	private Paint paint;
	private Pet player;
	/**
	 * width2 and height2 are the bottom-right corner of the border, which runs from (unit, 0) to
	 * (width, height - unit). For example, with unit 1 that is (1, 0) to (215, 214).
	 */
	private float width2;
	private float height2;
	
	public NeckwearOption(ListPanel screen, NeckwearItemHolder neckwear, Pet player) {
		super(screen, 215, 215);
		
		this.neckwear=neckwear;
		this.player=player;
		
		this.base=new Sprite(null);
		
		this.overlay=new Sprite(null);
		overlay.enableFilter();
		
		this.paint=new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(unit);
		paint.setColor(0xff000000);
		
		this.width2=width;
		this.height2=height-unit;
	}
	
	@Override
	public void update(double dt) {
		
	}
	
	public void renderPreview(Bitmap body, float scale) {
		// The body is centred in the tile. The overlay is centred horizontally on the body and
		// then shifted by the item's offsets, scaled by unit and the render scale. For example,
		// with unit 1, scale 0.5, body centre x 107.5, overlay half width 30 and xOffset 10: 107.5
		// - 30 + 5 = 82.5.
		NeckwearItem neckwear=this.neckwear.getNeckwear();
		base.setBitmap(body);
		base.setPosition(width/2, height/2);
		
		// scale must be the one the body was rendered at, so that the overlay bitmap and its
		// offsets line up with the body.
		overlay.setBitmap(neckwear.getBitmap(scale));
		overlay.setPositionImmediate(
				base.getCenterX()-overlay.halfWidth+neckwear.getXOffset()*unit*scale,
				base.getCenterY()+neckwear.getYOffset()*unit*scale
		);
	}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.CLICK);
		// A size below 1 opens AdultPotionScreen instead. The selection and the pet's shirt change
		// only on the equip path.
		if(screen.size>=1) {
			screen.blankets.selectedItem=neckwear;
			player.setShirt(neckwear);
			view.clearScene();
		}else {
			view.showScene(new AdultPotionScreen(app, screen, view, list));
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Body, overlay, then border, so each is painted over the one before.
		base.drawWithTransform(canvas);
		overlay.drawWithTransform(canvas);
		canvas.drawRect(unit, 0, width2, height2, paint);
	}
	
}
