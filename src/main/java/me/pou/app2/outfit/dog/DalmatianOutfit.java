/*
 * Dresses the pet as a dalmatian: the body path is filled with a tiled texture, and a face oval
 * with a black outline sits on it. earType picks separate left and right ear bitmaps, so neither
 * is flipped. The ears are drawn after the face, in front of it, and move at 0.4 and 0.5 of the
 * avatar's shake.
 */
package me.pou.app2.outfit.dog;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;

public class DalmatianOutfit extends ClothingItem {

	private RectF bounds;
	private Paint faceStrokePaint;
	private Paint faceFillPaint;

	private Sprite ear, mirroredEar;

	public DalmatianOutfit(App app, Pet avatar, PetState animations, String earType) {
		super(app, avatar, animations);

		app.getAssets();
		// The body fill comes from this shader, and setFillColor below only changes the face oval.
		fillPaint.setShader(new BitmapShader(Assets.loadBitmap("outfits/dog/dalmatian/texture.png"),
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

		float w = Pet.getHairHeight() * 2.3f * scale;
		float h = Pet.getEyeOffset() * 1.1f * scale;
		float y = -Pet.getNeckOffset() * scale;

		bounds = new RectF(-w, y - h, w, y + h);

		faceFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		faceStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		faceStrokePaint.setStyle(Paint.Style.STROKE);
		faceStrokePaint.setStrokeWidth(2f * scale);
		faceStrokePaint.setColor(0xff000000);

		float ey = -135f * scale;
		ear = new Sprite(Assets.loadBitmap("outfits/dog/dalmatian/right " + earType + " ear.png"));
		ear.setPositionImmediate(48f * scale, ey);
		ear.enableFilter();

		mirroredEar = new Sprite(Assets.loadBitmap("outfits/dog/dalmatian/left " + earType + " ear.png"));
		// Keeps the left ear mirrored about x = 0 and level with the right one: ear.x = 48 × scale
		// with a bitmap 30 wide gives -48 × scale - 30.
		mirroredEar.setPositionImmediate(-ear.x - mirroredEar.bitmapWidth, ear.y);
		mirroredEar.enableFilter();
	}

	@Override
	public void setFillColor(int c) {
		faceFillPaint.setColor(c);
	}
	
	@Override
	public void draw(Canvas canvas) {

		buildPath(canvas);
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.save();
		canvas.translate(avatar.shakeX, avatar.shakeY);
		canvas.drawOval(bounds, faceFillPaint);
		canvas.drawOval(bounds, faceStrokePaint);

		canvas.restore();

		canvas.save();
		canvas.translate(0.4f * avatar.shakeX, 0.5f * avatar.shakeY);
		mirroredEar.drawWithTransform(canvas);
		ear.drawWithTransform(canvas);
		canvas.restore();

		if (alpha > 0)
			canvas.drawPath(path, patternPaint);
	}

}
