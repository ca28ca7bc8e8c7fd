/*
 * Runs a side-scrolling hopping game in which a pet jumps one or two hops to the right per tap,
 * falls in the water on a gap hop, picks up coins for bonus points and clocks that refill a time
 * bar, and loses when the bar drains. Single-player and host instances generate the level in
 * batches of flags in gapFlags, coinFlags and clockFlags; clients merge the batches they receive
 * through applySync. A client's tap is sent to the host and predicted locally; the host resolves
 * pickups, broadcasts the confirmed hop, and each instance applies it on its next tick from
 * pendingState or an entity's target. The pickup flags are shared with message handlers and are
 * read and written under the coinFlags lock. stopRenderThread resets every round field and needs
 * layout to have set waterLevel first; finishRound then enables taps for multiplayer.
 */
package me.pou.app2.game.waterhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.playground.floaters.Floater;
import me.pou.app2.game2.GameView;
import me.pou.app2.layout.Pet;
import me.pou.app2.page.Page;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * World x of hop i is i*hopDistance; drawing shifts the world by focusOffsetX+scrollX, so hop
 * positions stay fixed while the camera moves.
 */
public class WaterHopGameView extends GameView {
	private Paint backgroundPaint;
	private int coinSpriteCount;
	/**
	 * Subtracted from the indicator bitmap height in layout to set how far above the water line
	 * the indicator row sits.
	 */
	private float coinOffsetY;
	/**
	 * Number of hops generated per batch and the minimum lead kept between bestHop and
	 * spawnedUpTo.
	 */
	private int spawnBatch;
	private SparseBooleanArray coinFlags;
	private SparseBooleanArray clockFlags;
	/**
	 * Countdown to the next clock; reset to 20 each time a clock is placed.
	 */
	private IntCounter clockRoll;
	/**
	 * Countdown to the next coin; reset to 5 each time a coin is placed.
	 */
	private IntCounter coinRoll;
	private float hopDistance;
	private float moveStep;
	private float spriteMargin;
	private float riseStep;
	private float timeBarTop;
	private float timeBarBottom;
	private float jumpSpeed;
	private Paint fillPaint;
	private Paint barBackPaint;
	private TextLabel timeText;
	private float drainRate;
	private float refillAmount;
	/**
	 * Displayed width of the time bar in pixels, eased toward barTarget; 0 means empty and
	 * screenWidth means full.
	 */
	private float barFill;
	/**
	 * Bar width the fill eases toward: drains by drainRate per tick while the round runs, rises by
	 * refillAmount per clock, capped at screenWidth.
	 */
	private float barTarget;
	private Bitmap waveBitmap;
	private int waveCount;
	private TextLabel scoreText;
	private boolean roundStarted;
	/**
	 * Resting y of the local pet standing on a hop; set in stopRenderThread from waterLevel.
	 */
	private float playerY;
	private float waterLevel;
	private float waveMinY;
	private float waveMaxY;
	private float waveLimitX;
	/**
	 * World x at which the next recycled wave sprite is placed; grows by waveSpacing per wave.
	 */
	private float nextWaveX;
	private float waveSpacing;
	/**
	 * Next slot of the waves pool to reuse, cycling through 0..waveCount-1.
	 */
	private int waveCursor;
	boolean roundOver;
	/**
	 * Highest hop reached by any player this round; drives how far spawnAhead generates and when
	 * the final hop is passed.
	 */
	private int bestHop;
	/**
	 * Exclusive end of the generated hop range: flags exist for indices below this value.
	 */
	private int spawnedUpTo;
	private float targetScrollX;
	private float focusOffsetX;
	/**
	 * Visible indicator that carries a coin or clock and that the local pet looks at; null makes
	 * the pet look ahead to the right.
	 */
	private HopIndicator focusCoin;
	/**
	 * True when the previous generated hop was a gap, so two gaps are never generated in a row.
	 */
	private boolean lastWasSpecial;
	boolean endScheduled;
	double endTime;
	private int activeFrom;
	/**
	 * Hops in [activeFrom, activeTo) already have an indicator assigned; tick only assigns hops
	 * that newly enter the window.
	 */
	private int activeTo;
	private float coinRowY;
	private Bitmap coinBitmap;
	private int coinCursor;
	/**
	 * Pool of 7 indicators recycled along the hops as the camera scrolls; each one can show a coin
	 * or a clock.
	 */
	private HopIndicator coinSprites[];
	private int splashCursor;
	private int splashCount;
	private Sprite splashes[];
	private Sprite waves[];
	/**
	 * Remote entity the camera follows after the local pet is out; null while following the local
	 * pet.
	 */
	private Page focusedPlayer;
	/**
	 * Host-confirmed hop for the local pet, written by handleHop under the localPlayer lock and
	 * consumed by tick.
	 */
	private PendingHop pendingState;
	/**
	 * Set by sendPlayerState when one player is still in play below bestHop; that player's round
	 * ends once it passes bestHop.
	 */
	private boolean finalHopReached;
	private float scrollX;
	/**
	 * True while a client tap waits for the host's confirmation; blocks further hop requests until
	 * tick consumes it.
	 */
	private boolean hasPendingState;
	private boolean canTap;
	private boolean playerJumping;
	private IntCounter playerScore;
	private Pet playerSprite;
	private boolean playerAtTop;
	/**
	 * Hop indices that are gaps; landing on one drops the pet into the water.
	 */
	private SparseBooleanArray gapFlags;
	
	public WaterHopGameView(App app, PetState player, GameState state) {
		super(app, player, state);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(0xff44d7ff);
		
		// The overrides go on the object returned by copy() before the 0.3-scale Pet is built from
		// it.
		PetState copy = player.copy();
		copy.overall = 100;
		copy.dirty = false;
		copy.lowHealth = false;
		copy.tiredWarned = false;
		copy.sleeping = false;
		copy.hasLight = true;
		
		this.playerSprite = new Pet(app, copy);
		playerSprite.setScale(0.3f);
		
		Floater floater = player.floaters.floater;
		coinBitmap = floater.loadIcon(app);
		
		Bitmap left = Assets.loadBitmap("coin/coin_sm.png");
		Bitmap right = Assets.loadBitmap("games/fall/clock.png");
		coinSpriteCount = 7;
		coinSprites = new HopIndicator[coinSpriteCount];
		
		// Each indicator gets the floater icon plus the coin and clock images it shows above a
		// hop.
		for (int i = 0; i < coinSpriteCount; i++)
			this.coinSprites[i] = new HopIndicator(floater,coinBitmap, left, right);
		
		coinOffsetY = floater.getCost()*scale;
		spawnBatch = 25;
		this.gapFlags = new SparseBooleanArray();
		coinFlags = new SparseBooleanArray();
		clockFlags = new SparseBooleanArray();
		clockRoll = new IntCounter();
		coinRoll = new IntCounter();
		// Spacing between hops in world pixels; hop i is centered at x = i*hopDistance.
		this.hopDistance = 150*offsetScale;
		
		Bitmap waterBitmap = Assets.loadBitmap("games/hop/water.png");
		splashCount = 4;
		splashes = new Sprite[splashCount];
		
		for (int i = 0; i < splashCount; i++)
			this.splashes[i] = new Sprite(waterBitmap);
		
		// moveStep is the spring pull used for bobbing, riseStep the per-tick downward pull while
		// a jump is in the air, and jumpSpeed the upward speed a jump starts with; positive y
		// points down.
		moveStep = 0.1f*scale;
		spriteMargin = 4*scale;
		riseStep = 1.5f*scale;
		jumpSpeed = 10*scale;
		                
		this.fillPaint = new Paint();
		this.fillPaint.setColor(0xff00ff00);
		barBackPaint = new Paint();
		barBackPaint.setColor(0xff444444);
		
		this.timeText = new TextLabel("Time", 30f, 0xffffffff, 6f, 0xff000000, app.font);
		
		// With offsetScale 1 a full bar on a 1080-pixel screen drains in 1080/0.25 = 4320 ticks,
		// and each clock adds back 30 pixels.
		this.drainRate = 0.25f*offsetScale;
		this.refillAmount = 30*offsetScale;
		waveBitmap = Assets.loadBitmap("games/hop/wave.png");
		
		waveCount = 4;
		waves = new Sprite[waveCount];
		
		for (int i = 0; i < waveCount; i++)
			this.waves[i] = new Sprite(waveBitmap);
		
		this.scoreText = new TextLabel("", 30f, 0xffffffff, 6f, 0xff000000, app.font);
        this.scoreText.setAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void onSensorChanged(SensorEvent e) {
		
	}
	
	@Override
	protected void onPlayerAdded(Page player) {
		WaterHopEntity entity = (WaterHopEntity)player;
		entity.lastSeen = elapsedTime + 0.5;
		entity.connected = true;
		entity.ready = true;
	}
	
	@Override
	protected void onPlayerRemoved(Page player) {
		WaterHopEntity entity = (WaterHopEntity)player;
		entity.lastSeen = elapsedTime + 0.5;
		entity.connected = true;
		entity.ready = true;
	}
	
	@Override
	protected void layout() {
		super.layout();
		
		waterLevel = 0.85f*screenHeight;
		// Example: a 80-pixel icon with coinOffsetY 20 puts the indicator row at waterLevel - 60.
		coinRowY = waterLevel - (coinBitmap.getHeight() - coinOffsetY);
        float barHeight = 45*scale;
        timeBarTop = topBarHeight;
        timeBarBottom = timeBarTop+barHeight;
        this.timeText.setPosition(15*scale, timeBarTop+barHeight/2f+11f*scale);
		waveMinY = timeBarBottom + 10*scale;
		waveMaxY = waterLevel - 20*scale;

		// Waves are laid out until they pass half a wave width beyond the screen width, so a wave
		// never appears at the right edge.
		waveLimitX = screenWidth + waveBitmap.getWidth() / 2;
		// With 4 waves the spacing is a third of the screen width.
		waveSpacing = screenWidth/(waveCount-1);
		this.scoreText.setPosition(centerX, screenHeight-10*scale);
	}
	
	@Override
	protected JSONObject buildSnapshot() {
		JSONObject head = new JSONObject();
		
		try {
			head.put("sHI", spawnedUpTo);
		} catch (Exception ignored) { }
		
		return head;
	}
	
	@Override
    protected JSONObject buildSyncState(JSONObject snapshot) {
		int startIndex = snapshot != null ? snapshot.optInt("sHI") : 0;
		JSONObject syncState = buildLevelData(startIndex);
        try {
            JSONArray state = new JSONArray();
            
       		JSONObject entry = new JSONObject();
            entry.put("pI", 0);
            entry.put("sc", points.get());
            entry.put("cC", bonusPoints.get());
            entry.put("hI", playerScore.get());
            entry.put("tR", barFill/screenWidth);
            state.put(entry);

            for (Page p : (ArrayList<Page>) activePlayers) {
       			WaterHopEntity entity = (WaterHopEntity)p;
                entry = new JSONObject();
                entry.put("pI", entity.slot);
                entry.put("sc", entity.primary.get());
                entry.put("cC", entity.secondary.get());
                entry.put("hI", entity.motion.get());
                entry.put("tR", entity.speed/screenWidth);
                state.put(entry);
            }
            
            syncState.put("pS", state);
            return syncState;
        } catch (Exception e) { }
        return syncState;
    }
	
	@Override
	public void update(double dt) {
		super.update(dt);

		playerSprite.update(dt);

		if (started)
			for (Page player : (ArrayList<Page>) activePlayers)
				player.renderer.update(dt);
	}
	
	@Override
	public void tick(double currentTime) {
		// Only single-player and host instances generate the level; the host broadcasts each new
		// batch and clients receive it.
		if (!started || hosted) spawnAhead(started);
		// The camera eases a fifth of the remaining distance per tick: scrolling from 0 toward
		// -300 gives -60, then -108, then about -146.
		scrollX += (targetScrollX - scrollX)/5.0f;
		// First hop in view, clamped to 0. Example: scrollX -600, focusOffsetX 200, hopDistance
		// 150 gives (600-200)/150 = 2.67, so hop 2; the window covers hops 2 to 8, one per pooled
		// indicator.
		int firstHop = Math.max(0, (int)((-scrollX - focusOffsetX) / hopDistance));
		int lastHop = firstHop + coinSpriteCount;
		
		for (int i = firstHop; i < lastHop; i++) {
			// Gap hops get no indicator, so findCoin returns null for them.
			if ((i < activeFrom || i >= activeTo) && !gapFlags.get(i)) {
				// Skip indicators still in use for other visible hops
				int loops = 0;
				HopIndicator sprite;
				// Walks the pool circularly and takes the first sprite not holding another hop in
				// the window; the bound of coinSpriteCount+1 steps keeps the loop finite when
				// every sprite is in use.
				do {
					sprite = coinSprites[coinCursor++];
					if (coinCursor == coinSpriteCount) coinCursor = 0;
				} while (loops++ < coinSpriteCount+1 && sprite.index != i && sprite.index >= firstHop && sprite.index < lastHop);

				// For indicators, index holds the hop index they sit on, and -1 means
				// unassigned. findCoin and positionIndicator match on it.
				sprite.index = i;
				// Offsetting by halfWidth centers the indicator on the hop's x.
				sprite.setPositionImmediate(i*hopDistance - sprite.halfWidth, coinRowY);
				sprite.velocityY = 0;
				if (sprite == focusCoin) focusCoin = null;

				boolean coinOwned, clockOwned; 
				// Pickup flags are also written by applySync, handleHop, handleHopRequest and
				// applyLocalHop under this lock.
				synchronized(coinFlags) {
					coinOwned = coinFlags.get(i);
					clockOwned = clockFlags.get(i);
				}

				if (coinOwned) {
					sprite.showLeft = true;
					if (focusCoin == null) focusCoin = sprite;
				}
				else
					sprite.showLeft = false;
				
				// A hop shows a clock only when it has no coin, so at most one pickup is visible
				// per hop; the first visible hop with a pickup becomes focusCoin.
				if (!coinOwned && clockOwned) {
					sprite.showRight = true;
					if (focusCoin == null) focusCoin = sprite;
				}
				else
					sprite.showRight = false;
			}
		}

		activeFrom = firstHop;
		activeTo = lastHop;
		
		// Each moving indicator is pulled toward coinRowY by moveStep every tick, so it keeps
		// oscillating around the row; one whose velocity is exactly zero stays still.
		for (HopIndicator sprite : coinSprites) {
			if (sprite.velocityY != 0) {
				sprite.update();
				
				if (sprite.y < coinRowY)
					sprite.velocityY += moveStep;
				else 
					sprite.velocityY -= moveStep;
				
			}
		}
		
		// Client side: applies the host's confirmation of the local pet's hop.
		if (started && !hosted) {
 			PendingHop hop;
 			// Taking and clearing pendingState together under the lock means a confirmation
 			// written by handleHop is applied once.
 			synchronized (localPlayer) {
	 			hop = pendingState;
	 			pendingState = null;
 			}
 			
 			if (hop != null) {
				boolean rightSide = hop.rightSide;
 				int currentHop = playerScore.get();
 				int nextHop = hop.baseIndex + (rightSide ? 1 : 2);
 				boolean coinCollected = hop.coinCollected;
 				boolean clockCollected = hop.clockCollected;
 				
 				// If the local prediction already moved the pet to nextHop, the hop is not
 				// replayed; otherwise it is redone from the host's base index so the pet follows
 				// the host.
 				if (currentHop != nextHop)
 					applyLocalHop(rightSide, hop.baseIndex);
 				
				// The host is the authority on the score, so the local score is overwritten with
				// the confirmed hop.
				points.set(nextHop);
				if (focusedPlayer == null) scoreLabel.text = "Score: " + nextHop;
				
		 		if (nextHop > bestHop) bestHop = nextHop;
		 		
		    	// Landing on a gap schedules the end of the local round 0.8 seconds later.
		    	if (gapFlags.get(nextHop)) {
		    		endTime = elapsedTime + 0.8;
		    		endScheduled = true;
		    		roundOver = true;
		    	}
		    	else if (coinCollected || clockCollected) {
			    	if (coinCollected) addBonus(1);
		    		if (clockCollected) {
		    			// Clock refill is capped so the bar never grows past the screen width.
		    			barTarget += refillAmount;
		    			if (barTarget > screenWidth) barTarget = screenWidth;
			    	}
		    		
		    		HopIndicator sprite = findCoin(nextHop);
		    		if (sprite != null) {
		    			// If the player has already landed on this hop or is past it, the landing
		    			// code won't run for it, so the pickup effect plays now. Otherwise
		    			// row/column is tagged with localId, and the landing branch
		    			// further down plays it.
		    			boolean affectsLocal = (currentHop == nextHop && !playerJumping) || currentHop > nextHop;
		    			if (coinCollected) {
		    				if (affectsLocal) {
			    				app.musicPlayer.play(Sounds.COIN);
								spawnSprite(focusOffsetX+scrollX+sprite.x+sprite.leftImage.getCenterX(),sprite.y+sprite.leftImage.getCenterY());
								sprite.showLeft = false;
								if (sprite == focusCoin) focusCoin = null;
		    				}
		    				else
		    					sprite.row = localId;
		    			}
		    			else if (clockCollected) {
		    				if (affectsLocal) {
			    				app.musicPlayer.play(Sounds.CLOCK);
								sprite.showRight = false;
								if (sprite == focusCoin) focusCoin = null;
		    				}
		    				else
		    					sprite.column = localId;
		    			}
		    		}
		    	}
    			
    			// Clearing the flag lets onDragMove send the next hop request.
    			hasPendingState = false;
    			pendingState = null;
    		}
    	}
    	
		playerSprite.stepX();
		
		// While not jumping, bob the sprite around its resting height
		if (playerSprite.velocityY != 0) {
			playerSprite.applyOffsetY();
			
			if (!playerJumping) {
				// playerAtTop is set once the pet has fallen into the water; it then bobs around
				// waterLevel instead of its hop height.
				if (playerAtTop) {
					if (playerSprite.posY < waterLevel)
						playerSprite.velocityY += moveStep;
					else
						playerSprite.velocityY -= moveStep;
				} else {
					if (playerSprite.posY < playerY)
						playerSprite.velocityY += moveStep;
					else
						playerSprite.velocityY -= moveStep;
				}
			}
		}
		
		// While jumping, let the sprite fall until it lands on the target hop or in the water
		if (playerJumping) {
			int hopIndex = playerScore.get();
			
			// Hop landings only: the pet is pulled down by riseStep each tick until it reaches
			// playerY.
			if (!gapFlags.get(hopIndex)) {
				if (playerSprite.posY < playerY)
					playerSprite.velocityY += riseStep;
				else {
					playerJumping = false;
					// Taps stay disabled after the round is over.
					if (!roundOver) canTap = true;
					
					HopIndicator sprite = findCoin(hopIndex);
					if (sprite != null) {
			    		// Landing dips the indicator and, through positionIndicator, the pet
			    		// standing on it, so they bob together.
			    		positionIndicator(sprite);
						// In single-player every pickup plays on landing; in multiplayer only
						// those tagged with localId, so another player's pickup on the same hop is
						// not played for the local pet.
						if (sprite.showLeft && (!started || sprite.row == localId)) {
							app.musicPlayer.play(Sounds.COIN);
							spawnSprite(focusOffsetX+scrollX+sprite.x+sprite.leftImage.getCenterX(),sprite.y+sprite.leftImage.getCenterY());
							sprite.showLeft = false;
							if (sprite == focusCoin) focusCoin = null;
						}
						else if (sprite.showRight && (!started || sprite.column == localId)) {
							app.musicPlayer.play(Sounds.CLOCK);
							sprite.showRight = false;
							if (sprite == focusCoin) focusCoin = null;
						}
					}
					else {
						// With no indicator on the hop the pet is snapped to its resting height
						// and stops moving.
						playerSprite.posY = playerY;
						playerSprite.velocityY = 0;
					}
				}
			}
			else {
				// Gap landing: the pet falls to the water, bobs there with a small upward velocity
				// and can no longer hop.
				if (playerSprite.posY < waterLevel)
					playerSprite.velocityY += riseStep;
				else {
					playerJumping = false;
					playerAtTop = true;
					playerSprite.posY = waterLevel+spriteMargin;
					playerSprite.velocityY = -moveStep;
					app.musicPlayer.play(Math.random() < 0.5 ? Sounds.SPLASH_1 : Sounds.SPLASH_2 );
				}
			}
		}
		
		if (!roundOver && roundStarted) {
			barTarget -= drainRate;
			// The fill eases a fifth of the way toward the target each tick, so a clock refill
			// grows the bar smoothly.
			barFill += (barTarget - barFill)/5.0f;
			float pct = barFill/screenWidth;
			// Color goes from red through yellow to green: pct 0.25 gives rgb(255,127,0), pct 0.75
			// gives rgb(127,255,0), a full bar gives pure green.
			fillPaint.setColor(Color.rgb(pct < 0.5 ? 255 : (int)(255*(1.0 - 2*(pct-0.5))), pct > 0.5 ? 255 : (int)(510*pct), 0));
			
			// Only single-player or the host decides that time ran out; the host broadcasts a pop
			// for slot 0, its own id, and ends its round half a second later.
			if ((!started || hosted) && barFill < 0) {
				if (!started)
					endGame(false, app.getResources().getString(R.string.game_time_up));
				else {
					sendPop(0);
					endTime = 0.5 + currentTime;
					endScheduled = true;
					roundOver = true;
				}
			}
		}
		
		// Runs once per scheduled end: single-player shows the fell message, multiplayer moves the
		// camera to whoever is still hopping and the host checks whether the game is decided.
		if (roundOver && endScheduled && currentTime > endTime) {
			endScheduled = false;
			
			if (!started)
				endGame(false, app.getResources().getString(R.string.game_fell));
			else {
				sendSyncState();
				if (hosted) sendPlayerState();
			}
		}
		
		// Iterate through all players and animate
		if (started)
	    	for (Page p : (ArrayList<Page>) activePlayers) updatePlayer((WaterHopEntity)p,currentTime);
		
		// World x a little past the right edge of the view; waves are placed ahead until nextWaveX
		// passes it, each at a random height between waveMinY and waveMaxY.
		float water1 = -scrollX+waveLimitX;
		
		while (nextWaveX < water1) {
			Sprite s = waves[waveCursor++];
			if (waveCursor == waveCount) waveCursor = 0;
			s.setPositionImmediate(nextWaveX - s.halfWidth,waveMinY+(float)Math.random()*(waveMaxY-waveMinY));
			nextWaveX += waveSpacing;
		}

		if (focusCoin == null)
			playerSprite.lookAt(-scrollX+screenWidth, 0);
		else
			playerSprite.lookAt(focusCoin.x + focusCoin.leftImage.getCenterX(), focusCoin.y + focusCoin.leftImage.getCenterY());
	}
	
	/**
	 * Same physics as the local pet in tick, for one remote entity, plus its time bar and the
	 * handling of its end.
	 */
	private void updatePlayer(WaterHopEntity entity, double currentTime) {		
		// handleHop and handleHopRequest write entity.target under the entity's lock; the queued
		// hop is applied here on the render tick.
		synchronized(entity) {
	    	if (entity.target != null) {
	    		applyHop(entity, entity.target);
				entity.target = null;
	    	}
    	}
		
		Pet sprite = entity.renderer;
		sprite.stepX();
		
		if (sprite.velocityY != 0) {
			sprite.applyOffsetY();
			
			// A dead entity bobs around the water line; a live one bobs around progress, its
			// resting height set in stopRenderThread.
			if (!entity.hopping) {
				if (entity.dead) {
					if (sprite.posY < waterLevel)
						sprite.velocityY += moveStep;
					else
						sprite.velocityY -= moveStep;
				} else {
					if (sprite.posY < entity.progress)
						sprite.velocityY += moveStep;
					else
						sprite.velocityY -= moveStep;
				}
			}
		}
		
		if (entity.hopping) {
			int hopIndex = entity.motion.get();
			
		    if (!gapFlags.get(hopIndex)) {
		    	if (sprite.posY < entity.progress)
		    		sprite.velocityY += riseStep;
		    	else {
		    		entity.hopping = false;
		    		// ready marks an entity as out of play: its bar stops draining, and
		    		// sendSyncState and sendPlayerState skip it.
		    		if (!entity.ready) entity.landed = true;
					
		    		HopIndicator coin = findCoin(hopIndex);
		    		if (coin != null)
		    			positionIndicator(coin);
		    		else {
		    			entity.renderer.posY = entity.progress;
			    		entity.renderer.velocityY = 0;
		    		}
		    	}
		    } else {
		    	if (sprite.posY < waterLevel)
		    		sprite.velocityY += riseStep;
		    	else {
		    		entity.hopping = false;
		    		entity.dead = true;
	    			sprite.posY = waterLevel+spriteMargin;
	    			sprite.velocityY = -moveStep;
			    	app.musicPlayer.playVolume(Math.random() < 0.5 ? Sounds.SPLASH_1 : Sounds.SPLASH_2, 0.1f );
		    	}
		    }
		}
		
		// The remote bar drains like the local one; while the camera follows this entity its bar
		// replaces the top bar.
		if (!entity.ready && roundStarted) {
			entity.targetY -= drainRate;
			entity.speed += (entity.targetY - entity.speed)/5.0f;
				
			if (focusedPlayer == entity) {
				this.barFill = entity.speed;
				float pct = entity.speed/screenWidth;
				this.fillPaint.setColor(Color.rgb(pct < 0.5 ? 255 : (int)(255*(1.0 - 2*(pct-0.5))), pct > 0.5 ? 255 : (int)(510*pct), 0));
			}
            
			// Only the host ends an entity whose time ran out; it broadcasts a pop for the slot
			// and finishes the entity half a second later.
			if (hosted && entity.speed < 0) {
            	sendPop(entity.slot);
            	entity.lastSeen = 0.5 + currentTime;
                entity.connected = true;
                entity.ready = true;
	    	}
		}
		
		// Clearing connected makes this block run once per finished entity, after the lastSeen
		// delay set when it ended.
		if (entity.ready && entity.connected && currentTime > entity.lastSeen) {
    		entity.connected = false;
			if (focusedPlayer == entity) sendSyncState();
            if (hosted) sendPlayerState();
    	}
		
		entity.renderer.lookAt(-scrollX + screenWidth, 0f);
	}

	@Override
	protected void onStateUpdate(JSONObject state) {
		applySync(state);
		JSONArray states = state.optJSONArray("pS");
		
    	// A message without player entries only carries level flags.
    	if (states == null) return;
		
		for (int i = 0, playerCount = states.length(); i < playerCount; i++) {
			JSONObject entry = states.optJSONObject(i);
		
			int index = entry.optInt("pI");
			
			if (index == localId) {
				points.set(entry.optInt("sc"));
				bonusPoints.set(entry.optInt("cC"));
				int hopIndex = entry.optInt("hI");
				playerScore.set(hopIndex);
				// Bar fractions are rescaled to this screen, so hosts and clients with different
				// screen widths show the same proportion.
				this.barFill = this.barTarget = (float) (entry.optDouble("tR") * screenWidth);

				playerJumping = false;
				
				// A pet resynced onto a gap is placed in the water and can no longer tap.
				if (gapFlags.get(hopIndex)) {
					playerAtTop = true;
					placeSprite(this.playerSprite, hopIndex);
					canTap = false;
				}
				else {
					playerAtTop = false;
					this.playerSprite.setPosition(hopIndex*hopDistance, this.playerY);
					HopIndicator sprite = findCoin(hopIndex);
					// positionIndicator returns at once when the hop has no indicator.
					positionIndicator(sprite);
					canTap = true;
				}
				
				// The camera only follows the local pet while no remote player is focused.
				if (focusedPlayer == null) targetScrollX = -hopIndex*hopDistance;
 				
	    		hasPendingState = false;
			}
			else {
				WaterHopEntity player = (WaterHopEntity)findPlayer(index);
			
				if (player != null) {
					player.primary.set(entry.optInt("sc"));
					if (focusedPlayer == player) scoreLabel.text = "Score: " + player.primary.get();
				    player.secondary.set(entry.optInt("cC"));
				    if (focusedPlayer == player) showScore(player.secondary.get());
					int hopIndex = entry.optInt("hI");
					player.motion.set(hopIndex);
					player.speed = player.targetY = (float) (entry.optDouble("tR") * screenWidth);
					player.hopping = false;
					
					if (gapFlags.get(hopIndex)) {
						player.dead = true;
						placeSprite(player.renderer, hopIndex);
					}
					else {
						player.dead = false;
						player.renderer.setPosition(hopIndex*hopDistance, player.progress);
						HopIndicator sprite = findCoin(hopIndex);
						positionIndicator(sprite);
					}

					if (focusedPlayer == player)
						targetScrollX = -hopIndex * hopDistance;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0f, 0f, screenWidth, screenHeight, backgroundPaint);
		if (currentScene == null) {
			// The colored part spans 0 to barFill and the grey remainder fills the rest of the
			// bar.
			canvas.drawRect(0f, timeBarTop, barFill, timeBarBottom, fillPaint);
			canvas.drawRect(barFill, timeBarTop, screenWidth, timeBarBottom, barBackPaint);
			timeText.draw(canvas);
			canvas.save();
			canvas.translate(focusOffsetX+scrollX, 0f);
			
			for (Sprite s : waves)
				s.drawWithTransform(canvas);
			
			for (HopIndicator s : coinSprites)
				s.drawWithTransform(canvas);
			
			if (started) for (Page player : (ArrayList<Page>) activePlayers) player.renderer.draw(canvas);
			playerSprite.drawInterpolated(canvas, alpha);
			for (Sprite s : splashes) s.drawWithTransform(canvas);
			canvas.restore();

			if (focusedPlayer != null) scoreText.draw(canvas);
		}
		super.draw(canvas, alpha);
	}

	@Override
	protected void onPrepare() {
		broadcastEvent(421, new CollisionHandler(this));
	}

	@Override
	protected JSONObject buildInitState() {
		spawnAhead(false);
		return buildLevelData(0);
	}

	@Override
	protected void onJoinData(JSONObject state) {
		applySync(state);
	}
	
	@Override
	protected void onSetup() {
		mainPlayer.connection.registerHandler(411, new ScoreHandler(this));
    	mainPlayer.connection.registerHandler(422, new StateHandler(this));
    	mainPlayer.connection.registerHandler(431, new TargetHitHandler(this));
    	mainPlayer.connection.registerHandler(432, new TargetHitHandlerAlt(this));
	}

	@Override
	protected void finishRound() {
		super.finishRound();
		canTap = true;
		for (Page p : (ArrayList<Page>) activePlayers) ((WaterHopEntity)p).landed = true;
		roundStarted = true;
	}
	
	@Override
	protected void onDragMove(float absX, float absY) {
		if (currentScene == null && absY > topBarHeight && canTap) {
			boolean rightSide = absX < this.centerX;
		   	// The host applies its hop directly. A client sends one request at a time and predicts
		   	// it locally until the host confirms. Single-player starts the bar drain on the first
		   	// tap.
		   	if (started) {
		    	if (hosted)
		    		applyLocalHop(rightSide, playerScore.get());
		    	else if (!hasPendingState) {
    				hasPendingState = true;
    				sendHopSide(rightSide);
    				applyLocalHop(rightSide, playerScore.get());
    			}
    		}
    		else {
    			applyLocalHop(rightSide, playerScore.get());
    			if (!roundStarted) roundStarted = true;
    		}
		}
	}
	
	/**
	 * Starts the local pet's jump from baseIndex. Single-player and the host also decide the
	 * outcome here: gap, passing the final hop, and pickups. A client only predicts the movement
	 * and waits for handleHop.
	 */
	private void applyLocalHop(boolean rightSide, int baseIndex) {
		canTap = false;
		int hopIndex = baseIndex + (rightSide ? 1 : 2);
		playerScore.set(hopIndex);
		this.playerSprite.targetX = hopIndex*hopDistance;
		targetScrollX = -this.playerSprite.targetX;
		// Resetting to the resting height first makes every jump start from the same y, even
		// mid-bob.
		this.playerSprite.posY = this.playerY;
		this.playerSprite.velocityY = -jumpSpeed;
		
		if (!started || hosted) {
			points.set(hopIndex);
			scoreLabel.text = "Score: " + hopIndex;
		}
		
    	// On a gap only the authority ends the round and broadcasts; a client just shows the
    	// splash, and tick ends its round when the confirmation arrives.
    	if (gapFlags.get(hopIndex)) {
    		if (!started || hosted) {
	    		if (started) sendHop(0, baseIndex, rightSide, false, false);
	    		endTime = elapsedTime + 0.8;
	    		endScheduled = true;
	    		roundOver = true;
    		}
    		
    		splash(hopIndex);
    	}
    	else {
    		// When finalHopReached is set, going past bestHop ends the round for the last player
    		// still hopping.
    		if (hopIndex > bestHop && finalHopReached) {
    			endTime = elapsedTime + 0.5;
    			endScheduled = true;
	    		roundOver = true;
	    		playerSprite.dizzy();
	    	}
    		
    		if (!started || hosted) {
	    		boolean coinCollected, clockCollected;
	    		// Reading and clearing both flags under one lock means a pickup is granted once
	    		// even when a client's request for the same hop is handled at the same time.
	    		synchronized(coinFlags) {
		    		coinCollected = coinFlags.get(hopIndex);
		    		clockCollected = clockFlags.get(hopIndex);
		    		coinFlags.put(hopIndex, false);
		    		clockFlags.put(hopIndex, false);
	    		}
	    		if (started) sendHop(0, baseIndex, rightSide, coinCollected, clockCollected);
	    		HopIndicator sprite = findCoin(hopIndex);
	    		
	    		if (coinCollected) {
		    		addBonus(1);
		    		// Tagging the indicator with localId lets the landing code in tick play the
		    		// pickup for the local pet.
		    		if (started && sprite != null) sprite.row = localId;
	    		} else if (clockCollected) {
	    			barTarget += refillAmount;
	    			if (barTarget > screenWidth) barTarget = screenWidth;
	    			if (started && sprite != null) sprite.column = localId;
	    		}
    		}
    	}
    	
    	if (hopIndex > bestHop) bestHop = hopIndex;
    	playerJumping = true;
    	app.musicPlayer.play(Math.random() > 0.5 ? Sounds.JUMP_1 : Sounds.JUMP_2);
	}
	
	/**
	 * Applies a host-confirmed hop to a remote entity. Pickups come from the message rather than
	 * the flags, and sounds play at 0.1 volume so other players stay quieter than the local pet.
	 */
	private void applyHop(WaterHopEntity entity, PendingHop hop) {
		boolean rightSide = hop.rightSide;
		Pet sprite = entity.renderer;
		
		entity.landed = false;
    	int nextHop = hop.baseIndex + (rightSide ? 1 : 2);
		entity.motion.set(nextHop);
		sprite.targetX = nextHop*hopDistance;
		if (focusedPlayer == entity) targetScrollX = -sprite.targetX;
 		sprite.posY = entity.progress;
 		sprite.velocityY = -jumpSpeed;
 		entity.primary.set(nextHop);
 		if (focusedPlayer == entity) scoreLabel.text = "Score: " + nextHop;
 		
 		// A remote landing on a gap finishes that entity 0.8 seconds later through the lastSeen
 		// check in updatePlayer.
 		if (gapFlags.get(nextHop)) {
	    	splash(nextHop);
	    	entity.lastSeen = elapsedTime + 0.8;
        	entity.connected = true;
        	entity.ready = true;
	    }
	    else {
	    	if (nextHop > bestHop && finalHopReached) {
        		entity.lastSeen = elapsedTime + 0.5;
            	entity.connected = true;
            	entity.ready = true;
            	entity.renderer.dizzy();
        	}
	    	
	    	HopIndicator sprite2 = findCoin(nextHop);
	    	
	    	if (hop.coinCollected) {
				entity.secondary.add(1);
				if (focusedPlayer == entity) showScore(entity.secondary.get());
				
	    		if (sprite2 != null) {
		    		app.musicPlayer.playVolume(Sounds.COIN, 0.1f );
					sprite2.showLeft = false;
					if (sprite2 == focusCoin) focusCoin = null;
			    }
	    	}
	    	else if (hop.clockCollected) {
	    		entity.targetY += refillAmount;
		    		
    			if (entity.targetY > screenWidth) entity.targetY = screenWidth;
	    		
	    		if (sprite2 != null) {
		    		app.musicPlayer.playVolume(Sounds.CLOCK, 0.1f );
					sprite2.showRight = false;
					if (sprite2 == focusCoin) focusCoin = null;
			    }
	    	}
	    }
 		
 		if (nextHop > bestHop) bestHop = nextHop;
 		entity.hopping = true;
    	app.musicPlayer.playVolume(Math.random() > 0.5 ? Sounds.JUMP_1 : Sounds.JUMP_2, 0.1f);
	}
	
	// Host side: a client asked to hop; resolve pickups, broadcast the result and queue it
	void handleHopRequest(WaterHopEntity entity, JSONObject request) {
		boolean rightSide = request.optBoolean("sH");
		
		// Requests from entities already out of play are ignored.
		if (!entity.ready) {
			int baseIndex = entity.motion.get();
			int hopIndex = (rightSide ? 1 : 2) + baseIndex;
			boolean coinCollected, clockCollected;
			synchronized(coinFlags) {
				coinCollected = coinFlags.get(hopIndex);
				clockCollected = clockFlags.get(hopIndex);
				if (coinCollected) coinFlags.put(hopIndex, false);
				if (clockCollected) clockFlags.put(hopIndex, false);
			}
			sendHop(entity.slot, baseIndex, rightSide, coinCollected, clockCollected);
			
			// A hop is queued only when none is waiting; a second request that arrives before
			// updatePlayer runs is still broadcast but not queued here.
			synchronized(entity) {
				if (entity.target == null)
					entity.target = new PendingHop(baseIndex, rightSide, coinCollected, clockCollected);
			}
		}
	}
	
	// Client side: a hop was confirmed by the host
	void handleHop(JSONObject state) {
		int playerIndex = state.optInt("pI");
		boolean rightSide = state.optBoolean("sH");
		int baseIndex = state.optInt("fHI");
		int hopIndex = baseIndex + (rightSide ? 1 : 2);
		boolean coinCollected = state.optBoolean("cCo");
		boolean clockCollected = state.optBoolean("cCl");
		
		// The local pet's confirmation goes to pendingState and is applied by tick on the render
		// thread.
		if (playerIndex == localId) {
			synchronized (localPlayer) {
				pendingState = new PendingHop(baseIndex, rightSide, coinCollected, clockCollected);
			}
		}
		else {
			WaterHopEntity entity = (WaterHopEntity)findPlayer(playerIndex);
			if (entity != null) {
				synchronized(entity) {
					entity.target = new PendingHop(baseIndex, rightSide, coinCollected, clockCollected);
				}
			}
		}
		
		// Clearing the consumed flags keeps indicators assigned later from showing a pickup that
		// is already gone.
		synchronized(coinFlags) {
			if (coinCollected) coinFlags.put(hopIndex, false);
			if (clockCollected) clockFlags.put(hopIndex, false);
		}
	}
	
	private void sendHopSide(boolean rightSide) {
		try {
		    JSONObject evt = new JSONObject();
    		evt.put("sH", rightSide);
    		mainPlayer.connection.send(421, evt.toString());
	    } catch(Exception ex) { }
	}
	
	/**
	 * The hopIndex parameter is sent as the base hop; receivers add 1 or 2 from the side flag.
	 */
	private void sendHop(int playerId, int hopIndex, boolean rightSide, boolean coinCollected, boolean clockCollected) {
		try {
		    JSONObject state = new JSONObject();
    		state.put("pI", playerId);
    		state.put("fHI", hopIndex);
    		state.put("sH", rightSide);
    		state.put("cCo", coinCollected);
    		state.put("cCl", clockCollected);
    		broadcast(422, state.toString());
	    } catch(Exception ex) { }
	}
	
	/**
	 * Chooses who the camera follows after a player ends: the furthest entity still in play,
	 * otherwise the furthest of all. The local pet wins only if its hop is strictly higher, and
	 * the finishing pet turns dizzy.
	 */
	private void sendSyncState() {
		WaterHopEntity bestEntity = null;
		
        for (Page entity : (ArrayList<Page>) activePlayers) {
			WaterHopEntity gamePlayer = (WaterHopEntity)entity;
			if (gamePlayer.ready) continue;
			
			if (bestEntity == null)
                bestEntity = gamePlayer;
            else if (gamePlayer.motion.get() > bestEntity.motion.get())
                bestEntity = gamePlayer;
        }
		
		if (bestEntity == null) {
			for (Page entity : (ArrayList<Page>) activePlayers) {
				WaterHopEntity gamePlayer = (WaterHopEntity)entity;
				
				if (bestEntity == null)
	                bestEntity = gamePlayer;
	            else if (gamePlayer.motion.get() > bestEntity.motion.get())
	                bestEntity = gamePlayer;
	        }
			
			if (playerScore.get() > bestEntity.motion.get()) {
                focusedPlayer = null;
                scoreText.text = "";
                targetScrollX = -playerScore.get()*hopDistance;
                focusOffsetX = screenWidth * 0.5f;
				scoreLabel.text = "Score: " + points.get();
                showScore(bonusPoints.get());
	    		playerSprite.dizzy();
                return;
            }
			
			bestEntity.renderer.dizzy();
        }
        
        if (bestEntity != null) {
            focusedPlayer = bestEntity;
            scoreText.setText(bestEntity.label);
            targetScrollX = -bestEntity.motion.get() * hopDistance;
            focusOffsetX = screenWidth * 0.5f;
			scoreLabel.text = "Score: " + bestEntity.primary.get();
            showScore(bestEntity.secondary.get());
        }
	}
	
	/**
	 * Host only. Counts the players still in play, counting the host while its round is not over,
	 * and keeps the last one found. With exactly one left, it ends at once if it already matches
	 * bestHop; otherwise finalHopReached is set so it ends after passing bestHop. Example: host on
	 * hop 12 and bestHop 15, so the host ends when it lands on hop 16.
	 */
	private void sendPlayerState() {
		WaterHopEntity bestEntity = null;
		
		int fallenCount = 0;
		
		if (!roundOver) {
			bestEntity = (WaterHopEntity)mainPlayer;
			fallenCount = 1;
		}
		
		for (Page entity : (ArrayList<Page>) activePlayers) {
			WaterHopEntity gamePlayer = (WaterHopEntity)entity;
			if (gamePlayer.ready) continue;
			
			fallenCount++;
			bestEntity = gamePlayer;
        }
		
		// fallenCount holds the number of players still in play.
		if (fallenCount == 1) {
			int bestScore = bestEntity == mainPlayer ? playerScore.get() : bestEntity.motion.get();
            
			if (bestScore >= bestHop) {
            	if (bestEntity == mainPlayer) {
        			endTime = elapsedTime + 0.5;
        			endScheduled = true;
    	    		roundOver = true;
    	    		playerSprite.dizzy();
            	}
				else {
            		bestEntity.lastSeen = elapsedTime + 0.5;
                	bestEntity.connected = true;
                	bestEntity.ready = true;
                	bestEntity.renderer.dizzy();
				}
            }
            else
            	finalHopReached = true;
        }
        // ready is cleared by submitResults, so players whose ends fall in the same tick do not
        // submit the results twice.
        else if (fallenCount == 0 && ready)
        	submitResults();
	}
	
	/**
	 * Broadcasts that the player in slot id ran out of time.
	 */
	private void sendPop(int id) {
		try {
		    JSONObject evt = new JSONObject();
    		evt.put("pI", id);
    		broadcast(432, evt.toString());
	    } catch (Exception ignored) { }
	}
	
	/**
	 * Merges level flags from the host; flags are only ever set, never cleared. If any of the
	 * three arrays is missing, a 321 message with an empty object is sent instead. spawnedUpTo is
	 * taken from the message either way and becomes 0 when the key is absent.
	 */
	void applySync(JSONObject state) {
    	JSONArray gaps = state.optJSONArray("ga");
    	JSONArray coins = state.optJSONArray("co");
    	JSONArray clocks = state.optJSONArray("cl");
    	
    	if (gaps == null || coins == null || clocks == null) {
    		mainPlayer.connection.send(321, new JSONObject().toString());
    	}
    	else {
	    	for (int i = 0, gapCount = gaps.length(); i < gapCount; i++)
	    		gapFlags.put(gaps.optInt(i), true);
			
			synchronized(coinFlags) {
				for (int i = 0, coinCount = coins.length(); i < coinCount; i++)
					coinFlags.put(coins.optInt(i), true);
		    	
		    	for (int i = 0, clockCount = clocks.length(); i < clockCount; i++)
					clockFlags.put(clocks.optInt(i), true);
			}
    	}
    	
    	spawnedUpTo = state.optInt("nDH");
    }
	
	// Generates gaps, coins and clocks in batches ahead of the furthest hop reached
	private void spawnAhead(boolean broadcast) {
		// Keeps at least spawnBatch hops generated past bestHop: with bestHop 0 the first pass
		// generates hops 0 to 24, and reaching hop 1 generates 25 to 49.
		while (bestHop + spawnBatch > spawnedUpTo) {
			int windowEnd = spawnedUpTo + spawnBatch;
    		
    		for (int i = spawnedUpTo; i < windowEnd; i++) {
    			// Gaps never appear on hops 0 to 5 and never twice in a row; otherwise each hop
    			// has a 30% chance.
    			boolean gap = i > 5 && !lastWasSpecial && Math.random() < 0.3f;
    			
		    	if (gap)
		    		gapFlags.put(i, true);
		    	else {
		    		coinRoll.decrement();
		    		clockRoll.decrement();
		
		    		// Coins take precedence, so a clock due on a coin hop slips to the next
		    		// non-gap hop: after a reset, non-gap hops 5, 10, 15 and 20 get coins, and hop
		    		// 21 gets the clock because clockRoll reached -1.
		    		if (coinRoll.get() <= 0) { coinRoll.set(5); coinFlags.put(i, true); }
		    		else if (clockRoll.get() <= 0) { clockRoll.set(20); clockFlags.put(i, true); }
		    	}
	    		
	    		lastWasSpecial = gap;
		    }
    		
    		spawnedUpTo = windowEnd;
    		// Only the batch just generated is broadcast.
    		if (broadcast) broadcast(411, buildLevelData(spawnedUpTo - spawnBatch).toString());
    	}
	}
	
	/**
	 * Lists the flagged indices in [startIndex, spawnedUpTo) and the current spawnedUpTo, in the
	 * format applySync reads.
	 */
	private JSONObject buildLevelData(int startIndex) {
		JSONObject state = new JSONObject();

		try {
			JSONArray gaps = new JSONArray();
    		JSONArray coins = new JSONArray();
    		JSONArray clocks = new JSONArray();
			
			for (int i = startIndex; i < spawnedUpTo; i++) {
				if (gapFlags.get(i)) gaps.put(i);
				if (coinFlags.get(i)) coins.put(i);
				if (clockFlags.get(i)) clocks.put(i);
			}
			
	        state.put("ga", gaps);
	        state.put("co", coins);
	        state.put("cl", clocks);
	        state.put("nDH", spawnedUpTo);
		} catch (JSONException ignored) { }
		
		return state;
	}
	
	private void splash(int index) {
    	// Reuses the 4 splash sprites round-robin, so a fifth splash moves the oldest one.
    	Sprite sprite = splashes[splashCursor++];
    	if (splashCursor == splashCount) splashCursor = 0;
    	sprite.setPositionImmediate(index*hopDistance-sprite.halfWidth, waterLevel);
    }
	
	/**
	 * Puts a pet in the water at the hop with a splash and a small upward velocity, so it starts
	 * bobbing.
	 */
	private void placeSprite(Pet sprite, int index) {
    	splash(index);
    	sprite.setPosition(index*hopDistance,waterLevel+spriteMargin);
 		sprite.velocityY = -moveStep;
    }
   
	/**
	 * Dips an indicator and every pet resting on its hop by spriteMargin, each with the same
	 * upward velocity, so they bob together; pets in the middle of a jump are left alone.
	 */
	private void positionIndicator(HopIndicator sprite) {
    	if (sprite == null) return;
		
		synchronized(sprite) {
			sprite.y = coinRowY+spriteMargin;
			sprite.velocityY = -moveStep;
			
			if (!playerJumping && playerScore.get() == sprite.index) {
	    		this.playerSprite.posY = this.playerY+spriteMargin;
	    		this.playerSprite.velocityY = -moveStep;
			}
			
			if (started) {
		    	for (Page p : (ArrayList<Page>) activePlayers) {
					WaterHopEntity entity = (WaterHopEntity)p;
					
					if (entity.motion.get() == sprite.index && !entity.hopping) {
						entity.renderer.posY = entity.progress+spriteMargin;
						entity.renderer.velocityY = -moveStep;
					}
				}
			}
		}
    }
	
	/**
	 * Linear search of the pool; returns null when the hop has no indicator, for example a gap or
	 * a hop outside the visible window.
	 */
	private HopIndicator findCoin(int hopIndex) {
        for (HopIndicator sprite : coinSprites)
			if (sprite.index == hopIndex) return sprite;
        return null;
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
		scoreLabel.text = "Score: 0";
		roundStarted = false;
        this.barFill = this.barTarget = screenWidth;
        this.fillPaint.setColor(0xff00ff00);
        playerScore = new IntCounter();
		roundOver = false;
		// Resting height is the water level minus the pet's scaled torso size.
		this.playerY = waterLevel - playerSprite.scaleTorso(playerSprite.getScale());
	    this.playerSprite.setPosition(0, playerY+spriteMargin);
	    this.playerSprite.velocityY = -moveStep;
		
		if (started) for (Page p : (ArrayList<Page>) activePlayers) {
			WaterHopEntity waterHopPlayer = (WaterHopEntity)p;
			waterHopPlayer.speed = waterHopPlayer.targetY = screenWidth;
			waterHopPlayer.progress = waterLevel - waterHopPlayer.renderer.scaleTorso(waterHopPlayer.renderer.getScale());
			waterHopPlayer.renderer.setPosition(0,waterHopPlayer.progress+spriteMargin);
	        waterHopPlayer.renderer.velocityY = -moveStep;
		}
		
		focusedPlayer = null;
		targetScrollX = 0;
		scrollX = 0;
		focusOffsetX = 0.2f * screenWidth;
		bestHop = 0;
		spawnedUpTo = 0;
		gapFlags.clear();
		coinFlags.clear();
		clockFlags.clear();
		coinRoll.set(5);
		clockRoll.set(20);
		lastWasSpecial = false;
		
		for (HopIndicator sprite : coinSprites) {
	    	sprite.setPositionImmediate(-screenWidth, 0);
	    	sprite.showRight = false;
			sprite.showLeft = false;
			sprite.index = -1;
		}
		
		// Hop 0 gets sprite 0 here because tick treats [0,1) as already assigned; coinCursor
		// starts at 1 so the next assignment does not take it.
		HopIndicator first = coinSprites[0];
		first.setPositionImmediate(-first.halfWidth,coinRowY);
		first.y += spriteMargin;
		first.velocityY = -moveStep;
	    first.index = 0;
	    activeFrom = 0;
		activeTo = 1;
		coinCursor = 1;
		// In multiplayer, taps stay off until finishRound enables them.
		canTap = !started;
		playerAtTop = false;
		playerJumping = false;
		hasPendingState = false;
    	pendingState = null;
		finalHopReached = false;
		
		for (Sprite sprite : splashes)
	    	sprite.setPositionImmediate(-screenWidth, 0);
		
		for (Sprite sprite : waves)
			sprite.setPositionImmediate(-screenWidth, 0);
		
		// A random first wave offset varies the wave layout between rounds.
		nextWaveX = (float)Math.random()*waveSpacing;
		focusCoin = null;
	}
}
