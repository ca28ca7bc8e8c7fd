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

import org.a.b.b.b;
import org.a.b.b.e;
import org.a.c.k;
import org.a.d.a_2;
import org.a.d.b.A;
import org.a.d.b.B;
import org.a.d.b.u;
import org.a.d.b.v;
import org.a.d.b_2;
import org.a.d.c;
import org.a.d.g;
import org.a.d.m;

/**
 * Builds the vehicle's bodies and joints in world and copies their state onto the sprites. World
 * coordinates become pixels by multiplying by ratio and negating y.
 */
public class Bike {

    public a_2 chassis;
    private a_2 frontWheel, rearWheel, frontBody, rider;
    private u frontJoint, rearJoint;
    private A frontMotor, rearMotor;
    private m world;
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

    public Bike(App app, PetState config, m world,
            float ratio, float density, float startX, float startY, Pet petSprite, Character rider
    ) {
        this.app = app;
        this.config = config;
        this.world = world;
        this.scale = App.scaleX;
        this.ratio = ratio;
        this.density = density;
        // This is about 180 / π, used to turn body angles into sprite degrees.
        this.degreesPerRadian = 57.295647f;
        chassisSprite = petSprite;
        // Sprite scales follow density, so a smaller density shrinks the whole vehicle.
        chassisSprite.setScale(density * .3f);
        riderSprite = rider;
        riderSprite.setScale(density * .5f);
        bodySprite = new Sprite(null);
        bodySprite.setScale(density, density);
        frontWheelSprite = new Sprite(null);
        frontWheelSprite.setScale(density, density);
        rearWheelSprite = new Sprite(null);
        rearWheelSprite.setScale(density, density);
        CarState car = config.carSlot.carState;
        setCar(car);
        CarBase chassis = car.getChassis();
        motorSpeed = chassis.getPowerFactor(car) * density;
        maxTorque = 10 * density;
        weight = chassis.getWeight(car) * density;
        grip = chassis.getGrip(car) * density;
        setPosition(startX, startY);
    }

    /**
     * The body sprite's pivot is bottom-centre, so getX is its centre and getY its bottom edge.
     */
    public float getX() {
        return bodySprite.x + bodySprite.halfWidth;
    }

    public float getY() {
        return bodySprite.y + bodySprite.height;
    }

    public float getAngle() {
        return rearWheel.f_3.a;
    }

    public void accelerate() {
        // accelerate and brake differ only in the sign passed to rearMotor.
        rearMotor.a(-motorSpeed);
        rearMotor.a(true);
    }

    public void brake() {
        rearMotor.a(motorSpeed);
        rearMotor.a(true);
    }

    public void releaseMotor() {
        rearMotor.a(false);
    }

    /**
     * Only sets a flag. The joints are handled in syncSprites, which HillDriveView calls after
     * world.a(frameDelta, 4, 1) in tick.
     */
    public void markReset() {
        resetPending = true;
    }

    /**
     * The absolute value means reverse also raises engine volume.
     */
    public float getSpeed() {
        return Math.abs(rearMotor.f());
    }

    public float getMaxSpeed() {
        return motorSpeed;
    }

    public void setCar(CarState car) {
        carBase = car.getChassis();
        int colorId = ((CarColor) car.getEngineItem().group.value).getColorId();
        bodySprite.setBitmap(carBase.loadImage(colorId));
        bodySprite.setPivot(bodySprite.halfWidth, bodySprite.height);
        Bitmap wheelImage = ((CarWheel) car.getBodyItem().wheelGroup.value)
                .composeWheelBitmap();
        float w;
        if (wheelImage != null) {
            frontWheelSprite.setBitmap(wheelImage);
            w = frontWheelSprite.width;
            // The wheel is drawn 2 * getSpeed() * density * scale pixels wide, matching the size
            // setPosition gives frontWheel. getSpeed 20, density .5, scale 1.5 and a 60 px image
            // give 30 px, a scale of 0.5.
            float newScale = carBase.getSpeed() * 2 * density * scale / w;
            frontWheelSprite.setScale(newScale, newScale);
            rearWheelSprite.setBitmap(wheelImage);
            // rearWheelSprite is sized from getBrakes and follows frontBody in syncSprites.
            newScale = carBase.getBrakes() * 2 * density * scale
                    / rearWheelSprite.width;
            rearWheelSprite.setScale(newScale, newScale);
        }
    }

    public void setPosition(float initialX, float y) {
        // Only true when bodies remain from an earlier call.
        if (rearWheel != null) {
            world.a(rearWheel);
            world.a(frontWheel);
            world.a(frontBody);
        }
        // unit = density * scale / ratio. With ratio 60 * scale and density .5 it is 1/120. Note
        // that x equals initialX.
        float unit = density * scale / ratio, x = initialX + density * 0;
        // add centered car chassis
        e polyDef = new e();
        ArrayList partsList = carBase.getParts(density);
        int partCount = partsList.size();
        k[] parts = (k[]) partsList
                .toArray(new k[partCount]);
        polyDef.a(parts, partCount);
        b_2 bodyDef = new b_2();
        bodyDef.a = c.DYNAMIC;
        bodyDef.c_3.a(x, y + carBase.getAcceleration() * unit + 0.1f);
        rearWheel = world.a(bodyDef);
        // fixtureDef and bodyDef are reused for every body. Fields not reassigned keep their last
        // value, so the box and head fixtures also get grip in c.
        g fixtureDef = new g();
        fixtureDef.a = polyDef;
        fixtureDef.e = 4 * density;
        fixtureDef.g.c = -1;
        rearWheel.a(fixtureDef);
        b wheelDef = new b();
        wheelDef.i = unit * carBase.getSpeed();
        // add front wheel
        bodyDef.c_3.a(x + carBase.getHandling() * unit, y + wheelDef.i);
        frontWheel = world.a(bodyDef);
        fixtureDef.a = wheelDef;
        fixtureDef.e = 1 * density;
        fixtureDef.c = grip;
        fixtureDef.g.c = -1;
        frontWheel.a(fixtureDef);
        // add front body
        wheelDef.i = unit * carBase.getBrakes();
        bodyDef.c_3.a(x + carBase.getDurability() * unit, y + wheelDef.i);
        frontBody = world.a(bodyDef);
        fixtureDef.a = wheelDef;
        fixtureDef.e = 1 * density;
        fixtureDef.c = grip;
        fixtureDef.g.c = -1;
        frontBody.a(fixtureDef);
        // motor joint - chassis to front wheel
        B motorDef = new B();
        k axis = new k(0, 1);
        motorDef.a(rearWheel, frontWheel, frontWheel.b(), axis);
        motorDef.k = 0;
        motorDef.e = 10;
        motorDef.d = true;
        motorDef.l = maxTorque;
        motorDef.m_2 = weight;
        rearMotor = (A) world.a(motorDef);
        // motor joint - chassis to front body
        motorDef.a(rearWheel, frontBody, frontBody.b(), axis);
        motorDef.k = 0;
        motorDef.e = 10;
        // The second joint uses d = false, unlike the first. rearMotor and frontMotor keep that
        // order.
        motorDef.d = false;
        motorDef.l = maxTorque;
        motorDef.m_2 = weight;
        frontMotor = (A) world.a(motorDef);
        // add carry box
        bodyDef.a = c.DYNAMIC;
        bodyDef.c_3.a(x + carBase.getMass() * unit, y
                - carBase.getDrag() * unit + .1f);
        chassis = world.a(bodyDef);
        e box = new e();
        box.a(0.3f, 0.3f);
        fixtureDef.a = box;
        fixtureDef.e = 1 * density;
        chassis.a(fixtureDef);
        // add the chassis joint
        v jointDef = new v();
        jointDef.e = -0.1f;
        jointDef.k = 0.1f;
        jointDef.d = true;
        jointDef.a(rearWheel, chassis, chassis.d());
        rearJoint = (u) world.a(jointDef);
        chassis.y = chassisSprite;
        // add rider body
        bodyDef.a = c.DYNAMIC;
        bodyDef.c_3.a(x + carBase.getTraction() * unit, y
                - carBase.getLength() * unit + 0.1f);
        rider = world.a(bodyDef);
        e head = new e();
        head.a(0.25f, 0.25f);
        fixtureDef.a = head;
        fixtureDef.e = 1 * density;
        // f is set only here, after the other fixtures are already added.
        fixtureDef.f = true;
        rider.a(fixtureDef);
        // add the rider joint
        jointDef = new v();
        jointDef.e = -0.1f;
        jointDef.k = 0.1f;
        jointDef.d = true;
        jointDef.a(rearWheel, rider, rider.d());
        frontJoint = (u) world.a(jointDef);
    }

    /**
     * The body is drawn last, so it covers the wheels.
     */
    public void draw(Canvas canvas) {
        riderSprite.draw(canvas);
        chassisSprite.draw(canvas);
        frontWheelSprite.drawWithTransform(canvas);
        rearWheelSprite.drawWithTransform(canvas);
        bodySprite.drawWithTransform(canvas);
    }

    public void syncSprites(m world) {
        // Positions are multiplied by ratio and y is negated. Rotation is negated too, because
        // screen y points down.
        bodySprite.x = ratio * rearWheel.b().a - bodySprite.halfWidth;
        bodySprite.y = -ratio * rearWheel.b().b - bodySprite.height;
        bodySprite.rotation = -degreesPerRadian * rearWheel.c();
        frontWheelSprite.x = ratio * frontWheel.b().a
                - frontWheelSprite.halfWidth;
        frontWheelSprite.y = -ratio * frontWheel.b().b
                - frontWheelSprite.halfHeight;
        frontWheelSprite.rotation = -degreesPerRadian * frontWheel.c();
        rearWheelSprite.x = ratio * frontBody.b().a
                - rearWheelSprite.halfWidth;
        rearWheelSprite.y = -ratio * frontBody.b().b
                - rearWheelSprite.halfHeight;
        rearWheelSprite.rotation = -degreesPerRadian * frontBody.c();
        chassisSprite.posX = ratio * chassis.b().a;
        chassisSprite.posY = -ratio * chassis.b().b;
        chassisSprite.rotation = -degreesPerRadian * chassis.c();
        riderSprite.setBase(ratio * rider.b().a, -ratio * rider.b().b);
        riderSprite.rotation = -degreesPerRadian * rider.c();
        // Runs once per markReset, after the positions above are copied for this frame.
        if (resetPending) {
            resetPending = false;
            this.world.a(rearJoint);
            this.world.a(frontJoint);
            rider.k().a(false);
        }
    }
}
