/*
 * Renders a military jacket as one prebuilt bitmap drawn inside the pet's clothing outline. The
 * constructor looks up a cached bitmap for the color number. When none is found, it draws the
 * jacket shape with a tiled fabric shader, strokes the neckline, stamps three buttons down the
 * middle and saves the result under that key. The bitmap becomes a sprite that layout scales and
 * draw clips to the inherited path, between the fill and the outline stroke.
 */
package me.pou.app2.outfit.military;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.sprite.Sprite;

public class MilitaryOutfit extends ClothingItem {

	private Sprite sprite;
	
	public MilitaryOutfit(App app, Pet avatar, PetState state, int color) {
		super(app, avatar, state);
		String name = color + "";
		Bitmap buffer = App.loadCachedBitmap("outfits/military", name);
		
		// On a cache miss the jacket is drawn once here and stored, so later outfits of the same
		// color skip this work.
		if (buffer == null) {
			float r = scale * Pet.getHeadRadius();
			float buttonWidth = 28 * scale;
			float extra = 2 * scale;
			float shoulderWidth = scale * (Pet.getLegHeight() + Pet.getBobMargin());
			float shoulderDrop = 0.211f * r;
			float collarStart = 0.37f * r;
			float collarWidth = 0.8f * r;
			float collarCurve = 0.9f * shoulderDrop;
			
			// The outline's x is centred on zero: the sleeves span -shoulderWidth to shoulderWidth
			// from y 0 to r, and the neckline dips to a V at (0, collarStart).
			Path outline = new Path();
			outline.moveTo(0, r);
			outline.lineTo(-shoulderWidth, r);
			outline.lineTo(-shoulderWidth, 0);
			outline.lineTo(-r, 0);
			outline.quadTo(-collarWidth, collarCurve, -buttonWidth, shoulderDrop + extra);
			outline.lineTo(0, collarStart);
			outline.lineTo(+buttonWidth, shoulderDrop + extra);
			outline.quadTo(+collarWidth, collarCurve, r, 0);
			outline.lineTo(shoulderWidth, 0);
			outline.lineTo(shoulderWidth, r);
			outline.close();
			
			String type;
			Bitmap src;
			
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			
	    	// Colors 1, 2 and 6 have their own fabric images; every other color hue-shifts the red
	    	// image to that color's hue.
	    	switch (color) {
	    		case 1:
	    		case 2:
	    		case 6:
	    			type = ColorUtil.colorName(color);
	    			src = Assets.loadBitmap("outfits/military/" + type + ".png");
	    			break;
	    			
	    		default:
	    			src = Assets.hueFilter(Assets.loadBitmap("outfits/military/red.png"), ColorUtil.colorHue(color), 1);
	    	}
	    	
	    	if (src != null) {
	    		paint.setShader(new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		    }
	    	
	    	
	    	// Stroke path
			Path strokePath = new Path();
			strokePath.moveTo(-r, 0);
			strokePath.quadTo(-collarWidth, collarCurve, -buttonWidth, shoulderDrop);
			strokePath.lineTo(0, collarStart);
			strokePath.lineTo(+buttonWidth, shoulderDrop);
			strokePath.quadTo(+collarWidth, collarCurve, r, 0);
			
			Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setColor(0xff000000);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(2 * scale);
			strokePaint.setStrokeCap(Paint.Cap.SQUARE);
	
			
			float lineSpacing = 70;
			float buttonMargin = 1.1f;
			
	    	// A width of 2*shoulderWidth matches the outline, so translating by shoulderWidth puts
	    	// x=0 at the buffer's horizontal centre.
	    	buffer = Bitmap.createBitmap((int)(shoulderWidth * 2), (int)(151 * App.scaleX), Bitmap.Config.ARGB_8888);
	    	Canvas buffer_canvas = new Canvas(buffer);
	    	
	    	buffer_canvas.translate(shoulderWidth, 0);
	    	buffer_canvas.drawPath(outline, paint);
	    	
	    	buffer_canvas.translate(0, scale * 1);
	    	buffer_canvas.drawPath(strokePath, strokePaint);
	    	
	    	Sprite button = new Sprite(Assets.loadBitmap("outfits/military/button.png"));
	    	
	    	// Translations accumulate: this centres the button on x=0, 70*App.scaleX below the
	    	// stroke, and each later step moves down 1.1 button heights, so a 20 px button gives
	    	// 22 px steps and 2 px gaps.
	    	buffer_canvas.translate(-button.halfWidth, lineSpacing * App.scaleX);
	    	button.drawWithTransform(buffer_canvas);

	    	buffer_canvas.translate(0, button.bitmapHeight * buttonMargin);
	    	button.drawWithTransform(buffer_canvas);

	    	buffer_canvas.translate(0, button.bitmapHeight * buttonMargin);
	    	button.drawWithTransform(buffer_canvas);

			App.saveBitmap(buffer, "outfits/military", name);
		}
		
		sprite = new Sprite(buffer);
		// A negative half-width centres the sprite on the pet's x axis.
		sprite.x = -sprite.halfWidth;
		sprite.pivotY = 0;
		sprite.enableFilter();
	}
	
	@Override
	public void layout(float scale) {
		super.layout(scale);
		// Scaling uniformly keeps the prebuilt bitmap in step with the scale given to the
		// inherited clothing.
		sprite.setScale(scale, scale);
	}
	
	@Override
	public void draw(Canvas canvas) {
		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		
		// Keep pattern inside of clothes outline
		canvas.save();
		canvas.clipPath(path);
				
		sprite.drawWithTransform(canvas);
				
		canvas.restore();
		// The stroke comes after restore, so the outline is not clipped and sits on top of the
		// bitmap.
		canvas.drawPath(path, strokePaint);
		
		if (alpha > 0) {
			canvas.drawPath(path, patternPaint);
		}
	}
}
