package me.pou.app2.game.tumble;

import android.graphics.Bitmap;

import me.pou.app2.sprite.Sprite;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class Coin extends Sprite {

    private Body body;
    private World world;
    public boolean collected;
    private float scale;
    public boolean isBig;

    public Coin(World world, float physicsScale) {
        super(null);
        this.world = world;
        this.scale = physicsScale;
    }

    public void destroyBody(){
        if(body != null) {
            world.destroyBody(body);
            body = null;
        }
    }

    /**
     * A coin is reused: any earlier body is destroyed before a new one is made. y is
     * negated for the physics side, matching how TumbleView reads positions back.
     */
    public void setup(boolean isBig, Bitmap coin, float x, float y) {
        this.isBig = isBig;
        setBitmap(coin);
        setPosition(x, y);
        if(body != null){
            world.destroyBody(body);
        }
        // The sensor body
        BodyDef objDef = new BodyDef();
        objDef.position.set(x / scale, -y / scale);
        body = world.createBody(objDef);
        CircleShape shape = new CircleShape();
        shape.m_radius = 0.2f;
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;
        body.createFixture(fixtureDef);
        body.m_userData = this;
        // Cleared so a reused coin is not paid out again by TumbleView.tick.
        collected = false;
    }


}
