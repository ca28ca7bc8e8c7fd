/*
 * Runs the hoops mini-game: the pet stands by a random aim point, the player drags to set a launch
 * velocity, and on release the pet jumps. A Box2D ball is spawned once the pet rises past the aim
 * height. layout flags the court for rebuilding, and the next tick recreates the floor, rim, post
 * and net-sensor bodies. tick then moves the pet, steps the world, expires balls, drains the time
 * bar and bounces the net. HoopsContactListener calls back into the four package methods, which
 * share each ball's passedRim, scoreCounted and isTwoPoint flags.
 */
package me.pou.app2.game.hoops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.game2.GameView;
import me.pou.app2.game2.TiledBackground;
import me.pou.app2.ball.Ball;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class HoopsView extends GameView {
	
	public HoopsView(App app, PetState petState, GameState gameState) {
		super(app, petState, gameState);
		backgroundPaint.setColor(-12265473);

		// The game pet is built from petState.copy() with energy 100 and the sleeping, dirty,
		// lowHealth and hungry flags cleared.
		PetState petCopy = petState.copy();
		petCopy.energy = 100.0;
		petCopy.sleeping = false;
		petCopy.dirty = false;
		petCopy.lowHealth = false;
		petCopy.hungry = false;
		petCopy.hasLight = true;
		pet = new Pet(app, petCopy);
		pet.setScale(0.25f);
		gravityStep = 1.5f * scale;
		// 60 px per world meter at scale 1; every conversion between canvas and Box2D uses this.
		physicsScale = 60 * scale;

		// Gravity of 5 m/s² toward world -y, which is screen down. onDragMove previews it as 2.5 *
		// physicsScale.
		physicsWorld = new World(new Vec2(0.0f, -5.0f));
		// physics world options
		physicsWorld.setAllowSleep(true);
		physicsWorld.setWarmStarting(true);
		physicsWorld.setSubStepping(false);
		physicsWorld.setContinuousPhysics(true);
		// Registers HoopsContactListener so ball contacts reach the scoring methods below.
		sendPlayerState();

		Ball ball = petState.beds.ball.getBall();
		backgroundColor = ball.getBackgroundColor();
		ballScale = ball.getScale();
		ballImage = ball.getBitmap();
		activeBalls = new ArrayList<>();

		aimRadius = 15 * scale;
		ghostPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ghostPaint.setColor(-30720);
		arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arrowPaint.setStyle(Paint.Style.STROKE);
		arrowPaint.setStrokeWidth(10 * scale);
		arrowPaint.setStrokeCap(Paint.Cap.ROUND);
		arrowSprite = new Sprite(Assets.loadBitmap("games/hoops/arrow.png")).centerPivot();

		trailCount = 11;
		trailX = new float[trailCount];
		trailY = new float[trailCount];
		trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trailPaint.setColor(-30720);
		trailRadius = 5 * scale;

		netSprite = new Sprite(Assets.loadBitmap("games/hoops/net.png")).centerPivot();
		netSprite.pivotY = 0;
		netStandSprite = new Sprite(Assets.loadBitmap("games/hoops/netstand.png"));
		// Plain objects used only as user data on the two net sensors, so the listener can tell
		// them apart with ==.
		leftRimTag = new Object();
		rightRimTag = new Object();
		groundSprite = new TiledBackground(Assets.loadBitmap("games/jetpou/ground.png"), true);

		greenPaint = new Paint();
		greenPaint.setColor(-16711936);
		rightBarPaint = new Paint();
		rightBarPaint.setColor(-12303292);
		timeLabel = new TextLabel("Time", 30.0f, -1, 6.0f, -16777216, app.font);
		scoreDecay = 0.15f * offsetScale;
		scoreGain = offsetScale * 30;

		cloudSprite = new Sprite(Assets.loadBitmap("games/fall/cloud.png"));
		cloudSpeed = 0.5f * offsetScale;
		cloudResetX = -cloudSprite.bitmapWidth;
	}
	
	/**
	 * Picks an aim point with x in [0.2, 0.6) of the width and y in [0.3, 0.6) of the height. For
	 * example, random 0.5 on a 1000 px wide screen gives arrowX 400. The pet is then sent to stand
	 * one head radius left of that point.
	 */
	private void sendSyncState()
	{
		arrowX = (0.2f + (float)Math.random() * 0.4f) * screenWidth;
		arrowY = ((float)Math.random() * 0.3f + 0.3f) * screenHeight;
		pet.targetX = arrowX - pet.headRadius;
		arrowSprite.setPosition(arrowX, arrowY);
	}
	
	private void sendPlayerState()
	{
		physicsWorld.setContactListener(new HoopsContactListener(this));
	}
    
    // ball touches the ground
    void onPlayerAdded(BallSprite ball)
    {
    	// Clearing currentBall lets a pending time-up end the game; an older ball landing changes
    	// nothing.
    	if (currentBall == ball)
    	{
    		currentBall = null;
    	}
    }
    
    // ball passes the upper net sensor
    void onPlayerRemoved(BallSprite ball)
    {
    	if (!ball.passedRim)
    	{
    		ball.passedRim = true;
    	}
    }
    
    // ball passes the lower net sensor
    void onBallScored(BallSprite ball)
    {
    	// Each ball scores at most once, and only after crossing the top sensor and then the
    	// bottom one; a ball rising through the bottom first never scores. A rim touch lowers the
    	// value from 3 to 2.
    	if (ball.passedRim && !ball.scoreCounted)
    	{
    		ball.scoreCounted = true;
    		points.add(ball.isTwoPoint ? 2 : 3);
    		scoreLabel.text = "Score: " + points.get();
    		if (!gameOver)
    		{
    			// A clean shot refills 1.5x as much, capped at screenWidth. With offsetScale 1
    			// a basket adds 30 or 45 px. No refill happens once the game is over.
    			barTarget += scoreGain * (ball.isTwoPoint ? 1 : 1.5f);
    			if (barTarget > screenWidth)
    			{
    				barTarget = screenWidth;
    			}
    		}
    		addBonus(ball.isTwoPoint ? 1 : 3);

            spawnSprite(ball.getCenterX(), ball.getCenterY());
    		app.musicPlayer.play(ball.isTwoPoint ? Sounds.SCORE_SMALL : Sounds.SCORE_BIG);
    		pet.dizzy();
    		netSprite.targetScaleY = 1.2f;
    	}
    }
    
    // ball contacts rim, but still has a chance to score
	void markRimTouched(BallSprite ball) {
		// Any solid court body other than the floor leads here, so hitting the post also makes the
		// shot a two-pointer.
		if (!ball.isTwoPoint)
		{
			ball.isTwoPoint = true;
		}
	}

	private Paint backgroundPaint = new Paint();
	private Paint greenPaint;
	private Paint rightBarPaint;
    /**
     * barTarget is where the time bar is heading; barSplit is the drawn edge, eased toward it each
     * tick.
     */
    private float barTarget;
    private float barSplit;
	private boolean gameOver;
	private TextLabel timeLabel;
	private Pet pet;
	private Bitmap ballImage;
	private ArrayList activeBalls;
	/**
	 * currentBall is the latest shot until it lands or expires, and it holds back the time-up.
	 * trackedBall is the ball the pet watches, cleared only on expiry.
	 */
	private BallSprite currentBall;
	private BallSprite trackedBall;
	private World physicsWorld;
	private float gravityStep;
	private boolean ballInFlight;
	private float physicsScale;
	
   
	// ball boundaries
	Object rightRimTag;
	Object leftRimTag;
	private float floorY;
	private Body backboardBody;
	private Body rimLeftBody;
	private Body rimRightBody;
	private Body rimPostBody;
	private Body netTopBody;
	private Body netBottomBody;

	// scoring
	TiledBackground groundSprite;
    private float scoreDecay;
	private float scoreGain;
	private boolean scoreEnabled;
	private float hudTop;
	private float hudBottom;
	private Sprite netSprite;
	private Sprite netStandSprite;
	private boolean timeUpPending;
    private double timeUpTime;
    private Paint arrowPaint;
    private float arrowX;
    private float arrowY;
    private Sprite arrowSprite;
    private float dragX;
    private float dragY;
    private boolean canAim;
    private boolean aiming;
    private float launchX;
    private float launchY;
    private float launchVelX;
    private float launchVelY;
    private boolean launchPending;
    private Paint ghostPaint;
    private float aimRadius;
    private float[] trailX;
    private float[] trailY;
    private Paint trailPaint;
    private float trailRadius;
    private int trailCount;
    private Sprite cloudSprite;
    private float cloudSpeed;
    private float cloudResetX;
    int backgroundColor;
	float ballScale;
	/**
	 * Set by layout so the next tick rebuilds the court bodies for the new screen size.
	 */
	private boolean needsSetup;

	@Override
	protected void layout()
	{
		super.layout();
		float sizeFactor = 45 * scale;
		hudTop = topBarHeight;
		hudBottom = hudTop + sizeFactor;
		
		timeLabel.setPosition(15 * scale, hudTop + sizeFactor / 2 + 11 * scale);

		// The ground top sits 20*scale above the bottom edge, matching the top of the floor body
		// built in tick.
		float ground = screenHeight - 20 * scale;
		groundSprite.setOffsetX(0);
		groundSprite.offsetY = ground;
		groundSprite.width = screenWidth;
		
		// floorY is the pet's resting y: one head radius above the ground top.
		floorY = ground - pet.headRadius;

        netSprite.setPositionImmediate(0.8f * screenWidth, ground - 191 * scale);
        netStandSprite.setPositionImmediate(netSprite.x + 63 * scale, ground - netStandSprite.bitmapHeight);
        
		needsSetup = true;
	}
	
	@Override
	public void update(double frameDelta)
	{
		super.update(frameDelta);
		
		pet.update(frameDelta);
	}
    
    @Override
	public void draw(Canvas canvas, float cameraSpeed) {
    	canvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);

    	// The game layer is drawn only when no scene is on top. The net and its stand are drawn
    	// after the balls, so they cover a ball going through the hoop.
    	if (currentScene == null)
    	{
        	canvas.drawRect(0, hudTop, barSplit, hudBottom, greenPaint);
    		canvas.drawRect(barSplit, hudTop, screenWidth, hudBottom, rightBarPaint);
        	timeLabel.draw(canvas);
    		cloudSprite.drawWithTransform(canvas);
    		groundSprite.draw(canvas);
        	pet.draw(canvas);
        	
    		for (Object object : activeBalls)
    		{
    			((BallSprite)object).drawTransformed(canvas, cameraSpeed);
    		}
    		
    		netSprite.drawWithTransform(canvas);
    		netStandSprite.drawWithTransform(canvas);
    		
            // While aiming, the line, arrow and trajectory dots are shown; otherwise a ghost
            // circle marks the next aim point.
            if (!gameOver) {
                if (aiming) {
                    canvas.drawLine(arrowX, arrowY, dragX, dragY, arrowPaint);
                    arrowSprite.drawWithTransform(canvas);

                    for (int i = 0; i < trailCount; i++) {
                        canvas.drawCircle(trailX[i], trailY[i], trailRadius, trailPaint);
                    }
                } else if (canAim) {
                    canvas.drawCircle(arrowX, arrowY, aimRadius, ghostPaint);
                }
            }
    	}
		
		super.draw(canvas, cameraSpeed);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void tick(double currentTime) {
		if (needsSetup)
    	{
    		needsSetup = false;
    		
    		// backboardBody is null only before the first setup; after that, all six bodies are
    		// destroyed before they are rebuilt.
    		if (backboardBody != null)
    		{
    			physicsWorld.destroyBody(backboardBody);
    			physicsWorld.destroyBody(rimLeftBody);
        		physicsWorld.destroyBody(rimRightBody);
        		physicsWorld.destroyBody(rimPostBody);
        		physicsWorld.destroyBody(netTopBody);
        		physicsWorld.destroyBody(netBottomBody);
    		}
    		
    		// bd, shape and fd are reused, so each body takes the values set just before its
    		// create call. isSensor turns on only for the two net bodies, which also keep the
    		// post's friction 2.
    		BodyDef bd = new BodyDef();
    		bd.type = BodyType.STATIC;

            // The floor box is centered at centerX, with half-width centerX and half-height
            // 10*scale, reaching up to screenHeight - 20*scale.
            bd.position.set(centerX / physicsScale, -(screenHeight - 10f * scale) / physicsScale);
            backboardBody = physicsWorld.createBody(bd);

    		PolygonShape shape = new PolygonShape();
    		shape.setAsBox(centerX / physicsScale, 10 * scale / physicsScale);
    		
    		FixtureDef fd = new FixtureDef();
    		fd.shape = shape;
    		fd.density = 0.0f;
    		fd.friction = 0.6f;
    		backboardBody.createFixture(fd);
            backboardBody.m_userData = groundSprite;

            // The left rim is a 4*scale square 209*scale above the bottom; the right rim is the
            // same square 60*scale further right.
            bd.position.set((0.8f * screenWidth + 2 * scale) / physicsScale, -(screenHeight - 209 * scale) / physicsScale);
            rimLeftBody = physicsWorld.createBody(bd);

            shape.setAsBox(2 * scale / physicsScale, 2 * scale / physicsScale);
    		rimLeftBody.createFixture(fd);
            rimLeftBody.m_userData = netStandSprite;

            bd.position.x += 60 * scale / physicsScale;
    		rimRightBody = physicsWorld.createBody(bd);

    		rimRightBody.createFixture(fd);
            rimRightBody.m_userData = netStandSprite;

            // The post is 5*scale right of the right rim, 92*scale tall and centered 244*scale
            // above the bottom.
            bd.position.x += 5 * scale / physicsScale;
            bd.position.y = -(screenHeight - 244 * scale) / physicsScale;
    		rimPostBody = physicsWorld.createBody(bd);

    		shape.setAsBox(2 * scale / physicsScale, 46 * scale / physicsScale);
    		fd.friction = 2;
    		rimPostBody.createFixture(fd);
            rimPostBody.m_userData = netStandSprite;

            // Both 64*scale-wide sensors span the gap between the rims. The top one is 225*scale
            // above the bottom, and the bottom one is 50*scale lower.
            bd.position.set((0.8f * screenWidth + 32 * scale) / physicsScale, -(screenHeight - 225 * scale) / physicsScale);
            netTopBody = physicsWorld.createBody(bd);

    		shape.setAsBox(32 * scale / physicsScale, 2 * scale / physicsScale);
    		fd.isSensor = true;
    		netTopBody.createFixture(fd);
            netTopBody.m_userData = leftRimTag;

            bd.position.y -= 50 * scale / physicsScale;
            netBottomBody = physicsWorld.createBody(bd);
    		netBottomBody.createFixture(fd);
            netBottomBody.m_userData = rightRimTag;
    	}
		
        if (ballInFlight) {
            pet.velocityY += gravityStep;
            pet.applyOffsetY();

            // The ball is created on the first tick the rising pet's posY drops below arrowY. It
            // starts at the aim point with the velocity fixed at release and expires 10 time units
            // later.
            if (launchPending && pet.posY < arrowY) {
                launchPending = false;
                BallSprite ball = new BallSprite(ballImage, physicsWorld, physicsScale, 0.35f, launchX, launchY, launchVelX, launchVelY);
                ball.expireTime = currentTime + 10;
                activeBalls.add(ball);
                currentBall = ball;
                trackedBall = ball;
            }

            // Landing clamps the pet to the floor, picks a new aim point and allows the next shot.
            if (pet.posY > floorY) {
                pet.posY = floorY;
                pet.velocityY = 0;
                ballInFlight = false;
                sendSyncState();
                canAim = true;
            }
        } else {
            pet.stepX();
        }

        // Steps the world by the frame delta with 4 velocity and 1 position iterations.
        physicsWorld.step((float)frameDelta, 4, 1);

		// The loop walks backwards so remove(i) skips no ball. A ball expires when its x leaves
		// [0, screenWidth] or its time runs out, and its body is destroyed first.
		for (int i = activeBalls.size() - 1; i >= 0; i--) {
            BallSprite ball = (BallSprite) activeBalls.get(i);
			ball.syncFromBody();

            boolean expired = ball.x < 0 || ball.x > screenWidth || currentTime > ball.expireTime;

            if (expired) {
                ball.releaseBody();
				activeBalls.remove(i);

                if (ball == currentBall) {
                    currentBall = null;
                }
                if (ball == trackedBall) {
                    trackedBall = null;
                }
            }
		}
    	
    	if (!gameOver && scoreEnabled)
    	{
    		// Example: with barTarget 500 after the decay and barSplit 600, barSplit becomes 580.
    		barTarget -= scoreDecay;
    	    barSplit += (barTarget - barSplit) / 5;
    	    	
    	    // The bar fades from green when full through yellow at half to red when empty: 0.75
    	    // gives rgb(127, 255, 0) and 0.25 gives rgb(255, 127, 0).
    	    float percentGreen = barSplit / screenWidth;
    	    greenPaint.setColor(Color.rgb(
    	    		percentGreen < 0.5 ? 255
    	    				: (int)(255 * (1 - 2 * (percentGreen - 0.5))),
    	    		percentGreen > 0.5 ? 255
    	    				: (int)(510 * percentGreen),
    	    		0));
    	    	
    	    if (barSplit < 0)
        	{
        		timeUpTime = elapsedTime + 3;
        		timeUpPending = true;
        		gameOver = true;
        	}
    	}

    	// endGame runs once, and only after currentTime passes timeUpTime and currentBall is null,
    	// so the last shot can land.
    	if (gameOver && timeUpPending && currentTime > timeUpTime && currentBall == null)
    	{
        	timeUpPending = false;
        	endGame(false, App.getLocalizedString(R.string.game_time_up));
    	}
    	
    	// updateScale moves scaleY toward its target; within 0.05 it snaps, and a 1.2 target from
    	// a basket is then set back to 1.
    	if (netSprite.scaleY != netSprite.targetScaleY) {
    		netSprite.updateScale();
    		if (Math.abs(netSprite.scaleY - netSprite.targetScaleY) < 0.05) {
    			netSprite.scaleY = netSprite.targetScaleY;
    			if (netSprite.scaleY > 1) {
        			netSprite.targetScaleY = 1;
        		}
    		}
    	}
    	
    	if (trackedBall == null)
        {
    		pet.lookAt(screenWidth, centerY);
        }
        else
        {
            pet.lookAt(trackedBall.getCenterX(), trackedBall.getCenterY());
        }
    	
    	cloudSprite.x -= cloudSpeed;
    	if (cloudSprite.x < cloudResetX)
    	{
    		cloudSprite.x = screenWidth;
    	}
	}
	
	@Override
	protected void onDragMove(float x, float y) {
        // Aiming starts only while a shot is allowed and the finger is below the top bar.
        if (currentScene == null && !gameOver) {
            if (!aiming && canAim) {
                if (y > topBarHeight) {
                    aiming = true;
                }
            }

            if (aiming) {
                dragX = x;
                dragY = y;
                // atan2 gives the direction from the finger to the aim point, which is the launch
                // direction; it is converted to degrees and offset by 90.
                arrowSprite.angle = 90 + (float) Math.atan2(arrowY - dragY, arrowX - dragX) * 180 / 3.14f;

                // These match endDrag: a release 100 px below the aim point gives launchVelY -300,
                // which is upward.
                float launchVelX = (arrowX - x) * 3 * offsetScale / scale;
                float launchVelY = 3 * (arrowY - y);
                // This local value hides the field. 2.5 * physicsScale is half the world's gravity
                // in pixels, so each dot is v·t + ½·g·t² for t from 0.15 to 1.65.
                float gravityStep = physicsScale * 2.5f;

                for (int i = 0; i < trailCount; i++) {
                    float time = i * 0.15f + 0.15f;
                    trailX[i] = launchVelX * time + arrowX;
                    trailY[i] = time * launchVelY + (float) Math.pow(time, 2) * gravityStep + arrowY;
                }
            }
        }
    }
    
    @Override
    protected boolean endDrag(float x, float y)
    {
    	// The base class sees the release first. It becomes a shot only if not consumed, with no
    	// scene shown and aiming begun.
    	if (!super.endDrag(x, y) && currentScene == null) {
            if (aiming && !gameOver) {
                aiming = false;
                launchX = arrowX;
                launchY = arrowY;

                launchVelX = (arrowX - x) * 3 * offsetScale / scale;
                launchVelY = 3 * (arrowY - y);
                launchPending = true;
                // Let d = posY - (arrowY - 20*scale). With d = 300, velocityY starts at -45 and
                // gravityStep is 3, so the pet stops rising on the 15th tick; both values grow
                // with d.
                pet.velocityY = -0.15f * (pet.posY - (arrowY - 20 * scale));
                gravityStep = 0.01f * (pet.posY - (arrowY - 20 * scale));
                ballInFlight = true;
                app.musicPlayer.play(Math.random() < 0.5 ? Sounds.THROW : Sounds.THROW_ALT);

                canAim = false;
                // The time bar starts draining only after the first shot.
                if (!scoreEnabled) {
                    scoreEnabled = true;
                }
            }
        }
        
        return true;
    }

    @Override
	protected int getSpriteCount() { return 1; }

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

    @Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text = "Score: 0";
		scoreEnabled = false;
		barTarget = screenWidth;
		barSplit = barTarget;
		greenPaint.setColor(Color.GREEN);
		gameOver = false;
        currentBall = null;
		pet.setPosition(0.2f * screenWidth, floorY);
		ballInFlight = false;
		sendSyncState();
        canAim = true;
        aiming = false;
		for (int i = activeBalls.size() - 1; i >= 0; i--) {
			((BallSprite) activeBalls.get(i)).releaseBody();
            activeBalls.remove(i);
		}
        trackedBall = null;
        cloudSprite.setPosition(centerX, 0.7f * centerY);
	}

    @Override
	protected void onCameraStart()
	{
		super.onCameraStart();
		// Hides the ghost aim circle while the camera runs; onCameraStop shows it again.
		ghostPaint.setAlpha(0);
	}

	@Override
	protected void onCameraStop()
	{
		super.onCameraStop();
		ghostPaint.setAlpha(255);
	}

}
