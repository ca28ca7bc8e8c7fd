/*
 * Runs an endless side-scrolling lane game in which a buggy carrying a pet drives through a world
 * that scrolls left beneath it. Fixed pools of ground tiles, pillars, obstacles and coins are
 * recycled into slots as those slots come into view. Each tick moves the world, fills new slots,
 * and then handles falling and landing, coin pickups, obstacle hits and the score, in that order;
 * draw only renders the resulting positions. Swipes or drags move the buggy between three lanes.
 * layout sets the lane heights, and stopRenderThread uses them to reset everything for a new run.
 */
package me.pou.app2.game.cliffdash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.game2.GameView;
import me.pou.app2.game2.TiledBackground;
import me.pou.app2.game.GameState;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

public class CliffDashView extends GameView {

	private Paint groundPaint;

	/**
	 * Pet drawn riding the buggy; at the end of each tick it also turns its gaze toward the
	 * nearest coin.
	 */
	private Pet camera;
	private Buggy buggy;
	private float buggyStartX;
	/**
	 * The buggy's x stays this far behind the world point -scroll, and ground, pillar and hit
	 * tests all probe at that point, buggyLead to the right of the buggy's x.
	 */
	private float buggyLead;
	private int laneCount;
	/**
	 * Lane line y values, with index 0 highest on screen and index 2 lowest; the buggy's bottom
	 * edge rests on the current one.
	 */
	private float[] lanes;
	private float laneTolerance;
	
	private Bitmap groundBitmap;
	/**
	 * Screen x of world x 0 when scroll is 0, set to 15% of the screen width.
	 */
	private float scrollOffset;
	private float tileLength;
	private int tileCount;
	private TiledBackground[] tiles;
	private int tileIndex;
	/**
	 * One past the highest slot index already filled; slots below it are skipped, so each slot is
	 * populated only once.
	 */
	private int lastTileIndex;
	private int pillarCount;
	private Pillar[] pillars;
	private int pillarIndex;
	private double nextPillarTime;
	
	private Bitmap rockBitmap;
	private Bitmap hayBitmap;
	private int obstacleCount;
	private Sprite[] obstacles;
	private int obstacleIndex;
	private double nextObstacleTime;
	private float obstacleWidth;
	private float hayChance;
	private float hayChanceStep;
	private float hayChanceMax;
	
	private int coinCount;
	private Sprite[] coins;
	/**
	 * Coin the pet looks at; null makes it look ahead instead.
	 */
	private Sprite nearestCoin;
	private int coinIndex;
	private double nextCoinTime;
	private float coinPickupDist;
	
	private float fallLimit;
	private float gravity;
	/**
	 * Decreases by scrollSpeed each tick, so -scroll is the world distance travelled.
	 */
	private float scroll;
	private float scrollSpeed;
	private float speedAccel;
	private float maxSpeed;
	private float dragThreshold;
	/**
	 * When airborne, gravity drives the buggy; otherwise it eases toward targetY. grounded gates
	 * new swipes, and every assignment in this class sets the two flags to opposite values.
	 */
	private boolean airborne;
	private boolean grounded;
	private boolean swipePending;
	/**
	 * Stays true until the next reset; it blocks swipes and landing, so a buggy that was hit falls
	 * until the game ends.
	 */
	private boolean hit;
	private boolean outOfLanes;
	
	private float distance;
	private int displayedScore;
	private int laneIndex;
	private float laneY;

	public CliffDashView(App w, PetState info, final GameState board) {
		super(w, info, board);
		
		groundPaint=new Paint();
		groundPaint.setColor(0xff79dafe);
		
		// The rider uses a copy of the player's pet state forced to a full, clean, awake look, so
		// its appearance does not follow the player's pet.
		PetState petState=info.copy();
		petState.overall=100;
		petState.dirty=false;
		petState.lowHealth=false;
		petState.tiredWarned=false;
		petState.sleeping=false;
		petState.hasLight=true;
		camera=new Pet(w, petState);
		camera.setScale(0.2f);
		buggy=new Buggy(Assets.loadBitmap("games/cliff/buggy.png"), camera);
		buggyStartX=15*scale;
		buggyLead=85*scale;
		buggy.moveEase=5;
		
		laneCount=3;
		lanes=new float[laneCount];
		laneTolerance=10*scale;
		
		groundBitmap=Assets.loadBitmap("games/cliffdash/ground.png");
		tileLength=200*offsetScale;
		// Always 6 slots: both lengths scale by offsetScale, so this is 2+800/200 = 6.
		tileCount=(int) Math.ceil(2+800*offsetScale/tileLength);
		tiles=new TiledBackground[tileCount];
		for(int n=0;n<tileCount;n++) {
			TiledBackground tile=new TiledBackground(groundBitmap, true);
			// Rounded up, so each tile, placed every tileLength, touches or overlaps its
			// neighbour.
			tile.width=(float) Math.ceil(tileLength);
			tiles[n]=tile;
		}
		
		// Two pillars used as a ring, so placing a new pillar reuses the older one.
		pillarCount=2;
		pillars=new Pillar[pillarCount];
		for(int n=0;n<pillarCount;n++) {
			Pillar pillar=new Pillar();
			pillar.width=(float) Math.ceil(tileLength);
			pillars[n]=pillar;
		}
		
		rockBitmap=Assets.loadBitmap("games/cliff/rock.png");
		hayBitmap=Assets.loadBitmap("games/cliffdash/hayroll.png");
		obstacleCount=5;
		obstacles=new Sprite[obstacleCount];
		for(int n=0;n<obstacleCount;n++) {
			// Obstacles start without a bitmap; tick gives each one a rock or hay roll whenever it
			// is reused.
			obstacles[n]=new Sprite(null);
		}
		obstacleWidth=30*scale;
		hayChanceStep=0.05f;
		hayChanceMax=1;
		
		Bitmap coinBitmap = Assets.loadBitmap("coin/coin_sm.png");
		coinCount=3;
		coins=new Sprite[coinCount];
		for(int n=0;n<coinCount;n++) coins[n]=new Sprite(coinBitmap);
		coinPickupDist=50*scale;
		gravity=0.6f*scale;
		dragThreshold=50*scale;
	}

	/**
	 * Returns the tile whose span strictly contains the probe point -scroll, or null over a slot
	 * that received a pillar instead of a tile.
	 */
	private TiledBackground findGroundTile() {
		for(int n=0,m=tiles.length;n<m;n++) {
			TiledBackground tile=tiles[n];
			if(tile.offsetX<-scroll && -scroll<tile.offsetX+tile.width) return tile;
		}
		return null;
	}
	
	// highest pillar under the buggy's x position that is still below its bottom edge
	private Pillar findPillarAhead() {
		Pillar pillar=null;
		for(int n=0,m=pillars.length;n<m;n++) {
			Pillar candidate=pillars[n];
			if(candidate.x<-scroll && -scroll<candidate.x+candidate.width && candidate.y>=buggy.y+buggy.bitmapHeight && (pillar==null || candidate.y<pillar.y)) pillar=candidate;
		}
		return pillar;
	}

	/**
	 * Finds a pillar under the probe at the current lane's height; exact float equality works
	 * because both pillar.y and laneY are copied from lanes.
	 */
	private Pillar findPillarAt() {
		for(int n=0,m=pillars.length;n<m;n++) {
			Pillar pillar=pillars[n];
			if(pillar.x<-scroll && -scroll<pillar.x+pillar.width && pillar.y==laneY) return pillar;
		}
		return null;
	}

	/**
	 * Raises the lane index, which moves the buggy lower on screen, and marks it grounded so it
	 * eases there instead of falling; at the last lane it does nothing.
	 */
	private void moveLaneUp() {
		int currentLane=currentLane();
		if(currentLane<laneCount-1) {
			currentLane++;
			laneIndex=currentLane;
			laneY=lanes[laneIndex];
			buggy.targetY=laneY-buggy.bitmapHeight;
			app.musicPlayer.play(Math.random()>0.5 ? Sounds.SWIPE_1 : Sounds.SWIPE_2);
			airborne=false;
			grounded=true;
		}
	}
	
	/**
	 * Mirror of moveLaneUp toward index 0, higher on screen; at lane 0, or when currentLane
	 * returns -1, it does nothing.
	 */
	private void moveLaneDown() {
		int currentLane=currentLane();
		if(currentLane>0) {
			currentLane--;
			laneIndex=currentLane;
			laneY=lanes[laneIndex];
			buggy.targetY=laneY-buggy.bitmapHeight;
			app.musicPlayer.play(Math.random()>0.5 ? Sounds.SWIPE_1 : Sounds.SWIPE_2);
			airborne=false;
			grounded=true;
		}
	}

	/**
	 * Returns the first lane whose line is not at least laneTolerance above the buggy's bottom.
	 * With lanes 480, 630 and 780, a tolerance of 10 and the bottom at 630, lane 0 is skipped (150
	 * >= 10) and 1 is returned; a bottom more than 10 below 780 gives -1.
	 */
	private int currentLane() {
		float top=buggy.y;
		float bottom=top+buggy.bitmapHeight;
		for(int n=0;n<laneCount;n++) {
			float lane=lanes[n];
			if(bottom>=lane && bottom-lane>=laneTolerance) continue;
			return n;
		}
		return -1;
	}

	@Override
	protected void layout() {
		super.layout();
		scrollOffset=screenWidth*0.15f;
		// A buggy falling below this y ends the game.
		fallLimit=screenHeight+150*scale;
		lanes[0]=screenHeight-320*scale;
		lanes[1]=screenHeight-170*scale;
		lanes[2]=screenHeight-20*scale;
		// All ground tiles sit at the top lane's height.
		for(int n=0,m=tiles.length;n<m;n++) tiles[n].offsetY=lanes[0];
	}

	@Override
	public void update(double dt) {
		super.update(dt);
		camera.update(dt);
	}
	
	@Override
	public void draw(Canvas c, float interpolation) {
		c.drawRect(0, 0, screenWidth, screenHeight, groundPaint);
		if(currentScene==null) {
			c.save();
			// Shifts the world by the part of the next scroll step given by interpolation, so
			// motion looks smooth between ticks.
			c.translate(scrollOffset+scroll-scrollSpeed*interpolation, 0);
			for(TiledBackground tile : tiles) tile.draw(c);
			for(Pillar pillar : pillars) pillar.draw(c);
			for(Sprite obstacle : obstacles) obstacle.drawWithTransform(c);
			for(Sprite coin : coins) coin.drawWithTransform(c);
			c.save();
			// Undoes that shift for the buggy alone: its x already follows scroll, so it stays at
			// the fixed screen x scrollOffset-buggyLead.
			c.translate(scrollSpeed*interpolation, 0);			
			buggy.drawWithTransform(c);
			c.restore();
			c.restore();
		}
		super.draw(c, interpolation);
	}
	
	/**
	 * Tilt input is ignored; lanes change only through the touch handlers below.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
	}
	
	@Override
	protected boolean canHandleTouch(float x, float y) {
		// Arms one lane change per touch, and only while grounded, when the base view does not
		// take the touch; the touch is always reported as handled.
		if(!super.canHandleTouch(x, y)) {
			if(currentScene==null) {
				if(grounded) swipePending=true;
			}
		}
		return true;
	}

	@Override
	public boolean onScrollScene(float downX, float downY, float x, float y) {
		if(!super.onScrollScene(downX, downY, x, y)) {
			if(currentScene==null && swipePending && !hit) {
				// A finger moving down the screen raises the lane index; any other movement,
				// including no vertical change, lowers it.
				if(y>downY) {
					moveLaneUp();
					swipePending=false;
				} else {
					moveLaneDown();
					swipePending=false;
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean onDragScene(float startX, float startY, float endX, float endY, float deltaX, float deltaY) {
		if(!super.onDragScene(startX, startY, endX, endY, deltaX, deltaY)) {
			if(currentScene==null && swipePending && !hit) {
				// Unlike a scroll, a drag must exceed dragThreshold vertically before it changes
				// the lane.
				if(endY-startY>dragThreshold) {
					moveLaneUp();
					swipePending=false;
				} else if(startY-endY>dragThreshold) {
					moveLaneDown();
					swipePending=false;
				}
			}
		}
		return true;
	}
	
	@Override
	public void tick(double totalTime) {
		scroll-=scrollSpeed;
		buggy.x=-scroll-buggyLead;
		
		// recycle pillars, ground tiles, coins and obstacles into newly visible slots
		int firstTileIndex=(int) Math.floor((-scroll-scrollOffset)/tileLength);		
		// The first slot is the one at the left screen edge; with tileLength 200, scrollOffset 150
		// and scroll -1000, floor(850/200) = 4 gives slots 4 to 9.
		int end=firstTileIndex+tileCount;
		for(int n=firstTileIndex;n<end;n++) {
			if(n<lastTileIndex) continue;
			// Each new slot gets either a pillar, once the pillar deadline has passed, or a ground
			// tile, so a pillar slot has no ground under it.
			if(totalTime>nextPillarTime) {
				// The deadline moves on from its previous value by 3 to 5, not from totalTime.
				nextPillarTime+=(3+Math.random()*2);
				Pillar pillar=pillars[pillarIndex++];
				if(pillarIndex==pillarCount) pillarIndex=0;
				pillar.x=n*tileLength;
				int lane=(int) (Math.random()*laneCount);
				pillar.y=lanes[lane];
				pillar.lane=lane;
			} else {
				TiledBackground tile=tiles[tileIndex++];
				if(tileIndex==tileCount) tileIndex=0;
				tile.setOffsetX(n*tileLength);
				int coinLane=-1;
				if(totalTime>nextCoinTime) {
					// Coins come at most once per 1.1 of totalTime and are centred on the tile,
					// two coin heights above a random lane.
					nextCoinTime=totalTime+1.1;
					Sprite coin=coins[coinIndex++];
					if(coinIndex==coinCount) coinIndex=0;
					coin.x=tile.offsetX+tile.width/2-coin.halfWidth;
					coinLane=(int) (Math.random()*laneCount);
					coin.y=lanes[coinLane]-2*coin.bitmapHeight;
					// Switches the pet's focus only when it has no coin or its coin is already
					// behind the buggy.
					if(nearestCoin==null || nearestCoin.x<buggy.x) nearestCoin=coin;
				}
				if(totalTime>nextObstacleTime) {
					nextObstacleTime=totalTime+0.5;
					Sprite obstacle=obstacles[obstacleIndex++];
					if(obstacleIndex==obstacleCount) obstacleIndex=0;
					// A hay roll needs both the hayChance roll and a pillar due within 1; each hay
					// roll adds 0.05, so from the reset value of 0.1 the chance grows toward 1
					// over about 18 rolls.
					boolean rolling=Math.random()<hayChance && nextPillarTime-totalTime<1;
					if(rolling && hayChance<hayChanceMax) hayChance+=hayChanceStep;
					obstacle.setBitmap(rolling ? hayBitmap : rockBitmap);
					obstacle.x=tile.offsetX+tile.width/2;
					int lane;
					// Keeps the obstacle off the coin's lane. coinLane is -1 when no coin was
					// placed, so any lane passes, and with three lanes there are always two
					// choices, so the loop ends.
					do {
						lane=(int) (Math.random()*laneCount);
					} while(lane==coinLane);
					obstacle.y=lanes[lane]-obstacle.bitmapHeight;
					if(rolling) {
						// A rolling hay roll moves toward the buggy and spins.
						obstacle.velocityX=-5*scale;
						obstacle.angleVelocity=-5;
					} else {
						// A reused sprite may still carry a hay roll's spin and speed, so a rock
						// clears them.
						obstacle.angle=0;
						obstacle.angleVelocity=0;
						obstacle.velocityX=0;
					}
				}
			}
		}
		lastTileIndex=end;

		if(findGroundTile()==null) {
			// The buggy only starts a fall after it has settled near its target, is not already
			// falling, and has no pillar at its own lane.
			if(!airborne && Math.abs(buggy.y-buggy.targetY)<laneTolerance) {
				if(findPillarAt()==null) {
					Pillar pillarAhead=findPillarAhead();
					// It falls unless the pillar ahead sits exactly at the buggy's bottom; a lower
					// pillar ahead becomes the new target lane to land on.
					if(pillarAhead==null || pillarAhead.y>buggy.y+buggy.bitmapHeight) {
						airborne=true;
						buggy.velocityY=0;
						grounded=false;
						if(pillarAhead!=null) {
							laneIndex=pillarAhead.lane;
							laneY=lanes[laneIndex];
							buggy.targetY=laneY-buggy.bitmapHeight;
						}
					}
				}
			}
		} else if(airborne && !hit) {//landing
			// Back over ground while airborne: the buggy aims at the first lane, from the top,
			// whose line is still below its bottom.
			float top=buggy.y;
			float bottom=top+buggy.bitmapHeight;
			int lane;
			for(lane=0;lane<laneCount;lane++) {
				float l=lanes[lane];
				if(bottom<l) {
					laneIndex=lane;
					laneY=lanes[lane];
					buggy.targetY=laneY-buggy.bitmapHeight;
					break;
				}
			}
			// Set when the buggy is already below the lowest lane.
			if(lane==laneCount) outOfLanes=true;
		}
		if(airborne) {
			// Measured before the step, so the buggy snaps onto the lane only when this tick
			// carries it from above the line to on or below it.
			boolean wasAbove=buggy.y+buggy.bitmapHeight<laneY;
			buggy.velocityY+=gravity;
			buggy.stepY();
			if(!hit && wasAbove && buggy.y+buggy.bitmapHeight>=laneY) {
				buggy.y=laneY-buggy.bitmapHeight;
				airborne=false;
				grounded=true;
			}
			// Also reached after a hit, since a hit buggy never lands.
			if(buggy.y>fallLimit) endGame(false, app.getString(R.string.game_fell));
		} else {
			if(buggy.y!=buggy.targetY) {
				buggy.easeY();
				// Snaps once within one scale unit, so easing does not creep toward the target
				// forever.
				if(Math.abs(buggy.y-buggy.targetY)<scale) {
					buggy.y=buggy.targetY;
					buggy.targetAngle=0;
				}
			}
			// The tilt follows the remaining vertical gap; a target 150*scale below gives 75, and
			// the tilt is 0 once the buggy has snapped.
			buggy.targetAngle=(buggy.targetY-buggy.y)/scale*0.5f;
		}
		buggy.updateAngle();
		
		for(Sprite coin : coins) {
			// Each coin within coinPickupDist of the buggy's centre gives one bonus and is parked
			// at -screenWidth, so it cannot be collected twice.
			if(coin.distanceTo(buggy.getCenterX(), buggy.getCenterY())<coinPickupDist) {
				addBonus(1);
				// Converts the coin's world x to a screen x for the spawned sprite.
				spawnSprite(scrollOffset+scroll+coin.x, coin.y);
				if(coin==nearestCoin) nearestCoin=null;
				coin.x=-screenWidth;
				app.musicPlayer.play(Sounds.COIN);
				camera.dizzy();
			}
		}
		
		boolean shouldHit=false;
		// Equal to -scroll, the same probe point used for the ground and pillar tests.
		float hitBoxLeft=buggy.x+buggyLead;
		for(Sprite obstacle : obstacles) {
			if(obstacle.velocityX!=0) {
				obstacle.stepX();
				obstacle.updateAngle();
			}
			// A hit needs the probe within the obstacle's width and the buggy's top strictly
			// inside the obstacle's vertical span.
			if(!hit && obstacle.x<hitBoxLeft && hitBoxLeft<obstacle.x+obstacleWidth && obstacle.y<buggy.y && buggy.y<obstacle.y+obstacle.bitmapHeight) {
				shouldHit=true;
			}
		}
		if(shouldHit) {
			airborne=true;
			grounded=false;
			// Positive y points down, so the crash knocks the buggy downward, and with hit set it
			// falls until the game ends.
			buggy.velocityY=10*scale;
			buggy.targetAngle=20;
			hit=true;
			app.musicPlayer.play(Sounds.CRASH);
		}
	
		// At the start speed of 10*offsetScale, distance grows by 1 per tick, so the score rises
		// by 1 every 10 ticks.
		distance+=scrollSpeed/(offsetScale*10);
		if(distance/10!=displayedScore) {
			displayedScore=(int) (distance/10);
			points.set(displayedScore);
			scoreLabel.text="Score: "+displayedScore;
		}
		// The speed climbs from 10 to 20 times offsetScale at 0.0003*offsetScale per tick, which
		// takes about 33,000 ticks.
		if(scrollSpeed<maxSpeed) {
			scrollSpeed+=speedAccel;
		}
		if(nearestCoin==null) camera.lookAt(screenWidth, 0);
		else camera.lookAt(-buggy.x+nearestCoin.getCenterX(), -buggy.y+nearestCoin.getCenterY());
	}

	@Override
	protected int getSpriteCount() {
		return 1;
	}

	/**
	 * Same small coin image as the pickups.
	 */
	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	/**
	 * Resets score, speed, buggy and all pools for a new run; the buggy's y is read from lanes, so
	 * layout must have set them already.
	 */
	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text="Score: "+0;
		displayedScore=0;
		distance=0;
		
		scroll=0;
		scrollSpeed=10*offsetScale;
		speedAccel=0.0003f*offsetScale;
		maxSpeed=20*offsetScale;
		airborne=false;
		grounded=true;
		swipePending=false;
		hit=false;
		outOfLanes=false;

		// With three lanes, integer division puts the buggy on the middle lane.
		laneIndex=laneCount/2;
		laneY=lanes[laneIndex];
		buggy.setPositionImmediate(-buggyLead, laneY-buggy.bitmapHeight);
		
		// Parked at -screenWidth, left of the screen and behind the probe, until tick places them.
		for(TiledBackground tile : tiles) tile.offsetX=-screenWidth;
		// With scroll 0 the first slot is -1, so the first tick fills every slot.
		lastTileIndex=-1;

		for(Pillar pillar : pillars) pillar.x=-screenWidth;
		nextPillarTime=3+Math.random()*2;

		for(Sprite obstacle : obstacles) obstacle.x=-screenWidth;
		nextObstacleTime=0.5;
		hayChance=0.1f;
		
		for(Sprite coin : coins) coin.x=-screenWidth;
		nextCoinTime=0.1;
		nearestCoin=null;
	}

}
