/*
 * Attaches a static jbox2d box body to a sprite and rebuilds the body on each drag. dragTo moves
 * the bitmap so its bottom corner meets the touch point, then puts a box of half size restX by
 * restY pixels beside it. Pixel values become physics units by dividing by epsilon, with y
 * negated. destroyBody removes the current body and forgets it.
 */
package me.pou.app2.game.tumble;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.sprite.Sprite;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class TumbleBlock extends Sprite
{
    private Body body;
    private World joint;
    private float epsilon;
    private float restY;
    private float restX;

    public TumbleBlock(final Bitmap bitmap, final World joint, final float advance) {
        super(bitmap);
        this.joint = joint;
        this.epsilon = advance;
        // Half extent of the collision box in pixels: 24 scaled by App.scaleX, and the same value
        // in both axes.
        this.restY = 24.0f * App.scaleX;
        this.restX = this.restY;
    }
    
    public void destroyBody() {
        if (this.body != null) {
            this.joint.destroyBody(this.body);
            this.body = null;
        }
    }
    
    public void dragTo(final boolean b, final float n, final float n2) {
        // When b is true the bitmap's right edge sits at n, otherwise its left edge does; in both
        // cases its bottom edge sits at n2.
        this.setPositionImmediate(n - (b ? this.bitmapWidth : 0.0f), n2 - this.bitmapHeight);
        // The old body is destroyed before a new one is created, so a drag leaves one box in the
        // world instead of adding another.
        if (this.body != null) {
            this.joint.destroyBody(this.body);
        }
        final BodyDef bodyDef = new BodyDef();
        // The box centre is one half extent from n toward the bitmap and one half extent above n2;
        // with restX 24, b false and n 100 it lands at x 124.
        final float n3 = n + (b ? (-this.restX) : this.restX);
        final float n4 = n2 - this.restY;
        // Physics coordinates are screen pixels divided by epsilon, with the y axis flipped
        bodyDef.position.set(n3 / this.epsilon, -n4 / this.epsilon);
        this.body = this.joint.createBody(bodyDef);
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(this.restX / this.epsilon, this.restY / this.epsilon);
        final FixtureDef rad = new FixtureDef();
        rad.shape = shape;
        rad.density = 0.0f;
        rad.friction = 0.1f;
        this.body.createFixture(rad);
    }
}
