/*
 * Draws an outfit with two mirrored sprites behind the body, a flattened shadow of the clothing
 * path, and a face oval that follows the pet's shake. The hem getters widen to the sprites' reach
 * so callers can size around them.
 */
package me.pou.app2.outfit.oval;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;

public class OvalOutfit extends ClothingItem {
	private Sprite backSprite;
	private Sprite frontSprite;
	private Paint faceFillPaint;
	private Paint faceStrokePaint;
	
	private Paint shadowPaint;
	private float offsetY;
	
	private RectF bounds;
	
	public OvalOutfit(App app, Pet avatar, PetState state, int outlineColor, int shadowColor, Bitmap pattern) {
		super(app, avatar, state);
		// Calls the inherited setter directly, because this class's override colors only the face
		// oval.
		super.setFillColor(outlineColor);
		float w = 2.3f * Pet.getHairHeight() * scale;
		float h = 1.1f * Pet.getEyeOffset() * scale;
		float y = -Pet.getNeckOffset() * scale;
		bounds = new RectF(-w, y - h, w, y + h);
		
		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2 * scale);
		faceStrokePaint.setColor(0xff111111);
		
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	shadowPaint.setColor(shadowColor);
    	offsetY = 50 * scale;
    	
    	float armY = -175 * scale;
    	
		frontSprite = new Sprite(pattern);
		frontSprite.setPositionImmediate(70 * scale, armY);
		frontSprite.enableFilter();

		backSprite = new Sprite(pattern);
		backSprite.setScale(-1, 1);
		// Mirrors the front sprite: with scale 1 and a 40 px bitmap, the front spans 70 to 110 and
		// the back's x is -110.
		backSprite.setPositionImmediate(-frontSprite.x - backSprite.bitmapWidth, armY);
		backSprite.enableFilter();
	}

	@Override
	public float getLeftEdge() {
		return Math.min(super.getLeftEdge(), backSprite.y);
	}

	@Override
	public void setFillColor(int outlineColor) {
		faceFillPaint.setColor(outlineColor);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// The sprites move at 0.4 of the shake, so they lag behind the face oval.
		canvas.translate(0.4f * avatar.shakeX, 0.4f * avatar.shakeY);
		
		backSprite.drawWithTransform(canvas);
		frontSprite.drawWithTransform(canvas);
		
		canvas.restore();
		
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		
		canvas.save();
		canvas.scale(0.75f, 0.6f);
		// This translation runs in scaled units, so the shadow moves down by 0.6*offsetY, or
		// 30*scale, and is squashed to 75% width and 60% height.
		canvas.translate(0, offsetY);
        canvas.drawPath(path, shadowPaint);
        canvas.restore();

		canvas.save();

		canvas.translate(avatar.shakeX, avatar.shakeY);

		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();
		
		
		
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}
	
	@Override
	public float getLeftHem() {
		return Math.min(super.getLeftHem(), backSprite.x);
	}
	
	@Override
	public float getRightHem() {
		// The right hem reaches the front sprite's right side, which is 110 in the example above.
		return Math.max(super.getRightHem(), frontSprite.x + frontSprite.bitmapWidth);
	}
}
