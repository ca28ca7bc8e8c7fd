package me.pou.app2.game.tumble;

import android.graphics.Bitmap;

import me.pou.app2.sprite.Sprite;

import org.a.d.a_2;
import org.a.d.b_2;
import org.a.d.g;
import org.a.d.m;

public class Coin extends Sprite {

    private a_2 body;
    private m world;
    public boolean collected;
    private float scale;
    public boolean isBig;

    public Coin(m world, float physicsScale) {
        super(null);
        this.world = world;
        this.scale = physicsScale;
    }

    public void destroyBody(){
        if(body != null) {
            world.a(body);
            body = null;
        }
    }

    /**
     * A coin is reused: any earlier body is passed to world.a before a new one is made. y is
     * negated for the physics side, matching how TumbleView reads positions back.
     */
    public void setup(boolean isBig, Bitmap coin, float x, float y) {
        this.isBig = isBig;
        setBitmap(coin);
        setPosition(x, y);
        if(body != null){
            world.a(body);
        }
        // The sensor body
        b_2 objDef = new b_2();
        objDef.c_3.a(x / scale, -y / scale);
        body = world.a(objDef);
        org.a.b.b.b shape = new org.a.b.b.b();
        shape.i = 0.2f;
        g fixtureDef = new g();
        fixtureDef.a = shape;
        fixtureDef.f = true;
        body.a(fixtureDef);
        body.y = this;
        // Cleared so a reused coin is not paid out again by TumbleView.tick.
        collected = false;
    }


}
