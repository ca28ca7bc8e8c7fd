/*
 * Draws a tassel sprite behind the body, then fills the clothing path and lays a dome-shaped face
 * piece across the neck, which can be flipped upside down. The piece is drawn before the outline
 * stroke.
 */
package me.pou.app2.outfit.tassel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;

public class TasselOutfit extends ClothingItem {
	private Sprite tasselSprite;
	private Path path2;
	
	private Paint faceStrokePaint;
	private Paint faceFillPaint;
	private boolean flipped;
	public TasselOutfit(App app, Pet avatar, PetState state, int color, Bitmap tasselBitmap, boolean flip) {
		super(app, avatar, state);
		super.setFillColor(color);
		flipped = flip;
		
		float x = 2.5f * Pet.getHairHeight() * scale;
		float y0 = -Pet.getNeckOffset() * scale;
		float h = 0.8f * Pet.getEyeOffset();
		float neckJoin = y0 - h * scale;
		// Because h is still unscaled, each use multiplies it by scale. Both cubic controls sit at
		// y_ctrl, so the curve's far point is 3/4 of the way there: a scaled h of 20 gives
		// neckJoin y0-20 and a far point at y0+26.5.
		float y_ctrl = y0 + 2.1f * (h * scale);
		

		// Flipping mirrors the shape about y0, so the straight edge lies below and the curve
		// bulges upward.
		if (flip) {
			neckJoin = y0 + h * scale;
			y_ctrl = y0 - 2.1f * (h * scale);
		}
		
		path2 = new Path();
		path2.moveTo(x, neckJoin);
		path2.lineTo(-x, neckJoin);
		path2.cubicTo(-x, y_ctrl, x, y_ctrl, x, neckJoin);
		
		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2 * scale);
		faceStrokePaint.setColor(0xff111111);
		
    	tasselSprite = new Sprite(tasselBitmap);
    	tasselSprite.setPositionImmediate(30 * scale, -240 * scale);
	}

	@Override
	public float getLeftEdge() {
		return Math.min(super.getLeftEdge(), tasselSprite.y);
	}
	
	@Override
	public void setFillColor(int color) {
		faceFillPaint.setColor(color);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);
		
		tasselSprite.drawWithTransform(canvas);

		canvas.restore();
		
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);

		canvas.save();
		
		// Only the unflipped piece is clipped to the body path; the flipped one may extend past
		// it.
		if (!flipped) {
			canvas.clipPath(path);
		}
		
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawPath(path2, faceFillPaint);
		canvas.restore();
		
		// The stroke is drawn after the face piece, so the outline covers its edges.
		canvas.drawPath(path, strokePaint);
		
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}
}
