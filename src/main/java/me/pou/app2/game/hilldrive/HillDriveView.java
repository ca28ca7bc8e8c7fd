/*
 * Runs a side-scrolling hill drive game on a jbox2d world. stopRenderThread reads the Terrain
 * settings, resets counters and pools, and builds a new world with a left wall, a contact listener
 * and a Bike. Each tick extends a list of random ground heights ahead of the bike and turns each
 * segment newly in view into a textured path plus a static edge body, reusing fixed pools of
 * PathSprite and WheelSprite objects. It then steps the world, follows the bike with an eased
 * camera and zoom, and handles score, pickups, fuel and the end of the run. Drags drive the Bike's
 * motor.
 */
package me.pou.app2.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.layout.Pet;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.GameState;
import me.pou.app2.game.terrain.Terrain;
import me.pou.app2.page.Page;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.util.MathUtil;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Widget;

import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class HillDriveView extends GameView {

    private World world;
    private float cameraX, cameraY;
    private float targetCameraX, targetCameraY, baseX, baseY;
    private float zoom, targetZoom;

    private Paint backgroundPaint;
    private PathSprite[] terrainParts;
    /**
     * Ground heights in world units, one per segment boundary. generateTerrain appends them and
     * tick reads indices i-1 to i+2 to build segment i.
     */
    private ArrayList heights;
    private float terrainHeight, segmentWidth, segmentPixels, currentStep,
            initialStep, maxStep, stepGrowth, friction, scoreFactor;
    /**
     * bestSegment is the furthest segment index the bike has reached, nextSegment is the first
     * height index not yet generated, and segmentBatch is how many heights one batch adds.
     */
    private int bestSegment, nextSegment, segmentBatch;
    private boolean slopeUp;
    /**
     * The window of segment indices built on the previous tick, first inclusive and last
     * exclusive; tick builds only indices outside it.
     */
    private int firstVisible, lastVisible, visibleCount;
    private double lastSoundTime;
    private Bitmap terrainTexture;
    private Paint strokePaint;
    private float shadowOffset;
    private float unitScale;

    private SparseBooleanArray recycledSegments;
    /**
     * Segment indices where generateTerrain placed a pickup. tick deletes an index once its pickup
     * is collected, so a rebuilt segment does not place it again.
     */
    private SparseBooleanArray pickupLeft, pickupRight;
    private int pickupCount;
    private IntCounter upLimit, downLimit, upCounter, downCounter;

    private IntCounter distanceCounter;

    private Bike bike;
    private Pet pet;
    private Character character;
    private WheelSprite[] pickups;
    private Sprite cloud;
    private float cloudSpeed, cloudWrapX;

    private Paint fuelPaint, emptyPaint;
    private TextLabel timeLabel;
    private float hudTop, hudBottom;
    /**
     * fuel and greenWidth are measured in pixels of fuel bar width and start at screenWidth.
     * greenWidth trails fuel and is the value drawn and tested for empty.
     */
    private float fuel, greenWidth, fuelBurn, refuelAmount;

    private boolean driveStarted, touchEnabled, leanRight, leanLeft, runEnded,
            timeUp, timerActive;
    private double deadline;
    /**
     * The pickup the pet looks at; when null, the pet looks ahead instead.
     */
    private WheelSprite focusBike;

    public HillDriveView(App game, PetState config, GameState state) {
        super(game, config, state);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFF44D7FF);
        baseY = 200 * scale;
        // The pet drawn in the game is built from config.copy() with overall set to 100 and the
        // dirty, low health, tired and sleeping flags cleared.
        PetState fullHealth = config.copy();
        fullHealth.overall = 100;
        fullHealth.dirty = false;
        fullHealth.lowHealth = false;
        fullHealth.tiredWarned = false;
        fullHealth.sleeping = false;
        fullHealth.hasLight = true;
        pet = new Pet(game, fullHealth);
        character = new Character();
        character.setBody(config.books.selected.getAppearance().selected);
        unitScale = 60 * scale;
        heights = new ArrayList<Float>();
        recycledSegments = new SparseBooleanArray();
        pickupLeft = new SparseBooleanArray();
        pickupRight = new SparseBooleanArray();
        upLimit = new IntCounter();
        downLimit = new IntCounter();
        upCounter = new IntCounter();
        downCounter = new IntCounter();
        Bitmap coinImage = Assets.loadBitmap("coin/coin_sm.png");
        Bitmap timeImage = Assets.loadBitmap("games/fall/clock.png");
        pickupCount = 8;
        pickups = new WheelSprite[pickupCount];
        for (int i = 0; i < pickupCount; i++)
            pickups[i] = new WheelSprite(coinImage, timeImage);
        fuelPaint = new Paint();
        fuelPaint.setColor(0xFF00FF00);
        emptyPaint = new Paint();
        emptyPaint.setColor(0xFF444444);
        timeLabel = new TextLabel("Time", 30, 0xFFFFFFFF, 6, 0xFF000000,
                game.font);
        // Fuel drops by fuelBurn each tick and a pickup adds refuelAmount, so one refill covers 30
        // / 0.15 = 200 ticks of burn.
        fuelBurn = offsetScale * 0.15f;
        refuelAmount = offsetScale * 30f;
        distanceCounter = new IntCounter();
        cloud = new Sprite(Assets.loadBitmap("games/fall/cloud.png"));
        cloudSpeed = offsetScale * .5f;
        // The cloud wraps to the right edge once its whole width has passed the left edge.
        cloudWrapX = -cloud.bitmapWidth;
    }

    @Override
    protected int getSpriteCount() {
        return 1;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    /**
     * Must run after each new World is made, because the listener is attached to that world.
     */
    private void sendSyncState() {
        world.setContactListener(new HillDriveContactListener(this));
    }

    /**
     * Returns at once if the run already ended for a reason other than time running out, so later
     * calls do nothing. After a fall, the first call marks the bike reset and ends the run. When
     * fuel ran out first, runEnded is already true, but timeUp still lets markReset through while
     * endRun is skipped.
     */
    final void sendPlayerState() {
        if (runEnded && !timeUp)
            return;
        bike.markReset();
        if (!runEnded)
            endRun();
    }

    private void endRun() {
        // deadline is set in elapsedTime units; tick waits until its time passes deadline before
        // checking whether the bike has slowed down.
        deadline = elapsedTime + 2;
        timerActive = true;
        runEnded = true;
        touchEnabled = false;
        bike.releaseMotor();
        targetZoom = 1;
        stopEngineSound();
    }

    private void stopEngineSound() {
        app.musicPlayer.stopLoop(Sounds.ENGINE);
    }

    /**
     * Appends heights in whole batches until nextSegment is at least bestSegment + segmentBatch.
     * With a batch of 50 and both indices at 0, one batch runs and nextSegment becomes 50; once
     * bestSegment reaches 1, remaining is 1 and another full batch brings nextSegment to 100.
     */
    private void generateTerrain(boolean persistent) {
        int remaining = bestSegment + segmentBatch - nextSegment;
        while (remaining > 0) {
            int newNext = nextSegment + segmentBatch;
            for (int i = nextSegment; i < newNext; i++) {
                float nextHeight = terrainHeight;
                // The offset is a random fraction of currentStep whose sign flips with each
                // sample: index 0 keeps the start height, index 1 goes down, index 2 goes up, and
                // so on.
                if (i > 0)
                    nextHeight += (slopeUp ? -1 : 1) * currentStep
                            * Math.random();
                heights.add(nextHeight);
                terrainHeight = nextHeight;
                slopeUp = !slopeUp;
                // currentStep grows by stepGrowth per sample until it reaches maxStep, and may
                // pass it by less than one stepGrowth.
                if (currentStep < maxStep)
                    currentStep += stepGrowth;
                // Pickups are placed only past world x 10, where the bike starts. Both counters
                // count down on every sample. When upCounter fires, the else branch is skipped, so
                // a downCounter already at or below zero fires on a later sample.
                if (i * segmentWidth > 10) {
                    upCounter.decrement();
                    downCounter.decrement();
                    if (upCounter.get() <= 0) {
                        upCounter.set(upLimit.get());
                        pickupLeft.put(i, true);
                    } else if (downCounter.get() <= 0) {
                        downCounter.set(downLimit.get());
                        pickupRight.put(i, true);
                    }
                }
            }
            nextSegment = newNext;
            remaining -= segmentBatch;
        }
    }

    @Override
    protected void layout() {
        super.layout();
        // The fuel bar band is 45 * scale tall and sits directly under the top bar.
        float topWidgetSize = 45 * scale;
        hudTop = topBarHeight;
        hudBottom = hudTop + topWidgetSize;
        timeLabel.setPosition(15 * scale, hudTop + topWidgetSize / 2 + 11
                * scale);
    }

    @Override
    public void update(double time) {
        // The pet and character animate on every update; after start, each page in activePlayers
        // also has its renderer updated.
        super.update(time);
        pet.update(time);
        character.update(time);
        if (started) {
            for (Page activePlayer : (ArrayList<Page>) activePlayers)
                activePlayer.renderer.update(time);
            return;
        }
    }

    @Override
    public void draw(Canvas canvas, float update) {
        canvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);
        // The game is drawn only while no scene is shown. The cloud and fuel bar stay in screen
        // space, while the world layer is scaled by zoom and moved by the camera.
        if (currentScene == null) {
            cloud.drawWithTransform(canvas);
            canvas.save();
            // Scaling before translating scales the translation too, so a world point p lands at
            // zoom * (p + base + camera). With the camera on the bike, the bike sits at 20% of the
            // width and 70% of the height at zoom 1.
            canvas.scale(zoom, zoom);
            canvas.translate(baseX + cameraX, baseY + cameraY);
            bike.draw(canvas);
            for (PathSprite terrain : terrainParts)
                terrain.drawWithTransform(canvas);
            for (WheelSprite wheelSprite : pickups)
                if (wheelSprite.body != null)
                    wheelSprite.drawWithTransform(canvas);
            canvas.restore();
            // The green part of the bar spans 0 to greenWidth and the grey part covers the rest of
            // the screen width.
            canvas.drawRect(0, hudTop, greenWidth, hudBottom, fuelPaint);
            canvas.drawRect(greenWidth, hudTop, screenWidth, hudBottom,
                    emptyPaint);
            timeLabel.draw(canvas);
        }
        super.draw(canvas, update);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void showScene(Widget widget) {
        super.showScene(widget);
        if (ready)
            stopEngineSound();
    }

    @Override
    public void tick(double time) {
        // Terrain is generated before the start, and after the start only when hosted.
        if (!started || hosted)
            generateTerrain(started);
        // With cameraX near -bikeX, first is the segment under the left screen edge at zoom 1. For
        // example, a bike x of 1000 px, baseX 200 and 120 px segments give first 6; end spans
        // visibleCount segments from there.
        int first = Math.max(0, (int) ((-cameraX - baseX) / segmentPixels));
        int end = first + visibleCount;
        Path drawPath, shadowPath;
        float drawX, drawY, prevX, prevY;
        BitmapShader shader;
        Matrix transform;
        Vec2 pos, prevPos;
        int i;
        boolean isPickupLeft, isPickupRight;
        for (i = first; i < end; i++) {
            // A segment is built only when it has just entered the window: moving from 5..15 to
            // 6..16 builds only index 15.
            boolean offScreen = (i < firstVisible || i >= lastVisible)
                    && !recycledSegments.get(i);
            if (offScreen) {
                // A sprite whose pathIndex has left the window is reused; terrainParts[0] is the
                // fallback when none is found.
                PathSprite drawPS = terrainParts[0];
                for (PathSprite terrain : terrainParts)
                    if (terrain.pathIndex < first || terrain.pathIndex >= end) {
                        drawPS = terrain;
                        break;
                    }
                drawPS.pathIndex = i;
                // posX and posY are the segment's left and right edges in world units. t0 and t1
                // are its end heights, while y0 (the previous height, or t0 for segment 0) and y3
                // complete the four control values of the curve. The pt and y0s values are those
                // heights in pixels, negated for canvas y.
                float posX = i * segmentWidth, posY = posX + segmentWidth;
                float terrainSkew = i * segmentPixels, t0 = (Float) heights
                        .get(i), t1 = (Float) heights.get(i + 1), y0 = i == 0 ? t0
                        : (Float) heights.get(i - 1);
                float y3 = (Float) heights.get(i + 2), pt0 = -t0 * unitScale,
                        pt1 = -t1 * unitScale, y0s = -y0 * unitScale, pt3 = -y3
                                * unitScale;
                drawPath = new Path();
                // The fill polygon runs from the right end down to screenHeight below the lower
                // end, across the bottom, up to the left end, then along the curve. The right side
                // sits scale pixels past the segment width, so neighbouring fills overlap.
                drawPath.moveTo(segmentPixels + scale, pt1);
                drawPath.lineTo(segmentPixels + scale,
                        Math.max(pt1, pt3) + screenHeight);
                drawPath.lineTo(0, Math.max(pt0, y0s) + screenHeight);
                drawPath.lineTo(0, pt0);
                drawPS.paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                shader = new BitmapShader(terrainTexture, Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT);
                transform = new Matrix();
                // Shifting the repeating texture by the segment's pixel x modulo the texture width
                // continues the pattern across segments: with 120 px segments and a 256 px
                // texture, segment 3 starts at 360 and is shifted by 104.
                transform.setTranslate(-terrainSkew
                        % terrainTexture.getWidth(), 0f);
                shader.setLocalMatrix(transform);
                drawPS.paint3.setShader(shader);
                // The shadow line follows the same curve 3 * scale pixels lower (shadowOffset is 4
                // * scale) and stays an open path.
                float yOffset = shadowOffset - scale;
                shadowPath = new Path();
                shadowPath.moveTo(0, pt0 + yOffset);
                // A default BodyDef gives a static body. jbox2d copies the shape into each new
                // fixture, so one EdgeShape is reset and reused for all ten edges, each joining
                // two consecutive curve points with the configured friction.
                Body ground = world.createBody(new BodyDef());
                EdgeShape chain = new EdgeShape();
                FixtureDef fix = new FixtureDef();
                fix.shape = chain;
                fix.density = 0;
                fix.friction = friction;
                float lastX = posX - segmentWidth;
                float nextX = posY + segmentWidth;
                float y;
                prevX = posX;
                prevY = t0;
                // Ten samples, at intervals of 0.1 up to 1.0, trace the curve onward from (posX,
                // t0). Each x is made local to the segment and scaled to pixels for the paths.
                for (int in = 1; in <= 10; in++) {
                    float x;
                    float interval = in / 10f;
                    // form a smooth hill curve (4 points)
                    x = MathUtil.cubicInterpolate(interval, lastX, posX, posY,
                            nextX);
                    y = MathUtil.smoothInterpolate(interval, y0, t0, t1, y3);
                    // add fixture
                    prevPos = new Vec2(prevX, prevY);
                    pos = new Vec2(x, y);
                    chain.set(prevPos, pos);
                    ground.createFixture(fix);
                    // build map graphics
                    drawX = (x - posX) * unitScale;
                    drawY = -y * unitScale;
                    // The fill path stops at the ninth sample and close() joins it back to its
                    // start at the right end; the shadow path takes all ten samples.
                    if (in < 10)
                        drawPath.lineTo(drawX, drawY);
                    shadowPath.lineTo(drawX, drawY + yOffset);
                    prevY = y;
                    prevX = x;
                }
                drawPS.attachBody(ground, world);
                drawPath.close();
                drawPS.path = drawPath;
                drawPS.shadowPath = shadowPath;
                // Path coordinates are local to the segment, so the sprite is placed at the
                // segment's pixel x.
                drawPS.setPositionImmediate(i * segmentPixels, 0);
                // add pickups
                synchronized (pickupLeft) {
                    isPickupLeft = pickupLeft.get(i);
                    isPickupRight = pickupRight.get(i);
                }
                if (isPickupLeft || isPickupRight) {
                    // As with the terrain pool, a pickup whose index has left the window is
                    // reused, with pickups[0] as the fallback. It is placed one world unit above
                    // the segment's left height.
                    WheelSprite freeWheel = pickups[0];
                    for (WheelSprite wheel : pickups)
                        if (wheel.index < first || wheel.index >= end) {
                            freeWheel = wheel;
                            break;
                        }
                    freeWheel.reset(isPickupLeft, i, world, posX, 1 + t0);
                    freeWheel.setPosition(unitScale * posX, -(1 + t0)
                            * unitScale);
                    // The pet's focus moves to this pickup only if no pickup was focused or the
                    // reused one was the focused one.
                    if (freeWheel == focusBike)
                        focusBike = null;
                    if (focusBike == null)
                        focusBike = freeWheel;
                }
            }
        }
        // Remembering the window lets the next tick skip segments that are already built.
        firstVisible = first;
        lastVisible = end;
        // Steps by frameDelta with 4 velocity and 1 position iterations. syncSprites must follow
        // so the sprites and the deferred joint reset see the new state.
        world.step((float) frameDelta, 4, 1);
        bike.syncSprites(world);
        float bikeWorldX = bike.getX(), bikeSpeed = bike.getVelocityX();
        // The camera targets the negated pixel position of the bike, so the bike lands at baseX,
        // baseY.
        targetCameraX = -bikeWorldX;
        targetCameraY = -bike.getY();
        if (!runEnded) {
            float speed = bikeSpeed > 0 ? bikeSpeed : -bikeSpeed;
            // A speed of 15 gives 1 / 1.3 ≈ 0.77. Any speed from about 21.4 upward is held at 0.7.
            targetZoom = Math.max(0.7f, 1 / (speed * .02f + 1));
        }
        // Each tick moves a fifth of the remaining distance: a 100 px gap closes by 20, then 16,
        // then 12.8.
        cameraX += (targetCameraX - cameraX) / 5;
        cameraY += (targetCameraY - cameraY) / 5;
        zoom += (targetZoom - zoom) / 5;
        // The score counts new record segments, one per tick even when several segments pass at
        // once. With segmentWidth 2 and scoreFactor 1, the 10th record gives (int) (10 * 0.4) = 4
        // points. The raised bestSegment also makes generateTerrain extend the ground.
        if ((int) (bikeWorldX / segmentPixels) > bestSegment) {
            bestSegment = (int) (bikeWorldX / segmentPixels);
            distanceCounter.increment();
            points.set((int) (distanceCounter.get() * (segmentWidth / 5)
                    * scoreFactor));
            scoreLabel.text = "Score: " + points.get();
        }
        // collided is cleared on every flagged pickup. After the run has ended only mirrored
        // pickups still count, and others stay in place. A counted pickup removes its index flag,
        // calls addBonus(1) if mirrored or adds fuel capped at screenWidth, is moved to x =
        // -screenWidth, loses its body now that the step is done, plays a sound and makes the pet
        // dizzy.
        for (WheelSprite wheel : pickups)
            if (wheel.collided) {
                wheel.collided = false;
                if (!runEnded || wheel.mirrored) {
                    if (wheel.mirrored) {
                        pickupLeft.delete(wheel.index);
                        addBonus(1);
                    } else {
                        pickupRight.delete(wheel.index);
                        fuel += refuelAmount;
                        if (fuel > screenWidth)
                            fuel = screenWidth;
                    }
                    if (wheel.mirrored)
                        spawnSprite(zoom * baseX + cameraX + wheel.x,
                                zoom * baseY + cameraY + wheel.y);
                    wheel.x = -screenWidth;
                    world.destroyBody(wheel.body);
                    wheel.body = null;
                    app.musicPlayer.play(wheel.mirrored ? Sounds.COIN
                            : Sounds.CLOCK);
                    pet.dizzy();
                }
                if (wheel == focusBike)
                    focusBike = null;
            }
        // Fuel burns only after the first drag.
        if (!runEnded && driveStarted) {
            fuel -= fuelBurn;
            // greenWidth closes a fifth of the gap to fuel each tick, so the run ends slightly
            // after fuel itself drops below zero.
            greenWidth += (fuel - greenWidth) / 5;
            float ratio = greenWidth / screenWidth;
            // The colour runs from green at a full bar through yellow at half to red when empty:
            // ratio 1 gives (0, 255, 0), 0.5 gives (255, 255, 0) and 0.25 gives (255, 127, 0).
            fuelPaint.setColor(Color.rgb(ratio < 0.5 ? 255
                    : (int) (255 * (1 - 2 * (ratio - 0.5))), ratio > 0.5 ? 255
                    : (int) (510 * ratio), 0));
            if (greenWidth < 0) {
                timeUp = true;
                endRun();
            }
        }
        if (runEnded && timerActive && time > deadline) {
            boolean bikeSlow = Math.abs(bikeSpeed) < 2;
            // The game ends once the speed is under 2, or unconditionally five time units after the
            // deadline.
            if (bikeSlow || time - deadline > 5) {
                timerActive = false;
                endGame(false,
                        app.getResources().getString(
                                timeUp ? R.string.game_time_up
                                        : R.string.game_fell));
            }
        }
        // The pet looks at the focused pickup; otherwise it looks at a point screenWidth to the
        // right of -cameraX at height 0.
        if (focusBike == null)
            pet.lookAt(-cameraX + screenWidth, 0);
        else
            pet.lookAt(focusBike.getCenterX(), focusBike.getCenterY());
        character.lookAt(-cameraX + screenWidth, 0);
        // The volume is refreshed at most every 0.05 time units as 0.5 plus speed over maximum
        // speed, clamped to 0.5..2, so a wheel turning at full motor speed plays at 1.5.
        if (time > lastSoundTime) {
            lastSoundTime = time + .05;
            float volume = Math.min(
                    Math.max(.5f, .5f + bike.getSpeed() / bike.getMaxSpeed()),
                    2);
            app.musicPlayer.setLoopVolume(Sounds.ENGINE, volume);
        }
        cloud.x -= cloudSpeed;
        if (cloud.x < cloudWrapX)
            cloud.x = screenWidth;
    }

    @Override
    protected void onDragMove(float x, float y) {
        // Drags are ignored while a scene is shown, while touch is off and on the top bar. The
        // right half of the screen accelerates and the left half brakes; the lean flags make a
        // command fire only when the side changes, not on every move event.
        if (currentScene != null)
            return;
        if (!touchEnabled || y <= topBarHeight)
            return;
        if (x > centerX) {
            if (!leanRight) {
                leanRight = true;
                leanLeft = false;
                bike.accelerate();
            }
        } else {
            if (!leanLeft) {
                leanLeft = true;
                leanRight = false;
                bike.brake();
            }
        }
        if (!driveStarted)
            driveStarted = true;
    }

    @Override
    protected boolean canHandleTouch(float x, float y) {
        // When the base class does not take the touch and no scene is shown, the motor is released
        // and both lean flags are cleared, so the next drag issues its command again. The method
        // returns true in both cases.
        if (!super.canHandleTouch(x, y) && currentScene == null) {
            bike.releaseMotor();
            leanRight = false;
            leanLeft = false;
        }
        return true;
    }

    @Override
    public void clearScene() {
        super.clearScene();
        // Leaves the engine loop stopped when not ready or after the run has finished. Resetting
        // lastSoundTime makes tick refresh the volume at once.
        if (!ready || runEnded)
            return;
        app.musicPlayer.playLoop(Sounds.ENGINE);
        lastSoundTime = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ready)
            stopEngineSound();
    }

    @Override
    protected void stopRenderThread() {
        // Resets the whole game. The world steps run in this order: terrain and pickup bodies
        // leave the current world, a new world with gravity (0, -5) is made, the contact listener
        // and the left wall are added, and the Bike is built at (10, 1).
        super.stopRenderThread();
        Terrain config = (Terrain) host.getHelperItem().selected.manager; // load
        // config
        initialStep = config.getMoveFactor();
        maxStep = config.getRange();
        stepGrowth = config.getGrowthRate();
        segmentWidth = config.getSpread();
        segmentPixels = segmentWidth * unitScale;
        upLimit.set(config.getDensity());
        downLimit.set(config.getQuantity());
        friction = config.getSlowFactor();
        scoreFactor = config.getBoostFactor();
        // add terrain sprites
        visibleCount = (int) (4 + 800 * scale / unitScale / segmentWidth);
        terrainParts = new PathSprite[visibleCount];
        for (int i = 0; i < visibleCount; i++)
            terrainParts[i] = new PathSprite(null);
        segmentBatch = visibleCount * 5; // generate some terrain
        bestSegment = 0;
        nextSegment = 0;
        heights.clear();
        recycledSegments.clear(); // reset sprite cycling
        pickupLeft.clear();
        pickupRight.clear();
        upCounter.set(upLimit.get());
        downCounter.set(downLimit.get());
        terrainTexture = config.getPatternImage();
        shadowOffset = 4 * scale;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFF29BB00);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * shadowOffset);
        scoreLabel.text = "Score: 0";
        driveStarted = false;
        // The bar starts full, and fuel never exceeds screenWidth.
        greenWidth = fuel = screenWidth;
        fuelPaint.setColor(0xFF00FF00);
        distanceCounter.set(0);
        touchEnabled = !started;
        leanRight = false;
        leanLeft = false;
        timeUp = false;
        runEnded = false;
        terrainHeight = 0;
        currentStep = initialStep;
        for (PathSprite terrain : terrainParts) {
            terrain.setPositionImmediate(-screenWidth, 0);
            terrain.detachBody(world);
        }
        for (WheelSprite wheel : pickups) {
            wheel.setPositionImmediate(-screenWidth, 0);
            wheel.clearBody();
        }
        // create the physics world
        world = new World(new Vec2(0, -5));
        world.setAllowSleep(true);
        world.setWarmStarting(true);
        world.setSubStepping(false);
        world.setContinuousPhysics(true);
        // add boundary
        Body borderBody = world.createBody(new BodyDef());
        EdgeShape boundary = new EdgeShape();
        // The wall at x = 5 spans y 0 to 20 in world units, 5 units behind the bike's start x of
        // 10.
        boundary.set(new Vec2(5, 0), new Vec2(5, 20));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = boundary;
        fixtureDef.density = 0;
        fixtureDef.friction = .6f;
        borderBody.createFixture(fixtureDef);
        sendSyncState();
        bike = new Bike(app, state, world, unitScale, .5f, 10, 1, pet,
                character);
        // -1 makes the first tick treat every index in the window as new.
        firstVisible = -1;
        lastVisible = -1;
        slopeUp = false;
        // The camera starts on the bike without easing; tick then eases it toward the moving bike.
        cameraX = targetCameraX = -bike.getX();
        cameraY = targetCameraY = -bike.getY();
        // The bike is drawn at 20% of the width and 70% of the height, replacing the baseY set in
        // the constructor.
        baseX = screenWidth * .2f;
        baseY = screenHeight * .7f;
        targetZoom = 1;
        zoom = 1;
        focusBike = null;
        pet.lookAt(0, 0);
        lastSoundTime = 0;
        cloud.setPosition(centerX, centerY * .7f);
    }
}
