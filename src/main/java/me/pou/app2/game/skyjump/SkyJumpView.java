package me.pou.app2.game.skyjump;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import me.pou.app2.util.MathUtil;

/**
 * Tilt game: the pet bounces up from ledge to ledge, steered by tilting the device. The view
 * scrolls down as the pet climbs; the score is the height reached in meters, and falling off the
 * bottom of the screen ends the game. Higher up the ledges get narrower, further apart and start to
 * slide.
 */
public class SkyJumpView extends GameView {

	private static final int LEDGES = 9;

	private Pet player;
	private float footOffset;
	private int orientation;

	private float[] ledgeX = new float[LEDGES];
	private float[] ledgeY = new float[LEDGES];
	private float[] ledgeSpeed = new float[LEDGES];
	private boolean[] ledgeCoin = new boolean[LEDGES];
	private float[] ledgeWidth = new float[LEDGES];
	private float ledgeHeight;

	private Bitmap coinBitmap;
	private float collectRadius;

	private Paint skyPaint;
	private Paint ledgePaint;
	private Paint slidingPaint;

	private float gravity;
	private float jumpSpeed;
	private float tiltSpeed;
	private float scrollLine;
	private float meterSize;
	private float climbed;

	public SkyJumpView(App app, PetState state, GameState gameState) {
		super(app, state, gameState);
		// Read once, as in the other tilt games: the sensor axes are mapped with this rotation.
		orientation = App.orientation;
		PetState tmp = state.copy();
		tmp.overall = 100;
		tmp.dirty = false;
		tmp.lowHealth = false;
		tmp.tiredWarned = false;
		tmp.sleeping = false;
		tmp.hasLight = true;
		player = new Pet(app, tmp);
		player.setScale(0.3f);
		footOffset = player.headRadius * 0.9f;

		coinBitmap = Assets.loadBitmap("coin/coin_sm.png");
		collectRadius = 45 * scale;

		skyPaint = new Paint();
		skyPaint.setColor(0xFF9ED8FF);
		ledgePaint = new Paint();
		ledgePaint.setColor(0xFFFFFFFF);
		slidingPaint = new Paint();
		slidingPaint.setColor(0xFFFFD27F);

		ledgeHeight = 16 * scale;
		gravity = 0.55f * scale;
		jumpSpeed = 17 * scale;
		tiltSpeed = 1.5f * scale;
		meterSize = 25 * scale;
	}

	@Override
	protected void layout() {
		super.layout();
		scrollLine = screenHeight * 0.4f;
		if (cameraButton != null) {
			cameraButton.setPositionImmediate(screenWidth - scoreLabel.x - cameraButton.bitmapWidth,
					screenHeight - 15 * scale - cameraButton.bitmapHeight);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float tilt;
		switch (orientation) {
		case Surface.ROTATION_90:
			tilt = event.values[1];
			break;
		case Surface.ROTATION_180:
			tilt = event.values[0];
			break;
		case Surface.ROTATION_270:
			tilt = -event.values[1];
			break;
		default:
			tilt = -event.values[0];
			break;
		}
		player.velocityX = tilt * tiltSpeed;
		player.rotation = tilt * 2;
	}

	@Override
	public void update(double currentTime) {
		super.update(currentTime);
		player.update(currentTime);
	}

	/** Meters climbed so far; the levels below are picked from it. */
	private int meters() {
		return (int) (climbed / meterSize);
	}

	/** Puts ledge i a random gap above the given y, with the look of the current height. */
	private void placeLedge(int i, float belowY) {
		int m = meters();
		// The gap grows from 60-110 to 120-190 (times scale); a jump rises about 260.
		float minGap = Math.min(60 + m * 0.06f, 120) * scale;
		float maxGap = Math.min(110 + m * 0.08f, 190) * scale;
		ledgeWidth[i] = Math.max(100 - m * 0.04f, 60) * scale;
		ledgeY[i] = belowY - minGap - (float) Math.random() * (maxGap - minGap);
		ledgeX[i] = (float) Math.random() * (screenWidth - ledgeWidth[i]);
		// Ledges start to slide from 100 m on, more often the higher the pet is.
		float slideChance = m < 100 ? 0 : Math.min((m - 100) / 1000f + 0.2f, 0.6f);
		ledgeSpeed[i] = Math.random() < slideChance ? (Math.random() < 0.5 ? -1 : 1) * (1 + m / 400f) * scale : 0;
		ledgeCoin[i] = Math.random() < 0.2;
	}

	@Override
	protected void tick(double currentTime) {
		float lastFoot = player.posY + footOffset;
		player.velocityY += gravity;
		player.applyOffsetY();
		player.applyOffsetX();
		// The screen wraps sideways: leaving on one side comes back on the other.
		if (player.posX < 0) {
			player.posX += screenWidth;
		} else if (player.posX > screenWidth) {
			player.posX -= screenWidth;
		}
		float foot = player.posY + footOffset;
		float topY = screenHeight;
		for (int i = 0; i < LEDGES; i++) {
			if (ledgeSpeed[i] != 0) {
				ledgeX[i] += ledgeSpeed[i];
				if (ledgeX[i] < 0 || ledgeX[i] > screenWidth - ledgeWidth[i]) {
					ledgeSpeed[i] = -ledgeSpeed[i];
				}
			}
			// Only a falling pet lands, when its feet cross the top of a ledge.
			if (player.velocityY > 0 && lastFoot <= ledgeY[i] && foot >= ledgeY[i]
					&& player.posX > ledgeX[i] - 10 * scale && player.posX < ledgeX[i] + ledgeWidth[i] + 10 * scale) {
				player.posY = ledgeY[i] - footOffset;
				player.velocityY = -jumpSpeed;
				app.musicPlayer.play(Math.random() < 0.5 ? Sounds.JUMP_1 : Sounds.JUMP_2);
			}
			if (ledgeCoin[i] && MathUtil.distance(player.posX, player.posY, ledgeX[i] + ledgeWidth[i] / 2,
					ledgeY[i] - coinBitmap.getHeight() / 2f) < collectRadius) {
				ledgeCoin[i] = false;
				addBonus(1);
				app.musicPlayer.play(Sounds.COIN);
				spawnSprite(ledgeX[i] + ledgeWidth[i] / 2, ledgeY[i] - coinBitmap.getHeight());
			}
			topY = Math.min(topY, ledgeY[i]);
		}
		// Climbing above the scroll line moves the world down instead of the pet up.
		if (player.posY < scrollLine) {
			float dy = scrollLine - player.posY;
			player.posY = scrollLine;
			climbed += dy;
			for (int i = 0; i < LEDGES; i++) {
				ledgeY[i] += dy;
			}
			topY += dy;
			int m = meters();
			if (m != points.get()) {
				// A sound marks every 100 m.
				if (m / 100 != points.get() / 100) {
					app.musicPlayer.play(Sounds.MILESTONE);
				}
				points.set(m);
				scoreLabel.text = m + " m";
			}
		}
		// Ledges that drop below the screen come back above the highest one.
		for (int i = 0; i < LEDGES; i++) {
			if (ledgeY[i] > screenHeight) {
				placeLedge(i, topY);
				topY = ledgeY[i];
			}
		}
		if (player.posY - footOffset > screenHeight) {
			endGame(false, app.getResources().getString(R.string.game_fell));
		}
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, skyPaint);
		if (currentScene == null) {
			for (int i = 0; i < LEDGES; i++) {
				canvas.drawRect(ledgeX[i], ledgeY[i], ledgeX[i] + ledgeWidth[i], ledgeY[i] + ledgeHeight,
						ledgeSpeed[i] != 0 ? slidingPaint : ledgePaint);
				if (ledgeCoin[i]) {
					canvas.drawBitmap(coinBitmap, ledgeX[i] + (ledgeWidth[i] - coinBitmap.getWidth()) / 2,
							ledgeY[i] - coinBitmap.getHeight(), null);
				}
			}
			player.drawInterpolated(canvas, alpha);
		}
		super.draw(canvas, alpha);
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text = "0 m";
		climbed = 0;
		// The first ledge is right under the pet, which starts with a jump.
		ledgeWidth[0] = 100 * scale;
		ledgeY[0] = screenHeight - 60 * scale;
		ledgeX[0] = centerX - ledgeWidth[0] / 2;
		ledgeSpeed[0] = 0;
		ledgeCoin[0] = false;
		for (int i = 1; i < LEDGES; i++) {
			placeLedge(i, ledgeY[i - 1]);
		}
		player.setPosition(centerX, ledgeY[0] - footOffset);
		player.velocityX = 0;
		player.velocityY = -jumpSpeed;
		player.rotation = 0;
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
