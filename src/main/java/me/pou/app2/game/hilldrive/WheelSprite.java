/*
 * Circular sensor marker for the hill-drive world. reset shows the front image when mirrored and
 * the back image otherwise. It replaces any earlier body with a new one and clears collided, which
 * the contact listener sets again on the sensor's next touch.
 */
package me.pou.app2.game.hilldrive;

import android.graphics.Bitmap;

import me.pou.app2.sprite.Sprite;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class WheelSprite extends Sprite {

	public boolean mirrored;
	public Body body;
	public int index;
	public boolean collided;
	private Bitmap frontImage;
	private Bitmap backImage;
	
	public WheelSprite(Bitmap frontImage, Bitmap backImage) {
		super(null);
		this.frontImage = frontImage;
		this.backImage = backImage;
	}

	public void clearBody()
	{
		body = null;
	}
	
	public void reset(boolean mirrored, int index, World world, float posX, float posY)
	{
		this.mirrored = mirrored;
		setBitmap(mirrored ? frontImage : backImage);
		this.index = index;

		if (body != null)
		{
			world.destroyBody(body);
		}
		// A default BodyDef gives a static body at the origin, so the circle's offset (posX, posY)
		// is what places the sensor. Being a sensor, it reports touches without pushing anything.
		body = world.createBody(new BodyDef());
		
		CircleShape shape = new CircleShape();
		shape.m_radius = 0.2f;
		
		shape.m_p.x = posX;
		shape.m_p.y = posY;
		
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.isSensor = true;
		body.createFixture(fd);
		// HillDriveContactListener finds the wheel through this user data.
		body.m_userData = this;
		
		collided = false;
	}
	
}
