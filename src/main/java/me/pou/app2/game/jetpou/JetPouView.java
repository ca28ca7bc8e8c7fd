/*
 * Runs a flight game in which touches set vertical velocity, and `tick` moves the pet, the ground,
 * the walls and the coins each frame and checks for hits. Walls and coins each come from a small
 * ring of four slots that are reused in turn. Slots not in play are parked at -2 * screenWidth,
 * far off the left edge. `stopRenderThread` parks them all and puts the pet back in place, and
 * `canHandleTouch` and `endDrag` turn the jet on and off.
 */
package me.pou.app2.game.jetpou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.GameView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.MathUtil;

/**
 * Side-scrolling flight game, played in landscape. Touching the screen fires the pet's jet: a push
 * up on each touch, and more lift while the finger stays down. Walls come from the right at random
 * heights; each wall flown past scores a point, and coins float between them. Touching a wall or
 * the ground ends the game. The walls get faster, longer and closer together as the score rises.
 */
public class JetPouView extends GameView {

	private static final int WALLS = 4;
	private static final int COINS = 4;

	private Pet player;
	private float radius;
	private boolean thrusting;

	private float[] wallX = new float[WALLS];
	private float[] wallTop = new float[WALLS];
	private float[] wallBottom = new float[WALLS];
	private boolean[] wallPassed = new boolean[WALLS];
	private int nextWall;
	private float[] coinX = new float[COINS];
	private float[] coinY = new float[COINS];
	private int nextCoin;
	private float wallWidth;
	private float untilWall;

	private Bitmap groundBitmap;
	private Bitmap coinBitmap;
	private float groundTop;
	private float groundScroll;

	private Paint skyPaint;
	private Paint wallPaint;
	private Paint flamePaint;
	private Paint groundPaint;

	private float gravity;
	private float thrust;
	private float kick;
	private float maxSpeed;
	private float speed;

	public JetPouView(App app, PetState state, GameState gameState) {
		super(app, state, gameState);
		// The flags are set on a copy, so the flying pet is drawn full, clean, awake and lit.
		PetState tmp = state.copy();
		tmp.overall = 100;
		tmp.dirty = false;
		tmp.lowHealth = false;
		tmp.tiredWarned = false;
		tmp.sleeping = false;
		tmp.hasLight = true;
		player = new Pet(app, tmp);
		player.setScale(0.3f);
		// The hit circle is 80% of the head radius, which makes the collisions a little forgiving.
		radius = player.headRadius * 0.8f;

		groundBitmap = Assets.loadBitmap("games/jetpou/ground.png");
		coinBitmap = Assets.loadBitmap("coin/coin_sm.png");

		skyPaint = new Paint();
		skyPaint.setColor(0xFFB5E3FF);
		wallPaint = new Paint();
		wallPaint.setColor(0xFF7A5230);
		flamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		flamePaint.setColor(0xFFFF8C00);
		groundPaint = new Paint();
		groundPaint.setColor(0xFF6B8E23);

		wallWidth = 60 * scale;
		// These values are changes of velocity or position per tick, scaled with the screen.
		gravity = 0.45f * scale;
		thrust = 0.9f * scale;
		kick = 6 * scale;
		maxSpeed = 9 * scale;
	}

	@Override
	protected void layout() {
		super.layout();
		// The ground band is at least 40 * scale tall, even if the ground image is shorter.
		groundTop = screenHeight - Math.max(groundBitmap.getHeight(), 40 * scale);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void update(double currentTime) {
		super.update(currentTime);
		player.update(currentTime);
	}

	@Override
	public boolean canHandleTouch(float x, float y) {
		if (super.canHandleTouch(x, y) || currentScene != null) {
			return true;
		}
		if (y > topBarHeight) {
			thrusting = true;
			// Each touch gives at least an upward speed of `kick`, but it never slows a pet that
			// is already rising faster.
			player.velocityY = Math.min(player.velocityY, -kick);
			app.musicPlayer.play(Sounds.SWIPE_1);
		}
		return true;
	}

	@Override
	protected boolean endDrag(float x, float y) {
		thrusting = false;
		return super.endDrag(x, y);
	}

	/** Sends the next wall in from the right, with a coin in the gap before it now and then. */
	private void spawnWall() {
		int level = points.get() / 10;
		int i = nextWall;
		// The wall slot reused is the oldest one, which with four slots is long gone off the left
		// side.
		nextWall = (nextWall + 1) % WALLS;
		float room = groundTop - topBarHeight;
		// The wall covers 25% of the space between top bar and ground at level 0, and this grows
		// by 5% per 10 points up to 50% at level 5.
		float length = Math.min(0.25f + level * 0.05f, 0.5f) * room;
		wallTop[i] = topBarHeight + (float) Math.random() * (room - length);
		wallBottom[i] = wallTop[i] + length;
		wallX[i] = screenWidth;
		wallPassed[i] = false;
		// The gap to the next wall shrinks from 0.6 of the screen width to a floor of 0.35, which
		// is reached at level 7 (70 points).
		untilWall = Math.max(0.6f - level * 0.04f, 0.35f) * screenWidth + wallWidth;
		if (Math.random() < 0.6) {
			int c = nextCoin;
			nextCoin = (nextCoin + 1) % COINS;
			// The coin sits about halfway through the gap that follows this wall, so it never
			// overlaps a wall.
			coinX[c] = screenWidth + wallWidth + untilWall / 2;
			// The coin is kept one coin height away from both the top bar and the ground.
			coinY[c] = topBarHeight + coinBitmap.getHeight() + (float) Math.random() * (room - 2 * coinBitmap.getHeight());
		}
	}

	@Override
	protected void tick(double currentTime) {
		// Scroll speed rises from 4 * scale at 0 points to a cap of 9 * scale at 50 points.
		speed = Math.min(4 + points.get() * 0.1f, 9) * scale;
		if (thrusting) {
			player.velocityY -= thrust;
		}
		player.velocityY = Math.max(-maxSpeed, Math.min(player.velocityY + gravity, maxSpeed));
		player.applyOffsetY();
		// The top bar acts as a ceiling: the pet stops there and loses its upward speed.
		if (player.posY - radius < topBarHeight) {
			player.posY = topBarHeight + radius;
			player.velocityY = 0;
		}
		player.rotation = player.velocityY * 2;

		groundScroll = (groundScroll + speed) % groundBitmap.getWidth();
		untilWall -= speed;
		if (untilWall <= 0) {
			spawnWall();
		}
		for (int i = 0; i < WALLS; i++) {
			wallX[i] -= speed;
			// Clamping the pet's centre to the wall rectangle gives the nearest point of the wall,
			// so a distance below `radius` means the circle touches it.
			float nearX = Math.max(wallX[i], Math.min(player.posX, wallX[i] + wallWidth));
			float nearY = Math.max(wallTop[i], Math.min(player.posY, wallBottom[i]));
			if (MathUtil.distance(player.posX, player.posY, nearX, nearY) < radius) {
				app.musicPlayer.play(Sounds.HIT);
				endGame(false, app.getResources().getString(R.string.game_hit_wall));
				return;
			}
			// A wall scores once its right edge is behind the pet's left edge; `wallPassed` stops
			// it from scoring again.
			if (!wallPassed[i] && wallX[i] + wallWidth < player.posX - radius) {
				wallPassed[i] = true;
				points.add(1);
				scoreLabel.text = "Score: " + points.get();
				app.musicPlayer.play(Sounds.PASS);
			}
		}
		for (int c = 0; c < COINS; c++) {
			coinX[c] -= speed;
			// Collected and parked coins sit at -2 * screenWidth, and this test leaves them out.
			if (coinX[c] > -screenWidth && MathUtil.distance(player.posX, player.posY, coinX[c], coinY[c]) < radius + coinBitmap.getWidth() / 2f) {
				addBonus(1);
				app.musicPlayer.play(Sounds.COIN);
				spawnSprite(coinX[c], coinY[c]);
				coinX[c] = -2 * screenWidth;
			}
		}
		if (player.posY + radius > groundTop) {
			app.musicPlayer.play(Sounds.CRASH);
			endGame(false, app.getResources().getString(R.string.game_fell));
		}
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, skyPaint);
		if (currentScene == null) {
			for (int i = 0; i < WALLS; i++) {
				canvas.drawRect(wallX[i], wallTop[i], wallX[i] + wallWidth, wallBottom[i], wallPaint);
			}
			for (int c = 0; c < COINS; c++) {
				canvas.drawBitmap(coinBitmap, coinX[c] - coinBitmap.getWidth() / 2f, coinY[c] - coinBitmap.getHeight() / 2f, null);
			}
			canvas.drawRect(0, groundTop, screenWidth, screenHeight, groundPaint);
			// The tiles start at `-groundScroll` and repeat until they pass the right edge, so the
			// ground appears to scroll with no gap.
			for (float x = -groundScroll; x < screenWidth; x += groundBitmap.getWidth()) {
				canvas.drawBitmap(groundBitmap, x, groundTop, null);
			}
			if (thrusting) {
				canvas.drawCircle(player.posX - radius * 0.8f, player.posY + radius * 0.8f, radius * 0.4f, flamePaint);
			}
			player.drawInterpolated(canvas, alpha);
		}
		super.draw(canvas, alpha);
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text = "Score: 0";
		thrusting = false;
		for (int i = 0; i < WALLS; i++) {
			wallX[i] = -2 * screenWidth;
			// Parked walls are marked as passed so that they can never score.
			wallPassed[i] = true;
		}
		for (int c = 0; c < COINS; c++) {
			coinX[c] = -2 * screenWidth;
		}
		nextWall = 0;
		nextCoin = 0;
		// The first wall comes in after 0.3 of the screen width has scrolled by.
		untilWall = screenWidth * 0.3f;
		groundScroll = 0;
		player.setPosition(screenWidth * 0.25f, (topBarHeight + groundTop) / 2);
		player.velocityX = 0;
		// The game starts with an upward kick, so the pet does not drop at once.
		player.velocityY = -kick;
	}

	@Override
	protected int getSpriteCount() {
		return 2;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}
}
