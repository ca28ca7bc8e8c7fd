package me.pou.app2.game.tumble;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.game2.TiledBackground;

import org.a.c.k;
import org.a.d.a_2;
import org.a.d.b_2;
import org.a.d.g;
import org.a.d.m;

public class GroundTile extends TiledBackground {

    private a_2 body;
    private m world;
    private float scale;
    private k anchor;
    public float minOffset;
    public float maxOffset;
    public float speed;
    private float halfWidth;

    public GroundTile(Bitmap bitmap, m world, float physicsScale) {
        super(bitmap, false);
        this.world = world;
        this.scale = physicsScale;
        // The drawn height is 20 scaled units. The collision box in create is only App.scaleX high
        // on each side of its center.
        height = 20 * App.scaleX;
        anchor = new k(0, 0);
    }

    /**
     * Only tiles that have a body move. offsetX steps by speed and reverses once it is outside
     * [minOffset, maxOffset]. The check comes after the step, so a tile can pass a bound by one
     * step.
     */
    public void move() {
        if(body != null) {
            offsetX += speed;
            // Converts the tile's center x from screen units to physics units.
            anchor.a = (offsetX + halfWidth) / scale;
            body.a(anchor, 0);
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
            world.a(body);
        }
        // The body
        b_2 bodyDef = new b_2();
        // A nonzero speed needs a KINEMATIC body so it can be repositioned every frame. Zero speed
        // gives a STATIC body.
        bodyDef.a = (speed != 0) ? org.a.d.c.KINEMATIC: org.a.d.c.STATIC;
        // The center is at (x + halfWidth, y + halfHeight) in screen units, divided by scale, with
        // y negated.
        bodyDef.c_3.a((halfWidth + x) / scale, -(y + halfHeight) / scale);
        anchor.b = bodyDef.c_3.b;
        body = world.a(bodyDef);
        org.a.b.b.e bodyShape = new org.a.b.b.e();
        bodyShape.a(halfWidth / scale, halfHeight / scale);
        g fixtureDef = new g();
        fixtureDef.a = bodyShape;
        fixtureDef.e = 0;
        fixtureDef.c = 0.1f;
        body.a(fixtureDef);
        body.y = this;
    }

    public void removeBody() {
        if(body != null) {
            world.a(body);
            body = null;
        }
    }
}
