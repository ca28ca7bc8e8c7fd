/*
 * Builds a jointed jbox2d vehicle and copies its bodies' poses onto sprites for drawing. The
 * constructor loads the car's look with setCar, derives motor speed, spring, damping and grip from
 * the car's chassis, then calls setPosition to create the bodies and joints; setCar must come
 * first because setPosition reads carBase. The caller drives the powered wheel joint with
 * accelerate, brake and releaseMotor, steps the world, then calls syncSprites, which moves each
 * sprite and applies any pending markReset. getX and getY read sprite positions, so they reflect
 * the last syncSprites call.
 */
package me.pou.app2.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.layout.Pet;
import me.pou.app2.car.CarBase;
import me.pou.app2.car.CarState;
import me.pou.app2.carcolor.CarColor;
import me.pou.app2.car.wheel.CarWheel;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.Sprite;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;
import org.jbox2d.dynamics.joints.WheelJoint;
import org.jbox2d.dynamics.joints.WheelJointDef;

public class Bike {

    public Body chassis;
    /**
     * rearWheel is the main polygon body built from carBase.getParts. frontWheel and frontBody are
     * the two circle bodies on wheel joints. rider is the box that starts as a sensor.
     */
    private Body frontWheel, rearWheel, frontBody, rider;
    /**
     * rearJoint holds the chassis box, which carries the pet sprite, and frontJoint holds the
     * rider; syncSprites destroys both after markReset.
     */
    private RevoluteJoint frontJoint, rearJoint;
    /**
     * rearMotor links rearWheel to frontWheel and is the only joint these methods drive;
     * frontMotor links rearWheel to frontBody with its motor off.
     */
    private WheelJoint frontMotor, rearMotor;
    private World world;
    private float scale, ratio, density, degreesPerRadian;
    private Pet chassisSprite;
    private Character riderSprite;
    private Sprite frontWheelSprite, rearWheelSprite, bodySprite;
    private App app;
    private float motorSpeed, maxTorque, weight, grip;
    private PetState config;
    private CarBase carBase;
    // set when the joints holding the pet and the rider should be released
    private boolean resetPending;

    public Bike(App app, PetState config, World world,
            float ratio, float density, float startX, float startY, Pet petSprite, Character rider
    ) {
        this.app = app;
        this.config = config;
        this.world = world;
        this.scale = App.scaleX;
        this.ratio = ratio;
        this.density = density;
        this.degreesPerRadian = 57.295647f;
        chassisSprite = petSprite;
        chassisSprite.setScale(density * .3f);
        riderSprite = rider;
        riderSprite.setScale(density * .5f);
        bodySprite = new Sprite(null);
        bodySprite.setScale(density, density);
        frontWheelSprite = new Sprite(null);
        frontWheelSprite.setScale(density, density);
        rearWheelSprite = new Sprite(null);
        rearWheelSprite.setScale(density, density);
        CarState car = config.plants.carData;
        setCar(car);
        CarBase chassis = car.getChassis();
        // motorSpeed is also what getMaxSpeed reports. maxTorque becomes the wheel joints' spring
        // frequency and weight their damping ratio in setPosition; neither is used as a torque or
        // a mass.
        motorSpeed = chassis.getPowerFactor(car) * density;
        maxTorque = 10 * density;
        weight = chassis.getWeight(car) * density;
        grip = chassis.getGrip(car) * density;
        setPosition(startX, startY);
    }

    /**
     * syncSprites sets bodySprite.x to ratio * x - halfWidth, so adding halfWidth back gives the
     * main body's x in pixels; getY likewise yields -ratio * y, the pixel y with the axis flipped
     * for the canvas.
     */
    public float getX() {
        return bodySprite.x + bodySprite.halfWidth;
    }

    public float getY() {
        return bodySprite.y + bodySprite.bitmapHeight;
    }

    public float getVelocityX() {
        return rearWheel.m_linearVelocity.x;
    }

    /**
     * A negative motor speed turns frontWheel clockwise in jbox2d's y-up frame, which rolls it
     * toward +x; brake drives it the other way at the same speed.
     */
    public void accelerate() {
        rearMotor.setMotorSpeed(-motorSpeed);
        rearMotor.enableMotor(true);
    }

    public void brake() {
        rearMotor.setMotorSpeed(motorSpeed);
        rearMotor.enableMotor(true);
    }

    /**
     * With the motor off the wheel turns freely; HillDriveView calls this when a touch ends and
     * when the run ends.
     */
    public void releaseMotor() {
        rearMotor.enableMotor(false);
    }

    /**
     * Only sets a flag. The joints are handled in syncSprites, which HillDriveView calls after
     * world.step(frameDelta, 4, 1) in tick.
     */
    public void markReset() {
        resetPending = true;
    }

    /**
     * Angular speed of the driven joint, made positive; HillDriveView divides it by getMaxSpeed to
     * set the engine volume.
     */
    public float getSpeed() {
        return Math.abs(rearMotor.getJointSpeed());
    }

    public float getMaxSpeed() {
        return motorSpeed;
    }

    public void setCar(CarState car) {
        carBase = car.getChassis();
        int colorId = ((CarColor) car.getEngineItem().selected.manager).getColorId();
        bodySprite.setBitmap(carBase.loadImage(colorId));
        // A pivot at the bottom centre matches getX and getY, which report that point.
        bodySprite.setPivot(bodySprite.halfWidth, bodySprite.bitmapHeight);
        Bitmap wheelImage = ((CarWheel) car.getBodyItem().selectedWheel.manager)
                .composeWheelBitmap();
        float w;
        if (wheelImage != null) {
            frontWheelSprite.setBitmap(wheelImage);
            w = frontWheelSprite.bitmapWidth;
            // The wheel radius in world units is unit * getSpeed, where unit = density * scale /
            // ratio, so its on-screen diameter is 2 * getSpeed * density * scale pixels. Dividing
            // by the bitmap width draws the bitmap at exactly that width: a 30 px diameter with a
            // 60 px bitmap gives scale 0.5. The rear sprite uses getBrakes, which is frontBody's
            // radius.
            float newScale = carBase.getSpeed() * 2 * density * scale / w;
            frontWheelSprite.setScale(newScale, newScale);
            rearWheelSprite.setBitmap(wheelImage);
            newScale = carBase.getBrakes() * 2 * density * scale
                    / rearWheelSprite.bitmapWidth;
            rearWheelSprite.setScale(newScale, newScale);
        }
    }

    public void setPosition(float initialX, float y) {
        // On a second call the old bodies are destroyed first; in jbox2d this also destroys the
        // joints attached to them.
        if (rearWheel != null) {
            world.destroyBody(rearWheel);
            world.destroyBody(frontWheel);
            world.destroyBody(frontBody);
            world.destroyBody(chassis);
            world.destroyBody(rider);
        }
        // unit converts car dimensions to world units. With HillDriveView's ratio of 60 * scale
        // and density 0.5, unit is 1/120 whatever the scale.
        float unit = density * scale / ratio, x = initialX + density * 0;
        // add centered car chassis
        PolygonShape polyDef = new PolygonShape();
        ArrayList partsList = carBase.getParts(density);
        int partCount = partsList.size();
        Vec2[] parts = (Vec2[]) partsList
                .toArray(new Vec2[partCount]);
        polyDef.set(parts, partCount);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(x, y + carBase.getAcceleration() * unit + 0.1f);
        rearWheel = world.createBody(bodyDef);
        // fixtureDef and bodyDef are reused for every body. Fields not reassigned keep their last
        // value, so the box and head fixtures also get grip as friction.
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polyDef;
        fixtureDef.density = 4 * density;
        // fixtureDef is reused, so the wheels, box and head all keep this negative groupIndex: the
        // bike's parts never collide with each other but still hit the terrain.
        fixtureDef.filter.groupIndex = -1;
        rearWheel.createFixture(fixtureDef);
        CircleShape wheelDef = new CircleShape();
        wheelDef.m_radius = unit * carBase.getSpeed();
        // add front wheel
        bodyDef.position.set(x + carBase.getHandling() * unit, y + wheelDef.m_radius);
        frontWheel = world.createBody(bodyDef);
        fixtureDef.shape = wheelDef;
        fixtureDef.density = 1 * density;
        fixtureDef.friction = grip;
        fixtureDef.filter.groupIndex = -1;
        frontWheel.createFixture(fixtureDef);
        // add front body
        wheelDef.m_radius = unit * carBase.getBrakes();
        bodyDef.position.set(x + carBase.getDurability() * unit, y + wheelDef.m_radius);
        frontBody = world.createBody(bodyDef);
        fixtureDef.shape = wheelDef;
        fixtureDef.density = 1 * density;
        fixtureDef.friction = grip;
        fixtureDef.filter.groupIndex = -1;
        frontBody.createFixture(fixtureDef);
        // motor joint - chassis to front wheel
        WheelJointDef motorDef = new WheelJointDef();
        // The (0, 1) axis makes each wheel slide vertically against the main body on a spring of
        // frequencyHz maxTorque (5 Hz at density 0.5) with damping ratio weight.
        Vec2 axis = new Vec2(0, 1);
        motorDef.initialize(rearWheel, frontWheel, frontWheel.getPosition(), axis);
        motorDef.motorSpeed = 0;
        // The torque limit is the literal 10, not the maxTorque field.
        motorDef.maxMotorTorque = 10;
        motorDef.enableMotor = true;
        motorDef.frequencyHz = maxTorque;
        motorDef.dampingRatio = weight;
        rearMotor = (WheelJoint) world.createJoint(motorDef);
        // motor joint - chassis to front body
        motorDef.initialize(rearWheel, frontBody, frontBody.getPosition(), axis);
        motorDef.motorSpeed = 0;
        motorDef.maxMotorTorque = 10;
        // The second joint uses enableMotor = false, unlike the first. rearMotor and frontMotor keep that
        // order.
        motorDef.enableMotor = false;
        motorDef.frequencyHz = maxTorque;
        motorDef.dampingRatio = weight;
        frontMotor = (WheelJoint) world.createJoint(motorDef);
        // add carry box
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(x + carBase.getMass() * unit, y
                - carBase.getDrag() * unit + .1f);
        chassis = world.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(0.3f, 0.3f);
        fixtureDef.shape = box;
        fixtureDef.density = 1 * density;
        chassis.createFixture(fixtureDef);
        // add the chassis joint
        RevoluteJointDef jointDef = new RevoluteJointDef();
        // A limit of ±0.1 rad (about 5.7°) keeps the chassis box nearly rigid on the main body
        // until the joint is destroyed.
        jointDef.lowerAngle = -0.1f;
        jointDef.upperAngle = 0.1f;
        jointDef.enableLimit = true;
        jointDef.initialize(rearWheel, chassis, chassis.getWorldCenter());
        rearJoint = (RevoluteJoint) world.createJoint(jointDef);
        chassis.m_userData = chassisSprite;
        // add rider body
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(x + carBase.getTraction() * unit, y
                - carBase.getLength() * unit + 0.1f);
        rider = world.createBody(bodyDef);
        PolygonShape head = new PolygonShape();
        head.setAsBox(0.25f, 0.25f);
        fixtureDef.shape = head;
        fixtureDef.density = 1 * density;
        // isSensor is set only here, after the other fixtures are already added.
        fixtureDef.isSensor = true;
        rider.createFixture(fixtureDef);
        // add the rider joint
        jointDef = new RevoluteJointDef();
        jointDef.lowerAngle = -0.1f;
        jointDef.upperAngle = 0.1f;
        jointDef.enableLimit = true;
        jointDef.initialize(rearWheel, rider, rider.getWorldCenter());
        frontJoint = (RevoluteJoint) world.createJoint(jointDef);
    }

    /**
     * Sprites are painted back to front, so bodySprite covers the wheels, the pet and the rider.
     */
    public void draw(Canvas canvas) {
        riderSprite.draw(canvas);
        chassisSprite.draw(canvas);
        frontWheelSprite.drawWithTransform(canvas);
        rearWheelSprite.drawWithTransform(canvas);
        bodySprite.drawWithTransform(canvas);
    }

    /**
     * World x is multiplied by ratio and y by -ratio because canvas y grows downward. Angles are
     * negated for the same reason and converted with degreesPerRadian. Wheel sprites are centred
     * on their bodies, while bodySprite is anchored at its bottom centre. rearWheelSprite follows
     * frontBody.
     */
    public void syncSprites(World world) {
        bodySprite.x = ratio * rearWheel.getPosition().x - bodySprite.halfWidth;
        bodySprite.y = -ratio * rearWheel.getPosition().y - bodySprite.bitmapHeight;
        bodySprite.angle = -degreesPerRadian * rearWheel.getAngle();
        frontWheelSprite.x = ratio * frontWheel.getPosition().x
                - frontWheelSprite.halfWidth;
        frontWheelSprite.y = -ratio * frontWheel.getPosition().y
                - frontWheelSprite.halfHeight;
        frontWheelSprite.angle = -degreesPerRadian * frontWheel.getAngle();
        rearWheelSprite.x = ratio * frontBody.getPosition().x
                - rearWheelSprite.halfWidth;
        rearWheelSprite.y = -ratio * frontBody.getPosition().y
                - rearWheelSprite.halfHeight;
        rearWheelSprite.angle = -degreesPerRadian * frontBody.getAngle();
        chassisSprite.posX = ratio * chassis.getPosition().x;
        chassisSprite.posY = -ratio * chassis.getPosition().y;
        chassisSprite.rotation = -degreesPerRadian * chassis.getAngle();
        riderSprite.setBase(ratio * rider.getPosition().x, -ratio * rider.getPosition().y);
        riderSprite.rotation = -degreesPerRadian * rider.getAngle();
        // The joints are destroyed here, after world.step, because jbox2d does not allow
        // destroying joints while the world is locked inside a step. The flag is cleared first so
        // each markReset runs once. The bike's own world field is used, not the parameter.
        if (resetPending) {
            resetPending = false;
            this.world.destroyJoint(rearJoint);
            this.world.destroyJoint(frontJoint);
            rider.getFixtureList().setSensor(false);
        }
    }
}
