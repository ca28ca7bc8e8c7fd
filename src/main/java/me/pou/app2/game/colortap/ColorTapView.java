package me.pou.app2.game.colortap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.GameView;
import me.pou.app2.game2.Palettes;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.util.Assets;

/**
 * Tap game: the big swatch at the top shows a colour, and the player taps a dot of that colour on
 * the board. Each right tap scores a point, refills some time, recolours the dot and picks a new
 * colour; a wrong tap costs time. The board grows and gets more colours as the score rises, and the
 * game ends when the time bar runs out. A coin sometimes sits on a dot of the wanted colour.
 */
public class ColorTapView extends GameView {

	/** Columns, rows and colours per level, and the score each level starts at. */
	private static final int[] LEVEL_COLS = {3, 4, 4, 5};
	private static final int[] LEVEL_ROWS = {3, 4, 5, 6};
	private static final int[] LEVEL_COLORS = {3, 4, 5, 6};
	private static final int[] LEVEL_START = {0, 15, 40, 80};

	private int level;
	private int cols = 3;
	private int rows = 3;
	private int colorCount;
	private int[] tileColor = new int[36];
	private int coinTile;
	private int target;

	private int[] palette;
	private Paint tilePaint;
	private Paint bgPaint;
	private Paint timePaint;
	private Paint timeBackPaint;
	private Bitmap coinBitmap;
	private TextLabel timeText;

	private float timeTop;
	private float timeBottom;
	private float swatchY;
	private float swatchRadius;
	private float boardLeft;
	private float boardTop;
	private float cellSize;

	private float timeLeft;

	public ColorTapView(App app, PetState state, GameState gameState) {
		super(app, state, gameState);
		tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint = new Paint();
		bgPaint.setColor(0xFF222222);
		timePaint = new Paint();
		timePaint.setColor(0xFFFF0000);
		timeBackPaint = new Paint();
		timeBackPaint.setColor(0xFF444444);
		coinBitmap = Assets.loadBitmap("coin/coin_sm.png");
		timeText = new TextLabel("Time", 30f, 0xFFFFFFFF, 6f, 0xFF000000, app.font);
	}

	@Override
	protected void layout() {
		super.layout();
		timeTop = topBarHeight;
		timeBottom = timeTop + 40 * scale;
		timeText.setPosition(15 * scale, timeBottom - 10 * scale);
		swatchRadius = 45 * scale;
		swatchY = timeBottom + 15 * scale + swatchRadius;
		boardTop = swatchY + swatchRadius + 15 * scale;
		layoutBoard();
	}

	private void layoutBoard() {
		cellSize = Math.min(screenWidth / cols, (screenHeight - boardTop) / rows);
		boardLeft = centerX - cellSize * cols / 2;
	}

	private void setLevel(int l) {
		level = l;
		cols = LEVEL_COLS[l];
		rows = LEVEL_ROWS[l];
		colorCount = LEVEL_COLORS[l];
		layoutBoard();
		for (int i = 0; i < cols * rows; i++) {
			tileColor[i] = (int) (Math.random() * colorCount);
		}
	}

	/** Picks a new wanted colour among those on the board, another one than before if it can. */
	private void pickTarget() {
		int count = cols * rows;
		int tile;
		int tries = 0;
		do {
			tile = (int) (Math.random() * count);
		} while (tileColor[tile] == target && tries++ < 20);
		target = tileColor[tile];
		coinTile = Math.random() < 0.25 ? tile : -1;
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text = "Score: 0";
		palette = Palettes.palette(app.gameColors);
		timeLeft = 1;
		target = -1;
		setLevel(0);
		pickTarget();
	}

	@Override
	protected void tick(double currentTime) {
		// The bar lasts 12 s at first and drains faster with the score, up to 4 s for a full bar.
		float perSecond = Math.min(0.08f + points.get() * 0.0015f, 0.25f);
		timeLeft -= perSecond * frameDelta;
		if (timeLeft <= 0) {
			timeLeft = 0;
			endGame(false, app.getResources().getString(R.string.game_time_up));
		}
	}

	@Override
	public boolean canHandleTouch(float x, float y) {
		if (super.canHandleTouch(x, y) || currentScene != null) {
			return true;
		}
		int col = (int) Math.floor((x - boardLeft) / cellSize);
		int row = (int) Math.floor((y - boardTop) / cellSize);
		if (col < 0 || col >= cols || row < 0 || row >= rows) {
			return true;
		}
		int tile = row * cols + col;
		if (tileColor[tile] == target) {
			points.add(1);
			scoreLabel.text = "Score: " + points.get();
			timeLeft = Math.min(1, timeLeft + 0.1f);
			app.musicPlayer.play(Sounds.TAP);
			if (tile == coinTile) {
				addBonus(1);
				app.musicPlayer.play(Sounds.COIN);
				spawnSprite(boardLeft + (col + 0.5f) * cellSize, boardTop + (row + 0.5f) * cellSize);
			}
			if (level + 1 < LEVEL_START.length && points.get() >= LEVEL_START[level + 1]) {
				setLevel(level + 1);
				app.musicPlayer.play(Sounds.LEVEL_COMPLETE);
			} else {
				tileColor[tile] = (int) (Math.random() * colorCount);
			}
			pickTarget();
		} else {
			timeLeft -= 0.15f;
			app.musicPlayer.play(Sounds.MISS);
		}
		return true;
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);
		if (currentScene == null && palette != null) {
			float timeX = timeLeft * screenWidth;
			canvas.drawRect(0, timeTop, timeX, timeBottom, timePaint);
			canvas.drawRect(timeX, timeTop, screenWidth, timeBottom, timeBackPaint);
			timeText.draw(canvas);
			tilePaint.setColor(0xFF000000 | palette[target]);
			canvas.drawCircle(centerX, swatchY, swatchRadius, tilePaint);
			float radius = cellSize * 0.4f;
			for (int row = 0; row < rows; row++) {
				for (int col = 0; col < cols; col++) {
					int tile = row * cols + col;
					float x = boardLeft + (col + 0.5f) * cellSize;
					float y = boardTop + (row + 0.5f) * cellSize;
					tilePaint.setColor(0xFF000000 | palette[tileColor[tile]]);
					canvas.drawCircle(x, y, radius, tilePaint);
					if (tile == coinTile) {
						canvas.drawBitmap(coinBitmap, x - coinBitmap.getWidth() / 2f, y - coinBitmap.getHeight() / 2f, null);
					}
				}
			}
		}
		super.draw(canvas, alpha);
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
