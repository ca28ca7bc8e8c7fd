/*
 * One floor of the tumble game: two GroundTile platforms leave a gap of width between them. A
 * sensor body sits below the gap with this segment as user data, so contacts can report the floor
 * being passed. setBounds must be called before spawn, which lays out the platforms and the
 * sensor. update moves both platforms at the same speed and keeps the sensor centred under the
 * gap.
 */
package me.pou.app2.game.tumble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class GroundSegment {

    private Body body;
    private World world;
    private float physicsScale;
    private GroundTile leftPlatform;
    private GroundTile rightPlatform;
    private float offsetX;
    public float width;
    public float y;
    private float halfWidthMeters;
    private Vec2 anchor;
    private float density;
    private float screenWidth;
    private float margin;
    public boolean scored;
    public boolean moving;

    public GroundSegment(Bitmap bitmap, World world, float physicsScale) {
        this.world = world;
        this.physicsScale = physicsScale;
        this.density = App.scaleX;
        leftPlatform = new GroundTile(bitmap, world, physicsScale);
        rightPlatform = new GroundTile(bitmap, world, physicsScale);
        anchor = new Vec2(0, 0);
    }

    public float getHoleLeftX(){
        // On a moving floor, the hole's left edge is the left platform's right edge.
        return moving? leftPlatform.offsetX + leftPlatform.width: offsetX;
    }

    public void setBounds(float width, float margin){
        screenWidth = width;
        this.margin = margin;
    }

    /**
     * offsetX is the gap's left edge, picked at random in [0, screenWidth - width). On a fixed
     * floor with screen 480, gap 100 and offsetX 200, the left platform spans -margin to 200 and
     * the right one 300 to 480 + margin. A moving floor makes both platforms margin + movingArea
     * wide. It starts the left one further left so its right edge is still offsetX, and equal
     * speeds keep the gap width constant.
     */
    public void spawn(float top, float holeWidth, float speed) {
        y = top;
        width = holeWidth;
        float halfHoleWidth = width / 2;
        halfWidthMeters = halfHoleWidth / physicsScale;
        moving = speed != 0;

        float movingArea = screenWidth - width;
        offsetX = (float)Math.random() * movingArea;
        float leftOffset = -margin - (moving? movingArea - offsetX: 0);
        // The left platform
        leftPlatform.create(leftOffset, top, margin + (moving? movingArea: offsetX), speed);
        // The right platform
        rightPlatform.create(offsetX + width, top, margin + (moving? movingArea: movingArea - offsetX), speed);
        // Set up the movement limits
        if(moving) {
            // Both ranges keep the gap's left edge between 0 and movingArea, so the gap stays on
            // screen.
            leftPlatform.minOffset = -leftPlatform.width;
            leftPlatform.maxOffset = -margin;
            rightPlatform.minOffset = width;
            rightPlatform.maxOffset = screenWidth;
        }
        // Remove the previous body
        if(body != null) {
            world.destroyBody(body);
        }
        // The body
        BodyDef bodyDef = new BodyDef();
        // The sensor is centred under the gap, 2 × margin below the floor top, with y negated
        // because physics y points up. Its half-width is 1.5 times the gap's.
        bodyDef.position.set((offsetX + halfHoleWidth) / physicsScale, -(top + margin * 2) / physicsScale);
        anchor.y = bodyDef.position.y;
        body = world.createBody(bodyDef);
        PolygonShape bodyShape = new PolygonShape();
        bodyShape.setAsBox(1.5f * halfWidthMeters, density / physicsScale);
        FixtureDef bodyFixture = new FixtureDef();
        bodyFixture.shape = bodyShape;
        bodyFixture.isSensor = true;
        body.createFixture(bodyFixture);
        body.m_userData = this;

        scored = false;
    }

    public void draw(Canvas canvas) {
        leftPlatform.draw(canvas);
        rightPlatform.draw(canvas);
    }

    public void update() {
        leftPlatform.move();
        rightPlatform.move();
        if(body != null) {
            // The right platform's left edge is the gap's right edge, so subtracting half the gap
            // in meters recentres the sensor.
            anchor.x = (rightPlatform.offsetX / physicsScale) - halfWidthMeters;
            body.setTransform(anchor, 0);
        }
    }

    public void destroy() {
        leftPlatform.removeBody();
        rightPlatform.removeBody();
        if(body != null) {
            world.destroyBody(body);
            body = null;
        }
    }

    public void resetAboveScreen() {
        leftPlatform.offsetY = rightPlatform.offsetY = -screenWidth;
    }
}
