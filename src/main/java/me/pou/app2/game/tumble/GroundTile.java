/*
 * A tiled platform drawn 20 scaled pixels high, with a box body 2 × App.scaleX thick in the
 * physics world. create places or replaces the body: static for zero speed, kinematic otherwise.
 * move shifts a moving tile by speed on each call, carries the body along and bounces between
 * minOffset and maxOffset.
 */
package me.pou.app2.game.tumble;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.game2.TiledBackground;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class GroundTile extends TiledBackground {

    private Body body;
    private World world;
    private float scale;
    private Vec2 anchor;
    public float minOffset;
    public float maxOffset;
    public float speed;
    private float halfWidth;

    public GroundTile(Bitmap bitmap, World world, float physicsScale) {
        super(bitmap, false);
        this.world = world;
        this.scale = physicsScale;
        height = 20 * App.scaleX;
        anchor = new Vec2(0, 0);
    }

    public void move() {
        if(body != null) {
            offsetX += speed;
            anchor.x = (offsetX + halfWidth) / scale;
            body.setTransform(anchor, 0);
            // Checked after moving, so the tile can pass a limit by one step before it turns back.
            if ((offsetX < minOffset) || (offsetX > maxOffset)) {
                speed = -speed;
            }
        }
    }

    public void create(float x, float y, float tileWidth, float speed) {
        offsetX = x;
        offsetY = y;
        width = tileWidth;
        this.speed = speed;
        halfWidth = width / 2;
        float halfHeight = App.scaleX;
        // Remove the previous body
        if(body != null) {
            world.destroyBody(body);
        }
        // The body
        BodyDef bodyDef = new BodyDef();
        // Kinematic lets move reposition the body through setTransform each tick.
        bodyDef.type = (speed != 0) ? BodyType.KINEMATIC: BodyType.STATIC;
        // Physics centre is the screen centre divided by scale, with y negated because physics y
        // points up.
        bodyDef.position.set((halfWidth + x) / scale, -(y + halfHeight) / scale);
        anchor.y = bodyDef.position.y;
        body = world.createBody(bodyDef);
        PolygonShape bodyShape = new PolygonShape();
        bodyShape.setAsBox(halfWidth / scale, halfHeight / scale);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = bodyShape;
        fixtureDef.density = 0;
        fixtureDef.friction = 0.1f;
        body.createFixture(fixtureDef);
        body.m_userData = this;
    }

    public void removeBody() {
        if(body != null) {
            world.destroyBody(body);
            body = null;
        }
    }
}
