/*
 * Tile in the beards list that shows one beard image inside a one-unit outline and applies that
 * beard on tap. refreshPreview loads and fits the image, onTap either applies the beard and closes
 * the scene or opens the adult potion dialog, and draw paints the sprite and then the frame.
 */
package me.pou.app2.room.beards;

import me.pou.app2.k.ui.Item;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.closet.AdultPotionScreen;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.beards.Beard;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.k.ui.ListPanel;

public class BeardPreview extends Item {
	/**
	 * The upgrade this tile stands for; its manager is cast to Beard to get the image.
	 */
	private Upgrade beard;
	private Pet appearance;
	private Sprite preview;
	private Paint outlinePaint;
	
	public BeardPreview(ListPanel screen, Upgrade beard, Pet appearance) {
		super(screen, 215.0F, 170.0F);
		this.beard = beard;
		this.appearance = appearance;
		
		preview = new Sprite(null);
		
		outlinePaint = new Paint();
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(unit);
	}
	
	public void refreshPreview() {
		Beard beardUpgrade = (Beard)beard.manager;
		preview.setBitmap(beardUpgrade.getImage());
		preview.setPosition(width / 2.0F, height / 2.0F);
		// Scaling keeps a 30-unit margin; e.g. width 200, height 160, unit 1 and a 250x100 bitmap
		// give 280 > 200, so factor = min(200/280, 160/130) ≈ 0.71. When neither side overflows,
		// no scale is set.
		if (preview.bitmapWidth + 30.0F * unit > width) {
			float factor = Math.min(width / (preview.bitmapWidth + 30.0F * unit), height / (preview.bitmapHeight + 30.0F * unit));
			preview.setScale(factor, factor);
			preview.enableFilter();
		} else if (preview.bitmapHeight + 30.0F * unit > height) {
			float factor = height / (preview.bitmapHeight + 30.0F * unit);
			preview.setScale(factor, factor);
			preview.enableFilter();
		}
	}

	@Override
	public void update(double elapsed) {}
	
	@Override
	public void onTap(float x, float y) {
		app.musicPlayer.play(Sounds.TAP);
		// The beard is applied only when screen.size is at least 1. Otherwise the adult
		// potion dialog opens over this list.
		if (screen.size >= 1) {
			screen.mirrors.item = beard;
			appearance.setBrooch(beard);
			view.clearScene();
		} else {
			// Otherwise ask for the adult potion first
			view.showScene(new AdultPotionScreen(app, screen, view, list));
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		preview.drawWithTransform(canvas);
		
		// The rect is inset by one unit so the stroke, which is one unit wide, stays inside the
		// tile.
		canvas.drawRect(unit, unit, width - unit, height - unit, outlinePaint);
	}
}
