/*
 * Runs a side-scrolling walking game in which each upcoming hurdle must be answered with the
 * matching swipe: up for a cloud, right for a tree, down for an anthill. Hurdle types are stored
 * per level in a sparse map. The map is generated in batches of 20 and, in multiplayer, shared by
 * the host. Four pooled sprites are rebound each tick to the levels near the camera. A correct
 * swipe moves the pet one segment width and refills a time bar, a wrong one drains it, and the bar
 * also empties steadily. A guest sends each move to the host, which checks it against its map and
 * broadcasts the result; the host also decides when runners are out and when results are
 * submitted.
 */
package me.pou.app2.game.petwalk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.SparseIntArray;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.layout.Pet;
import me.pou.app2.game2.GameView;
import me.pou.app2.game2.TiledBackground;
import me.pou.app2.page.Page;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.TextLabel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetWalkView extends GameView {
	/**
	 * Added to the clock to set when a finished runner is handled, so its fall shows for a moment
	 * before the camera and the result logic react.
	 */
	private static final double RESULT_DELAY = 0.5;
	/**
	 * Size of the hurdle sprite pool, which is also how many consecutive levels get a sprite in
	 * any tick.
	 */
	private static final int POOL_SIZE = 4;
	/**
	 * Type codes as stored in hurdleTypes; spawnHurdles only ever produces these three values.
	 */
	private static final int TYPE_CLOUD = 1;
	private static final int TYPE_TREE = 2;
	private static final int TYPE_ANTHILL = 3;

	/**
	 * timeUp marks the local pet as out; timeUpPending and timeUpDeadline defer the follow-up work
	 * in tick until the deadline has passed.
	 */
	boolean timeUp;
	boolean timeUpPending;
	double timeUpDeadline;
	boolean inputEnabled;
	/**
	 * Set when a touch goes down and cleared after the first recognised swipe, so one touch yields
	 * at most one move.
	 */
	private boolean swipeArmed;

	private boolean timerStarted;
	private float scoreWidth;
	/**
	 * Remaining time as a bar width in pixels, capped at screenWidth; scoreWidth eases toward it
	 * and is the width actually drawn.
	 */
	private float timeLeft;
	private float slowDrain;
	private float fastDrain;
	private float penalty;
	private float bonus;
	private TextLabel scoreText;
	private float swipeThreshold;

	private boolean endPending;
	private Page focusRunner;

	private Paint backgroundPaint;
	private Paint greenPaint;
	private Paint grayPaint;
	private TextLabel timeText;

	/**
	 * walker is the local pet and ribbon the companion character drawn beside it; both are moved
	 * together by placePet and advanceTo.
	 */
	private Pet walker;
	private Character ribbon;
	private float slowSpeed;
	private float fastSpeed;
	private float speedThreshold;
	private float barTop;
	private float barBottom;
	private IntCounter score;
	/**
	 * Camera scroll, negative as the pet moves right, eased every tick toward targetScroll;
	 * cameraOffset keeps the pet away from the left edge.
	 */
	private float scrollX;
	private float targetScroll;
	private float cameraOffset;
	/**
	 * Highest level reached by any runner; it sets how far ahead hurdles are generated and is the
	 * mark the last runner must pass.
	 */
	private int bestScore;
	private float baselineY;
	private float groundY;
	private Bitmap groundBitmap;
	private TiledBackground groundA;
	private TiledBackground groundB;

	private Bitmap cloudBitmap;
	private Bitmap treeBitmap;
	private Bitmap anthillBitmap;
	/**
	 * Each slot's level field names the level it currently shows, -1 for none.
	 */
	private PetWalkState[] slots;
	private int slotCount;
	private int nextSlot;
	/**
	 * Half-open range of levels bound to sprites in the previous tick, so levels still in range
	 * are not rebound.
	 */
	private int firstVisible;
	private int lastVisible;
	private SparseIntArray hurdleTypes;
	private int segmentSize;
	private int segmentEnd;
	private float segmentWidth;

	/**
	 * actionPending means a guest is waiting for the host to confirm its last move; pendingResult
	 * carries that confirmation from the network handler to tick under the localPlayer lock.
	 */
	private boolean actionPending;
	private WalkTarget pendingResult;

	public PetWalkView(App app, PetState pet, GameState session) {
		super(app, pet, session);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(0xFF44D7FF);

		// Works on a copy so the pet in the game can have overall at 100 and its dirty,
		// low-health, tired-warning and sleeping flags cleared without touching the real state.
		PetState snapshot = pet.copy();
		snapshot.overall = 100.0;
		snapshot.dirty = false;
		snapshot.lowHealth = false;
		snapshot.tiredWarned = false;
		snapshot.sleeping = false;
		snapshot.hasLight = true;
		walker = new Pet(app, snapshot);
		walker.setScale(0.3f);
		ribbon = new Character();
		ribbon.setScale(0.5f);
		ribbon.setPivotFactor(1);
		ribbon.applyFace(pet.books.selected);
		// Walking speeds per tick; the faster one is used while the pet is more than
		// speedThreshold short of its target.
		slowSpeed = 9 * scale;
		fastSpeed = 15 * scale;
		speedThreshold = 200 * scale;

		groundBitmap = Assets.loadBitmap("games/petwalk/ground.png");
		groundA = new TiledBackground(groundBitmap, true);
		groundB = new TiledBackground(groundBitmap, true);

		cloudBitmap = Assets.loadBitmap("games/petwalk/cloud.png");
		treeBitmap = Assets.loadBitmap("games/petwalk/tree.png");
		anthillBitmap = Assets.loadBitmap("games/petwalk/anthill.png");
		slotCount = POOL_SIZE;
		slots = new PetWalkState[slotCount];
		for (int index = 0; index < slotCount; index++)
			slots[index] = new PetWalkState();
		// Levels generated per batch, each level segmentWidth apart.
		segmentSize = 20;
		hurdleTypes = new SparseIntArray();
		segmentWidth = 200 * scale;

		greenPaint = new Paint();
		greenPaint.setColor(0xFF00FF00);
		grayPaint = new Paint();
		grayPaint.setColor(0xFF444444);
		timeText = new TextLabel("Time", 30, 0xFFFFFFFF, 6, 0xFF000000, app.font);

		// Bar drain per tick: slowDrain while the pet stands still, the smaller fastDrain while it
		// is swaying on the move.
		slowDrain = 0.45f * scale;
		fastDrain = 0.25f * scale;
		// A wrong swipe costs penalty pixels of bar; each correct move adds bonus, up to the full
		// screen width.
		penalty = 25 * scale;
		bonus = 5 * scale;
		scoreText = new TextLabel("", 30, 0xFFFFFFFF, 6, 0xFF000000, app.font);
		scoreText.setAlign(Paint.Align.CENTER);
		swipeThreshold = 50 * scale;
	}

	/**
	 * Static entry points for the listener classes; each forwards a network body to the matching
	 * private handler of this view.
	 */
	static void handleHopRequest(PetWalkView view, PetWalkPet contestant, JSONObject body) {
		view.applyHopRequest(contestant, body);
	}

	static void handleSegment(PetWalkView view, JSONObject body) {
		view.applySegment(body);
	}

	static void handleSkipRequest(PetWalkView view, PetWalkPet contestant, JSONObject body) {
		view.applySkipRequest(contestant, body);
	}

	static void handleRemoteHop(PetWalkView view, JSONObject body) {
		view.onRemoteHop(body);
	}

	static void handleRemoteStun(PetWalkView view, JSONObject body) {
		view.onRemoteStun(body);
	}

	@Override
	protected String getSpriteImagePath() { return "coin/coin_sm.png"; }

	@Override
	protected int getSpriteCount() { return 1; }

	@Override
	protected void onSetup() {
		// The codes handled here are the same ones broadcast by spawnHurdles (411), sendMoveResult
		// (422), sendStun (432) and sendFall (441).
		mainPlayer.connection.registerHandler(411, new RoundEndListener(this));
		mainPlayer.connection.registerHandler(422, new ScoreListener(this));
		mainPlayer.connection.registerHandler(432, new TimerListener(this));
		mainPlayer.connection.registerHandler(441, new PetIndexListener(this));
	}

	@Override
	protected void onPrepare() {
		// 421 and 431 are the codes guests send from sendHop and sendSkip.
		broadcastEvent(421, new PetEnterListener(this));
		broadcastEvent(431, new PetExitListener(this));
	}

	@Override
	protected void onPlayerAdded(Page player) {
		PetWalkPet contestant = (PetWalkPet)player;
		contestant.lastSeen = elapsedTime + RESULT_DELAY;
		contestant.connected = true;
		contestant.ready = true;
	}

	@Override
	protected void onPlayerRemoved(Page player) {
		// Marks a removed runner as out; updateRunner handles it once RESULT_DELAY has passed,
		// which can move the camera and, on the host, recount the runners left.
		PetWalkPet contestant = (PetWalkPet)player;
		contestant.lastSeen = elapsedTime + RESULT_DELAY;
		contestant.connected = true;
		contestant.ready = true;
	}

	@Override
	protected JSONObject buildInitState() {
		// Ensures the first batch exists, then sends the map from level 0 so a joiner receives
		// every level generated so far.
		spawnHurdles(false);
		return buildSegment(0);
	}

	@Override
	protected JSONObject buildSnapshot() {
		JSONObject payload = new JSONObject();
		try {
			// Only the end of this device's map is sent; buildSyncState answers with the levels
			// from that point on.
			payload.put("sOI", segmentEnd);
		} catch (Exception exception) {
		}
		return payload;
	}

	@Override
	protected JSONObject buildSyncState(final JSONObject snapshot) {
		// A missing snapshot or sOI gives 0, which sends the whole map.
		JSONObject state = buildSegment(snapshot != null ? snapshot.optInt("sOI") : 0);
		try {
			JSONArray runners = new JSONArray();
			JSONObject self = new JSONObject();
			// The sender always lists itself as index 0. tR stores the drawn bar as a fraction of
			// screen width so receivers can rescale it; for example, 540 of 1080 pixels is sent as
			// 0.5.
			self.put("pI", 0);
			self.put("sc", points.get());
			self.put("cC", bonusPoints.get());
			self.put("oI", score.get());
			self.put("tR", scoreWidth / screenWidth);
			runners.put(self);
			for (Page item : (ArrayList<Page>) activePlayers) {
				PetWalkPet contestant = (PetWalkPet)item;
				JSONObject entry = new JSONObject();
				entry.put("pI", contestant.slot);
				entry.put("sc", contestant.primary.get());
				entry.put("cC", contestant.secondary.get());
				entry.put("oI", contestant.timer.get());
				entry.put("tR", contestant.posX / screenWidth);
				runners.put(entry);
			}
			state.put("pS", runners);
		} catch (Exception exception) {
		}
		return state;
	}

	@Override
	protected void onJoinData(final JSONObject body) {
		applySegment(body);
	}

	/**
	 * Applies the host's map and runner states. The entry for this device restores counters, bar
	 * and position and clears any pending move. Other entries update those runners.
	 */
	@Override
	protected void onStateUpdate(final JSONObject body) {
		applySegment(body);
		JSONArray runners = body.optJSONArray("pS");
		if (runners != null) {
			int count = runners.length();
			for (int index = 0; index < count; index++) {
				JSONObject entry = runners.optJSONObject(index);
				int playerIndex = entry.optInt("pI");
				if (playerIndex == localId) {
					points.set(entry.optInt("sc"));
					bonusPoints.set(entry.optInt("cC"));
					int squareIndex = entry.optInt("oI");
					score.set(squareIndex);
					// Rescales the fraction to this screen, e.g. 0.5 at 720 pixels gives 360; the
					// target bar and the drawn bar are set equal so the bar does not ease from an
					// old width.
					timeLeft = (float)(entry.optDouble("tR") * screenWidth);
					scoreWidth = timeLeft;
					placePet(walker, ribbon, squareIndex * segmentWidth);
					// Hides the sprites of up to four levels already passed and restores the next
					// level's sprite to its upright, visible look.
					for (int level = squareIndex - POOL_SIZE + 1; level <= squareIndex; level++) {
						PetWalkState hurdle = findHurdle(level);
						if (hurdle != null)
							hurdle.setAlpha(0);
					}
					PetWalkState hurdle = findHurdle(squareIndex + 1);
					if (hurdle != null) {
						hurdle.setAngle(0);
						hurdle.setScale(Math.random() < 0.5 ? 1 : -1, 1);
						hurdle.setAlpha(255);
						hurdle.hopVelocity = 0;
					}
					// The camera follows the local pet only while it is not watching another
					// runner.
					if (focusRunner == null)
						targetScroll = -squareIndex * segmentWidth;
					actionPending = false;
				} else {
					PetWalkPet contestant = (PetWalkPet)findPlayer(playerIndex);
					if (contestant == null)
						continue;
					contestant.primary.set(entry.optInt("sc"));
					if (focusRunner == contestant)
						scoreLabel.text = "Score: " + contestant.primary.get();
					contestant.secondary.set(entry.optInt("cC"));
					if (focusRunner == contestant)
						showScore(contestant.secondary.get());
					int squareIndex = entry.optInt("oI");
					contestant.timer.set(squareIndex);
					// For other runners posY is the target bar and posX the drawn one; both are
					// set so no easing from a stale value occurs.
					contestant.posY = (float)(entry.optDouble("tR") * screenWidth);
					contestant.posX = contestant.posY;
					placePet(contestant.renderer, contestant.sprite, squareIndex * segmentWidth);
					if (focusRunner == contestant)
						targetScroll = -squareIndex * segmentWidth;
				}
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {}

	/**
	 * Fling handler: the larger axis picks the move; down slides, up hops, rightwards leaps, and a
	 * leftward fling does nothing and leaves the swipe armed.
	 */
	@Override
	public boolean onScrollScene(float x1, float y1, float x2, float y2) {
		if (super.onScrollScene(x1, y1, x2, y2))
			return true;
		if (currentScene == null && swipeArmed && inputEnabled) {
			if (Math.abs(y2 - y1) > Math.abs(x2 - x1)) {
				if (y2 > y1) {
					trySlide();
					swipeArmed = false;
				} else {
					tryHopUp();
					swipeArmed = false;
				}
			} else if (x2 > x1) {
				tryLeap();
				swipeArmed = false;
			}
		}
		return true;
	}

	/**
	 * Same mapping while dragging, but only after the finger travels more than swipeThreshold on
	 * the dominant axis, so a move fires before lift-off and the cleared flag stops the fling from
	 * repeating it.
	 */
	@Override
	public boolean onDragScene(float x1, float y1, float x2, float y2, float distanceX, float distanceY) {
		if (super.onDragScene(x1, y1, x2, y2, distanceX, distanceY))
			return true;
		if (currentScene == null && swipeArmed && inputEnabled) {
			if (Math.abs(y2 - y1) > Math.abs(x2 - x1)) {
				if (y2 - y1 > swipeThreshold) {
					trySlide();
					swipeArmed = false;
				} else if (y1 - y2 > swipeThreshold) {
					tryHopUp();
					swipeArmed = false;
				}
			} else if (x2 - x1 > swipeThreshold) {
				tryLeap();
				swipeArmed = false;
			}
		}
		return true;
	}

	@Override
	protected boolean canHandleTouch(float x, float y) {
		// Touches the base view does not consume arm a swipe while no scene is shown; the touch is
		// always claimed.
		if (!super.canHandleTouch(x, y))
			if (currentScene == null && inputEnabled)
				swipeArmed = true;
		return true;
	}

	@Override
	protected void finishRound() {
		super.finishRound();
		// Once the base round handling is done, swipes and the time bar are switched on.
		inputEnabled = true;
		timerStarted = true;
	}

	@Override
	public void update(double delta) {
		super.update(delta);
		walker.update(delta);
		ribbon.update(delta);
		if (started) {
			for (Page entry : (ArrayList<Page>) activePlayers) {
				entry.renderer.update(delta);
				((PetWalkPet)entry).sprite.update(delta);
			}
		}
	}

	@Override
	public void tick(double time) {
		// Only single player or the host generates hurdles; a guest waits for batches from the
		// host. Passing started makes the host broadcast each new batch.
		if (!started || hosted)
			spawnHurdles(started);
		// Covers a fifth of the remaining distance per tick, e.g. from 0 toward -200 it goes -40,
		// -72, -97.6.
		scrollX = scrollX + (targetScroll - scrollX) / 5;
		// Two screen-wide ground tiles leapfrog: when the view's left edge passes groundB's start,
		// both shift one width right; when it is left of groundA, both shift one width left.
		if (groundB.offsetX < -scrollX - cameraOffset) {
			groundA.setOffsetX(groundB.offsetX);
			groundB.setOffsetX(groundA.offsetX + screenWidth);
		} else if (groundA.offsetX > -scrollX - cameraOffset) {
			groundB.setOffsetX(groundA.offsetX);
			groundA.setOffsetX(groundB.offsetX - screenWidth);
		}

		// First level in the window, taken from the view's left edge plus half a screen. With
		// -scrollX 1000, cameraOffset 216, centerX 540 and width 200, it is (1000-216+540)/200 =
		// 6, so levels 6 to 9 get sprites.
		int firstIndex = Math.max(0, (int)((-scrollX - cameraOffset + centerX) / segmentWidth));
		int endIndex = firstIndex + slotCount;
		for (int level = firstIndex; level < endIndex; level++) {
			if (level >= firstVisible && level < lastVisible)
				continue;
			// Reuse a pooled hurdle, preferring one that is off screen or already shows this level
			PetWalkState hurdle;
			// Walks the slots round-robin from nextSlot and stops at one already showing this
			// level or one outside the new window; after slotCount+1 tries it takes the slot it
			// stands on.
			int checked = 0;
			while (true) {
				hurdle = slots[nextSlot++];
				if (nextSlot == slotCount)
					nextSlot = 0;
				if (checked >= slotCount + 1 || hurdle.level == level || hurdle.level < firstIndex
						|| hurdle.level >= endIndex)
					break;
				checked++;
			}
			hurdle.level = level;
			hurdle.setAngle(0);
			hurdle.setScale(Math.random() < 0.5 ? 1 : -1, 1);
			hurdle.setAlpha(255);
			hurdle.hopVelocity = 0;
			// A level not yet in the map reads as 0, which matches no type and keeps the slot's
			// current bitmap.
			int type = hurdleTypes.get(level);
			if (type == TYPE_CLOUD) {
				hurdle.setBitmap(cloudBitmap);
				hurdle.anchorOffset = 0;
			} else if (type == TYPE_TREE) {
				hurdle.setBitmap(treeBitmap);
				hurdle.anchorOffset = hurdle.halfHeight;
			} else if (type == TYPE_ANTHILL) {
				hurdle.setBitmap(anthillBitmap);
				hurdle.anchorOffset = hurdle.halfHeight;
			}
			// Centres the sprite on the level's x with its bottom on the baseline.
			hurdle.setPosition(level * segmentWidth - hurdle.halfWidth, baselineY - hurdle.halfHeight);
			// Clouds float 30*scale higher; targetY moves with y so easeY does not pull them back
			// down.
			if (type == TYPE_CLOUD)
				hurdle.targetY = hurdle.y -= 30 * scale;
		}
		firstVisible = firstIndex;
		lastVisible = endIndex;

		// A guest applies moves only after the host has confirmed them
		if (started && !hosted) {
			WalkTarget result = null;
			// The network handler writes pendingResult under the same lock, so it is taken and
			// cleared as one step here.
			synchronized (localPlayer) {
				if (pendingResult != null) {
					result = pendingResult;
					pendingResult = null;
				}
			}
			if (result != null) {
				int fromIndex = result.index;
				// finishAction already advanced the guest when it swiped, so advanceTo runs only
				// when the confirmed level differs, for example after onStateUpdate reset the
				// score.
				if (score.get() != fromIndex + 1)
					advanceTo(fromIndex);
				points.set(fromIndex + 1);
				if (focusRunner == null)
					scoreLabel.text = "Score: " + (fromIndex + 1);
				if (fromIndex + 1 > bestScore)
					bestScore = fromIndex + 1;
				timeLeft += bonus;
				if (timeLeft > screenWidth)
					timeLeft = screenWidth;
				// Every sixth level (6, 12, 18) gives a bonus point; the sound and coin sprite
				// need that level's sprite to be in the pool.
				boolean milestone = (fromIndex + 1) % 6 == 0;
				if (milestone)
					addBonus(1);
				PetWalkState milestoneHurdle = findHurdle(fromIndex + 1);
				final boolean isMilestone = milestoneHurdle != null && milestone;
				if (isMilestone) {
					app.musicPlayer.play(Sounds.MILESTONE);
					spawnSprite(cameraOffset + scrollX + milestoneHurdle.getCenterX(), milestoneHurdle.getTopY());
				}
				actionPending = false;
				pendingResult = null;
			}
		}
		// Moves toward targetX, fast while more than speedThreshold away and slow after that, and
		// stops swaying on arrival.
		if (walker.posX < walker.targetX) {
			if (walker.targetX - walker.posX > speedThreshold) {
				if (walker.velocityX != fastSpeed)
					walker.velocityX = ribbon.speedX = fastSpeed;
			} else if (walker.velocityX != slowSpeed)
				walker.velocityX = ribbon.speedX = slowSpeed;
			walker.applyOffsetX();
			ribbon.advance();
			if (walker.posX >= walker.targetX) {
				walker.stopSway();
				ribbon.stopSwaying();
			}
		}
		for (PetWalkState hurdle : slots) {
			// Each sprite runs at most one of ease, spin or fade per tick, in that order; the jump
			// step runs alongside any of them.
			if (hurdle.y != hurdle.targetY)
				hurdle.easeY();
			else if (hurdle.spin != 0)
				hurdle.stepSpin();
			else if (hurdle.alpha != 1)
				hurdle.stepFade();

			if (hurdle.hopVelocity != 0)
				hurdle.stepJump();
		}
		if (!timeUp && timerStarted) {
			timeLeft -= walker.swaying ? fastDrain : slowDrain;
			scoreWidth = scoreWidth + (timeLeft - scoreWidth) / 5;
			// Red stays 255 down to half a bar and then falls; green is 255 above half a bar and
			// falls below it. At 0.25 this is rgb(255,127,0), and at 0.75 rgb(127,255,0).
			float hueFraction = scoreWidth / screenWidth;
			greenPaint.setColor(Color.rgb(hueFraction < 0.5 ? 0xFF : (int)(255 * (1 - 2 * (hueFraction - 0.5))),
					hueFraction > 0.5 ? 0xFF : (int)(510 * hueFraction), 0));
			// Only single player or the host judges the local bar; a guest learns of its own fall
			// from the host.
			if ((!started || hosted) && scoreWidth < 0) {
				if (!started)
					endGame(false, app.getResources().getString(R.string.game_time_up));
				else {
					// The host is slot 0, so it broadcasts its own fall and defers the rest by
					// RESULT_DELAY.
					sendFall(0);
					timeUpDeadline = RESULT_DELAY + time;
					timeUpPending = true;
					timeUp = true;
					inputEnabled = false;
				}
			}
		}
		// After the delay, single player ends the game; in multiplayer the camera moves to a
		// leader and the host recounts the runners left.
		if (timeUp && timeUpPending && time > timeUpDeadline) {
			timeUpPending = false;
			if (!started)
				endGame(false, app.getResources().getString(R.string.game_fell));
			else {
				sendSyncState();
				if (hosted)
					sendPlayerState();
			}
		}

		if (started)
			for (Page entry : (ArrayList<Page>) activePlayers)
				updateRunner((PetWalkPet)entry, time);
		walker.lookAt(-scrollX + screenWidth, 0);
		ribbon.lookAt(-scrollX + screenWidth, 0);
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, backgroundPaint);
		if (currentScene == null) {
			canvas.drawRect(0, barTop, scoreWidth, barBottom, greenPaint);
			canvas.drawRect(scoreWidth, barTop, screenWidth, barBottom, grayPaint);
			timeText.draw(canvas);
			canvas.save();
			// Draws in world space shifted by the camera. Other runners are drawn first, so
			// ground, hurdles and the local pet cover them.
			canvas.translate(cameraOffset + scrollX, 0);
			if (started)
				for (Page entry : (ArrayList<Page>) activePlayers) {
					PetWalkPet contestant = (PetWalkPet)entry;
					contestant.sprite.draw(canvas);
					contestant.renderer.draw(canvas);
				}
			groundA.draw(canvas);
			groundB.draw(canvas);
			for (PetWalkState hurdle : slots)
				hurdle.draw(canvas);
			ribbon.draw(canvas);
			walker.draw(canvas);
			canvas.restore();
			// The followed runner's label shows only while the camera follows someone else.
			if (focusRunner != null)
				scoreText.draw(canvas);
		}
		super.draw(canvas, alpha);
	}

	@Override
	protected void stopRenderThread() {
		// Resets all per-round state; baselineY must be set before placePet, which stands pets on
		// it.
		super.stopRenderThread();
		scoreLabel.text = "Score: 0";
		timerStarted = false;
		timeLeft = screenWidth;
		scoreWidth = screenWidth;
		greenPaint.setColor(0xFF00FF00);
		score = new IntCounter();
		timeUp = false;
		baselineY = screenHeight - 100 * scale;
		placePet(walker, ribbon, 0);
		if (started)
			for (Page entry : (ArrayList<Page>) activePlayers) {
				PetWalkPet contestant = (PetWalkPet)entry;
				contestant.posY = screenWidth;
				contestant.posX = screenWidth;
				placePet(contestant.renderer, contestant.sprite, 0);
			}
		focusRunner = null;
		targetScroll = 0;
		scrollX = 0;
		cameraOffset = 0.2f * screenWidth;
		bestScore = 0;
		segmentEnd = 0;
		hurdleTypes.clear();
		for (PetWalkState hurdle : slots) {
			// Parked off screen with level -1, so neither findHurdle nor the binding in tick
			// treats them as showing a level.
			hurdle.x = -screenWidth;
			hurdle.level = -1;
		}
		firstVisible = 0;
		lastVisible = 0;
		groundB.setOffsetX(-cameraOffset);
		groundA.setOffsetX(groundB.offsetX - screenWidth);
		groundA.offsetY = groundB.offsetY = baselineY;
		// Guests keep input off until finishRound; in single player swiping works at once.
		inputEnabled = !started;
		swipeArmed = false;
		actionPending = false;
		pendingResult = null;
		endPending = false;
	}

	@Override
	protected void layout() {
		super.layout();
		// groundY serves as the horizontal gap between a pet and its companion in placePet and the
		// move methods, scaled to screen width.
		groundY = 0.12f * screenWidth;
		groundA.width = screenWidth;
		groundB.width = screenWidth;
		float barHeight = 45 * scale;
		barTop = topBarHeight;
		barBottom = barTop + barHeight;
		timeText.setPosition(15 * scale, barTop + barHeight / 2 + 11 * scale);
		scoreText.setPosition(centerX, screenHeight - 10 * scale);
	}

	private void placePet(Pet renderer, Character sprite, float x) {
		// Stands the pet above the baseline by 0.9 of its scaled torso and the companion on the
		// baseline groundY to its left, with both stopped.
		renderer.setPosition(x, baselineY - 0.9f * renderer.scaleTorso(renderer.getScale()));
		sprite.setPosition(renderer.posX - groundY, baselineY);
		renderer.stopSway();
		sprite.stopSwaying();
	}

	private void updateRunner(PetWalkPet contestant, double time) {
		// target is written by network threads under the contestant's lock; taking it here applies
		// at most one confirmed move per tick.
		synchronized (contestant) {
			if (contestant.target != null) {
				advanceRunner(contestant, contestant.target);
				contestant.target = null;
			}
		}
		Pet runner = contestant.renderer;
		if (runner.posX < runner.targetX) {
			if (runner.targetX - runner.posX > speedThreshold) {
				if (runner.velocityX != fastSpeed)
					runner.velocityX = contestant.sprite.speedX = fastSpeed;
			} else if (runner.velocityX != slowSpeed)
				runner.velocityX = contestant.sprite.speedX = slowSpeed;
			runner.applyOffsetX();
			contestant.sprite.advance();
			if (runner.posX >= runner.targetX) {
				runner.stopSway();
				contestant.sprite.stopSwaying();
			}
		}
		// A remote runner's bar drains like the local one; posY is the target, and posX eases a
		// fifth toward it and is shown when the camera follows that runner.
		if (!contestant.ready && timerStarted) {
			contestant.posY -= runner.swaying ? fastDrain : slowDrain;
			contestant.posX += (contestant.posY - contestant.posX) / 5;
			if (focusRunner == contestant) {
				scoreWidth = contestant.posX;
				float hueFraction = contestant.posX / screenWidth;
				greenPaint.setColor(Color.rgb(hueFraction < 0.5 ? 0xFF : (int)(255 * (1 - 2 * (hueFraction - 0.5))),
						hueFraction > 0.5 ? 0xFF : (int)(510 * hueFraction), 0));
			}
			// Only the host decides a remote runner has run out; it then marks the runner out the
			// same way a removal does.
			if (hosted && contestant.posX < 0) {
				sendFall(contestant.slot);
				contestant.lastSeen = RESULT_DELAY + time;
				contestant.connected = true;
				contestant.ready = true;
			}
		}
		// Runs once per out runner, since connected is cleared; it re-aims the camera if that
		// runner was followed, and on the host it recounts the runners.
		if (contestant.ready && contestant.connected && time > contestant.lastSeen) {
			contestant.connected = false;
			if (focusRunner == contestant)
				sendSyncState();
			if (hosted)
				sendPlayerState();
		}
		runner.lookAt(-scrollX + screenWidth, 0);
		contestant.sprite.lookAt(-scrollX + screenWidth, 0);
	}

	/**
	 * Applies a confirmed move to a remote runner the way advanceTo does locally: next level,
	 * camera if followed, score, a bonus every sixth level and bonus time capped at full width.
	 * With endPending set, passing bestScore ends that runner.
	 */
	private void advanceRunner(PetWalkPet contestant, WalkTarget target) {
		Pet runner = contestant.renderer;
		int nextIndex = target.index + 1;
		contestant.timer.set(nextIndex);
		runner.targetX = nextIndex * segmentWidth;
		if (focusRunner == contestant)
			targetScroll = -runner.targetX;
		contestant.sprite.startX = runner.targetX - groundY;
		contestant.primary.set(nextIndex);
		if (focusRunner == contestant)
			scoreLabel.text = "Score: " + nextIndex;
		if (nextIndex > bestScore && endPending) {
			contestant.lastSeen = elapsedTime + RESULT_DELAY;
			contestant.connected = true;
			contestant.ready = true;
			contestant.renderer.dizzy();
		}
		if (nextIndex % 6 == 0) {
			contestant.secondary.add(1);
			if (focusRunner == contestant)
				showScore(contestant.secondary.get());
		}
		if (nextIndex > bestScore)
			bestScore = nextIndex;
		runner.startSway(true);
		contestant.sprite.setSwaying(true);
		contestant.posY += bonus;
		if (contestant.posY > screenWidth)
			contestant.posY = screenWidth;
	}

	/**
	 * Host check of a guest hop: it is accepted only if the runner is still in and its answered
	 * type equals the type of its next level. An accepted hop is broadcast and queues one move for
	 * updateRunner; mismatches get no reply.
	 */
	private void applyHopRequest(PetWalkPet contestant, JSONObject body) {
		int fromIndex = contestant.timer.get();
		int hurdleType = body.optInt("tOT");
		if (!contestant.ready && hurdleTypes.get(fromIndex + 1) == hurdleType) {
			sendMoveResult(contestant.slot, fromIndex, hurdleType);
			synchronized (contestant) {
				if (contestant.target == null)
					contestant.target = new WalkTarget(fromIndex);
			}
		}
	}

	/**
	 * A guest's wrong swipe: the broadcast stun makes the guest subtract the penalty, and the host
	 * takes it from its own copy of that bar.
	 */
	private void applySkipRequest(PetWalkPet contestant, JSONObject body) {
		if (!contestant.ready) {
			sendStun(contestant.slot);
			contestant.posY -= penalty;
		}
	}

	/**
	 * Counts runners still in, the host itself included unless timeUp; last ends up as one of
	 * them.
	 */
	private void sendPlayerState() {
		int remaining;
		PetWalkPet last = null;
		if (!timeUp) {
			last = (PetWalkPet)mainPlayer;
			remaining = 1;
		} else
			remaining = 0;
		for (Page entry : (ArrayList<Page>) activePlayers) {
			PetWalkPet contestant = (PetWalkPet)entry;
			if (contestant.ready)
				continue;
			remaining++;
			last = contestant;
		}
		// With one runner left, if it already holds the best score nobody can pass it, so it ends
		// now. Otherwise endPending lets it run until it passes bestScore; with best 30 and the
		// runner at 25, it ends on reaching 31.
		if (remaining == 1) {
			int finalScore = last == mainPlayer ? score.get() : last.timer.get();
			if (finalScore >= bestScore) {
				if (last == mainPlayer) {
					timeUpDeadline = elapsedTime + RESULT_DELAY;
					timeUpPending = true;
					timeUp = true;
					inputEnabled = false;
					walker.dizzy();
				} else {
					last.lastSeen = elapsedTime + RESULT_DELAY;
					last.connected = true;
					last.ready = true;
					last.renderer.dizzy();
				}
			} else
				endPending = true;
		} else if (remaining == 0 && ready) {
			// ready is cleared by submitResults, so runners whose ends fall in the same tick do
			// not submit the results twice.
			submitResults();
		}
	}

	/**
	 * Aims the camera at the runner with the highest level among those still in. If none is in, it
	 * aims at the highest overall, or back at the local pet when its score is higher; the chosen
	 * pet has dizzy() called.
	 */
	private void sendSyncState() {
		PetWalkPet leader = null;
		for (Page entry : (ArrayList<Page>) activePlayers) {
			PetWalkPet contestant = (PetWalkPet)entry;
			if (contestant.ready)
				continue;
			if (leader == null)
				leader = contestant;
			else if (contestant.timer.get() > leader.timer.get())
				leader = contestant;
		}
		if (leader == null) {
			for (Page entry : (ArrayList<Page>) activePlayers) {
				PetWalkPet contestant = (PetWalkPet)entry;
				if (leader == null)
					leader = contestant;
				else if (contestant.timer.get() > leader.timer.get())
					leader = contestant;
			}
			if (score.get() > leader.timer.get()) {
				focusRunner = null;
				scoreText.text = "";
				targetScroll = -score.get() * segmentWidth;
				cameraOffset = screenWidth * 0.5f;
				scoreLabel.text = "Score: " + points.get();
				showScore(bonusPoints.get());
				walker.dizzy();
				return;
			}
			leader.renderer.dizzy();
		}
		if (leader != null) {
			focusRunner = leader;
			scoreText.setText(leader.label);
			targetScroll = -leader.timer.get() * segmentWidth;
			cameraOffset = screenWidth * 0.5f;
			scoreLabel.text = "Score: " + leader.primary.get();
			showScore(leader.secondary.get());
		}
	}

	/**
	 * Guests may act only while no move awaits confirmation; single player and the host can always
	 * act.
	 */
	private boolean canAct() {
		return !started || hosted || !actionPending;
	}

	private void finishAction() {
		// The type is read from score+1 before advanceTo increments the score. The guest moves at
		// once and blocks further moves until the host confirms.
		if (started && !hosted) {
			actionPending = true;
			sendHop(hurdleTypes.get(score.get() + 1));
		}
		advanceTo(score.get());
	}

	private void failAction() {
		// The host is slot 0 and broadcasts its own stun; a guest only asks, and the penalty comes
		// back through onRemoteStun, so it subtracts nothing here.
		if (started)
			if (hosted)
				sendStun(0);
			else
				sendSkip();
		if (!started || hosted)
			timeLeft = timeLeft - penalty;
		app.musicPlayer.play(Sounds.FAIL);
	}

	private void tryHopUp() {
		if (canAct()) {
			// The swipe is always checked against the next level; a hop clears a cloud and knocks
			// its sprite up 100*scale. Any first attempt, right or wrong, starts the timer.
			int hurdleType = hurdleTypes.get(score.get() + 1);
			if (hurdleType == TYPE_CLOUD) {
				PetWalkState hurdle = findHurdle(score.get() + 1);
				if (hurdle != null) {
					hurdle.hopVelocity = -15;
					hurdle.y -= 100 * scale;
				}
				finishAction();
			} else
				failAction();
			if (!timerStarted)
				timerStarted = true;
		}
	}

	private void tryLeap() {
		if (canAct()) {
			// A leap clears a tree, which jumps and turns 90 degrees.
			int hurdleType = hurdleTypes.get(score.get() + 1);
			if (hurdleType == TYPE_TREE) {
				PetWalkState hurdle = findHurdle(score.get() + 1);
				if (hurdle != null) {
					hurdle.hopVelocity = -15;
					hurdle.spin += 90;
				}
				finishAction();
			} else
				failAction();
			if (!timerStarted)
				timerStarted = true;
		}
	}

	private void trySlide() {
		if (canAct()) {
			// A slide clears an anthill, whose sprite is hidden at once.
			int hurdleType = hurdleTypes.get(score.get() + 1);
			if (hurdleType == TYPE_ANTHILL) {
				PetWalkState hurdle = findHurdle(score.get() + 1);
				if (hurdle != null)
					hurdle.alpha = 0;
				finishAction();
			} else
				failAction();
			if (!timerStarted)
				timerStarted = true;
		}
	}

	/**
	 * Moves the local pet's target onto level fromIndex+1 and points the camera there; the walking
	 * itself happens in tick.
	 */
	private void advanceTo(int fromIndex) {
		score.set(fromIndex + 1);
		walker.targetX = (fromIndex + 1) * segmentWidth;
		targetScroll = -walker.targetX;
		ribbon.startX = walker.targetX - groundY;
		if (!started || hosted) {
			points.set(fromIndex + 1);
			scoreLabel.text = "Score: " + (fromIndex + 1);
		}
		// When the game waits for the last runner to pass bestScore, passing it ends the local pet
		// after RESULT_DELAY.
		if (fromIndex + 1 > bestScore && endPending) {
			timeUpDeadline = elapsedTime + RESULT_DELAY;
			timeUpPending = true;
			timeUp = true;
			inputEnabled = false;
			walker.dizzy();
		}
		// Single player and the host grant the rewards directly; the host also broadcasts its own
		// move as slot 0.
		if (!started || hosted) {
			if (started)
				sendMoveResult(0, fromIndex, hurdleTypes.get(fromIndex + 1));
			if ((fromIndex + 1) % 6 == 0) {
				addBonus(1);
				app.musicPlayer.play(Sounds.MILESTONE);
				PetWalkState hurdle = findHurdle(fromIndex + 1);
				if (hurdle != null)
					spawnSprite(cameraOffset + scrollX + hurdle.getCenterX(), hurdle.getTopY());
			}
			timeLeft += bonus;
			if (timeLeft > screenWidth)
				timeLeft = screenWidth;
		}
		if (fromIndex + 1 > bestScore)
			bestScore = fromIndex + 1;
		walker.startSway(true);
		ribbon.setSwaying(true);
		app.musicPlayer.play(Sounds.STEP);
	}

	/**
	 * Serialises the map from fromIndex up to segmentEnd as oT, with start sOI and end nDO;
	 * fromIndex 20 with segmentEnd 40 sends 20 types.
	 */
	private JSONObject buildSegment(int fromIndex) {
		JSONObject state = new JSONObject();
		try {
			JSONArray types = new JSONArray();
			for (int index = fromIndex; index < segmentEnd; index++)
				types.put(hurdleTypes.get(index));
			state.put("oT", types);
			state.put("sOI", fromIndex);
			state.put("nDO", segmentEnd);
		} catch (JSONException exception) {
		}
		return state;
	}

	/**
	 * Writes the received types from sOI onward; a body without types sends a 321 request instead.
	 * segmentEnd always comes from nDO, which reads as 0 when missing.
	 */
	private void applySegment(final JSONObject body) {
		JSONArray types = body.optJSONArray("oT");
		int startIndex = body.optInt("sOI");
		if (types == null)
			mainPlayer.connection.send(321, new JSONObject().toString());
		else {
			int length = types.length();
			for (int index = 0; index < length; index++)
				hurdleTypes.put(startIndex + index, types.optInt(index));
		}
		segmentEnd = body.optInt("nDO");
	}

	private void sendMoveResult(int slot, int fromIndex, int hurdleType) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("pI", slot);
			payload.put("fOI", fromIndex);
			payload.put("tOT", hurdleType);
			broadcast(422, payload.toString());
		} catch (Exception exception) {
		}
	}

	private void sendHop(int hurdleType) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("tOT", hurdleType);
			mainPlayer.connection.send(421, payload.toString());
		} catch (Exception exception) {
		}
	}

	/**
	 * Each receiver checks the confirmed type against its own map. A match for this device becomes
	 * pendingResult for tick; a match for another runner becomes that runner's target for
	 * updateRunner.
	 */
	private void onRemoteHop(JSONObject body) {
		int slot = body.optInt("pI");
		int fromIndex = body.optInt("fOI");
		int hurdleType = body.optInt("tOT");
		if (hurdleTypes.get(fromIndex + 1) == hurdleType) {
			if (slot == localId)
				synchronized (localPlayer) {
					pendingResult = new WalkTarget(fromIndex);
				}
			else {
				PetWalkPet contestant = (PetWalkPet)findPlayer(slot);
				if (contestant != null)
					synchronized (contestant) {
						contestant.target = new WalkTarget(fromIndex);
					}
			}
		}
	}

	private void sendSkip() {
		mainPlayer.connection.send(431, new JSONObject().toString());
	}

	private void sendStun(int slot) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("pI", slot);
			broadcast(432, payload.toString());
		} catch (Exception exception) {
		}
	}

	/**
	 * The penalty hits the target bar: timeLeft for this device, posY for other runners.
	 */
	private void onRemoteStun(final JSONObject body) {
		int slot = body.optInt("pI");
		if (slot == localId)
			timeLeft = timeLeft - penalty;
		else {
			PetWalkPet contestant = (PetWalkPet)findPlayer(slot);
			if (contestant != null)
				contestant.posY -= penalty;
		}
	}

	private void sendFall(int slot) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("pI", slot);
			broadcast(441, payload.toString());
		} catch (Exception exception) {
		}
	}

	/**
	 * Linear search over the pool; returns null when the level has no sprite, and callers check
	 * for that.
	 */
	private PetWalkState findHurdle(int level) {
		for (PetWalkState hurdle : slots)
			if (hurdle.level == level)
				return hurdle;
		return null;
	}

	// Generates hurdle types ahead of the best progress; the host shares each new segment
	private void spawnHurdles(boolean connected) {
		// Keeps at least segmentSize levels past bestScore. With best 0 and end 0 it makes levels
		// 0 to 19; when best reaches 1, 1+20>20 makes 20 to 39. Each type is 1, 2 or 3 because
		// random stays below 1.
		while (bestScore + segmentSize > segmentEnd) {
			int to = segmentEnd + segmentSize;
			for (int index = segmentEnd; index < to; index++)
				hurdleTypes.put(index, (int)(1 + Math.random() * 3));
			segmentEnd = to;
			if (connected)
				broadcast(411, buildSegment(segmentEnd - segmentSize).toString());
		}
	}
}
