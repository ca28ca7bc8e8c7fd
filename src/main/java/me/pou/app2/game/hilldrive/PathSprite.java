/*
 * Sprite that pairs a path with one physics body. attachBody destroys any earlier body before
 * storing the new one. detachBody only drops the reference and sets pathIndex to -1. The path is
 * drawn only while a body is attached.
 */
package me.pou.app2.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.app2.sprite.Sprite;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;

public class PathSprite extends Sprite {

	public Body body;
	public Path path;
	public Path shadowPath;
	public int pathIndex;
	public Paint paint3;

	public PathSprite(Bitmap bitmap) {
		super(bitmap);
	}

	public void attachBody(Body body, World world)
	{
		if (this.body != null)
		{
			world.destroyBody(this.body);
		}
		this.body = body;
	}
	
	public void detachBody(World world)
	{
		pathIndex = -1;
		body = null;
	}
	
    @Override
	public void drawWithTransform(Canvas canvas) {
		if (body != null)
		{
			canvas.save();
			// Only x is applied, so the path's own y values are drawn as they are.
			canvas.translate(x, 0);
			canvas.drawPath(path, paint3);
			canvas.restore();
		}
	}
}
