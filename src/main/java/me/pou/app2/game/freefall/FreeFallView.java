/*
 * A falling game: the pet hangs near the top, steered sideways by device tilt, while clouds and
 * coins scroll up past it. tick clamps the pet between side bounds and scrolls each active cloud
 * and coin up by scrollSpeed. On the frame a cloud's center passes the pet's catch point, it
 * either counts a hit or scores a point, and coins within collectRadius pay a bonus. Scroll speed
 * and cloud frequency grow over time, and each new cloud brings a coin at its level, placed clear
 * of it horizontally. stopRenderThread restores speeds, timers and counters, and parks all sprites
 * above cullY so they are skipped.
 */
package me.pou.app2.game.freefall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.view.Surface;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.GameView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.util.MathUtil;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public class FreeFallView extends GameView {

	private Pet player;
	/**
	 * Vertical distance below posY at which cloud crossings are tested, set to 0.9 of the head
	 * radius.
	 */
	private float catchOffset;
	private Paint bgPaint;

	private Cloud[] clouds;
	private int cloudCount;
	private int cloudIndex;

	private Sprite[] coins;
	private int coinCount;
	private int coinIndex;

	private TextLabel hitsLabel;
	private IntCounter hits;
	/**
	 * Sprites at or above this y, which is above the top edge, count as inactive and are neither
	 * moved nor drawn.
	 */
	private float cullY;
	private float leftBound;

	private float rightBound;

	private float scrollSpeed;
	private float scrollAccel;
	private float maxScrollSpeed;

	private double nextCloudTime;
	private double cloudInterval;
	private double cloudJitter;
	private double minCloudInterval;
	private double cloudIntervalStep;

	private Sprite focusCloud;
	private float startY;

	private float collectRadius;

	/**
	 * The display rotation is read once here and picks which accelerometer axis steers the pet.
	 */
	private int orientation;

	/**
	 * Static, so each construction replaces the limit shared by all instances.
	 */
	private static IntCounter maxHits;

	public FreeFallView(App app, PetState state,
			GameState gameState) {
		super(app, state, gameState);
		orientation = App.orientation;
		// misc
		PetState tmp = state.copy();
		tmp.overall = 100;
		tmp.dirty = false;
		tmp.lowHealth = false;
		tmp.tiredWarned = false;
		tmp.sleeping = false;
		tmp.hasLight = true;
		player = new Pet(app, tmp);
		player.setScale(0.3f);
		catchOffset = player.headRadius * 0.9f;
		bgPaint = new Paint();
		bgPaint.setColor(0xFF79DAFE);
		// cloud pool
		Bitmap bmp = Assets.loadBitmap("games/fall/cloud.png");
		cloudCount = 3;
		clouds = new Cloud[cloudCount];
		for (int i = 0; i < cloudCount; ++i) {
			Cloud cloud = new Cloud(bmp);
			clouds[i] = cloud;
		}
		// coin
		Bitmap coin_bmp = Assets.loadBitmap("coin/coin_sm.png");
		coinCount = 6;
		coins = new Sprite[coinCount];
		for (int i = 0; i < coinCount; ++i) {
			Sprite coin = new Sprite(coin_bmp);
			coins[i] = coin;
		}
		// properties
		collectRadius = 50 * scale;
		
		
		maxHits = new IntCounter(INITIAL_NEGATIVES);
		hits = new IntCounter();
		hitsLabel = new TextLabel("", 25, Color.WHITE, 6, Color.BLACK,
				app.font);
	}

	private static final int INITIAL_NEGATIVES = 5;

	@Override
	protected void layout() {
		super.layout();
		// The pet starts at 20% of the screen height.
		startY = screenHeight * 0.2f;

		// The hits label sits at the bottom left, and the camera button mirrors it at the bottom
		// right.
		hitsLabel.setPosition(scoreLabel.x, screenHeight - 15 * scale);
		cameraButton.setPositionImmediate(screenWidth - scoreLabel.x
				- cameraButton.bitmapWidth, screenHeight - 15 * scale
				- cameraButton.bitmapHeight);

		cullY = -100 * scale;
		// With a width of 480 and scale 1, the pet stays between x 50 and 430.
		leftBound = 50 * scale;
		rightBound = screenWidth - leftBound;
	}

	@Override
	public void update(double currentTime) {
		super.update(currentTime);
		player.update(currentTime);
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		// draw
		canvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);

		if (currentScene == null) {
			player.drawInterpolated(canvas, alpha);
			canvas.save();
			// Sprites are shifted up by the share alpha of one tick's scroll, so motion looks
			// smooth between ticks.
			float diff = -(scrollSpeed) * alpha;
			canvas.translate(0, diff);
			// objects
			for (int i = 0; i < cloudCount; ++i) {
				Sprite cloud = clouds[i];
				if (cloud.y > cullY)
					cloud.drawWithTransform(canvas);
			}
			for (int i = 0; i < coinCount; ++i) {
				Sprite coin = coins[i];
				if (coin.y > cullY)
					coin.drawWithTransform(canvas);
			}
			canvas.restore();
			hitsLabel.draw(canvas);
		}
		super.draw(canvas, alpha);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Maps the tilt to a signed rotation, times 3, for the current display rotation. A reading
		// of 2 on axis 0 at ROTATION_0 gives a rotation of -6.
		switch (orientation) {
		case Surface.ROTATION_0:
			player.rotation = -event.values[0] * 3;
			break;
		case Surface.ROTATION_90:
			player.rotation = event.values[1] * 3;
			break;
		case Surface.ROTATION_180:
			player.rotation = event.values[0] * 3;
			break;
		case Surface.ROTATION_270:
			player.rotation = -event.values[1] * 3;
			break;
		}
		// Velocity follows the tilt only when the pet can still move that way. At a bound, tilting
		// outward leaves the velocity that tick set to 0.
		if (player.rotation < 0 && player.posX > leftBound || player.rotation > 0
				&& player.posX < rightBound)
			player.velocityX = player.rotation * scale;
	}

	@Override
	protected void tick(double currentTime) {
		// The catch point is taken before the pet moves this tick.
		float py = player.posY + catchOffset;

		player.applyOffsetX();
		if (player.posX > rightBound) {
			player.posX = rightBound;
			player.velocityX = 0;
		} else if (player.posX < leftBound) {
			player.posX = leftBound;
			player.velocityX = 0;
		}

		Cloud cloud;
		Sprite sprite;
		boolean focus;
		for (int i = 0; i < cloudCount; ++i) {
			cloud = clouds[i];
			if (cloud.y > cullY) {
				// A cloud has focus while its center is still below the catch point. It loses
				// focus once the upward scroll carries the center past it, which gives a single
				// crossing frame.
				focus = cloud.getCenterY() > py;
				if (focus && focusCloud == null)
					focusCloud = cloud;
				cloud.y -= scrollSpeed;
				// A struck cloud fades by its alphaStep of -20 on every tick.
				if (cloud.hit)
					cloud.fadeStep();
				if (focus && cloud.getCenterY() <= py) { // crossing center
					// just crossed center of cloud
					if (player.posX > cloud.x
							&& player.posX < cloud.x + cloud.bitmapWidth) {
						hits.increment();
						hitsLabel.text = "Hits: " + hits.get() + "/"
								+ maxHits.get();
						if (hits.get() >= maxHits.get()) {
							endGame(
									false,
									app.getResources()
											.getString(R.string.game_hit_x_clouds)
											.replace("#", maxHits.get() + ""));
						}
						cloud.hit = true;
						cloud.alphaStep = -20;
						app.musicPlayer.play(Sounds.FAIL);
					} else {
						points.add(1);
						scoreLabel.text = "Score: " + points.get();
						app.musicPlayer.play(Math.random() > 0.5 ? Sounds.PASS
								: Sounds.PASS_ALT);
					}
					if (cloud == focusCloud)
						focusCloud = null;
				}
			}
		}
		for (int i = 0; i < coinCount; ++i) {
			sprite = coins[i];
			if (sprite.y > cullY) {
				sprite.y -= scrollSpeed;
				if (MathUtil.distance(player.posX, player.posY,
						sprite.getCenterX(), sprite.getCenterY()) < collectRadius) {
					addBonus(1);
					spawnSprite(sprite.x, sprite.y);
					// Sending the coin to -screenHeight, above cullY, retires it after one pickup.
					sprite.y = -screenHeight;
					app.musicPlayer.play(Sounds.COIN);
					player.dizzy();
				}
			}
		}

		// From 6 to 12 times offsetScale at 0.0013 per tick, the speed reaches its cap after about
		// 4616 ticks.
		if (scrollSpeed < maxScrollSpeed)
			scrollSpeed += scrollAccel;

		// The cloud interval starts at 2 and drops by 0.06 each spawn while it is above 0.5. Up to
		// 0.5 of random jitter is added to each gap.
		if (currentTime > nextCloudTime) {
			nextCloudTime = currentTime + cloudInterval + cloudJitter
					* Math.random();
			if (cloudInterval > minCloudInterval)
				cloudInterval -= cloudIntervalStep;
			// next cloud
			cloud = clouds[cloudIndex++];
			if (cloudIndex == cloudCount)
				cloudIndex = 0;
			// A new cloud enters at the bottom edge, fully on screen, unflagged, opaque and
			// mirrored at random.
			cloud.setPositionImmediate(
					(float) (Math.random() * (screenWidth - cloud.bitmapWidth)),
					screenHeight);
			cloud.hit = false;
			cloud.setAlpha(255);
			cloud.scaleX = (Math.random() > 0.5) ? 1 : -1;
			// next coin
			sprite = coins[coinIndex++];
			if (coinIndex == coinCount)
				coinIndex = 0;
			// The coin's x is drawn again until its center is at least one cloud width from the
			// cloud's center. For a 100-wide cloud centered at 200, the coin center must be at
			// most 100 or at least 300.
			do {
				sprite.x = (float) (Math.random() * (screenWidth - sprite.bitmapWidth));
			} while (MathUtil.distance(sprite.getCenterX(), 0, cloud
					.getCenterX(), 0) < cloud.bitmapWidth);
			// The coin's bottom is aligned with the cloud's bottom, so both scroll up together.
			sprite.y = cloud.y + cloud.bitmapHeight - sprite.bitmapHeight;
		}

		// look at the next cloud
		if (focusCloud == null) {
			player.lookAt(0, 0);
		} else {
			player.lookAt(focusCloud.getCenterX(), focusCloud.getCenterY());
		}
	}

	@Override
	protected int getSpriteCount() {
		return 1;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();

		// gameplay
		scoreLabel.text = "Score: 0";
		hits.set(0);
		hitsLabel.text = "Hits: 0/" + maxHits.get();

		// Scroll speed starts at 6 and can rise to 12, both times offsetScale.
		scrollSpeed = 6 * offsetScale;
		scrollAccel = 0.0013f * offsetScale;
		maxScrollSpeed = 12 * offsetScale;

		this.nextCloudTime = 0;
		this.cloudInterval = 2;
		this.minCloudInterval = 0.5;
		this.cloudIntervalStep = 0.06;
		this.cloudJitter = 0.5;

		// clear
		for (int i = 0; i < cloudCount; ++i) {
			// All pool sprites are parked above cullY until the spawner reuses them.
			clouds[i].setPositionImmediate(screenWidth, -screenHeight);
		}
		for (int i = 0; i < coinCount; ++i) {
			coins[i].setPositionImmediate(screenWidth, -screenHeight);
		}
		// reset
		player.setPosition(centerX, startY);
		player.velocityX = 0;
		focusCloud = null;
	}
}
