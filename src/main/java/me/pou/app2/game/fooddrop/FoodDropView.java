/*
 * A catching game: food and inedible items fall from above the screen, and a tap or drag moves the
 * pet along a fixed catch line near the bottom. tick spawns items from two fixed-size sprite pools
 * in round-robin order and moves them. On the frame an item's center crosses catchLineY, it is
 * caught if the center lies within catchWidth of targetX. Caught food scores a point and every
 * third catch pays a coin. Missed food counts toward a miss limit that ends the round, and
 * catching an inedible item ends it at once. stopRenderThread restores counters and timing, and
 * parks every sprite at the bottom edge, where the y >= screenHeight checks treat it as inactive.
 */
package me.pou.app2.game.fooddrop;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.food.FoodCategory2;
import me.pou.app2.food.FoodItem;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.GameView;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;

public class FoodDropView extends GameView {

	/**
	 * Number of missed food items that ends the round; it seeds maxMisses.
	 */
	private static final int INITIAL_MISS_COUNT = 8;

	private Pet player;
	private Paint bgPaint;
	private Paint clothPaint;
	private TextLabel missedLabel;
	private IntCounter misses;
	private float topLimit;
	private float catchLineY;
	private float targetX;

	// food
	private Sprite[] foodPool;
	/**
	 * Items are read as FoodItem and chosen by a random index below foodTypeCount.
	 */
	private ArrayList foodTypes;
	private int foodTypeCount;
	private int foodPoolSize;
	private int foodIndex;
	/**
	 * When a spawn slot comes after this time it produces an inedible item instead of food.
	 * foodInterval is the gap to the next such slot and shrinks by foodIntervalStep while it is
	 * above minFoodInterval.
	 */
	private double nextFoodTime;
	private double foodInterval;
	private double minFoodInterval;
	private double foodIntervalStep;

	// inedible items
	private Sprite[] shoePool;
	private ArrayList shoeBitmaps;
	private int shoePoolSize;
	private int shoeIndex;

	// spawn timing
	private double nextSpawnTime;
	private double spawnInterval;
	private double spawnIntervalStep;
	private double spawnJitter;
	private double minSpawnInterval;

	// catches until the next coin bonus
	private int catchesLeft;
	private float catchWidth;

	// item the pet looks at
	private Sprite lowestFood;

	/**
	 * Static, so every construction replaces the counter seen by all instances.
	 */
	private static IntCounter maxMisses;

	public FoodDropView(App app, PetState state,
			GameState gameState) {
		super(app, state, gameState);
		
		// The gameplay pet is built from tmp with its status flags forced to a full, clean, awake,
		// lit look. The flags are set on tmp, not on state.
		PetState tmp = state.copy();
		tmp.overall = 100;
		tmp.dirty = false;
		tmp.lowHealth = false;
		tmp.tiredWarned = false;
		tmp.sleeping = false;
		tmp.hasLight = true;
		player = new Pet(app, tmp);
		player.setScale(0.6f);
		
		bgPaint = new Paint();
		bgPaint.setColor(0xFFCCFFFF);
		clothPaint = new Paint();
		Bitmap bmp = Assets.loadBitmap("games/food/cloth.png");
		// Without the cloth image the table falls back to plain white.
		if (bmp != null) {
			clothPaint.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT));
		} else {
			clothPaint.setColor(0xFFFFFFFF);
		}

		foodTypes = (new FoodCategory2()).getAllItems();
		foodTypeCount = foodTypes.size();
		foodPoolSize = 10;
		foodPool = new Sprite[foodPoolSize];
		for (int i = 0; i < foodPoolSize; ++i) {
			// Pool sprites start without a bitmap; tick assigns one each time a sprite is reused.
			Sprite poop = new Sprite(null);
			poop.velocityY = 6 * offsetScale;
			poop.angleVelocity = 4;
			foodPool[i] = poop;
		}

		shoeBitmaps = new ArrayList();
		shoeBitmaps.add(Assets.loadBitmap("games/food/shoe.png"));
		shoeBitmaps.add(Assets.loadBitmap("games/food/horseshoe.png"));
		shoeBitmaps.add(Assets.loadBitmap("games/food/cd.png"));
		shoeBitmaps.add(Assets.loadBitmap("games/food/plane.png"));
		shoePoolSize = 3;
		shoePool = new Sprite[shoePoolSize];
		for (int i = 0; i < shoePoolSize; ++i) {
			Sprite shoe = new Sprite(null);
			shoe.velocityY = 6 * offsetScale;
			shoe.angleVelocity = 4;
			shoePool[i] = shoe;
		}

		// Half-width of the catch window. With scale 1 and targetX 300, an item is caught when its
		// center x lies strictly between 250 and 350.
		catchWidth = 50 * scale;
		
		maxMisses = new IntCounter(INITIAL_MISS_COUNT);
		misses = new IntCounter();
		missedLabel = new TextLabel("", 25, Color.WHITE, 6, Color.BLACK,
				app.font);
	}

	@Override
	protected void layout() {
		super.layout();
		topLimit = topBarHeight;

		// The miss label sits under the score, and the coin icon and status text stack below it.
		missedLabel.setPosition(scoreLabel.x, scoreLabel.y + 35 * scale);
		coinIcon2.y = missedLabel.y + 9 * scale;
		statusText.y = coinIcon2.y + 18 * scale;

		// The catch line is at 90% of the height, for example 720 on an 800-pixel screen. The
		// table cloth is drawn from there down.
		catchLineY = screenHeight * 0.9f;
		player.setPosition(centerX, catchLineY);
	}

	@Override
	public void update(double currentTime) {
		super.update(currentTime);
		player.update(currentTime);
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		// bg
		canvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);

		// table
		canvas.drawRect(0, catchLineY, screenWidth, screenHeight, clothPaint);

		player.draw(canvas);

		// Falling items and the miss label are drawn only while no scene is shown.
		if (currentScene == null) {
			// draw food
			for (Sprite poop : foodPool) {
				// Sprites at or below the bottom edge are parked and skipped.
				if (poop.y < screenHeight)
					poop.drawTransformed(canvas, alpha);
			}

			// draw shoes
			for (Sprite shoe : shoePool) {
				if (shoe.y < screenHeight)
					shoe.drawTransformed(canvas, alpha);
			}

			// draw labels
			missedLabel.draw(canvas);
		}
		super.draw(canvas, alpha);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// no accelerometer
	}

	@Override
	protected void endGame(boolean won, String text) {
		super.endGame(won, text);
		lowestFood = null;
		player.lookAt(0, 0);
		player.resetMotion();
	}

	@Override
	public boolean canHandleTouch(float touchX, float touchY) {
		// A touch moves the pet only if the base view did not take it, no scene is open, and the
		// touch lies below the top bar.
		if (!super.canHandleTouch(touchX, touchY) && currentScene == null
				&& touchY > topLimit) {
			targetX = touchX;
			player.setPosition(targetX, catchLineY);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDragScene(float startX, float startY, float currentX,
			float currentY, float dx, float dy) {
		if (!super.onDragScene(startX, startY, currentX, currentY, dx, dy)
				&& currentScene == null) {
			targetX = currentX;
			player.setPosition(targetX, catchLineY);
			return true;
		}
		return false;
	}

	@Override
	public void tick(double currentTime) {
		player.trySway();
		if (lowestFood == null) {
			player.lookAt(0, 0);
		} else {
			player.lookAt(lowestFood.getCenterX(), lowestFood.getCenterY());
		}

		// spawn food
		if (currentTime > nextSpawnTime) {
			// Each spawn sets the next one at interval plus up to spawnJitter. At time 10 with an
			// interval of 2, the next spawn falls between 12 and 12.5. The interval then drops by
			// 0.05 until it is no longer above the minimum.
			nextSpawnTime = currentTime + spawnInterval
					+ spawnJitter * Math.random();
			if (spawnInterval > minSpawnInterval)
				spawnInterval -= spawnIntervalStep;
			// With the reset values the first inedible item comes at the first slot after time 8.
			// The following gaps are 10, 9, 8 and so on, stopping at 2.
			if (currentTime > nextFoodTime) {
				// shoes!!!
				nextFoodTime = currentTime + foodInterval;
				if (foodInterval > minFoodInterval)
					foodInterval -= foodIntervalStep;
				// Round-robin reuse: the fourth inedible spawn takes the first pool sprite again,
				// even if it is still falling.
				Sprite shoe = shoePool[shoeIndex++];
				if (shoeIndex == shoePoolSize)
					shoeIndex = 0;
				// Math.random is below 1, so the index ranges from 0 to size minus 1.
				shoe.setBitmap((Bitmap) shoeBitmaps.get((int) (Math.random() * shoeBitmaps
						.size())));
				// The item starts one bitmap height above the top, at an x that keeps it fully on
				// screen.
				shoe.setPositionImmediate(
						(float) (Math.random() * (screenWidth - shoe.bitmapWidth)),
						-shoe.bitmapHeight);
			} else {
				// food
				Sprite poop = foodPool[foodIndex++];
				if (foodIndex == foodPoolSize)
					foodIndex = 0;
				poop.setBitmap(((FoodItem) foodTypes
						.get((int) (foodTypeCount * Math.random()))).getIcon());
				poop.setPositionImmediate(
						(float) (Math.random() * (screenWidth - poop.bitmapWidth)),
						-poop.bitmapHeight);
			}
		}

		// update food
		for (Sprite poop : foodPool) {
			if (poop.y >= screenHeight)
				continue;
			// Focus is taken before the move, so the crossing test below fires only on the single
			// frame the center passes the line.
			boolean focus = poop.getCenterY() < catchLineY;
			// The first active item in pool order that is still above the line becomes the pet's
			// gaze target. A later item only takes over once this one crosses.
			if (focus && lowestFood == null)
				lowestFood = poop;
			poop.update();
			poop.updateAngle();
			if (focus && poop.getCenterY() >= catchLineY) {
				// food crossed the table
				float px = poop.getCenterX();
				if (px > targetX - catchWidth && px < targetX + catchWidth) {
					// caught food
					poop.y = screenHeight;
					player.dizzy();
					points.add(1);
					scoreLabel.text = "Score: " + points.get();
					catchesLeft--;
					// catchesLeft counts down from 3, so every third catch pays one coin and
					// starts the count again.
					if (catchesLeft == 0) {
						catchesLeft = 3;
						addBonus(1);
						spawnSprite(player.posX, player.posY);
						app.musicPlayer.play(Sounds.COIN);
					}
				} else {
					// missed...
					app.musicPlayer.play(Sounds.FAIL);
					misses.increment();
					int missed = misses.get();
					missedLabel.text = "Missed: " + missed + "/"
							+ maxMisses.get();
					// Reaching the limit ends the round, with '#' in the message replaced by the
					// limit.
					if (missed >= maxMisses.get()) {
						endGame(
								false,
								app.getResources()
										.getString(R.string.game_missed_x)
										.replace("#", maxMisses.get() + ""));
					}
				}
				// Releasing the gaze target lets the next tick pick another item above the line.
				if (poop == lowestFood)
					lowestFood = null;
			}
		}
		// update shoes
		for (Sprite shoe : shoePool) {
			if (shoe.y >= screenHeight)
				continue;
			boolean focus = shoe.getCenterY() < catchLineY;
			if (focus && lowestFood == null)
				lowestFood = shoe;
			shoe.update();
			shoe.updateAngle();
			if (focus && shoe.getCenterY() >= catchLineY) {
				// inedible item crossed the table
				float px = shoe.getCenterX();
				// An inedible item that misses the window just falls on without penalty.
				if (px > targetX - catchWidth && px < targetX + catchWidth) {
					// caught an inedible item
					shoe.y = screenHeight;
					app.musicPlayer.play(Sounds.FAIL);
					endGame(false,
							app.getResources().getString(R.string.game_ate_bad));
				}
				if (shoe == lowestFood)
					lowestFood = null;
			}
		}
	}

	@Override
	protected int getSpriteCount() {
		return 2;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();

		// Resets the round: both labels show zero and catchesLeft returns to 3.
		misses.set(0);
		scoreLabel.text = "Score: 0";
		missedLabel.text = "Missed: 0/" + maxMisses.get();

		// gameplay variables
		catchesLeft = 3;

		// With nextSpawnTime at 0, the first tick after a positive time spawns at once.
		nextSpawnTime = 0;
		spawnInterval = 2;
		minSpawnInterval = 0.2;
		spawnIntervalStep = 0.05;
		spawnJitter = 0.5;

		nextFoodTime = 8;
		foodInterval = 10;
		minFoodInterval = 2;
		foodIntervalStep = 1;

		// clear
		for (int i = 0; i < foodPoolSize; ++i) {
			// Parking at (screenWidth, screenHeight) puts each y at the bottom edge, so draw and
			// tick skip every sprite until it respawns.
			foodPool[i].setPositionImmediate(screenWidth, screenHeight);
		}
		for (int i = 0; i < shoePoolSize; ++i) {
			shoePool[i].setPositionImmediate(screenWidth, screenHeight);
		}

		targetX = screenWidth / 2;
		player.setPosition(targetX, catchLineY);
		lowestFood = null;
	}

}
