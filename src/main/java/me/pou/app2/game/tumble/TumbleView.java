/*
 * Runs a falling game in which the pet is a dynamic circle in a jbox2d world, and sensor values
 * set the horizontal gravity. The view scrolls upward as scrollY drops each tick. tick spawns
 * floors with gaps, rocks and coins just below the visible area, from fixed pools reused in
 * round-robin order. It then steps the world, copies the body pose to the pet sprite, wraps the
 * pet across the sides and rewards coins flagged by onCoinTouched. Passing a floor's sensor calls
 * onGroundTouched for score. stopRenderThread resets a run, and the game ends when the pet rises
 * above the top edge.
 */
package me.pou.app2.game.tumble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.view.Surface;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.GameView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.Sprite;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class TumbleView extends GameView {

    // Width of the gap in each floor
    private static final float GROUND_MARGIN = 100;
    private int coinCount;
    private Coin[] coins;
    private Bitmap coinBitmap;
    private Bitmap coinStackBitmap;
    // Graphics
    private Sprite cloud;
    private float cloudResetY;
    private float cloudSpeed;
    private Paint backgroundPaint;
    // Physics world
    private World world;
    // Gravity vector
    private Vec2 gravity;
    // Physics scale
    private float physicsScale;
    // Other
    private float degreesPerRadian;
    Pet player;
    private Body playerBody;
    private TumbleBlock[] rocks;
    private int rockCount;
    private float rockChance;
    private float rockChanceStep;
    private float rockChanceMax;
    private float spawnHorizon;
    private float nextSpawnY;
    private int nextGroundIndex;
    private int nextCoinIndex;
    private int nextRockIndex;
    private GroundSegment[] groundPieces;
    private int groundCount;
    private float groundSpacing;
    private float leftBound;
    private float rightBound;
    private boolean landed;
    private float movingChance;
    private float movingChanceStep;
    private float movingChanceMax;
    private IntCounter patternGenerator;
    private float halfWidth;
    private float scrollY;
    private float scrollSpeed;
    private float scrollAccel;
    private float maxScrollSpeed;
    private float movingAmplitude;
    private float baseY;
    private int sensorMode;
    private Coin cameraTarget;
    private float floorLimit;
    private float groundMargin;

    public TumbleView(App app, PetState state, GameState gameState) {
        super(app, state, gameState);
        sensorMode = App.orientation;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xff44d7ff);
        // Create the player pet
        state = state.copy();
        state.overall = 100;
        state.dirty = false;
        state.lowHealth = false;
        state.tiredWarned = false;
        state.sleeping = false;
        state.hasLight = true;
        player = new Pet(app, state);
        player.setScale(0.17f);
        // Player radius
        halfWidth = 25 * scale;
        // Physics parameters
        physicsScale = 60 * scale;
        // Degrees per radian, used to turn the body angle into sprite rotation.
        degreesPerRadian = 57.295647f;
        // Set up the physics world
        float force = -13 * App.aspectRatio;
        gravity = new Vec2(0, force);
        world = new World(gravity);
        world.setAllowSleep(true);
        world.setWarmStarting(true);
        world.setSubStepping(false);
        world.setContinuousPhysics(true);
        sendSyncState();
        // Set up the ground
        groundSpacing = 150 * offsetScale;
        // Gap width handed to every floor.
        groundMargin = GROUND_MARGIN * scale;
        Bitmap groundBitmap = Assets.loadBitmap("games/jetpou/ground.png");
        // 800 / 150 gives 5 once offsetScale cancels, so 7 segments, 8 rocks and 7 / 3 + 1 = 3
        // coins.
        groundCount = (int) (800 * offsetScale / groundSpacing) + 2;
        groundPieces = new GroundSegment[groundCount];
        for (int i = 0; i < groundCount; i++) {
            groundPieces[i] = new GroundSegment(groundBitmap, world, physicsScale);
        }
        movingAmplitude = 2 * scale;
        patternGenerator = new IntCounter();
        // Create the rocks
        Bitmap rockBitmap = Assets.loadBitmap("games/cliff/rock.png");
        rockCount = groundCount + 1;
        rocks = new TumbleBlock[rockCount];
        for(int i = 0; i < rockCount; i++) {
            rocks[i] = new TumbleBlock(rockBitmap, world, physicsScale);
        }
        // Create the coins
        coinBitmap = Assets.loadBitmap("coin/coin_tiny.png");
        coinStackBitmap = Assets.loadBitmap("coin/coins_5_tiny.png");
        coinCount = groundCount / 3 + 1;
        coins = new Coin[coinCount];
        for(int i = 0; i < coinCount; i++) {
            coins[i] = new Coin(world, physicsScale);
        }
        // Cloud parameters
        cloud = new Sprite(Assets.loadBitmap("games/fall/cloud.png"));
        cloudSpeed = 0.5f * offsetScale;
        cloudResetY = -cloud.bitmapHeight;
    }

    private void sendSyncState() {
        world.setContactListener(new TumbleContactListener(this));
    }

    /**
     * Clears landed, so the next floor passed scores a point without the bonus.
     */
    final void sendPlayerState() {
        if (landed) {
            landed = false;
        }
    }

    /**
     * Only flags the coin; tick pays the reward and removes the body after world.step returns.
     */
    void onCoinTouched(Coin coin){
        coin.collected = true;
    }

    /**
     * Each floor scores once. landed turns true on the first scored floor and stays so until
     * sendPlayerState clears it. Each later floor therefore also gives a bonus, a sprite at the
     * gap centre, a dizzy pet and a sound. baseY + scrollY turns world y into screen y, matching
     * the draw translation.
     */
    void onGroundTouched(GroundSegment ground) {
        if (!ground.scored){
            ground.scored = true;
            if(landed){
                addBonus(1);
                spawnSprite(ground.getHoleLeftX() + ground.width / 2, baseY + scrollY + ground.y);
                player.dizzy();
                app.musicPlayer.play(Sounds.BONUS);
            }
            points.add(1);
            scoreLabel.text = "Score: " + points.get();
            landed = true;
        }
    }

    @Override
    protected void layout() {
        super.layout();
        // Screen y equals world y + baseY + scrollY. The side bounds add the pet's radius, so it
        // wraps only once fully off screen. spawnHorizon lies 50 scaled pixels past the bottom
        // edge.
        baseY = 0.15f * screenHeight;
        leftBound = -halfWidth;
        rightBound = screenWidth + halfWidth;
        floorLimit = screenHeight * 0.5f;
        for(GroundSegment segment: groundPieces){
            segment.setBounds(screenWidth, halfWidth);
        }
        spawnHorizon = screenHeight + 50 * scale;
    }

    @Override
    public void update(double frameDelta) {
        super.update(frameDelta);
        player.update(frameDelta);
    }

    @Override
    public void draw(Canvas canvas, float elapsed) {
        canvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);
        if(currentScene == null) {
            // Draw the cloud
            cloud.drawWithTransform(canvas);
            // Apply the scroll offset
            canvas.save();
            // Extrapolates the scroll by scrollSpeed per unit of elapsed, since tick lowers
            // scrollY by scrollSpeed on each call.
            float offset = baseY + scrollY - scrollSpeed * elapsed;
            canvas.translate(0, offset);
            // Draw the ground
            for(GroundSegment segment: groundPieces){
                segment.draw(canvas);
            }
            // Draw the rocks
            for(TumbleBlock rock: rocks) {
                rock.drawWithTransform(canvas);
            }
            // Draw the player
            player.draw(canvas);
            // Draw the coins
            for(Coin coin : coins) {
                coin.drawWithTransform(canvas);
            }
            // Done drawing this layer
            canvas.restore();
        }
        // Draw the hud
        super.draw(canvas, elapsed);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // sensorMode is the orientation read at construction; each rotation maps a different
        // sensor axis and sign to screen x, scaled by 3.
        switch(sensorMode) {
            case Surface.ROTATION_0:
                gravity.x = -3 * event.values[0];
                break;
            case Surface.ROTATION_90:
                gravity.x = 3 * event.values[1];
                break;
            case Surface.ROTATION_180:
                gravity.x = 3 * event.values[0];
                break;
            case Surface.ROTATION_270:
                gravity.x = -3 * event.values[1];
                break;
        }
    }

    @Override
    public void tick(double delta) {
        // Scroll speeds up by scrollAccel per tick until maxScrollSpeed, which it can pass by one
        // step.
        scrollY -= scrollSpeed;
        if(scrollSpeed < maxScrollSpeed) {
            scrollSpeed += scrollAccel;
        }
        // Update the moving floors
        for (GroundSegment segment : groundPieces) {
            if(segment.moving) {
                segment.update();
            }
        }
        // Check if the next segment is close
        while (nextSpawnY < -scrollY - baseY + spawnHorizon) {
            // Create a moving section?
            int pattern = patternGenerator.get();
            // A moving floor goes at movingAmplitude in a random direction.
            boolean special = (pattern > 0) && (Math.random() < movingChance);
            float width = groundMargin;
            // Create the next ground segment
            GroundSegment ground = groundPieces[nextGroundIndex++];
            if (nextGroundIndex == groundCount) {
                nextGroundIndex = 0;
            }
            ground.spawn(nextSpawnY, width, special? (Math.random() < 0.5? 1: -1) * movingAmplitude: 0);
            float segmentX = ground.getHoleLeftX();
            // Create the next rock
            TumbleBlock rock = null;
            // Rocks go only on plain floors after the first, with probability rockChance.
            if ((pattern > 0) && !special && (Math.random() < rockChance)) {
                rock = rocks[nextRockIndex++];
                if (nextRockIndex == rockCount) {
                    nextRockIndex = 0;
                }
                // Pick a side, switching it if the rock would not fit
                boolean dragon = Math.random() < 0.5;
                // Switches side when a rock at the left edge would have less than width to its
                // left, or one at the right edge less than width to its right.
                if ((dragon && (segmentX < width)) || (!dragon && (segmentX + width > screenWidth - width))) {
                    dragon = !dragon;
                }
                rock.dragTo(dragon, segmentX + (dragon? 0: width), nextSpawnY);
                // Random reflection
                if (Math.random() < 0.5) {
                    rock.scaleX = -rock.scaleX;
                }
            }
            // Create the next coin?
            if (pattern % 2 == 1) {
                Coin coin = coins[nextCoinIndex++];
                if (nextCoinIndex == coinCount) {
                    nextCoinIndex = 0;
                }
                // Keep the coin away from the rock
                float coinX;
                do {
                    // x lies in 20 to 460 scaled pixels and is rerolled until it is at least 40
                    // scaled pixels from the rock's centre. The coin sits 30 scaled pixels above
                    // its floor and is a coin stack one time in ten.
                    coinX = (20 * scale) + (float) Math.random() * (480 - 40) * scale;
                } while ((rock != null) && (Math.abs(coinX - rock.getCenterX()) < 40 * scale));
                boolean big = Math.random() < 0.1;
                coin.setup(big, big ? coinStackBitmap : coinBitmap, coinX, nextSpawnY - 30 * scale);
                // The first coin spawned while no target is set becomes the pet's look target.
                if (cameraTarget == null) {
                    cameraTarget = coin;
                }
            }
            // The next floor lies 1 to 1.2 spacings lower, e.g. 150 to 180 pixels when offsetScale
            // is 1.
            nextSpawnY += groundSpacing + Math.random() * 0.2f * groundSpacing;
            patternGenerator.increment();
        }
        world.setGravity(gravity);
        // Steps with 4 velocity and 1 position iteration.
        world.step((float) frameDelta, 4, 1);
        // Update the player
        player.posX = playerBody.getPosition().x * physicsScale;
        player.posY = -playerBody.getPosition().y * physicsScale;
        player.rotation = -playerBody.getAngle() * degreesPerRadian;
        // Check if out of bounds
        if(player.posX < leftBound) {
            playerBody.setTransform(new Vec2((rightBound + (player.posX - leftBound)) / physicsScale, playerBody
                            .getPosition().y),
                    playerBody.getAngle());
        } else if(player.posX > rightBound) {
            playerBody.setTransform(new Vec2((leftBound + player.posX - rightBound) / physicsScale, playerBody
                            .getPosition().y),
                    playerBody.getAngle());
        }
        // Check if beyond the vertical limit
        if(player.posY > -scrollY + floorLimit) {
            scrollY -= player.posY - (-scrollY + floorLimit);
        }
        // Update the coins
        for(Coin coin : coins) {
            // The flag is reset first so a coin pays once: 3 for a stack, 1 otherwise. The body is
            // destroyed and the sprite moved above the view until the coin is set up again.
            if (coin.collected) {
                coin.collected = false;
                addBonus(coin.isBig? 3: 1);
                spawnSprite(coin.getCenterX(), baseY + scrollY + coin.getCenterY());
                if(coin == cameraTarget) {
                    cameraTarget = null;
                }
                player.dizzy();
                app.musicPlayer.play(coin.isBig? Sounds.COIN_STACK: Sounds.COIN);
                // Destroy the physics body
                coin.destroyBody();
                coin.y = -screenHeight;
            }
        }
        // Update counters
        if (movingChance < movingChanceMax) {
            movingChance += movingChanceStep;
        }
        if (rockChance < rockChanceMax) {
            rockChance += rockChanceStep;
        }
        // Check if out of screen
        if (player.posY < -scrollY - baseY - halfWidth) {
            endGame(false, App.getLocalizedString(R.string.game_no_space));
        }
        // Update the camera
        if (cameraTarget == null) {
            player.lookAt(centerX, -scrollY - baseY + screenHeight);
        }
        else {
            player.lookAt(cameraTarget.getCenterX(), cameraTarget.getCenterY());
        }
        // Move the clouds
        cloud.y -= cloudSpeed;
        if (cloud.y < cloudResetY) {
            cloud.x = (float) Math.random() * screenWidth - cloud.halfWidth;
            cloud.y = screenHeight;
        }
    }

    @Override
    protected int getSpriteCount() {
        return 1;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_tiny.png";
    }

    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();
        scoreLabel.text = "Score: 0";
        // Set up the player
        scrollY = 0;
        scrollSpeed = 1.5f * offsetScale;
        scrollAccel = 0.00011f * offsetScale;
        maxScrollSpeed = 3f * offsetScale;
        player.setPosition(centerX, screenHeight * 0.5f - baseY);
        player.rotation = 0;
        // Remove the previous body
        if(playerBody != null) {
            world.destroyBody(playerBody);
        }
        // The ball
        BodyDef objDef = new BodyDef();
        objDef.type = BodyType.DYNAMIC;
        // Sleep is off so the resting body still reacts when sensor input changes world gravity.
        objDef.allowSleep = false;
        objDef.position.set(player.posX / physicsScale, -player.posY / physicsScale);
        playerBody = world.createBody(objDef);
        CircleShape shape = new CircleShape();
        shape.m_radius = halfWidth / physicsScale;
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1;
        fixtureDef.friction = 1;
        playerBody.createFixture(fixtureDef);
        playerBody.m_userData = player;
        // Set up the floors
        for (GroundSegment segment : groundPieces) {
            // Floors keep no bodies until they are respawned.
            segment.resetAboveScreen();
            segment.destroy();
        }
        // Set up the next floor
        nextSpawnY = centerY;
        nextGroundIndex = 0;
        // Moving chance
        movingChance = 0.05f;
        movingChanceStep = 0.00001f;
        movingChanceMax = 0.1f;
        // Rock chance
        rockChance = 0.1f;
        rockChanceStep = 0.00004f;
        rockChanceMax = 0.5f;
        // Pattern generation
        patternGenerator.set(0);
        // Other
        landed = false;
        // Reset the rocks
        for(TumbleBlock rock: rocks) {
            rock.x = -screenHeight;
            rock.destroyBody();
        }
        // Reset the coins
        for(Coin coin : coins) {
            coin.x = -screenHeight;
            coin.destroyBody();
        }
        // Camera parameters
        cameraTarget = null;
        cloud.setPosition((float) Math.random() * screenWidth, 0.7f * screenHeight);
    }
}
