/*
 * Keeps a growing row of pieces (heights, flip phases, coins) made in batches ahead of the
 * furthest hopper: solo or host devices make them in spawnAhead, and joined devices receive them
 * as code 411 in onRemoteObject. Each tick points a pool of ten sprites at the pieces in view,
 * then runs step for every hopper, which applies confirmed hops, moves the pet, lands it and drops
 * it out. A local tap hops at once; a joined device sends 421, and the host answers every device
 * with 422 through onRemoteCollision and sendHop. The coins monitor guards the piece data and
 * spawnedUpTo, and each hopper's own monitor guards its pending target.
 */
package me.pou.app2.game.skyhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.SparseBooleanArray;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.GameView;
import me.pou.app2.layout.Pet;
import me.pou.app2.page.Page;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hop game in the sky, for one to four players. Each tap hops the pet onto the next piece; the
 * pieces float at different heights, and some of them flip over now and then, with a clock shown
 * just before. Landing on a flipped piece, standing on one as it flips, or resting on any piece
 * for more than four seconds drops the pet out. The score is the distance in meters (5 a piece); coins lie on some steady pieces. When playing alone
 * or hosting, this device makes the pieces and decides who drops out; a joined device plays its
 * own hops at once and takes pickups and drops from the host's messages.
 */
public class SkyHopGameView extends GameView {

	/**
	 * spawnAhead keeps at least this many pieces made beyond the furthest hopper.
	 */
	private static final int BATCH = 20;
	/**
	 * Hopping onto piece 12 scores 12 * 5 = 60 m.
	 */
	private static final int METERS_PER_PIECE = 5;
	/** A flipping piece turns over once every FLIP_PERIOD seconds. */
	private static final double FLIP_PERIOD = 3;
	/** Ticks a pet may rest on one piece before it gives way (4 s), and when the clock shows. */
	private static final int MAX_REST = 240;
	/**
	 * At the 60 ticks a second implied by MAX_REST, the clock shows after 2.5 s of rest.
	 */
	private static final int REST_WARNING = 150;

	/**
	 * The local hopper; messages name it slot 0.
	 */
	private HopperObject me;
	private Pet localPet;
	/**
	 * These three mirror a remote hopper's lastSeen, connected and ready: knockOut sets ready and
	 * connected, and once lastSeen passes, tick marks the pet gone.
	 */
	public double localLastSeen;
	public boolean localConnected;
	public boolean localReady;
	/**
	 * Gates taps and the rest timer; it stays false in a multiplayer round until finishRound.
	 */
	private boolean canTap;

	/** Heights in unscaled units and flip phases (-1 for a steady piece), guarded by itself. */
	private final SparseBooleanArray coins = new SparseBooleanArray();
	/**
	 * 80 entries at first; grow makes room for more.
	 */
	private float[] heights = new float[BATCH * 4];
	private float[] phases = new float[BATCH * 4];
	/**
	 * Count of pieces made; indices below it hold valid data.
	 */
	private int spawnedUpTo;

	/**
	 * Sprite k shows piece first + k, where first is worked out in tick.
	 */
	private FlipSprite[] pieces;
	private float pieceDistance;
	private float pieceWidth;
	private float pieceHeight;
	private float baseY;
	private float hopSpeed;
	private float gravity;
	private float scrollX;
	private float focusX;

	private Paint skyPaint;
	private Paint steadyPaint;
	private Paint flipPaint;
	private Paint flippedPaint;

	public SkyHopGameView(App app, PetState state, GameState gameState) {
		super(app, state, gameState);
		PetState copy = state.copy();
		copy.overall = 100;
		copy.dirty = false;
		copy.lowHealth = false;
		copy.tiredWarned = false;
		copy.sleeping = false;
		copy.hasLight = true;
		localPet = new Pet(app, copy);
		me = new HopperObject(0, "", null, true);
		me.renderer = localPet;

		Bitmap coin = Assets.loadBitmap("coin/coin_sm.png");
		Bitmap clock = Assets.loadBitmap("games/fall/clock.png");
		pieces = new FlipSprite[10];
		for (int i = 0; i < pieces.length; i++) {
			pieces[i] = new FlipSprite(coin, clock);
		}
		pieceDistance = 150 * scale;
		pieceWidth = 90 * scale;
		pieceHeight = 18 * scale;
		hopSpeed = 12 * scale;
		gravity = 0.8f * scale;

		skyPaint = new Paint();
		skyPaint.setColor(0xFF8FD3FF);
		steadyPaint = new Paint();
		steadyPaint.setColor(0xFFFFFFFF);
		flipPaint = new Paint();
		flipPaint.setColor(0xFFD9B8FF);
		flippedPaint = new Paint();
		flippedPaint.setColor(0x55D9B8FF);
	}

	@Override
	protected void layout() {
		super.layout();
		baseY = screenHeight * 0.65f;
		focusX = screenWidth * 0.25f;
	}

	private float pieceTop(int i) {
		return baseY + heights[i] * scale;
	}

	/** Where a hopper's centre is while it stands on piece i. */
	private float standY(HopperObject h, int i) {
		return pieceTop(i) - h.fallSpeed;
	}

	/**
	 * Fraction of the current turn, in [0, 1): at t = 4.5 with phase 0.2, u = 1.5 + 0.2 = 1.7,
	 * giving 0.7.
	 */
	private double flipPosition(int i, double t) {
		double u = t / FLIP_PERIOD + phases[i];
		return u - Math.floor(u);
	}

	/** Later pieces stay up for a shorter part of their turn. */
	private double openPart(int i) {
		// Piece 0 stays open for 0.7 of its turn, piece 50 for 0.6, and piece 100 and later for
		// 0.5.
		return Math.max(0.7 - i * 0.002, 0.5);
	}

	private boolean isOpen(int i, double t) {
		// Pieces not yet made and steady pieces (phase -1) always count as open; with a position
		// of 0.7 and an open part of 0.6 the piece is flipped.
		return i >= spawnedUpTo || phases[i] < 0 || flipPosition(i, t) < openPart(i);
	}

	private boolean isWarning(int i, double t) {
		// Holds for the last 0.2 of the open part, so with the 3 s period the clock shows 0.6 s
		// before the flip.
		return phases[i] >= 0 && isOpen(i, t) && flipPosition(i, t) > openPart(i) - 0.2;
	}

	/** Makes pieces ahead of the furthest hopper; a host sends each new batch to the others. */
	private void spawnAhead() {
		// Remote hoppers only count once the round has started.
		int furthest = me.hopCounter.get();
		if (started) {
			for (Object p : activePlayers) {
				furthest = Math.max(furthest, ((HopperObject) p).hopCounter.get());
			}
		}
		// At the start, with spawnedUpTo 0 and counter 0, this runs once and makes pieces 0 to 19.
		while (furthest + BATCH > spawnedUpTo) {
			int from = spawnedUpTo;
			synchronized (coins) {
				grow(from + BATCH);
				for (int i = from; i < from + BATCH; i++) {
					float last = i == 0 ? 0 : heights[i - 1];
					// Each height is the previous one plus a random step in [-50, 50), clamped to
					// [-70, 70]; piece 0 sits at 0.
					heights[i] = i == 0 ? 0 : Math.max(-70, Math.min(70, last + (float) (Math.random() * 100 - 50)));
					// Flip chance is 0.2 + 0.005 i, capped at 0.6 from piece 80 on; pieces 0 to 4
					// never flip.
					boolean flips = i >= 5 && Math.random() < Math.min(0.2 + i * 0.005, 0.6);
					phases[i] = flips ? (float) Math.random() : -1;
					// Coins go only on steady pieces from index 3 on, about one in four.
					if (!flips && i >= 3 && Math.random() < 0.25) {
						coins.put(i, true);
					}
				}
				// Updated inside the lock, so readers never see a count past filled data.
				spawnedUpTo = from + BATCH;
			}
			if (started && hosted) {
				broadcast(411, levelData(from).toString());
			}
		}
	}

	private void grow(int size) {
		if (size > heights.length) {
			// Doubling keeps regrowth rare as the row lengthens.
			heights = java.util.Arrays.copyOf(heights, size * 2);
			phases = java.util.Arrays.copyOf(phases, size * 2);
		}
	}

	/**
	 * Sends pieces from the given index up to spawnedUpTo; buildInitState passes 0 to send them
	 * all.
	 */
	private JSONObject levelData(int from) {
		JSONObject data = new JSONObject();
		try {
			JSONArray y = new JSONArray();
			JSONArray f = new JSONArray();
			JSONArray co = new JSONArray();
			synchronized (coins) {
				for (int i = from; i < spawnedUpTo; i++) {
					y.put((double) heights[i]);
					f.put((double) phases[i]);
					if (coins.get(i)) {
						co.put(i);
					}
				}
			}
			data.put("from", from);
			data.put("y", y);
			data.put("f", f);
			data.put("co", co);
		} catch (Exception ignored) {
		}
		return data;
	}

	/** Joined side: a batch of pieces from the host. */
	void onRemoteObject(JSONObject data) {
		JSONArray y = data.optJSONArray("y");
		JSONArray f = data.optJSONArray("f");
		JSONArray co = data.optJSONArray("co");
		// A batch with any array missing is dropped whole.
		if (y == null || f == null || co == null) {
			return;
		}
		int from = data.optInt("from");
		synchronized (coins) {
			grow(from + y.length());
			for (int i = 0; i < y.length(); i++) {
				heights[from + i] = (float) y.optDouble(i);
				phases[from + i] = (float) f.optDouble(i);
			}
			for (int i = 0; i < co.length(); i++) {
				coins.put(co.optInt(i), true);
			}
			// Taking the maximum means an older or overlapping batch never shrinks the row.
			spawnedUpTo = Math.max(spawnedUpTo, from + y.length());
		}
	}

	/** Host side: a joined player asks to hop; the host decides the pickup and tells everyone. */
	void onRemoteCollision(HopperObject h, JSONObject request) {
		// A hopper that is already out cannot hop.
		if (h.ready) {
			return;
		}
		Target target;
		synchronized (h) {
			// Only one pending hop per hopper: a request made before step has applied the last one
			// is dropped.
			if (h.target != null) {
				return;
			}
			// The host takes the coin on the next piece, so the first request for a piece wins its
			// coin.
			target = new Target(h.hopCounter.get() + 1, takeCoin(h.hopCounter.get() + 1));
			h.target = target;
		}
		sendHop(h.slot, target);
	}

	/** Joined side: a hop the host confirmed, this device's own or another player's. */
	void onRemoteState(JSONObject state) {
		int id = state.optInt("pI");
		Target target = new Target(state.optInt("i"), state.optBoolean("co"));
		HopperObject h = id == localId ? me : (HopperObject) findPlayer(id);
		if (h != null) {
			synchronized (h) {
				h.target = target;
			}
		}
	}

	/**
	 * Returns true only once for each index, because the coin is removed as it is read.
	 */
	private boolean takeCoin(int i) {
		synchronized (coins) {
			boolean coin = coins.get(i);
			coins.delete(i);
			return coin;
		}
	}

	private void sendHop(int id, Target target) {
		try {
			JSONObject hop = new JSONObject();
			hop.put("pI", id);
			hop.put("i", target.index);
			hop.put("co", target.coinCollected);
			broadcast(422, hop.toString());
		} catch (Exception ignored) {
		}
	}

	private void startHop(HopperObject h, int i) {
		// Each hop clears the rest timer; targetX is a world position, i pieces from the start.
		h.hopCounter.set(i);
		h.pauseTimer.set(0);
		h.hopping = true;
		h.renderer.targetX = i * pieceDistance;
		h.renderer.velocityY = -hopSpeed;
	}

	private void localHop() {
		// A player who is out, or who taps before the round allows it, does not hop.
		if (localReady || !canTap) {
			return;
		}
		if (me.hopping) {
			// One tap made in the air is kept and played when the pet lands, in step.
			me.pendingHop = true;
			return;
		}
		int i = me.hopCounter.get() + 1;
		startHop(me, i);
		// The score is set from the piece index, not added to.
		points.set(i * METERS_PER_PIECE);
		scoreLabel.text = points.get() + " m";
		app.musicPlayer.play(Math.random() < 0.5 ? Sounds.JUMP_1 : Sounds.JUMP_2);
		// Solo and host devices decide the coin now; a joined device sends an empty 421 request
		// and gets its coin from the host's 422 reply.
		if (!started || hosted) {
			Target target = new Target(i, takeCoin(i));
			if (target.coinCollected) {
				collectCoin(i);
			}
			if (started) {
				sendHop(0, target);
			}
		} else {
			mainPlayer.connection.send(421, new JSONObject().toString());
		}
	}

	private void collectCoin(int i) {
		addBonus(1);
		app.musicPlayer.play(Sounds.COIN);
		// World x plus the current scroll gives the screen x of the piece.
		spawnSprite(focusX + scrollX + i * pieceDistance, pieceTop(i));
	}

	/** Drops a hopper out: the host tells the others with code 431 (landed) or 432 (flipped under). */
	private void knockOut(HopperObject h, int code, double t) {
		// lastSeen one second ahead lets the pet fall for a second before it counts as gone.
		if (h == me) {
			localLastSeen = t + 1;
			localConnected = true;
			localReady = true;
		} else {
			h.lastSeen = t + 1;
			h.connected = true;
			h.ready = true;
		}
		h.hopping = false;
		// A small upward bounce before gravity takes the pet down.
		h.renderer.velocityY = -4 * scale;
		app.musicPlayer.play(Sounds.FAIL);
		if (started) {
			try {
				JSONObject out = new JSONObject();
				out.put("pI", h == me ? 0 : h.slot);
				broadcast(code, out.toString());
			} catch (Exception ignored) {
			}
		}
	}

	private void step(HopperObject h, double t) {
		// Only solo and host devices judge landings and rests; a joined device waits for 431 or
		// 432.
		boolean decides = !started || hosted;
		Target target;
		// The target is swapped out under the hopper's lock, so each confirmed hop is applied
		// once.
		synchronized (h) {
			target = h.target;
			h.target = null;
		}
		if (target != null) {
			// The local hop has already started on tap, so only its coin is applied here; other
			// hoppers start their hop now and have their meters and coins updated.
			if (h == me) {
				if (target.coinCollected) {
					takeCoin(target.index);
					collectCoin(target.index);
				}
			} else {
				startHop(h, target.index);
				h.primary.set(target.index * METERS_PER_PIECE);
				if (target.coinCollected) {
					h.secondary.add(1);
					takeCoin(target.index);
				}
			}
		}
		Pet pet = h.renderer;
		pet.stepX();
		boolean out = h == me ? localReady : h.ready;
		int i = h.hopCounter.get();
		if (out) {
			// A pet that is out falls until it is two screen heights down, then stops.
			if (pet.posY < screenHeight * 2) {
				pet.velocityY += gravity;
				pet.applyOffsetY();
			}
		} else if (h.hopping) {
			pet.velocityY += gravity;
			pet.applyOffsetY();
			// It lands only while falling, on a piece that exists, once it reaches standing
			// height.
			if (pet.velocityY > 0 && i < spawnedUpTo && pet.posY >= standY(h, i)) {
				pet.posY = standY(h, i);
				pet.velocityY = 0;
				h.hopping = false;
				if (decides && !isOpen(i, t)) {
					// Landing on a flipped piece sends 431.
					knockOut(h, 431, t);
				} else if (h == me && me.pendingHop) {
					me.pendingHop = false;
					localHop();
				}
			}
		} else if (decides && !isOpen(i, t)) {
			// The piece flipped while the pet stood on it.
			knockOut(h, 432, t);
		} else if (canTap) {
			// Resting is counted only once taps are allowed; past 240 ticks the piece gives way
			// with 432.
			h.pauseTimer.increment();
			if (decides && h.pauseTimer.get() > MAX_REST) {
				knockOut(h, 432, t);
			}
		}
		// A remote hopper that is out is marked gone once its lastSeen passes, which can end the
		// round.
		if (h != me && h.ready && h.connected && t > h.lastSeen) {
			h.connected = false;
			checkEnd();
		}
		// The index is clamped so the pet never looks at a piece that has not been made.
		pet.lookAt(pet.targetX + pieceDistance, pieceTop(Math.min(i + 1, spawnedUpTo - 1)));
	}

	/** Host: the round ends once every player has dropped out and fallen. */
	private void checkEnd() {
		// Only the host ends the round, and only after its own pet is out and gone.
		if (!started || !hosted || !localReady || localConnected) {
			return;
		}
		for (Object p : activePlayers) {
			if (!((HopperObject) p).ready || ((HopperObject) p).connected) {
				return;
			}
		}
		submitResults();
	}

	@Override
	protected void tick(double t) {
		// Joined devices never make pieces; they wait for 411.
		if (!started || hosted) {
			spawnAhead();
		}
		// Nothing runs until the first batch exists.
		if (spawnedUpTo == 0) {
			return;
		}
		// The left screen edge is at world x -scrollX - focusX: with scrollX -1500, focusX 100 and
		// a 150 distance, (1500 - 100) / 150 = 9.3, so pieces 9 to 18 get sprites.
		int first = Math.max(0, (int) ((-scrollX - focusX) / pieceDistance));
		for (int k = 0; k < pieces.length; k++) {
			FlipSprite piece = pieces[k];
			int i = first + k;
			piece.frameIndex = i < spawnedUpTo ? i : -1;
			if (piece.frameIndex >= 0) {
				piece.setPositionImmediate(i * pieceDistance, pieceTop(i));
				synchronized (coins) {
					// The left marker shows a coin and the right marker shows the clock, either
					// before a flip or when the local pet has rested past REST_WARNING on this
					// piece.
					piece.setLeftActive(coins.get(i));
				}
				piece.setRightActive(isWarning(i, t) || (i == me.hopCounter.get() && !me.hopping
						&& me.pauseTimer.get() > REST_WARNING));
			}
		}
		step(me, t);
		if (started) {
			for (Object p : activePlayers) {
				step((HopperObject) p, t);
			}
		}
		// Once the local pet is gone, a solo game ends, and a multiplayer round checks whether
		// everyone is out.
		if (localReady && localConnected && t > localLastSeen) {
			localConnected = false;
			if (!started) {
				endGame(false, app.getResources().getString(R.string.game_fell));
			} else {
				checkEnd();
			}
		}
		// The scroll closes a fifth of the gap each tick: a 150 gap becomes 120.
		scrollX += (-localPet.targetX - scrollX) / 5;
	}

	@Override
	public void update(double t) {
		super.update(t);
		localPet.update(t);
		if (started) {
			for (Object p : activePlayers) {
				((Page) p).renderer.update(t);
			}
		}
	}

	@Override
	public boolean canHandleTouch(float x, float y) {
		if (super.canHandleTouch(x, y) || currentScene != null) {
			return true;
		}
		// Taps on the top bar do not hop.
		if (y > topBarHeight) {
			localHop();
		}
		return true;
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, skyPaint);
		if (currentScene == null) {
			canvas.save();
			canvas.translate(focusX + scrollX, 0);
			for (FlipSprite piece : pieces) {
				int i = piece.frameIndex;
				if (i >= 0 && i < spawnedUpTo) {
					// Steady pieces are white, flipping pieces lilac while open and translucent
					// once flipped.
					Paint paint = phases[i] < 0 ? steadyPaint : isOpen(i, elapsedTime) ? flipPaint : flippedPaint;
					canvas.drawRect(piece.x - pieceWidth / 2, piece.y, piece.x + pieceWidth / 2, piece.y + pieceHeight, paint);
					piece.drawWithTransform(canvas);
				}
			}
			if (started) {
				for (Object p : activePlayers) {
					((Page) p).renderer.draw(canvas);
				}
			}
			localPet.drawInterpolated(canvas, alpha);
			canvas.restore();
		}
		super.draw(canvas, alpha);
	}

	@Override
	protected void onPrepare() {
		// Ties code 421, the hop request that joined devices send, to a handler.
		broadcastEvent(421, new PausableMessageHandler(this));
	}

	@Override
	protected JSONObject buildInitState() {
		// The host makes the first batch before sending all pieces as the initial state; a joiner
		// loads it through onJoinData.
		spawnAhead();
		return levelData(0);
	}

	@Override
	protected void onJoinData(JSONObject data) {
		onRemoteObject(data);
	}

	@Override
	protected void onSetup() {
		// A joined device handles piece batches, confirmed hops and both kinds of drop-out.
		mainPlayer.connection.registerHandler(411, new ObjectMessageHandler(this));
		mainPlayer.connection.registerHandler(422, new StateMessageHandler(this));
		mainPlayer.connection.registerHandler(431, new PieceTapHandler(this));
		mainPlayer.connection.registerHandler(432, new PieceTouchHandler(this));
	}

	@Override
	protected void finishRound() {
		super.finishRound();
		canTap = true;
	}

	@Override
	protected void onPlayerRemoved(Page player) {
		HopperObject h = (HopperObject) player;
		// A removed player counts as out and is gone half a second later.
		h.lastSeen = elapsedTime + 0.5;
		h.connected = true;
		h.ready = true;
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		me.render();
		me.pauseTimer.set(0);
		synchronized (coins) {
			coins.clear();
			// With the count reset under the lock, the next tick on a solo or host device makes
			// the pieces again from piece 0.
			spawnedUpTo = 0;
		}
		scoreLabel.text = "0 m";
		localReady = false;
		localConnected = false;
		localLastSeen = 0;
		// Solo play can tap at once; a multiplayer round waits for finishRound.
		canTap = !started;
		scrollX = 0;
		for (FlipSprite piece : pieces) {
			piece.frameIndex = -1;
		}
		// Piece 0 sits at baseY, matching where the pets are placed below.
		heights[0] = 0;
		me.renderer.setPosition(0, baseY - me.fallSpeed);
		if (started) {
			for (Object p : activePlayers) {
				HopperObject h = (HopperObject) p;
				h.pauseTimer.set(0);
				h.renderer.setPosition(0, baseY - h.fallSpeed);
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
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
