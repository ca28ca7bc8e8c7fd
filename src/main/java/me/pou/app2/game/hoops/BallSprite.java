/*
 * Basketball sprite backed by a dynamic Box2D circle. Pixels become world meters by dividing by
 * scale and negating y, because the world's y axis points up. syncFromBody reverses this each
 * frame, leaving x and y at the bitmap's top-left corner and angle in canvas degrees. releaseBody
 * must be called before the sprite is dropped, or the body stays in the world.
 */
package me.pou.app2.game.hoops;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.sprite.Sprite;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class BallSprite extends Sprite {

    private World world;
    private float scale;
    private float radToDeg;
	private Body body;
	public boolean isTwoPoint;
	public boolean scoreCounted;
	public boolean passedRim;
	public double expireTime;

	public BallSprite(Bitmap bitmap, World physicsWorld, float worldScale, float size, float posX, float posY, float linearX, float linearY) {
		super(bitmap);

		world = physicsWorld;
		scale = worldScale;
		setScale(size, size);
		// Degrees per radian, used to convert the body angle.
		radToDeg = 57.295647f;
		
		CircleShape shape = new CircleShape();
		shape.m_radius = 50 * size * epsilon / scale;
		
		BodyDef bd = new BodyDef();
		bd.type = BodyType.DYNAMIC;
        bd.position.set(posX / scale, -posY / scale);

        // Velocity is converted like position: (300, -300) px/s, right and up on screen, becomes
        // (5, 5) with scale 60.
        bd.linearVelocity.set(linearX / scale, -linearY / scale);

		body = world.createBody(bd);
        body.m_userData = this;
		
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		// Density grows with size, and restitution 0.8 keeps most of the speed on each bounce.
		fd.density = 1.0f * size;
		fd.friction = 1;
		fd.restitution = 0.8f;
		body.createFixture(fd);
	}
	
	public void syncFromBody()
	{
		x = body.getPosition().x * scale - halfWidth;
		y = -body.getPosition().y * scale - halfHeight;
		angle = -body.getAngle() * radToDeg;
	}
	
	@Override
    public void drawTransformed(Canvas canvas, float cameraSpeed)
    {
    	matrix.setScale(scaleX, scaleY, pivotX, pivotY);
    	if (angle != 0)
    	{
    		matrix.postRotate(angle, pivotX, pivotY);
    	}
    	// Draws ahead of the physics position by velocity times cameraSpeed, with y negated to
    	// match screen axes.
    	matrix.postTranslate(x + body.m_linearVelocity.x * cameraSpeed, y - body.m_linearVelocity.y * cameraSpeed);
    	drawBitmap(canvas);
    }
	
	public void releaseBody()
	{
		world.destroyBody(body);
	}
}
