/*
 * Draws a mummy wrap from three layers: a ribbon sprite behind, the inherited clothing path filled
 * with a tiled bandage patch, and a face oval on top that follows the pet's shake. Patch and
 * ribbon images are chosen by fabric number. Fabrics without their own file get a hue-shifted red
 * image, which is then cached. Fill colors passed in later tint only the face oval.
 */
package me.pou.app2.outfit.mummy;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class MummyOutfit extends ClothingItem {
	private Sprite ribbonSprite;
	
	private Paint faceFillPaint;
	private Paint faceStrokePaint;
	
	private RectF bounds;
	
	public MummyOutfit(App app, Pet avatar, PetState state, int fabric) {
		super(app, avatar, state);
		app.getAssets();
		
		// The oval's half-width comes from hair height and its half-height from eye offset,
		// centred at the neck offset above the origin; a scaled hair height of 40 gives x from -92
		// to 92.
		float w = 2.3f * Pet.getHairHeight() * scale;
		float h = 0.9f * Pet.getEyeOffset() * scale;
		float y = -Pet.getNeckOffset() * scale;
		bounds = new RectF(-w, y - h, w, y + h);
		
		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2 * scale);
		faceStrokePaint.setColor(0xff111111);
		
		
    	String name;
		Bitmap sprite;
		
		// Fabrics 6 and 18 have their own images; others reuse a hue-shifted red patch that is
		// cached per fabric number.
		switch (fabric) {
			case 6:
			case 18:
				name = ColorUtil.colorName(fabric);
				sprite = Assets.loadBitmap("outfits/mummy/patch/" + name + ".png");
				break;

			default:
				sprite = App.loadCachedBitmap("outfits/mummy/patch/", fabric + "");
				
				if (sprite == null) {
	    			sprite = Assets.hueFilter(Assets.loadBitmap("outfits/mummy/patch/red.png"), ColorUtil.colorHue(fabric), 1);
	    			
					if (sprite != null) {
						App.saveBitmap(sprite, "outfits/mummy/patch/", fabric + "");
					}
				}
				break;
		}
    	
		
		if (sprite != null) {
    		fillPaint.setShader(new BitmapShader(sprite, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	    }
		
	    // Ribbon
		switch (fabric) {
		case 6:
		case 18:
			name = ColorUtil.colorName(fabric);
			sprite = Assets.loadBitmap("outfits/mummy/ribbon/" + name + ".png");
			break;

		default:
			sprite = App.loadCachedBitmap("outfits/mummy/ribbon/", fabric + "");
			
			if (sprite == null) {
    			sprite = Assets.hueFilter(Assets.loadBitmap("outfits/mummy/ribbon/red.png"), ColorUtil.colorHue(fabric), 1);
    			
				if (sprite != null) {
					App.saveBitmap(sprite, "outfits/mummy/ribbon/", fabric + "");
				}
			}
			break;
		}
		
    	// The local bitmap now holds the ribbon image, because the patch was already handed to the
    	// shader.
    	ribbonSprite = new Sprite(sprite);
    	ribbonSprite.setPositionImmediate(75 * scale, -150 * scale);
    	ribbonSprite.enableFilter();
    	
	}
	
	@Override
	public float getLeftEdge() {
		return Math.min(super.getLeftEdge(), ribbonSprite.y);
	}

	@Override
	public void setFillColor(int outlineColor) {
		// The inherited setter is not called, so the fabric shader on fillPaint stays and only the
		// face oval takes the color.
		faceFillPaint.setColor(outlineColor);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// Moving the ribbon by only 0.3 of the shake makes it lag behind the body, and drawing it
		// first keeps it behind the body.
		canvas.translate(0.3f * avatar.shakeX, 0.3f * avatar.shakeY);
		
		ribbonSprite.drawWithTransform(canvas);
		
		canvas.restore();
		
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		
		canvas.save();

		canvas.translate(avatar.shakeX, avatar.shakeY);

		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();
		
		// Draw pattern
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}
}
