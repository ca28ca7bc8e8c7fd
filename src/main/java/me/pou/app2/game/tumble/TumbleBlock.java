package me.pou.app2.game.tumble;

import android.graphics.Bitmap;

import me.pou.app2.sprite.Sprite;

import org.a.b.b.e;
import org.a.d.a_2;
import org.a.d.b_2;
import org.a.d.g;
import org.a.d.m;

/**
 * Sprite with a physics body that is replaced, not moved, on every drag. The body hangs off the
 * sprite's bottom corner on the side chosen by the drag.
 */
public class TumbleBlock extends Sprite
{
    private a_2 body;
    private m joint;
    private float epsilon;
    private float restY;
    private float restX;

    public TumbleBlock(final Bitmap bitmap, final m joint, final float advance) {
        super(bitmap);
        this.joint = joint;
        this.epsilon = advance;
        // Both offsets are 24 times the sprite scale. At scale 2 the body centre sits 48 pixels in
        // from each edge.
        this.restY = 24.0f * this.scale;
        this.restX = this.restY;
    }
    
    /**
     * Does nothing once body is null, so repeated calls pass the body to joint only once.
     */
    public void destroyBody() {
        if (this.body != null) {
            this.joint.a(this.body);
            this.body = null;
        }
    }
    
    /**
     * When b is true, (n, n2) is the sprite's bottom-right corner; otherwise it is the bottom-left
     * corner.
     */
    public void dragTo(final boolean b, final float n, final float n2) {
        this.setPositionImmediate(n - (b ? this.bitmapWidth : 0.0f), n2 - this.bitmapHeight);
        if (this.body != null) {
            this.joint.a(this.body);
        }
        final b_2 bodyDef = new b_2();
        // The centre is offset from the anchor point toward the sprite by restX sideways and by
        // restY upward.
        final float n3 = n + (b ? (-this.restX) : this.restX);
        final float n4 = n2 - this.restY;
        // Physics coordinates are screen pixels divided by epsilon, with the y axis flipped
        bodyDef.c_3.a(n3 / this.epsilon, -n4 / this.epsilon);
        this.body = this.joint.a(bodyDef);
        final e shape = new e();
        shape.a(this.restX / this.epsilon, this.restY / this.epsilon);
        final g rad = new g();
        rad.a = shape;
        rad.e = 0.0f;
        rad.c = 0.1f;
        this.body.a(rad);
    }
}
