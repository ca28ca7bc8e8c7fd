/*
 * Runs an outdoor screen with five modes (house, pet walk, garden, playground and car), drawn over
 * a sky whose color follows the wall clock, with buttons or long swipes sliding from one mode to
 * the next. Sizes are only known after the first layout(), so the mode to restore waits until
 * then; after that, update(time) advances every animation once per frame and draw(canvas, alpha)
 * paints the result. Touch callbacks only set fields such as draggedSprite, aiming or the ball and
 * floater speeds, and update() then acts on them. The playground has two subsections, a goal kick
 * and a pool throw. Each runs a shot cycle of settling, ready, in flight and resolved, which
 * prepareShot resets, and each keeps its score in a shared GameState.
 */
package me.pou.app2.outside;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Calendar;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.EmptyWidget;
import me.pou.app2.shop.ShopMenu;
import me.pou.app2.ball.Ball;
import me.pou.app2.ball.BallSlot;
import me.pou.app2.game.GameState;
import me.pou.app2.g.h.clouds.Cloud;
import me.pou.app2.g.h.flowers.Flower;
import me.pou.app2.phone.Phone;
import me.pou.app2.playground.floaters.Floater;
import me.pou.app2.playground.goals.Goal;
import me.pou.app2.pools.Pool;
import me.pou.app2.scene.Scene;
import me.pou.app2.outside.menu.PhoneMenu;
import me.pou.app2.photos.PhotoSaveDialog;
import me.pou.app2.settings.SettingsScreen;
import me.pou.app2.pet3.PetState;

/**
 * Many fields are screen positions derived from the screen size in layout() and recomputed by the
 * setX methods for the item they change.
 */
public class OutsideView extends AppView
{
	/** Current outside mode: 1 house, 2 pet, 3 garden, 4 playground, 5 car */
	int mode;
	
	// Mode restored after the first layout
	private int pendingMode;
	/**
	 * For pendingMode and this subsection, zero means nothing pending: layout() applies a nonzero
	 * mode once and then clears it, and stopRenderThread reports it while it is still pending.
	 */
	private int pendingSubsection;
	
	// Sliding between modes
	private int leftMode;
	/**
	 * During a slide these hold the modes drawn on the left and on the right; the new mode is
	 * rightMode when going forward and leftMode when going back.
	 */
	private int rightMode;
	private boolean sliding;
	private boolean slidingForward;
	/**
	 * Goes from screenWidth to 0 in a forward slide and from 0 to screenWidth in a backward one;
	 * drawBackground shifts the left mode by slideOffset - screenWidth.
	 */
	private float slideOffset;
	
	// Playground subsections: 1 goal, 2 pool
	private boolean canSwitchSubsection;
	/**
	 * setMode sets canSwitchSubsection to true only for mode 4, and a kick or throw clears it
	 * until the shot ends; it gates the side arrows, their taps and subsection swipes. When mode
	 * is 4, setSubsection turns any value but 1 into 2; other modes keep the value given (0).
	 */
	private int subsectionMode;
	private int leftState;
	private int rightState;
	private boolean subSliding;
	private boolean subSlideForward;
	private float subSlideOffset;
	
	/**
	 * Earliest elapsed-realtime second at which petting pays again; each reward moves it 2 s
	 * ahead.
	 */
	private double nextHappyTime;
	private Scene scene;
	/**
	 * Boundary between the sky rectangle and the ground rectangle in draw().
	 */
	private float skyY;
	/**
	 * updateSky runs at most once every 60 s of update time.
	 */
	private double nextSkyUpdate;
	
	private Paint skyPaint;
	private Paint groundPaint;
	private Paint moonPaint;
	private RectF moon;
	private Sprite p_foreground;
	private Bitmap starBackground;
	
	private TextLabel m_title;
	private Sprite m_camera, m_help;
	private Sprite m_next, m_prev;
	private Sprite m_right, m_left;
	
	private Sprite m_phone;
	private TextLabel m_phoneLabel;
	private Sprite m_shop;
	private TextLabel m_shopLabel;
	
	public Pet player;
	private float petScale;
	
	public OutsideFrame houseView;
	private Sprite homeNormal;
	private TextLabel homeLabel;
	
	private Sprite g_dirt;
	private int flowerCount;
	private ArrayList<FlowerSprite> flower;
	/**
	 * Flipped on every rain move over the flowers, so the flowers settle only on every second
	 * move.
	 */
	private boolean c_haveWaterCan;
	
	private Sprite g_cloud;
	private TextLabel g_cloudLabel;
	private float c_x, c_y;
	private int raindropCount;
	private Sprite[] raindrop;
	private int raindropIndex;
	/**
	 * Dragged-cloud x beyond which rain falls on the pet rather than on the flowers.
	 */
	private float washMinX;
	/**
	 * Rain falls only while the dragged cloud is above this y.
	 */
	private float rainMaxY;
	
	private Sprite draggedSprite;
	
	// Playground shot state
	private boolean canPlay;
	/**
	 * canPlay is false while the pet is too tired, and the playground then shows the door and a
	 * tired label. Shot cycle: prepareShot sets settling, update turns it into readyToShoot once
	 * readyTime has passed, a drag sets shotInFlight, and update sets shotResolved when the ball
	 * or floater arrives or times out.
	 */
	private boolean readyToShoot;
	private boolean aiming;
	private boolean shotInFlight;
	private boolean shotResolved;
	/**
	 * Goal: the ball scored inside the zone. Pool: the floater landed in the water without the pet
	 * on it.
	 */
	private boolean landedInside;
	/**
	 * Pool only: the pet landed on the floater over the moving target.
	 */
	private boolean landedOnTarget;
	/**
	 * Goal only: the ball struck the frame, or reached the pet's goal area outside the zone.
	 */
	private boolean hitFrame;
	private boolean missed;
	private boolean settling;
	private boolean petJumping;
	private boolean petFloating;
	/**
	 * Also the floater's rest height and the centre height of the box where aiming can start.
	 */
	private float ballRestY;
	private float touchStartX, touchStartY;
	/**
	 * Half sizes of the box around (centerX, ballRestY) in which a touch starts aiming.
	 */
	private float touchRadiusX, touchRadiusY;
	private double readyTime;
	private double steerStartTime;
	/**
	 * Time of the single steering call in a shot; it is pushed 999 s ahead once it fires, so it
	 * does not repeat within the shot.
	 */
	private double steerTime;
	/**
	 * While in flight, the timeout after which the shot is judged anyway; after judging, the end
	 * of the landing animation.
	 */
	private double shotEndTime;
	private TextLabel scoreLabel;
	
	// Goal subsection
	private GameState scoreGame;
	private Sprite goalSprite;
	private TextLabel goalLabel;
	/**
	 * Inner edges of the goal, inset 16*scale from the goal bitmap; the scoring zone always starts
	 * inside them.
	 */
	private float goalInnerLeft;
	private float goalInnerTop;
	private float goalInnerRight;
	private float goalBottom;
	private float zoneLeft;
	private float zoneRight;
	private float zoneSpeed;
	private Paint zonePaint;
	/**
	 * Pet scale in the goal subsection.
	 */
	private float ballPetScale;
	/**
	 * Line the goalkeeper pet stands on: 10*scale below the goal bottom, lifted by the pet's
	 * scaled torso.
	 */
	private float petGoalY;
	private float petGravity;
	private Sprite ball;
	private float ballStartY;
	/**
	 * Height at which the kicked ball is judged, set from the vertical drag step when shooting.
	 */
	private float ballTargetY;
	/**
	 * Used to turn the bounce line from a centre height into the ball's top-edge y.
	 */
	private float ballHalfFactor;
	private float ballRadius;
	/**
	 * Top-edge y below which the falling ball is sent back up after the shot is judged.
	 */
	private float ballBounceY;
	private float ballGravity;
	private float bounceVolume;
	/**
	 * Bounce sounds are spaced at least 0.4 s apart.
	 */
	private double nextBounceTime;
	private int bounceSound;
	
	// Pool subsection
	private GameState poolGame;
	private Sprite poolBack;
	private Sprite poolFront;
	/**
	 * Set in setPool from the pool item; waterSurfaceY sits this far above poolBottom.
	 */
	private float poolWaterLevel;
	private float poolFloatHeight;
	private float poolWallWidth;
	private float floatGravity;
	private float poolBottom;
	private float waterSurfaceY;
	/**
	 * Horizontal bounds for the moving target and for counting a throw as landing in the pool;
	 * poolMaxX mirrors poolMinX about the screen centre.
	 */
	private float poolMinX;
	private float poolMaxX;
	private Sprite scoreBack;
	private Sprite scoreFront;
	/**
	 * Width of the moving pool target, which always starts fully between poolMinX and poolMaxX.
	 */
	private float targetWidth;
	private float targetSpeed;
	private float poolPetScale;
	private float petLandY;
	private float jumpGravity;
	/**
	 * Predicted in jumpToTarget when the pet jumps; the pool score follows this prediction.
	 */
	private boolean onFloater;
	private Sprite floater;
	private float floaterRadius;
	private float floaterRestY;
	/**
	 * Height the thrown floater must rise past before it is judged, set to waterSurfaceY at the
	 * throw.
	 */
	private float floaterWaterY;
	private float floaterScale;
	private TextLabel tiredLabel;
	
	// Pet walk and car
	OutsideGroup g_scene;
	private Sprite driveButton;
	private TextLabel driveLabel;
	Character pathWalker;
	private Sprite walkSheet;
	private TextLabel walkLabel;
	
	/**
	 * Builds every sprite and label once, then starts an OutsideViewRefresher thread; positions
	 * that depend on the screen size are only final after layout().
	 */
	public OutsideView(App app, PetState state, int lastMode, int lastSubMode)
	{
		super(app, state);
		
		// Kept for layout(), since setMode places the pet by screen size.
		pendingMode = lastMode;
		pendingSubsection = lastSubMode;
		
		skyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		moonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		moonPaint.setColor(Color.YELLOW);
		moon = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		
		p_foreground = new Sprite(null);
		starBackground = Assets.loadBitmap("scenes/stars.png");
		// setScene calls updateSky, so the sky and ground paints are ready before the first frame.
		setScene(state.scenes.currentScene);
		
		// Title text label
		m_title = new TextLabel("", 28.0f, Color.WHITE, 7.0f, Color.BLACK, app.font, 170.0f * scale);
		m_title.setAlign(Paint.Align.CENTER);
		
		// Top menu buttons
		m_camera = new Sprite(Assets.loadBitmap("icons/camera.png"));
		m_help = new Sprite(Assets.loadBitmap("icons/help.png"));
		m_next = new Sprite(Assets.loadBitmap("icons/next.png"));
		m_prev = new Sprite(Assets.loadBitmap("icons/prev.png"));
		m_right = new Sprite(Assets.loadBitmap("icons/next_naked.png"));
		m_left = new Sprite(Assets.loadBitmap("icons/prev_naked.png"));
		
		// Bottom buttons
		m_phone = new Sprite(null);
		m_phone.enableFilter();
		m_phoneLabel = new TextLabel(app.getString(R.string.phone), 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 130.0f * scale);
		setPhone(state.phones.selected);
		m_shop = new Sprite(Assets.loadBitmap("shop/shop.png"));
		m_shop.enableFilter();
		m_shopLabel = new TextLabel(app.getString(R.string.shop), 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 130.0f * scale);
		m_shopLabel.setAlign(Paint.Align.RIGHT);
		
		// Players
		gameState = player = new Pet(app, state);
		petScale = 0.5f;
		player.setScale(petScale);
		
		houseView = new OutsideFrame(app, state);
		
		homeNormal = new Sprite(Assets.loadBitmap("room/door.png"));
		homeNormal.enableFilter();
		homeLabel = new TextLabel(app.getString(R.string.enter_house), 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 180.0f * scale);
		homeLabel.setAlign(Paint.Align.CENTER);
		
		// Garden
		g_dirt = new Sprite(Assets.loadBitmap("flowers/dirt.png"));
		flowerCount = 5;
		flower = new ArrayList<>(flowerCount);
		for(int i = 0 ; i < flowerCount ; i++)
			flower.add(new FlowerSprite(app, state, i, state.withered));
		
		g_cloud = new Sprite(null);
		g_cloud.enableFilter();
		g_cloudLabel = new TextLabel(app.getString(R.string.cloud), 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 180.0f * scale);
		g_cloudLabel.setAlign(Paint.Align.CENTER);
		setCloud(state.clouds.selectedCloud);
		
		// The number of drops scales with the aspect ratio: 60 at 1.667, and (int)(60 * 2.0 /
		// 1.667) = 71 at 2.0.
		raindropCount = (int)(60.0f * App.aspectRatio / 1.667f);
		Bitmap raindropBitmap = Assets.loadBitmap("clouds/raindrop.png");
		// A fixed set of drop sprites that spawnRaindrop reuses in turn, all sharing one bitmap.
		raindrop = new Sprite[raindropCount];
		for(int i = 0 ; i < raindropCount ; i++)
		{
			Sprite drop = new Sprite(raindropBitmap);
			drop.velocityY = 7.0f * scale;
			raindrop[i] = drop;
		}
		
		// Playground
		scoreLabel = new TextLabel("", 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 180.0f * scale);
		scoreLabel.setAlign(Paint.Align.CENTER);
		// The item stored under key 15 supplies the goal subsection's score counters; key 18 below
		// does the same for the pool.
		scoreGame = (GameState)state.food.getItemByKey(15);
		goalSprite = new Sprite(null);
		goalLabel = new TextLabel("GOAL", 75.0f, 0xFF00FF00, 10.0f, 0xFF000000, app.font);
		goalLabel.setAlign(Paint.Align.CENTER);
		setGoal(state.goals.goal);
		
		zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		zonePaint.setColor(0x6600FF00);
		ballPetScale = 0.3f;
		petGravity = 0.5f * scale;
		ball = new Sprite(null);
		ball.enableFilter();
		setBall(state.beds.ball);
		ballHalfFactor = 0.5f;
		ballRadius = 25.0f * scale;
		// Vertical ball speeds use offsetScale while horizontal ones use scale.
		ballGravity = 0.5f * offsetScale;
		
		poolGame = (GameState)state.food.getItemByKey(18);
		poolBack = new Sprite(null);
		poolFront = new Sprite(null);
		setPool(state.pools.selectedPool);
		floatGravity = 0.1f * scale;
		scoreBack = new Sprite(Assets.loadBitmap("pools/score back.png"));
		scoreFront = new Sprite(Assets.loadBitmap("pools/score front.png"));
		targetWidth = 100.0f * scale;
		poolPetScale = 0.27f;
		jumpGravity = 2.5f * scale;
		floater = new Sprite(null);
		floater.enableFilter();
		setFloater(state.floaters.floater);
		floaterScale = 0.6f;
		touchRadiusY = 50.0f * scale;
		tiredLabel = new TextLabel(app.getString(R.string.too_tired), 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 180.0f * scale);
		tiredLabel.setAlign(Paint.Align.CENTER);
		
		// Car
		g_scene = new OutsideGroup(app, state);
		driveButton = new Sprite(Assets.loadBitmap("outside/drive.png"));
		driveLabel = new TextLabel(app.getString(R.string.drive), 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 180.0f * scale);
		driveLabel.setAlign(Paint.Align.CENTER);
		
		// Pet walk
		pathWalker = new Character();
		walkSheet = new Sprite(Assets.loadBitmap("outside/walk.png"));
		walkLabel = new TextLabel(app.getString(R.string.walk_pet), 25.0f, Color.BLACK, 4.0f, Color.WHITE, app.font, 180.0f * scale);
		walkLabel.setAlign(Paint.Align.CENTER);
		
		// The light is marked on and the pet is woken when the view is built.
		state.hasLight = true;
		state.wakeUp();
		
		player.refreshEyes();
		new Thread(new OutsideViewRefresher(this)).start();
	}
	
	/**
	 * There are two subsections, so both directions toggle between 1 and 2 and only the slide
	 * animation differs; prepareShot(true) places the pet for the new subsection before the slide
	 * starts.
	 */
	private void slideSubsectionNext()
	{
		// The old subsection slides out to the left while the new one comes in from the right, as
		// subSlideOffset falls from screenWidth to 0.
		leftState = subsectionMode;
		
		switch(mode)
		{
		case 4:
			switch(subsectionMode)
			{
			case 1:
				setSubsection(2);
				break;
			case 2:
				setSubsection(1);
				break;
			default:
				break;
			}
			
			prepareShot(true);
			break;
		default:
			break;
		}
		
		rightState = subsectionMode;
		subSlideOffset = screenWidth;
		subSlideForward = true;
		subSliding = true;
	}
	
	/**
	 * Mirror of slideSubsectionNext: the old subsection sits on the right and the offset rises
	 * from 0 to screenWidth.
	 */
	private void slideSubsectionPrev()
	{
		rightState = subsectionMode;
		
		switch(mode)
		{
		case 4:
			switch(subsectionMode)
			{
			case 1:
				setSubsection(2);
				break;
			case 2:
				setSubsection(1);
				break;
			default:
				break;
			}
			
			prepareShot(true);
			break;
		default:
			break;
		}
		
		leftState = subsectionMode;
		subSlideOffset = 0.0f;
		subSlideForward = false;
		subSliding = true;
	}
	
	/**
	 * Maps a mode to its localized title; an unknown mode gives an empty string.
	 */
	public static String sceneName(int mode)
	{
		String name;
		
		switch(mode)
		{
		case 1:
			name = App.getLocalizedString(R.string.house);
			break;
		case 2:
			name = App.getLocalizedString(R.string.pet);
			break;
		case 3:
			name = App.getLocalizedString(R.string.garden);
			break;
		case 4:
			name = App.getLocalizedString(R.string.playground);
			break;
		case 5:
			name = App.getLocalizedString(R.string.car);
			break;
		default:
			name = "";
			break;
		}
		
		return name;
	}
	
	/**
	 * Draws only the mode's scenery; draw() adds the pet, buttons and labels. In the garden the
	 * dirt is drawn over the flowers.
	 */
	private void drawMode(int mode, Canvas canvas)
	{
		switch(mode)
		{
		case 1:
			houseView.draw(canvas);
			break;
		case 2:
			pathWalker.draw(canvas);
			break;
		case 3:
			for(FlowerSprite f : flower)
				f.drawWithTransform(canvas);
			
			g_dirt.drawWithTransform(canvas);
			break;
		case 4:
			drawPair(canvas);
			break;
		case 5:
			pathWalker.draw(canvas);
			g_scene.draw(canvas);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shared bottom buttons: the phone with its label on the left, and the shop with its
	 * right-aligned label on the right.
	 */
	private void drawButtons(Canvas canvas)
	{
		m_phone.drawWithTransform(canvas);
		m_phoneLabel.draw(canvas);
		m_shopLabel.draw(canvas);
		m_shop.drawWithTransform(canvas);
	}
	
	/**
	 * Puts the playground back to its pre-shot state for the current subsection, picking a new
	 * random zone or target position and speed from the current streak.
	 */
	private void prepareShot(boolean xReset)
	{
		// A tired pet cannot play: it is parked at the idle spot, and the shot flags are still
		// reset below.
		if(state.tiredWarned)
		{
			canPlay = false;
			setPetIdle();
		}
		else
		{
			canPlay = true;
			if(subsectionMode == 1)
			{
				player.setScale(ballPetScale);
				player.velocityY = 0.0f;
				// Passing false keeps the pet's x from the end of the last shot.
				if(xReset)
					player.targetX = centerX;
				player.targetY = petGoalY;
				player.velocityX = 0.0f;
				ball.targetX = centerX - ball.halfWidth;
				ball.targetY = ballStartY - ball.halfHeight;
				ball.velocityX = ball.velocityY = 0.0f;
				ball.angle = ball.angleVelocity = 0.0f;
				ball.scaleVelocityX = ball.scaleVelocityY = 0.0f;
				ball.targetScaleX = ball.targetScaleY = 1.0f;
				
				int score = scoreGame.streakCount.get();
				scoreLabel.setText(App.getLocalizedString(R.string.score) + ": " + score);
				
				// The scoring zone narrows with the score
				float zoneWidth = (score < 10 ? 100.0f : score < 20 ? 90.0f : score < 30 ? 80.0f : score < 40 ? 100.0f : 90.0f) * scale;
				// Zone width by streak: score 12 gives 90*scale. The random left edge keeps the
				// whole zone inside the goal: inner width 300 with zone width 90 puts zoneLeft
				// within the first 210 px.
				zoneLeft = (float)(goalInnerLeft + Math.random() * (goalInnerRight - goalInnerLeft - zoneWidth));
				zoneRight = zoneWidth + zoneLeft;
				
				// The scoring zone moves faster with the score
				if(score < 5)
					zoneSpeed = 0.0f;
				else if(score < 10)
					zoneSpeed = 1.0f;
				else if(score < 15)
					zoneSpeed = 0.0f;
				else if(score < 20)
					zoneSpeed = 1.0f;
				else if(score < 25)
					zoneSpeed = 0.0f;
				else if(score < 30)
					zoneSpeed = 1.0f;
				else if(score < 40)
					zoneSpeed = 2.0f;
				else
					zoneSpeed = 3.0f;
				
				// Speed by streak: scores 0-4 keep the zone still, 5-9 move it by 1, 10-14 stop it
				// again, and 40 and above move it by 3 per frame before scaling.
				zoneSpeed *= scale;
				
				// Random starting direction.
				if(Math.random() < 0.5)
					zoneSpeed = -zoneSpeed;
			}
			else
			{
				player.setScale(poolPetScale);
				player.velocityY = 0.0f;
				// The pet starts on the left or the right rim, halfWidth minus the wall width from
				// the centre.
				player.targetX = (Math.random() < 0.5 ? 1 : -1) * (poolBack.halfWidth - poolWallWidth) + centerX;
				// Its body rests poolFloatHeight above the pool bottom.
				player.targetY = poolBottom - poolFloatHeight - player.scaleTorso(poolPetScale);
				player.velocityX = 0.0f;
				floater.targetX = centerX - floater.halfWidth;
				floater.targetY = floaterRestY - floater.halfHeight;
				floater.velocityX = floater.velocityY = 0.0f;
				floater.angle = floater.angleVelocity = 0.0f;
				floater.scaleVelocityX = floater.scaleVelocityY = 0.0f;
				floater.targetScaleX = floater.targetScaleY = 1.0f;
				
				int score = poolGame.streakCount.get();
				scoreLabel.setText(App.getLocalizedString(R.string.score) + ": " + score);
				
				// The target starts anywhere that keeps it fully between poolMinX and poolMaxX.
				scoreBack.x = poolMinX + (float)Math.random() * (poolMaxX - poolMinX - targetWidth);
				scoreBack.y = poolBottom - poolWaterLevel - scoreBack.halfHeight;
				scoreFront.x = scoreBack.x;
				scoreFront.y = scoreBack.y;
				
				// The target moves faster with the score
				if(score < 50)
					targetSpeed = score / 6.0f;
				else
					targetSpeed = 8.33f;
				
				// Target speed by streak: score 12 gives 2 per frame and 49 gives about 8.17
				// before scaling; 50 and above stay at 8.33.
				targetSpeed *= scale;
				
				// Random starting direction.
				if(Math.random() < 0.5)
					targetSpeed = -targetSpeed;
			}
		}
		
		// Both the playable and the tired paths clear every shot flag and start settling; update()
		// turns settling into readyToShoot once readyTime has passed.
		shotResolved = false;
		shotInFlight = false;
		readyToShoot = false;
		landedOnTarget = false;
		landedInside = false;
		hitFrame = false;
		missed = false;
		settling = true;
		petFloating = false;
		petJumping = false;
		player.lookAt(0.0f, 0.0f);
	}
	
	/** Sends the pet, as goalkeeper, to where the ball is heading */
	private void steerPet(boolean jump, float ballX, float ballY)
	{
		// t is the number of frames until the ball reaches ballTargetY at its current vertical
		// speed, and landX is where it will be by then. Example: ballY 800, ballTargetY 500 and
		// velocityY -15 give t = 20; with ballX 400 and velocityX 3 the ball arrives at x 460.
		double t = Math.abs((ballY - ballTargetY) / ball.velocityY);
		float landX = (float)(ballX + ball.velocityX * t);
		
		// A ball heading into the zone is not blocked: the pet goes to the right of the zone when
		// it stands left of zoneRight, otherwise to its left.
		if(landX >= zoneLeft && landX <= zoneRight)
		{
			if(player.posX < zoneRight)
				landX = zoneRight + (float)Math.random() * goalSprite.bitmapWidth / 3.0f;
			else
				landX = zoneLeft - (float)Math.random() * goalSprite.bitmapWidth;
		}
		
		// The target is clamped to the goal's outer width, and the pet covers 0.6 of the gap per
		// frame, divided by scale.
		player.targetX = Math.max(goalSprite.x, Math.min(landX, goalSprite.x + goalSprite.bitmapWidth));
		player.velocityX = 0.6f * (player.targetX - player.posX) / scale;
		
		// The upward speed is twice the rise to the ball line (clamped at the inner top) over t
		// frames: a rise of 100 with t = 20 gives -10 per frame.
		if(jump)
			player.velocityY = (float)(2.0f * (Math.max(ballTargetY, goalInnerTop) - petGoalY) / t);
		
		app.musicPlayer.play(Math.random() < 0.5 ? Sounds.JUMP_1 : Sounds.JUMP_2);
	}
	
	/**
	 * Plays the current ball's bounce sound at its volume, skipping calls within 0.4 s of the last
	 * one.
	 */
	private void playBounceSound(double time)
	{
		if(time > nextBounceTime)
		{
			nextBounceTime = 0.4 + time;
			app.musicPlayer.play(bounceSound, bounceVolume);
		}
	}
	
	/**
	 * Also sets the aiming touch width (50*scale for the goal, 80*scale for the pool) and saves
	 * the subsection on app, so returning to the playground reopens it.
	 */
	private void setSubsection(int subsection)
	{
		switch(mode)
		{
		case 4:
			switch(subsection)
			{
			case 1:
				touchRadiusX = 50.0f * scale;
				break;
			default:
				subsection = 2;
				touchRadiusX = 80.0f * scale;
				break;
			}
			
			app.lastPlaygroundSubsection = subsection;
			break;
		default:
			break;
		}
		
		subsectionMode = subsection;
	}
	
	/**
	 * The pool front and score sprites are drawn here only during a slide, so they move with the
	 * pool; otherwise draw() layers them around the pet and floater.
	 */
	private void drawSubsection(int subsection, Canvas canvas)
	{
		switch(subsection)
		{
		case 1:
			// The zone is hidden once the shot is judged and while the pet is too tired.
			goalSprite.drawWithTransform(canvas);
			
			// Show the scoring zone
			if(canPlay && !shotResolved)
				canvas.drawRect(zoneLeft, goalInnerTop, zoneRight, goalBottom, zonePaint);
			break;
		case 2:
			poolBack.drawWithTransform(canvas);
			
			// The front part is drawn here only while sliding
			if(!sliding && !subSliding)
				break;
			
			poolFront.drawWithTransform(canvas);
			
			if(canPlay)
			{
				scoreBack.drawWithTransform(canvas);
				scoreFront.drawWithTransform(canvas);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Forward slide with screenWidth 1000: at offset 1000 the old mode is at 0 and the new one at
	 * 1000; at offset 0 the old one is at -1000 and the new one at 0.
	 */
	private void drawBackground(Canvas canvas)
	{
		if(sliding)
		{
			canvas.save();
			canvas.translate(slideOffset - screenWidth, 0.0f);
			drawMode(leftMode, canvas);
			canvas.translate(screenWidth, 0.0f);
			drawMode(rightMode, canvas);
			canvas.restore();
		}
		else
			drawMode(mode, canvas);
	}
	
	/**
	 * Same sliding layout as drawBackground, for the two playground subsections.
	 */
	private void drawPair(Canvas canvas)
	{
		if(subSliding)
		{
			canvas.save();
			canvas.translate(subSlideOffset - screenWidth, 0.0f);
			drawSubsection(leftState, canvas);
			canvas.translate(screenWidth, 0.0f);
			drawSubsection(rightState, canvas);
			canvas.restore();
		}
		else
			drawSubsection(subsectionMode, canvas);
	}
	
	/** Makes the pet jump towards where the moving target will be when the floater lands */
	private void jumpToTarget(float floaterX, float floaterY)
	{
		// t counts frames until the floater rises to floaterWaterY.
		double t = Math.abs((floaterY - floaterWaterY) / floater.velocityY);
		// targetLeft is where the moving target will be by then, reflected once off a wall.
		// Example: with poolMinX 100, a prediction of 80 becomes 120; with poolMaxX 900 and width
		// 100, 850 overshoots by 50 and becomes 750.
		float targetLeft = (float)(scoreBack.x + targetSpeed * t);
		
		// Reflect the target on the pool walls
		if(targetLeft < poolMinX)
			targetLeft = poolMinX - targetLeft + poolMinX;
		else if(targetWidth + targetLeft > poolMaxX)
			targetLeft = poolMaxX - targetWidth - (targetLeft + targetWidth - poolMaxX);
		
		double startX = floaterX;
		float landX = (float)(t * floater.velocityX + startX);
		// The pet lands on the floater only if the floater's predicted x falls inside the target
		// span, and then it stands a torso above the water line.
		if(landX >= targetLeft && landX <= targetWidth + targetLeft)
		{
			onFloater = true;
			petLandY = waterSurfaceY - player.scaleTorso(poolPetScale);
		}
		else
		{
			onFloater = false;
			petLandY = waterSurfaceY;
		}
		
		player.targetX = targetLeft + targetWidth / 2.0f;
		// Longer jumps go higher: a 200 px gap gives velocityY -14.
		player.velocityY = -0.7f * Math.abs(player.targetX - player.posX) / 10.0f;
		
		// When the pet will land on the floater, its horizontal speed stays as prepareShot left
		// it.
		if(!onFloater)
			player.velocityX = 0.6f * (player.targetX - player.posX) / scale;
		
		petJumping = true;
		app.musicPlayer.play(Math.random() < 0.5 ? Sounds.JUMP_1 : Sounds.JUMP_2);
	}
	
	/** Updates the sky, ground and scenery colors from the time of day */
	private void updateSky()
	{
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// time is minutes since midnight. Full light lies between 480 and 1140, with ramps from
		// 0.2 to 1 over 180 minutes on each side, and 0.2 outside 300 to 1320.
		int time = calendar.get(Calendar.MINUTE) + hour * 60;
		float lightLevel;
		
		if(time > 300 && time < 1320)
		{
			// Example: 6:30 is 390 minutes, giving (1 - 90/180) * 0.8 + 0.2 = 0.6.
			if(time < 480)
				lightLevel = (1.0f - (480.0f - time) / 180.0f) * (1.0f - 0.2f) + 0.2f;
			else if(time > 1140)
				lightLevel = (1320.0f - time) * (1.0f - 0.2f) / 180.0f + 0.2f;
			else
				lightLevel = 1.0f;
		}
		else
			lightLevel = 0.2f;
		
		// Stars at night
		if(lightLevel == 0.2f)
		{
			// Exactly 0.2 outside the day window, where the star bitmap tiles the sky instead of a
			// flat color.
			if(starBackground != null)
				skyPaint.setShader(new BitmapShader(starBackground, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		}
		else
		{
			int colorShade = (int)(lightLevel * 255.0f);
			// Blue follows the light, and green is 0.66 of its square over 255: light 0.6 gives a
			// shade of 153, green 60 and blue 153.
			skyPaint.setColor(Color.argb(255, 0, (int)(0.66f * colorShade / 255.0f * colorShade), colorShade));
			skyPaint.setShader(null);
		}
		
		// Adds 0xFF000000, which gives scene.color full alpha.
		int groundColor = -16777216 + scene.color;
		groundPaint.setColor(lightLevel != 1.0f ? Assets.darken(groundColor, lightLevel) : groundColor);
		
		// The foreground is the scene's icon, darkened whenever the light is below full.
		Bitmap bitmap = scene.loadIcon(app);
		if(lightLevel != 1.0f)
			p_foreground.setBitmap(Assets.darken(bitmap, lightLevel));
		else
			p_foreground.setBitmap(bitmap);
		
		// Same as in layout(), repeated because the scene can change after layout.
		skyY = centerY + scene.getTopOffset() * scale;
		p_foreground.setPosition(centerX, centerY);
		
		// The moon is invisible at full light and has alpha 204 at night.
		moonPaint.setAlpha((int)((1.0f - lightLevel) * 255.0f));
	}
	
	/**
	 * Car-mode placement: the pet goes to the group's anchor at scale 0.3, and the walker is based
	 * at the group's tip.
	 */
	final void resetWalker()
	{
		player.setScale(0.3f);
		player.velocityY = 0.0f;
		player.targetX = g_scene.getAnchorX();
		player.targetY = g_scene.getAnchorY();
		player.velocityX = 0.0f;
		pathWalker.setBase(g_scene.getTipX(), g_scene.getTipY());
		pathWalker.setScale(0.5f);
	}
	
	/**
	 * The idle spot is at 80% of the width and height, raised by the pet's torso.
	 */
	private void setPetIdle()
	{
		player.setScale(petScale);
		player.velocityY = 0.0f;
		player.targetX = screenWidth * 0.8f;
		player.targetY = screenHeight * 0.8f - player.scaleTorso(petScale);
		player.velocityX = 0.0f;
	}
	
	/**
	 * Places the walker for the pet-walk mode, at full scale.
	 */
	private void updateWalkerPath()
	{
		pathWalker.setPosition(0.35f * screenWidth, 0.76f * screenHeight);
		pathWalker.setScale(1.0f);
	}
	
	/**
	 * Takes the next drop in turn and puts it at a random x across the cloud, at the cloud's
	 * centre height; only drops above screenHeight are updated and drawn.
	 */
	private void spawnRaindrop()
	{
		Sprite drop = raindrop[raindropIndex++];
		if(raindropIndex == raindropCount)
			raindropIndex = 0;
		
		drop.setPosition((float)(g_cloud.x + Math.random() * g_cloud.bitmapWidth), g_cloud.getCenterY());
	}
	
	@Override
	protected void layout()
	{
		// Positions everything from the current screen size, then places the pet for the mode and
		// applies any pending mode.
		super.layout();
		
		skyY = centerY + scene.getTopOffset() * scale;
		p_foreground.setPosition(centerX, centerY);
		
		// The house and the moon's top edge share the same vertical anchor; the moon's left edge
		// stays at 0, so the oval spans the full width.
		houseView.setOffset(centerX, 0.75f * screenHeight);
		moon.right = screenWidth;
		moon.top = houseView.offsetY - 45.0f * scale;
		moon.bottom = moon.top + 100.0f * scale;
		
		// Garden scene
		g_dirt.setPositionImmediate(25.0f * scale, 0.73f * screenHeight);
		float dirtY = g_dirt.getCenterY();
		// Flowers are placed relative to the dirt patch.
		for(FlowerSprite f : flower)
			f.placeAt(g_dirt.x, dirtY);
		
		// Top buttons layout
		float top = 85.0f * scale;
		float margin = scale * 15.0f;
		m_camera.setPositionImmediate(margin, top);
		// Help mirrors the camera's margin on the right, prev and next sit inside them, and the
		// title is centred in the gap between prev and next.
		m_help.setPositionImmediate(screenWidth - m_camera.x - m_help.bitmapWidth, top);
		m_prev.setPositionImmediate(m_camera.x + m_camera.bitmapWidth + margin, top);
		m_next.setPositionImmediate(m_help.x - margin - m_next.bitmapWidth, top);
		m_title.setPosition(m_prev.x + m_prev.bitmapWidth + (m_next.x - (m_prev.x + m_prev.bitmapWidth)) / 2.0f, 124.0f * scale);
		
		m_left.setPositionImmediate(0.0f, centerY);
		m_right.setPositionImmediate(screenWidth - m_right.bitmapWidth, m_left.y);
		
		// Bottom buttons layout
		float labelY = screenHeight - scale * 10.0f;
		// Labels sit 10*scale above the bottom edge, and the buttons end 20*scale above their
		// labels.
		float buttonBottom = labelY - 20.0f * scale;
		m_phone.setPositionImmediate(scale * 15.0f, buttonBottom - m_phone.bitmapHeight);
		m_phoneLabel.setPosition(m_phone.x, labelY);
		m_shop.setPositionImmediate(screenWidth - scale * 15.0f - m_shop.bitmapWidth, buttonBottom - m_shop.bitmapHeight);
		m_shopLabel.setPosition(screenWidth - scale * 15.0f, labelY);
		
		homeNormal.setPositionImmediate(centerX - homeNormal.halfWidth, buttonBottom - homeNormal.bitmapHeight);
		homeLabel.setPosition(centerX, labelY);
		
		// Cloud layout
		c_x = centerX - g_cloud.halfWidth;
		c_y = buttonBottom - g_cloud.bitmapHeight;
		g_cloud.setPositionImmediate(c_x, c_y);
		g_cloudLabel.setPosition(centerX, labelY);
		// Measured from the idle pet's spot at 0.8 of the width.
		washMinX = screenWidth * 0.8f - player.scaleTorso(petScale) * 0.8f;
		rainMaxY = 0.6f * screenHeight;
		
		// Parks every drop at screenHeight, so update and draw skip it.
		for(int i = 0 ; i < raindropCount ; i++)
			raindrop[i].y = screenHeight;
		
		scoreLabel.setPosition(centerX, screenHeight - scale * 10.0f);
		// Rest height for the ball and the floater, 80*scale above the bottom.
		ballRestY = screenHeight - 80.0f * scale;
		
		// Goal subsection
		goalSprite.setPositionImmediate(centerX - goalSprite.halfWidth, screenHeight * 0.7f - goalSprite.bitmapHeight);
		goalBottom = goalSprite.y + goalSprite.bitmapHeight;
		petGoalY = goalBottom + scale * 10.0f - player.scaleTorso(ballPetScale);
		float inset = 16.0f * scale;
		goalInnerLeft = goalSprite.x + inset;
		goalInnerRight = goalSprite.x + goalSprite.bitmapWidth - inset;
		goalInnerTop = inset + goalSprite.y;
		goalLabel.setPosition(centerX, goalSprite.y - scale * 10.0f);
		// The kick starts from the rest height.
		ballStartY = ballRestY;
		ball.setPosition(centerX, ballStartY);
		
		// Pool subsection
		poolBack.setPosition(centerX, screenHeight * 0.7f);
		poolBottom = poolBack.y + poolBack.bitmapHeight;
		// Same bounds as in setPool, recomputed with the final screen size.
		waterSurfaceY = poolBottom - poolWaterLevel;
		poolMinX = poolBack.x + poolWallWidth * 2.0f;
		poolMaxX = screenWidth - poolMinX;
		poolFront.x = poolBack.x;
		poolFront.y = poolBack.y;
		floaterRestY = ballRestY;
		floater.setPosition(centerX, floaterRestY);
		tiredLabel.setPosition(centerX, screenHeight - scale * 10.0f);
		
		// Car and pet walk
		g_scene.setOffset(centerX, 0.76f * screenHeight);
		driveButton.setPosition(centerX, buttonBottom - driveButton.halfHeight);
		driveLabel.setPosition(centerX, screenHeight - scale * 10.0f);
		updateWalkerPath();
		walkSheet.setPosition(centerX, buttonBottom - walkSheet.halfHeight);
		walkLabel.setPosition(centerX, screenHeight - scale * 10.0f);
		
		// Puts the pet back in place for the current mode after the sizes change.
		if(mode == 4)
			prepareShot(true);
		else if(mode == 5)
			resetWalker();
		else
			setPetIdle();
		
		// Restore the pending mode on the first layout
		if(pendingMode != 0)
		{
			setMode(pendingMode, pendingSubsection);
			pendingMode = 0;
			// Places the restored pet directly at its target rather than easing it there.
			player.snapToTarget();
		}
	}
	
	@Override
	public void update(double time)
	{
		// Runs the sky timer, advances any mode or subsection slide, then steps the pet and
		// whatever the current mode animates.
		super.update(time);
		
		if(time > nextSkyUpdate)
		{
			// Refreshes the sky colors at most once a minute.
			nextSkyUpdate = 60.0 + time;
			updateSky();
		}
		
		// Sliding offsets
		if(sliding)
		{
			if(slidingForward)
			{
				// Eases by a fifth of the remaining distance per update: from 1000 the offset goes
				// 800, 640, 512, and the slide stops once it truncates to 0 after 31 steps.
				slideOffset -= slideOffset / 5.0f;
				if((int)slideOffset == 0)
					sliding = false;
			}
			else
			{
				// A backward slide ends once the offset is within a pixel of screenWidth.
				slideOffset += (screenWidth - slideOffset) / 5.0f;
				if((int)(slideOffset + 1.0f) == screenWidth)
					sliding = false;
			}
		}
		else if(subSliding)
		{
			// Subsection slides advance only when no mode slide is running.
			if(subSlideForward)
			{
				subSlideOffset -= subSlideOffset / 5.0f;
				if((int)subSlideOffset == 0)
					subSliding = false;
			}
			else
			{
				subSlideOffset += (screenWidth - subSlideOffset) / 5.0f;
				if((int)(subSlideOffset + 1.0f) == screenWidth)
					subSliding = false;
			}
		}
		
		// Pet.update also steps the eyes and the mouth animation.
		player.update(time);
		
		switch(mode)
		{
		case 1:
			player.stepX();
			player.stepY();
			break;
		case 2:
			player.stepX();
			player.stepY();
			pathWalker.update(time);
			break;
		case 3:
			player.stepX();
			player.stepY();
			
			for(FlowerSprite f : flower)
				f.animate(time);
			
			// The cloud pulses while the pet is dirty or the flowers are withered.
			g_cloud.setPulsing(Boolean.valueOf(state.dirty || state.withered));
			g_cloud.pulse(time);
			g_cloud.update();
			
			for(int i = 0 ; i < raindropCount ; i++)
			{
				// Only drops that have not yet reached screenHeight fall.
				if(raindrop[i].y < screenHeight)
					raindrop[i].update();
			}
			break;
		case 4:
			if(subsectionMode == 1)
			{
				// Goal subsection: the block below runs while a shot is in flight; settling and
				// ready states fall through to the block after it.
				if(!readyToShoot && !settling)
				{
					if(shotInFlight)
					{
						state.idleTick();
						player.stepX();
						// While the pet has vertical speed from a jump, its y moves by that speed
						// instead of easing to its target.
						if(player.velocityY == 0.0f)
							player.stepY();
						else
							player.applyOffsetY();
						
						if(ball.velocityX != 0.0f || ball.velocityY != 0.0f)
							ball.update();
						
						float ballX = ball.getCenterX();
						float ballY = ball.getCenterY();
						
						if(ball.angleVelocity != 0.0f)
							ball.updateAngle();
						
						// Gravity pulls the jumping pet back down to petGoalY, where its vertical
						// speed is cleared.
						if(player.posY < petGoalY)
							player.velocityY += petGravity;
						else if(player.velocityY != 0.0f)
							player.velocityY = 0.0f;
						
						if(!shotResolved)
						{
							player.lookAt(ballX, ballY);
							
							// Shrink the ball as it goes away
							if(ballY > ballTargetY)
							{
								// Scale runs from 1 at ballStartY to 0.5 at ballTargetY, so a ball
								// halfway there is at 0.75.
								float ballScale = (ballY - ballTargetY) * 0.5f / (ballStartY - ballTargetY) + 0.5f;
								ball.setScale(ballScale, ballScale);
							}
							
							// Fires once per shot, 0.1 s after the kick.
							if(time > steerTime)
							{
								steerTime = 999.0 + time;
								steerPet(true, ballX, ballY);
							}
							
							// The zone keeps moving during the flight, bouncing between the goal's
							// inner edges.
							if(zoneSpeed != 0.0f)
							{
								zoneLeft += zoneSpeed;
								zoneRight += zoneSpeed;
								if(zoneLeft <= goalInnerLeft)
									zoneSpeed = Math.abs(zoneSpeed);
								else if(zoneRight >= goalInnerRight)
									zoneSpeed = -Math.abs(zoneSpeed);
							}
							
							// Until the ball passes ballTargetY or the shot times out, the frame
							// ends here, so the bounce physics below run only after the shot is
							// judged.
							if(!(ballY < ballTargetY) && !(time > shotEndTime))
								break;
							
							ball.scaleVelocityY = ball.scaleVelocityX = 0.0f;
							
							// Judged left to right and top to bottom: beyond the goal is a miss,
							// and between the outer and inner edges is the frame. Inside the inner
							// span the height decides, and only the zone between goalInnerTop and
							// goalBottom scores.
							if(ballX > goalSprite.x + goalSprite.bitmapWidth)
								missed = true;
							else if(ballX > goalInnerRight)
								hitFrame = true;
							else if(ballX > goalInnerLeft)
							{
								if(ballY > goalBottom)
									missed = true;
								else if(ballY > goalInnerTop)
								{
									if(ballX >= zoneLeft && ballX <= zoneRight)
									{
										landedInside = true;
										// A goal adds to the streak and the combo, increments a
										// coin counter and spawns a sprite at the ball.
										scoreGame.streakCount.increment();
										scoreGame.combo.increment();
										state.coins.twitterRewards.increment();
										spawnSprite(ballX, ballY);
										updateCoinLabel();
										
										int score = scoreGame.streakCount.get();
										// A new high score also stores a record value, unlocks
										// achievements by type and marks the state changed.
										if(score > scoreGame.highScore.get())
										{
											scoreGame.highScore.set(score);
											scoreGame.bestRecord.set(186);
											state.achievements.unlockByType(630, this);
											state.changed = true;
										}
										
										scoreLabel.setText(App.getLocalizedString(R.string.score) + ": " + score);
										player.dizzy();
										app.musicPlayer.play(Sounds.HAPPY);
										app.userSession.inventory.record(scoreGame, score);
									}
									else
									{
										hitFrame = true;
										
										// The pet deflects the ball
										if(ball.distanceTo(player.posX, player.posY) > player.scaleTorso(ballPetScale))
										{
											steerPet(false, ballX, ballY);
											ball.velocityX = (player.posX > ballX ? -1 : 1) * 2.0f * Math.abs(ball.velocityX);
										}
									}
								}
								else if(ballY > goalSprite.y)
									hitFrame = true;
								else
									missed = true;
							}
							else if(ballX > goalSprite.x)
								hitFrame = true;
							else
								missed = true;
							
							// Each outcome sets the ball's final scale and the line it bounces on:
							// just above goalBottom in the net, 50 below it off the frame (with
							// the vertical speed reversed), or mid-goal on a miss.
							if(landedInside)
							{
								ball.targetScaleY = ball.targetScaleX = 0.5f;
								ballBounceY = goalBottom - 25.0f * offsetScale;
								// Converts the vertical speed from offsetScale units to scale
								// units for the bounces in the net.
								ball.velocityY *= scale / offsetScale;
							}
							else if(hitFrame)
							{
								ball.targetScaleY = ball.targetScaleX = 0.6f;
								ballBounceY = goalBottom + 50.0f * offsetScale;
								ball.velocityY = -ball.velocityY;
							}
							else if(missed)
							{
								ball.targetScaleY = ball.targetScaleX = 0.4f;
								ballBounceY = goalSprite.y + goalSprite.halfHeight;
							}
							
							// ballBounceY is compared with ball.y, the top edge, so half the
							// ball's height is removed.
							ballBounceY -= ball.bitmapHeight * ballHalfFactor;
							
							// Any result other than a goal ends the streak.
							if(!landedInside)
								scoreGame.streakCount.set(0);
							
							shotResolved = true;
							// The ball keeps bouncing for one more second before the next shot is
							// set up.
							shotEndTime = 1.0 + time;
							break;
						}
						
						ball.updateScale();
						ball.velocityY += ballGravity;
						ball.scaleSpeeds(0.99f);
						
						// Requiring velocityY above ballGravity keeps a nearly still ball from
						// flipping direction every frame.
						if(ball.y > ballBounceY && ball.velocityY > ballGravity)
						{
							ball.velocityY = -Math.abs(ball.velocityY);
							playBounceSound(time);
						}
						
						// Keep the ball inside the goal
						if(landedInside)
						{
							// Reflects the ball off the inner sides and the top using ballRadius,
							// each hit playing the throttled bounce sound.
							if(ballRadius + ballX > goalInnerRight)
							{
								ball.velocityX = -Math.abs(ball.velocityX);
								playBounceSound(time);
							}
							else if(ballX - ballRadius < goalInnerLeft)
							{
								ball.velocityX = Math.abs(ball.velocityX);
								playBounceSound(time);
							}
							
							if(ballY - ballRadius < goalInnerTop)
							{
								ball.velocityY = Math.abs(ball.velocityY);
								playBounceSound(time);
							}
						}
						
						// prepareShot(false) keeps the pet's x, and readyTime gives 0.3 s of
						// settling before the next shot can start.
						if(time > shotEndTime)
						{
							prepareShot(false);
							readyTime = 0.3 + time;
							canSwitchSubsection = true;
						}
					}
					break;
				}
				
				// Settling or ready: the pet and the ball ease to the places prepareShot chose
				// while the zone keeps moving.
				player.stepX();
				player.stepY();
				ball.update();
				ball.updateAngle();
				ball.updateScale();
				
				if(canPlay && zoneSpeed != 0.0f)
				{
					zoneLeft += zoneSpeed;
					zoneRight += zoneSpeed;
					if(zoneLeft <= goalInnerLeft)
						zoneSpeed = Math.abs(zoneSpeed);
					else if(zoneRight >= goalInnerRight)
						zoneSpeed = -Math.abs(zoneSpeed);
				}
				
				// Settling ends once readyTime has passed.
				if(settling && time > readyTime)
				{
					readyToShoot = true;
					settling = false;
				}
				break;
			}
			
			// Pool subsection: the same cycle as the goal, with the floater thrown and the pet
			// jumping to meet it.
			if(!readyToShoot && !settling)
			{
				if(shotInFlight)
				{
					state.idleTick();
					player.stepX();
					if(player.velocityY == 0.0f)
						player.stepY();
					else
						player.applyOffsetY();
					
					if(floater.velocityX != 0.0f || floater.velocityY != 0.0f)
						floater.update();
					
					float floaterX = floater.getCenterX();
					float floaterY = floater.getCenterY();
					
					if(!shotResolved)
					{
						// Shrink the floater as it goes away
						if(floaterY > floaterWaterY)
						{
							// Scale runs from 1 at floaterRestY to 0.5 at the water line, so
							// halfway gives 0.75.
							float floaterSize = (floaterY - floaterWaterY) * 0.5f / (floaterRestY - floaterWaterY) + 0.5f;
							floater.setScale(floaterSize, floaterSize);
						}
						
						// Fires once per throw, 0.15 s after release.
						if(time > steerTime)
						{
							steerTime = 999.0 + time;
							jumpToTarget(floaterX, floaterY);
						}
						
						if(targetSpeed != 0.0f)
						{
							scoreBack.x += targetSpeed;
							scoreFront.x = scoreBack.x;
							if(scoreBack.x <= poolMinX)
								targetSpeed = Math.abs(targetSpeed);
							else if(scoreBack.x + targetWidth >= poolMaxX)
								targetSpeed = -Math.abs(targetSpeed);
						}
						
						// Judged when the floater rises past the water line or after the
						// one-second timeout.
						if(floaterY < floaterWaterY || time > shotEndTime)
						{
							floater.scaleVelocityY = floater.scaleVelocityX = 0.0f;
							
							if(floaterX > poolMaxX)
								missed = true;
							else if(floaterX > poolMinX)
							{
								// The score follows the onFloater prediction from jumpToTarget.
								if(onFloater)
								{
									landedOnTarget = true;
									poolGame.streakCount.increment();
									poolGame.combo.increment();
									state.coins.twitterRewards.increment();
									spawnSprite(floaterX, floaterY);
									updateCoinLabel();
									
									int score = poolGame.streakCount.get();
									if(score > poolGame.highScore.get())
									{
										poolGame.highScore.set(score);
										poolGame.bestRecord.set(186);
										state.achievements.unlockByType(660, this);
										state.changed = true;
									}
									
									scoreLabel.setText(App.getLocalizedString(R.string.score) + ": " + score);
									app.musicPlayer.play(Sounds.HAPPY);
									app.userSession.inventory.record(poolGame, score);
								}
								else
									landedInside = true;
							}
							else
								missed = true;
							
							// Both landings stop the floater at the water surface at floaterScale.
							// A miss shrinks it a little more and sets its target 5 times its x
							// speed and 3 times its y speed ahead before stopping it.
							if(landedOnTarget)
							{
								floater.targetScaleX = floater.targetScaleY = floaterScale;
								floater.setPosition(floaterX, waterSurfaceY + scale * 2.0f);
								floater.velocityX = floater.velocityY = 0.0f;
							}
							else if(landedInside)
							{
								floater.targetScaleX = floater.targetScaleY = floaterScale;
								floater.setPosition(floaterX, waterSurfaceY + scale * 2.0f);
								floater.velocityX = floater.velocityY = 0.0f;
							}
							else if(missed)
							{
								floater.targetScaleX = floater.targetScaleY = floaterScale - 0.05f;
								floater.targetX = floater.x + 5.0f * floater.velocityX;
								floater.targetY = floater.y + 3.0f * floater.velocityY;
								floater.velocityX = floater.velocityY = 0.0f;
							}
							
							if(!landedOnTarget)
								poolGame.streakCount.set(0);
							
							shotResolved = true;
							// 1.2 s of bobbing before the next throw.
							shotEndTime = 1.2 + time;
						}
					}
					else
					{
						floater.updateScale();
						
						// Bob on the water
						if(landedOnTarget || landedInside)
						{
							if(floaterY < floaterWaterY)
								floater.velocityY += floatGravity;
							else
								floater.velocityY -= floatGravity;
						}
						
						floater.update();
						
						if(time > shotEndTime)
						{
							prepareShot(false);
							readyTime = 0.3 + time;
							canSwitchSubsection = true;
						}
					}
					
					if(petJumping)
					{
						// While the pet is above petLandY the jump continues under jumpGravity,
						// and break skips the floating step for this frame.
						if(player.posY < petLandY)
						{
							player.velocityY += jumpGravity;
							player.lookAt(scoreBack.getCenterX(), scoreBack.getCenterY());
							break;
						}
						
						if(onFloater)
						{
							// On the floater the pet rides its bobbing once the throw is judged;
							// before that it rests 2*scale below petLandY.
							player.posY = (shotResolved ? floaterY - floaterWaterY : scale * 2.0f) + petLandY;
							player.velocityY = shotResolved ? floater.velocityY : 0.0f;
							player.dizzy();
						}
						else
						{
							player.posY = petLandY + scale * 2.0f;
							player.velocityY = 0.0f;
							app.musicPlayer.play(Math.random() < 0.5 ? Sounds.SPLASH_1 : Sounds.SPLASH_2);
						}
						
						player.velocityX = 0.0f;
						player.lookAt(0.0f, 0.0f);
						petJumping = false;
						petFloating = true;
						break;
					}
					
					// A floating pet bobs around petLandY the same way the floater does.
					if(petFloating)
					{
						if(player.posY < petLandY)
						{
							player.velocityY += floatGravity;
							break;
						}
						
						player.velocityY -= floatGravity;
					}
				}
				break;
			}
			
			// Pool settling or ready: the pet and floater ease into place, and the target moves
			// while the pet watches it.
			player.stepX();
			player.stepY();
			floater.update();
			floater.updateAngle();
			floater.updateScale();
			
			if(canPlay)
			{
				if(targetSpeed != 0.0f)
				{
					scoreBack.x += targetSpeed;
					scoreFront.x = scoreBack.x;
					if(scoreBack.x <= poolMinX)
						targetSpeed = Math.abs(targetSpeed);
					else if(scoreBack.x + targetWidth >= poolMaxX)
						targetSpeed = -Math.abs(targetSpeed);
				}
				
				player.lookAt(scoreBack.getCenterX(), scoreBack.getCenterY());
			}
			
			if(settling && time > readyTime)
			{
				readyToShoot = true;
				settling = false;
			}
			break;
		case 5:
			player.stepX();
			player.stepY();
			pathWalker.update(time);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing when both the mode and the subsection are unchanged. Otherwise it resets where
	 * the pet and walker look, applies the subsection, places the pet for the mode and updates the
	 * title; slideToNext and slideToPrev add the slide animation.
	 */
	public void setMode(int mode, int subsection)
	{
		if(mode != this.mode || subsection != subsectionMode)
		{
			this.mode = mode;
			player.lookAt(0.0f, 0.0f);
			pathWalker.lookAt(0.0f, 0.0f);
			setSubsection(subsection);
			
			switch(mode)
			{
			case 1:
			case 3:
				setPetIdle();
				// Only the playground allows switching subsections.
				canSwitchSubsection = false;
				break;
			case 2:
				setPetIdle();
				updateWalkerPath();
				canSwitchSubsection = false;
				break;
			case 4:
				prepareShot(true);
				canSwitchSubsection = true;
				break;
			case 5:
				resetWalker();
				canSwitchSubsection = false;
				break;
			default:
				break;
			}
			
			m_title.setText(sceneName(mode));
		}
	}
	
	@Override
	public void draw(Canvas canvas, float alpha)
	{
		// Set for the pool when a slide runs; drawSubsection then draws the pool front and target,
		// so they are skipped here.
		boolean slidingNow = false;
		
		// The sky fills down to skyY and the ground fills the rest, then the scene foreground and
		// the moon go on top.
		canvas.drawRect(0.0f, 0.0f, screenWidth, skyY, skyPaint);
		canvas.drawRect(0.0f, skyY, screenWidth, screenHeight, groundPaint);
		p_foreground.drawWithTransform(canvas);
		canvas.drawOval(moon, moonPaint);
		
		switch(mode)
		{
		case 1:
			drawBackground(canvas);
			player.draw(canvas);
			drawButtons(canvas);
			homeNormal.drawWithTransform(canvas);
			homeLabel.draw(canvas);
			break;
		case 2:
			drawBackground(canvas);
			player.draw(canvas);
			walkSheet.drawWithTransform(canvas);
			walkLabel.draw(canvas);
			drawButtons(canvas);
			break;
		case 3:
			drawBackground(canvas);
			player.draw(canvas);
			drawButtons(canvas);
			
			for(int i = 0 ; i < raindropCount ; i++)
			{
				if(raindrop[i].y < screenHeight)
					raindrop[i].drawTransformed(canvas, alpha);
			}
			
			g_cloud.drawWithTransform(canvas);
			g_cloudLabel.draw(canvas);
			break;
		case 4:
			if(subsectionMode == 1)
			{
				// During and after a shot, the layering of the goal, ball and pet depends on the
				// outcome.
				if(!readyToShoot && !settling)
				{
					if(shotResolved && !hitFrame)
					{
						if(landedInside)
						{
							drawBackground(canvas);
							goalLabel.draw(canvas);
							ball.drawTransformed(canvas, alpha);
							scoreLabel.draw(canvas);
							player.draw(canvas);
						}
						else
						{
							// The ball passed behind the goal
							ball.drawTransformed(canvas, alpha);
							scoreLabel.draw(canvas);
							drawBackground(canvas);
							player.draw(canvas);
						}
					}
					else
					{
						// In flight, or after hitting the frame, the ball is drawn in front of the
						// goal and the pet.
						drawBackground(canvas);
						player.draw(canvas);
						ball.drawTransformed(canvas, alpha);
						scoreLabel.draw(canvas);
					}
				}
				else
				{
					drawBackground(canvas);
					player.draw(canvas);
					if(canPlay)
					{
						ball.drawTransformed(canvas, alpha);
						scoreLabel.draw(canvas);
					}
					else
					{
						homeNormal.drawWithTransform(canvas);
						tiredLabel.draw(canvas);
					}
				}
			}
			else
			{
				// While sliding the pool front is drawn with the background
				if(sliding || subSliding)
					slidingNow = true;
				
				if(!readyToShoot && !settling)
				{
					// A pet on the floater is drawn last, above the pool front.
					if(landedOnTarget)
					{
						drawBackground(canvas);
						if(!slidingNow)
							poolFront.drawWithTransform(canvas);
						floater.drawTransformed(canvas, alpha);
						scoreLabel.draw(canvas);
						player.draw(canvas);
					}
					else
					{
						drawBackground(canvas);
						// Before it lands, the pet is drawn between the target's back and front
						// layers and behind the pool front.
						if(!petFloating)
						{
							if(!slidingNow)
								scoreBack.drawWithTransform(canvas);
							player.draw(canvas);
							if(!slidingNow)
							{
								poolFront.drawWithTransform(canvas);
								scoreFront.drawWithTransform(canvas);
							}
						}
						else
						{
							// In the water, the pool front is drawn over the pet.
							player.draw(canvas);
							if(!slidingNow)
								poolFront.drawWithTransform(canvas);
						}
						floater.drawTransformed(canvas, alpha);
						scoreLabel.draw(canvas);
					}
				}
				else
				{
					drawBackground(canvas);
					if(!slidingNow)
						poolFront.drawWithTransform(canvas);
					
					if(canPlay)
					{
						if(!slidingNow)
						{
							scoreBack.drawWithTransform(canvas);
							scoreFront.drawWithTransform(canvas);
						}
						floater.drawTransformed(canvas, alpha);
						scoreLabel.draw(canvas);
					}
					else
					{
						homeNormal.drawWithTransform(canvas);
						tiredLabel.draw(canvas);
					}
					// In the ready state the pet is drawn over everything else.
					player.draw(canvas);
				}
			}
			drawButtons(canvas);
			break;
		case 5:
			// In car mode the pet is drawn first, so the walker and the group cover it.
			player.draw(canvas);
			drawBackground(canvas);
			driveButton.drawWithTransform(canvas);
			driveLabel.draw(canvas);
			drawButtons(canvas);
			break;
		default:
			break;
		}
		
		// Top menu buttons
		if(currentScene == null)
		{
			m_title.draw(canvas);
			m_prev.drawWithTransform(canvas);
			m_next.drawWithTransform(canvas);
			// The side arrows appear only when a subsection switch is allowed.
			if(canSwitchSubsection)
			{
				m_left.drawWithTransform(canvas);
				m_right.drawWithTransform(canvas);
			}
			m_camera.drawWithTransform(canvas);
			m_help.drawWithTransform(canvas);
		}
		
		// The base view draws last, over everything here.
		super.draw(canvas, alpha);
	}
	
	/**
	 * Sensor events are ignored here.
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
	}
	
	@Override
	protected boolean canHandleTouch(float x, float y)
	{
		// Acts only when the base view does not take the touch and nothing is being dragged; it
		// always returns true.
		if(!super.canHandleTouch(x, y) && draggedSprite == null)
		{
			switch(mode)
			{
			case 3:
				// Touching the garden cloud starts dragging it.
				if(g_cloud.tryTouch(x, y, false))
					draggedSprite = g_cloud;
				break;
			case 4:
				if(canPlay && readyToShoot)
				{
					touchStartX = x;
					touchStartY = y;
					// Aiming starts only if the touch lands within touchRadiusX and touchRadiusY
					// of the ball's rest point, for example within 50*scale horizontally for the
					// goal.
					aiming = Math.abs(centerX - x) <= touchRadiusX && Math.abs(ballRestY - y) <= touchRadiusY;
				}
				break;
			default:
				break;
			}
		}
		
		return true;
	}
	
	@Override
	public boolean onScrollScene(float downX, float downY, float x, float y)
	{
		// Swipes longer than half the screen width switch views: those starting in the top half
		// change the mode (a right swipe goes back), and those starting between the middle and 70%
		// of the height change the playground subsection.
		if(!super.onScrollScene(downX, downY, x, y) && currentScene == null)
		{
			if(downY < centerY)
			{
				if(x - downX > centerX)
				{
					slideToPrev();
					app.musicPlayer.play(Sounds.CLICK);
				}
				else if(x - downX < -centerX)
				{
					slideToNext();
					app.musicPlayer.play(Sounds.CLICK);
				}
			}
			else if(canSwitchSubsection && downY < 0.7 * screenHeight)
			{
				if(x - downX > centerX)
				{
					slideSubsectionPrev();
					app.musicPlayer.play(Sounds.CLICK);
				}
				else if(x - downX < -centerX)
				{
					slideSubsectionNext();
					app.musicPlayer.play(Sounds.CLICK);
				}
			}
		}
		
		return true;
	}
	
	@Override
	public boolean onDragScene(float sx, float sy, float x, float y, float dx, float dy)
	{
		if(!super.onDragScene(sx, sy, x, y, dx, dy))
		{
			// A dragged cloud follows the finger; otherwise a drag that starts and stays near the
			// pet pets it, and in the playground a drag shoots.
			if(draggedSprite != null)
				draggedSprite.dragTo(x, y, false);
			else if(player.isNearPoint(sx, sy) && player.isNearPoint(x, y))
			{
				double current = SystemClock.elapsedRealtime() / 1000.0;
				
				if(player.tryBlink(current))
				{
					state.pet();
					// Petting pays at most every 2 s, and only while fun is below 100.
					if(state.fun < 100.0 && current > nextHappyTime)
					{
						nextHappyTime = current + 2.0;
						state.coins.lateFeatures.increment();
						updateCoinLabel();
						spawnSprite(player.posX, player.posY);
						app.musicPlayer.play(Sounds.HAPPY);
					}
				}
			}
			else if(mode == 4 && currentScene == null)
			{
				if(subsectionMode == 1)
				{
					// When ready, a drag may kick; otherwise, once the ball is in flight and 0.1 s
					// past the kick, each horizontal drag step curves it by 0.03 of dx.
					if(readyToShoot)
					{
						// A kick needs a drag that began on the ball and has moved above its
						// centre.
						if(aiming && y < ball.getCenterY())
						{
							// Shoot the ball in the drag direction
							float angle = (float)Math.atan2(y - touchStartY, x - touchStartX);
							ball.velocityX = 10.0f * scale * FloatMath.cos(angle);
							ball.velocityY = FloatMath.sin(angle) * (10.0f * offsetScale);
							// A stronger upward last step raises the judging line: dy -20 with
							// scale equal to offsetScale gives 22 px above goalBottom.
							ballTargetY = goalBottom + 1.1f * dy * scale / offsetScale;
							// The horizontal drag step sets the spin.
							ball.angleVelocity = dx / scale;
							double current = SystemClock.elapsedRealtime() / 1000.0;
							// One-second timeout; steering and after-touch begin 0.1 s later.
							shotEndTime = 1.0 + current;
							steerStartTime = 0.1 + current;
							steerTime = current + 0.1;
							aiming = false;
							readyToShoot = false;
							shotInFlight = true;
							
							// A play is counted only when a new streak starts.
							if(scoreGame.streakCount.get() == 0)
								scoreGame.plays.increment();
							
							canSwitchSubsection = false;
						}
					}
					else if(shotInFlight && !shotResolved && SystemClock.elapsedRealtime() / 1000.0 > steerStartTime)
						ball.velocityX += 0.03f * dx;
				}
				else if(readyToShoot && aiming && y < floater.getCenterY())
				{
					// Throw the floater in the drag direction
					float angle = (float)Math.atan2(y - touchStartY, x - touchStartX);
					floater.velocityX = 10.0f * scale * FloatMath.cos(angle);
					floater.velocityY = FloatMath.sin(angle) * (10.0f * offsetScale);
					// The floater is judged at the water surface; steering is scheduled 0.15 s
					// after the throw.
					floaterWaterY = waterSurfaceY;
					double current = SystemClock.elapsedRealtime() / 1000.0;
					shotEndTime = 1.0 + current;
					steerStartTime = 0.1 + current;
					steerTime = current + 0.15;
					aiming = false;
					readyToShoot = false;
					shotInFlight = true;
					
					if(poolGame.streakCount.get() == 0)
						poolGame.plays.increment();
					
					canSwitchSubsection = false;
				}
			}
		}
		
		return true;
	}
	
	@Override
	protected void onDragMove(float x, float y)
	{
		// The pet and walker follow the finger unless a playground shot is in flight.
		if(mode != 4 || !canPlay || !shotInFlight)
		{
			player.lookAt(x, y);
			pathWalker.lookAt(x, y);
		}
		
		// Rain falls only while the cloud is being dragged, no scene is open and the cloud is
		// above rainMaxY.
		if(currentScene == null && draggedSprite != null && draggedSprite == g_cloud && y < rainMaxY)
		{
			if(x > washMinX)
			{
				// Rain over the pet
				if(state.dirty)
				{
					spawnRaindrop();
					// Each move adds a drop; a true result from fadeOutBodySlow pays a reward.
					if(player.fadeOutBodySlow(this))
					{
						spawnSprite(player.posX, player.posY);
						updateCoinLabel();
						app.musicPlayer.play(Sounds.WATER);
						player.dizzy();
					}
				}
			}
			else if(state.withered)
			{
				// Rain over the flowers
				spawnRaindrop();
				// Toggled on every move, so the flowers settle on every second move only.
				c_haveWaterCan = !c_haveWaterCan;
				if(c_haveWaterCan)
				{
					for(FlowerSprite f : flower)
						f.settle();
					
					// The wither is removed once the first flower has finished animating.
					if(!flower.get(0).animating)
					{
						state.removeWither(this, false);
						spawnSprite(flower.get(2).getCenterX(), flower.get(2).getCenterY());
						updateCoinLabel();
						app.musicPlayer.play(Sounds.WATER);
					}
					return;
				}
			}
		}
	}
	
	@Override
	protected boolean endDrag(float x, float y)
	{
		if(!super.endDrag(x, y) && draggedSprite != null)
		{
			// A released cloud eases back to its home spot.
			if(draggedSprite == g_cloud)
			{
				g_cloud.targetX = c_x;
				g_cloud.targetY = c_y;
			}
			
			draggedSprite = null;
		}
		
		// && binds tighter, so the look resets outside the playground, when the pet cannot play,
		// or in the goal subsection with no shot in flight; in the pool the pet keeps looking at
		// the target.
		if(mode != 4 || !canPlay || !shotInFlight && subsectionMode != 2)
			player.lookAt(0.0f, 0.0f);
		
		if(mode == 2 || mode == 5)
			pathWalker.lookAt(0.0f, 0.0f);
		
		return true;
	}
	
	@Override
	public boolean handleTap(float x, float y)
	{
		// Checks buttons in order and acts on the first hit: shop, phone, mode arrows, subsection
		// arrows, camera, then the current mode's own button and help.
		if(!super.handleTap(x, y) && currentScene == null)
		{
			if(m_shop.tryTouch(x, y, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				showScene(new ShopMenu(app, state, this, null, player));
			}
			else if(m_phone.tryTouch(x, y, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				showScene(new PhoneMenu(app, state, this, null));
			}
			else if(m_next.tryTouch(x, y, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				slideToNext();
			}
			else if(m_prev.tryTouch(x, y, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				slideToPrev();
			}
			else if(canSwitchSubsection && m_right.tryTouch(x, y, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				slideSubsectionNext();
			}
			else if(canSwitchSubsection && m_left.tryTouch(x, y, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				slideSubsectionPrev();
			}
			else if(m_camera.tryTouch(x, y, false))
			{
				app.musicPlayer.play(Sounds.CAMERA);
				// Freezes where the pet and walker look, and the pet's shake, before the photo is
				// drawn.
				player.lookAt(0.0f, 0.0f);
				player.syncShake();
				pathWalker.lookAt(0.0f, 0.0f);
				pathWalker.snapToTarget();
				// draw() skips the top menu while a scene is shown; the title and message are
				// drawn onto the photo separately below.
				showScene(new EmptyWidget(app, state, this));
				
				// Put the title on the left and the message on the right for the photo
				float titleX = m_title.x;
				m_title.x = 15.0f * scale;
				m_title.setAlign(Paint.Align.LEFT);
				updateMessage();
				messageLabel.setPosition(screenWidth - m_title.x, m_title.y);
				messageLabel.setAlign(Paint.Align.RIGHT);
				
				try
				{
					// The screen-sized RGB_565 bitmap is rendered through draw() with alpha 0, and
					// running out of memory only shows a toast.
					Bitmap bitmap = Bitmap.createBitmap((int)screenWidth, (int)screenHeight, Bitmap.Config.RGB_565);
					Canvas photoCanvas = new Canvas(bitmap);
					draw(photoCanvas, 0.0f);
					messageLabel.draw(photoCanvas);
					m_title.draw(photoCanvas);
					showScene(new PhotoSaveDialog(app, state, this, bitmap));
				}
				catch(OutOfMemoryError e)
				{
					app.showToastMessage("Oups, not enough memory! Try again");
				}
				
				// Puts the title back where it was after the photo.
				m_title.x = titleX;
				m_title.setAlign(Paint.Align.CENTER);
			}
			else
			{
				switch(mode)
				{
				case 1:
					// The door leaves the outside view through the mood-state callback.
					if(homeNormal.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.sendStateCallbackMessage(state.getMoodState(), state, null);
						break;
					}
					if(m_help.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.showOutsideDialog(R.string.house, R.string.house_tip, true);
					}
					break;
				case 2:
					if(walkSheet.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.sendGameMessage((GameState)state.food.getItemByKey(24), state);
						break;
					}
					if(m_help.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.showOutsideDialog(R.string.pet, R.string.pet_tip, true);
					}
					break;
				case 3:
					if(m_help.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.showOutsideDialog(R.string.garden, R.string.garden_tip, true);
					}
					break;
				case 4:
					// A tired pet in the playground shows the door, which sends callback 5.
					if(state.tiredWarned && homeNormal.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.sendStateCallbackMessage(5, state, null);
						break;
					}
					if(m_help.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						GameState game;
						if(subsectionMode == 1)
							game = scoreGame;
						else
							game = poolGame;
						// Help in the playground opens the info for the game of the current
						// subsection.
						showScene(game.getGameInfo().createController(app, state, this, game, null));
					}
					break;
				case 5:
					if(driveButton.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.sendGameMessage((GameState)state.food.getItemByKey(21), state);
						break;
					}
					if(m_help.tryTouch(x, y, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						app.showOutsideDialog(R.string.car, R.string.garage_tip, true);
					}
					break;
				default:
					break;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Sets the count of sprites the base view spawns to five.
	 */
	@Override
	protected int getSpriteCount()
	{
		return 5;
	}
	
	/**
	 * Image used for the sprites the base view spawns.
	 */
	@Override
	protected String getSpriteImagePath()
	{
		return "coin/coin_sm.png";
	}
	
	@Override
	public void resumeScene()
	{
		// Back action: returns to the open scene's parent, closes a top-level scene, or leaves
		// through the mood callback when no scene is open.
		app.musicPlayer.play(Sounds.CLICK);
		
		if(currentScene != null)
		{
			if(currentScene.parent != null)
				showScene(currentScene.parent);
			else
				clearScene();
		}
		else
			app.sendStateCallbackMessage(state.getMoodState(), state, null);
	}
	
	@Override
	public void onLayoutReady()
	{
		// Opens settings over any open scene, passing it as the parent, unless settings are
		// already showing.
		if(currentScene == null || !(currentScene instanceof SettingsScreen))
		{
			app.musicPlayer.play(Sounds.CLICK);
			showScene(new SettingsScreen(app, state, this, currentScene));
		}
	}
	
	public int stopRenderThread()
	{
		// Reports the mode to save, which is the pending one if the first layout has not happened
		// yet.
		return pendingMode != 0 ? pendingMode : mode;
	}
	
	/**
	 * Cycles 1 to 5 and back to 1, and entering the playground reopens
	 * app.lastPlaygroundSubsection. The old mode is recorded as leftMode before setMode and the
	 * new one as rightMode after it.
	 */
	protected void slideToNext()
	{
		leftMode = mode;
		
		switch(mode)
		{
		case 1:
			setMode(2, 0);
			break;
		case 2:
			setMode(3, 0);
			break;
		case 3:
			setMode(4, app.lastPlaygroundSubsection);
			break;
		case 4:
			setMode(5, 0);
			break;
		case 5:
			setMode(1, 0);
			break;
		default:
			break;
		}
		
		rightMode = mode;
		slideOffset = screenWidth;
		slidingForward = true;
		sliding = true;
	}
	
	/**
	 * Cycles in the reverse order, recording the old mode as rightMode and sliding the offset from
	 * 0 to screenWidth.
	 */
	protected void slideToPrev()
	{
		rightMode = mode;
		
		switch(mode)
		{
		case 1:
			setMode(5, 0);
			break;
		case 2:
			setMode(1, 0);
			break;
		case 3:
			setMode(2, 0);
			break;
		case 4:
			setMode(3, 0);
			break;
		case 5:
			setMode(4, app.lastPlaygroundSubsection);
			break;
		default:
			break;
		}
		
		leftMode = mode;
		slideOffset = 0.0f;
		slidingForward = false;
		sliding = true;
	}
	
	/**
	 * Restarts the animation of every flower.
	 */
	public void refreshFlowers()
	{
		for(FlowerSprite f : flower)
			f.startAnimation();
	}
	
	public OutsideGroup getWalkView()
	{
		return g_scene;
	}
	
	/**
	 * Swaps the ball bitmap around its current centre; the bounce sound comes from
	 * getBackgroundColor and its volume from getScale.
	 */
	public void setBall(BallSlot slot)
	{
		Ball type = slot.getBall();
		
		float x = ball.getCenterX();
		float y = ball.getCenterY();
		ball.setBitmap(type.getBitmap());
		ball.setPosition(x, y);
		
		bounceSound = type.getBackgroundColor();
		bounceVolume = type.getScale();
	}
	
	/**
	 * Sets the cloud's home spot 30*scale above the bottom; layout() later recomputes it from the
	 * button line.
	 */
	public void setCloud(Cloud cloud)
	{
		g_cloud.setBitmap(cloud.loadIcon(app));
		c_x = centerX - g_cloud.halfWidth;
		c_y = screenHeight - 30.0f * scale - g_cloud.bitmapHeight;
		g_cloud.setPositionImmediate(c_x, c_y);
	}
	
	/**
	 * Keeps the floater centred where it was; floaterRadius is the item's getCost times scale.
	 */
	public void setFloater(Floater type)
	{
		float x = floater.getCenterX();
		float y = floater.getCenterY();
		floater.setBitmap(type.loadIcon(app));
		floater.setPosition(x, y);
		
		floaterRadius = type.getCost() * scale;
	}
	
	/**
	 * index must be below flowerCount (five).
	 */
	public void setFlower(Flower flower, int index)
	{
		this.flower.get(index).setImage(flower);
	}
	
	public void setGoal(Goal goal)
	{
		// The goal's bottom sits at 70% of the screen height.
		goalSprite.setBitmap(goal.loadIcon(app));
		goalSprite.setPositionImmediate(centerX - goalSprite.halfWidth, 0.7f * screenHeight - goalSprite.bitmapHeight);
		goalBottom = goalSprite.y + goalSprite.bitmapHeight;
		// The bottom, pet line, inner bounds and label follow the new goal, as in layout().
		petGoalY = goalBottom + 10.0f * scale - player.scaleTorso(ballPetScale);
		float inset = 16.0f * scale;
		goalInnerLeft = goalSprite.x + inset;
		goalInnerRight = goalSprite.x + goalSprite.bitmapWidth - inset;
		goalInnerTop = inset + goalSprite.y;
		goalLabel.setPosition(centerX, goalSprite.y - scale * 10.0f);
	}
	
	/**
	 * layout() later moves the phone onto the bottom button line.
	 */
	public void setPhone(Phone phone)
	{
		m_phone.setBitmap(phone.loadIcon(app));
		m_phone.setPositionImmediate(15.0f * scale, screenHeight - 30.0f * scale - m_phone.bitmapHeight);
	}
	
	/**
	 * The pool item supplies the water level (getCost), the float height (getSellPrice) and the
	 * wall width (getWeight), each times scale.
	 */
	public void setPool(Pool pool)
	{
		poolBack.setBitmap(pool.getBackBitmap(app));
		poolWaterLevel = pool.getCost() * scale;
		poolFloatHeight = pool.getSellPrice() * scale;
		poolWallWidth = pool.getWeight() * scale;
		poolBack.setPosition(centerX, 0.7f * screenHeight);
		
		// Pool bounds
		poolBottom = poolBack.y + poolBack.bitmapHeight;
		waterSurfaceY = poolBottom - poolWaterLevel;
		// Example: screenWidth 1000, poolBack.x 150 and a wall width of 20 give poolMinX 190 and
		// poolMaxX 810.
		poolMinX = poolBack.x + 2.0f * poolWallWidth;
		poolMaxX = screenWidth - poolMinX;
		
		poolFront.setBitmap(pool.getFrontBitmap(app));
		poolFront.x = poolBack.x;
		poolFront.y = poolBack.y;
	}
	
	/**
	 * Stores the scene and repaints the sky, ground and foreground for it at once.
	 */
	public void setScene(Scene scene)
	{
		this.scene = scene;
		updateSky();
	}
	
	public void refreshWalker()
	{
		resetWalker();
	}
	
	public Character getPathWalker()
	{
		return pathWalker;
	}
}
