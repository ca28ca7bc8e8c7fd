/*
 * Draws a garment as one closed outline around the pet's body, fills it, strokes it and lays a
 * tiled dirt texture over it. The outline is rebuilt every frame from corner values that layout
 * computes, plus the avatar's bob, shake and obesity. fadeIn raises the dirt's opacity. fadeOut
 * and fadeOutSlow lower it, and on the call that reaches zero they run the pet state's cleanUp or
 * bathe and return true. layout has to run before draw, because only layout sets the outline
 * fields, which otherwise stay at zero.
 */
package me.pou.app2.outfit;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;

public class ClothingItem {

	/**
	 * While this is false, fadeIn leaves alpha untouched.
	 */
	public boolean fadeIn;
	/**
	 * Outline geometry in canvas units, relative to the garment origin: the top corners sit at y 0
	 * and the hem at bottomY. sideControlY is the control point of the top curve.
	 */
	public float leftTopX, rightTopX, leftBottomX, rightBottomX, sideControlY,
			bottomY;
	/**
	 * Static, so the texture becomes a shader once and every instance shares it, including
	 * instances built later.
	 */
	private static BitmapShader dirtShader;
	/**
	 * Opacity of the dirt overlay, from 0 to 255; draw skips the overlay at 0.
	 */
	protected int alpha = 0;
	protected float scale;
	protected PetState playerState;
	protected App app;
	protected Path path;
	protected Paint fillPaint, strokePaint, patternPaint;
	protected Pet avatar;

	public ClothingItem(App app, Pet avatar, PetState playerState) {
		this.app = app;
		this.avatar = avatar;
		this.playerState = playerState;
		// scale is copied once here, so a later change to App.scaleX does not resize an existing
		// item.
		this.scale = App.scaleX;
		path = new Path();
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3 * scale);
		strokePaint.setColor(0xFF111111);

		patternPaint = new Paint();
		patternPaint.setStyle(Paint.Style.FILL);
		Bitmap dirtTx = Assets.loadBitmap("pou/dirt.png");
		if (dirtTx != null) {
			if (dirtShader == null) {
				dirtShader = new BitmapShader(dirtTx, Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
			}
			patternPaint.setShader(dirtShader);
		} else {
			// Without the dirt texture the overlay paint stays fully transparent (its alpha is
			// never raised), so drawing it shows nothing.
			patternPaint.setColor(0);
		}
		// A dirty pet starts fully dirty; the paint's own alpha is already 255, so no setAlpha
		// call is needed to match.
		if (playerState.dirty) {
			alpha = 255;
		}

	}

	/**
	 * Widens the scaled head radius by 2 units. For head radius 100, size 1 and scale 2 this gives
	 * (-100 - 2) * 2 = -204.
	 */
	public float getLeftEdge() {
		return (-Pet.getHeadRadius() * playerState.size - 2)
				* scale;
	}

	/**
	 * Adds 1 per call whatever elapsedSeconds is, so going from 0 to 255 takes 255 calls and the
	 * speed follows the call rate. The paint alpha is set only when a shader exists, so the
	 * transparent fallback stays invisible.
	 */
	public void fadeIn(double elapsedSeconds) {
		if (fadeIn) {
			if (alpha < 255) {
				alpha += 1;
				if (patternPaint.getShader() != null) {
					patternPaint.setAlpha(alpha);
				}
			}
		}

	}

	/**
	 * With scale 2 and scaleToFit 0.5 the factor is 1. A head radius of 100 then puts the top
	 * corners at ±100 and the hem at y 100; leg height gives the bottom control x, and arm length
	 * lifts the top control above y 0.
	 */
	public void layout(float scaleToFit) {
		float scaled = scale * scaleToFit;
		rightTopX = Pet.getHeadRadius() * scaled;
		leftTopX = -rightTopX;
		bottomY = Pet.getHeadRadius() * scaled;
		rightBottomX = Pet.getLegHeight() * scaled;
		leftBottomX = -rightBottomX;
		sideControlY = -Pet.getArmLength() * scaled;
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
	}

	public void buildPath(Canvas c) {
		// The same Path is reused every frame, so without the reset the curves would pile up. The
		// side curves bulge outward by bobOffset plus obesity times scale, and the top control
		// point moves with the shake.
		path.reset();
		path.moveTo(0, bottomY);
		path.quadTo(leftBottomX - avatar.bobOffset
				- (float) playerState.obesity * scale, bottomY, leftTopX, 0);
		path.quadTo(avatar.shakeX, sideControlY + avatar.shakeY, rightTopX, 0);
		path.quadTo(rightBottomX + avatar.bobOffset
				+ (float) playerState.obesity * scale, bottomY, 0, bottomY);
	}

	/**
	 * Steps of 5 empty a full overlay in 51 calls. cleanUp runs and true is returned only on the
	 * call that reaches 0; later calls fail the alpha > 0 test and return false.
	 */
	public boolean fadeOut(AppView appView) {
		if (alpha > 0) {
			alpha = Math.max(0, alpha - 5);
			if (patternPaint.getShader() != null) {
				patternPaint.setAlpha(alpha);
			}
			if (alpha == 0) {
				playerState.cleanUp(appView);
				return true;
			}

		}
		return false;
	}

	public float getRightEdge() {
		return (Pet.getHeadRadius() * playerState.size + 2) * scale;
	}

	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
	}

	public void draw(Canvas c) {
		buildPath(c);
		c.drawPath(path, fillPaint);
		c.drawPath(path, strokePaint);
		if (alpha > 0) {
			c.drawPath(path, patternPaint);
		}

	}

	/**
	 * Works like fadeOut but with steps of 1, so a full overlay needs 255 calls, and it runs bathe
	 * instead of cleanUp.
	 */
	public boolean fadeOutSlow(AppView appView) {
		if (alpha > 0) {
			alpha = Math.max(0, alpha - 1);
			if (patternPaint.getShader() != null) {
				patternPaint.setAlpha(alpha);
			}
			if (alpha == 0) {
				playerState.bathe(appView);
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike the edges, the hems use body height and add obesity without multiplying it by size.
	 */
	public float getLeftHem() {
		return (-Pet.getBodyHeight() * playerState.size - (float) playerState.obesity) * scale;
	}

	public float getRightHem() {
		return (Pet.getBodyHeight() * playerState.size + (float) playerState.obesity) * scale;
	}

	/**
	 * Empty here, so nothing is drawn unless a subclass overrides it.
	 */
	public void drawOverlay(Canvas c) {
		
	}
}
