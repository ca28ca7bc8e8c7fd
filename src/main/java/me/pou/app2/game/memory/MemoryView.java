package me.pou.app2.game.memory;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.GameView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.TextLabel;

/**
 * Pairs game: every board starts with all cards shown for a moment, then they turn face down. The
 * player turns two cards at a time; a pair of equal cards stays up and scores, two different cards
 * turn back. A cleared board pays the time left and a coin per level, and the next, larger board
 * comes. The game ends when a board's time bar runs out.
 */
public class MemoryView extends GameView {

	/** Columns and rows of the boards; the last one repeats. */
	private static final int[] BOARD_COLS = {4, 4, 4, 5};
	private static final int[] BOARD_ROWS = {3, 4, 5, 6};
	/** Eight colours times two shapes give sixteen faces, enough for the largest board. */
	private static final int[] FACE_COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835,
			0xFFFB8C00, 0xFF8E24AA, 0xFF00ACC1, 0xFFF48FB1};

	private int level;
	private int cols = 4;
	private int rows = 3;
	private int cardCount;
	private int[] face = new int[30];
	private boolean[] up = new boolean[30];
	private boolean[] matched = new boolean[30];
	private int first;
	private int second;
	private int pairsLeft;

	private double previewEnd;
	private double hideTime;
	private double nextBoardTime;
	private float timeLeft;
	private float timeTotal;

	private Paint bgPaint;
	private Paint backPaint;
	private Paint frontPaint;
	private Paint facePaint;
	private Paint timePaint;
	private Paint timeBackPaint;
	private TextLabel timeText;

	private float timeTop;
	private float timeBottom;
	private float boardTop;
	private float boardLeft;
	private float cellSize;

	public MemoryView(App app, PetState state, GameState gameState) {
		super(app, state, gameState);
		bgPaint = new Paint();
		bgPaint.setColor(0xFF2B3A4A);
		backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(0xFF5C7FA3);
		frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		frontPaint.setColor(0xFFFFFFFF);
		facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		timePaint = new Paint();
		timePaint.setColor(0xFF00CC00);
		timeBackPaint = new Paint();
		timeBackPaint.setColor(0xFF444444);
		timeText = new TextLabel("Time", 30f, 0xFFFFFFFF, 6f, 0xFF000000, app.font);
	}

	@Override
	protected void layout() {
		super.layout();
		timeTop = topBarHeight;
		timeBottom = timeTop + 40 * scale;
		timeText.setPosition(15 * scale, timeBottom - 10 * scale);
		layoutBoard();
	}

	private void layoutBoard() {
		float top = timeBottom + 10 * scale;
		cellSize = Math.min(screenWidth / cols, (screenHeight - top) / rows);
		boardLeft = centerX - cellSize * cols / 2;
		boardTop = Math.max(top, (top + screenHeight - cellSize * rows) / 2);
	}

	/** Deals a shuffled board for the current level and shows it for a moment. */
	private void deal() {
		int b = Math.min(level, BOARD_COLS.length - 1);
		cols = BOARD_COLS[b];
		rows = BOARD_ROWS[b];
		cardCount = cols * rows;
		pairsLeft = cardCount / 2;
		layoutBoard();
		for (int i = 0; i < cardCount; i++) {
			face[i] = i / 2;
			up[i] = true;
			matched[i] = false;
		}
		for (int i = cardCount - 1; i > 0; i--) {
			int j = (int) (Math.random() * (i + 1));
			int f = face[i];
			face[i] = face[j];
			face[j] = f;
		}
		first = -1;
		second = -1;
		hideTime = 0;
		previewEnd = elapsedTime + 1 + pairsLeft * 0.1;
		// Five seconds a pair at first, down to three on later levels.
		timeTotal = pairsLeft * Math.max(5 - level * 0.3f, 3);
		timeLeft = timeTotal;
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text = "Score: 0";
		level = 0;
		nextBoardTime = 0;
		deal();
	}

	@Override
	protected void tick(double currentTime) {
		if (previewEnd > 0 && currentTime > previewEnd) {
			previewEnd = 0;
			for (int i = 0; i < cardCount; i++) {
				up[i] = false;
			}
			app.musicPlayer.play(Sounds.SHUFFLE);
		}
		if (hideTime > 0 && currentTime > hideTime) {
			hideWrongPair();
		}
		if (nextBoardTime > 0) {
			if (currentTime > nextBoardTime) {
				nextBoardTime = 0;
				level++;
				deal();
			}
			return;
		}
		if (previewEnd == 0) {
			timeLeft -= frameDelta;
			if (timeLeft <= 0) {
				timeLeft = 0;
				endGame(false, app.getResources().getString(R.string.game_time_up));
			}
		}
	}

	private void hideWrongPair() {
		hideTime = 0;
		up[first] = false;
		up[second] = false;
		first = -1;
		second = -1;
	}

	@Override
	public boolean canHandleTouch(float x, float y) {
		if (super.canHandleTouch(x, y) || currentScene != null) {
			return true;
		}
		if (previewEnd > 0 || nextBoardTime > 0) {
			return true;
		}
		int col = (int) Math.floor((x - boardLeft) / cellSize);
		int row = (int) Math.floor((y - boardTop) / cellSize);
		if (col < 0 || col >= cols || row < 0 || row >= rows) {
			return true;
		}
		int card = row * cols + col;
		if (up[card]) {
			return true;
		}
		// A third card turns the wrong pair back at once.
		if (hideTime > 0) {
			hideWrongPair();
		}
		up[card] = true;
		app.musicPlayer.play(Sounds.TAP);
		if (first < 0) {
			first = card;
		} else if (face[first] == face[card]) {
			matched[first] = true;
			matched[card] = true;
			first = -1;
			pairsLeft--;
			points.add(50 + 10 * level);
			scoreLabel.text = "Score: " + points.get();
			app.musicPlayer.play(Sounds.MATCH);
			if (pairsLeft == 0) {
				// The time left pays 10 points a second, and the board a coin per level.
				points.add((int) timeLeft * 10);
				scoreLabel.text = "Score: " + points.get();
				addBonus(level + 1);
				spawnSprite(centerX, boardTop + cellSize * rows / 2);
				app.musicPlayer.play(Sounds.LEVEL_COMPLETE);
				nextBoardTime = elapsedTime + 0.8;
			}
		} else {
			second = card;
			hideTime = elapsedTime + 0.8;
			app.musicPlayer.play(Sounds.MISS);
		}
		return true;
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);
		if (currentScene == null) {
			float timeX = timeTotal > 0 ? timeLeft / timeTotal * screenWidth : 0;
			canvas.drawRect(0, timeTop, timeX, timeBottom, timePaint);
			canvas.drawRect(timeX, timeTop, screenWidth, timeBottom, timeBackPaint);
			timeText.draw(canvas);
			float pad = cellSize * 0.06f;
			for (int i = 0; i < cardCount; i++) {
				float left = boardLeft + (i % cols) * cellSize + pad;
				float top = boardTop + (i / cols) * cellSize + pad;
				float size = cellSize - 2 * pad;
				if (!up[i]) {
					canvas.drawRect(left, top, left + size, top + size, backPaint);
					continue;
				}
				frontPaint.setAlpha(matched[i] ? 140 : 255);
				canvas.drawRect(left, top, left + size, top + size, frontPaint);
				facePaint.setColor(FACE_COLORS[face[i] % FACE_COLORS.length]);
				facePaint.setAlpha(matched[i] ? 140 : 255);
				float cx = left + size / 2;
				float cy = top + size / 2;
				float r = size * 0.3f;
				if (face[i] < FACE_COLORS.length) {
					canvas.drawCircle(cx, cy, r, facePaint);
				} else {
					canvas.drawRect(cx - r, cy - r, cx + r, cy + r, facePaint);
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
