/*
 * Builds each puzzle from random walks and lets the player redraw them: `newRound` lays
 * non-crossing walks for each colour and keeps only their two ends as balls, a touch picks or
 * restarts a line, and each drag extends, trims or joins it one cell at a time. The state shared
 * between these steps is `cellColor`, `endpoint`, `paths`, `pathLength` and `joined`. After any
 * change to it, `refreshCells` must run so that each `ConnectCell` shows the right colour and line
 * edges. `checkSolved` runs after each drag; once every colour is joined, it sets `nextRoundTime`,
 * and `tick` then starts the next round.
 */
package me.pou.app2.game.connect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.game2.GameView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.sprite.TextLabel;

/**
 * Line puzzle on a 6x6 grid: each colour has two balls, and the player drags a line from one to
 * the other. Lines go through empty cells only, a line crossed by another one is cut there, and a
 * round is won once every pair is joined. The score counts the rounds won; each round has a time
 * bar, and later rounds have more colours and less time. The game ends when the time runs out.
 */
public class ConnectView extends GameView {

	private static final int SIZE = 6;
	private static final int MAX_COLORS = 6;

	/**
	 * Integer division gives 480 / 6 = 80, so each cell is 80 * scale and the board is 480 * scale
	 * square.
	 */
	private float cellSize = 480 / SIZE * scale;
	BallTheme theme;
	int ballCount;
	Ball[] balls;
	private ConnectCell[] cells;
	/** Colour of each cell, or -1 while it is empty. */
	private int[] cellColor;
	private boolean[] endpoint;
	private int[][] paths;
	private int[] pathLength;
	private boolean[] joined;
	private int colorCount;
	private int activeColor;

	private double nextRoundTime;
	private float timeLeft;
	private float timeTotal;

	private Paint bgPaint;
	private Paint timePaint;
	private Paint timeBackPaint;
	private TextLabel timeText;
	private float timeTop;
	private float timeBottom;
	private float boardLeft;
	private float boardTop;

	public ConnectView(App app, PetState state, GameState gameState) {
		super(app, state, gameState);
		theme = new BallTheme(app, state, MAX_COLORS, cellSize, false, false, false, false, new ConnectRefresher(this));
		// The frame ids are stored in a static field, so every `ConnectCell` reads the same colour
		// frames.
		ConnectCell.colors = theme.frameIds;
		ballCount = SIZE * SIZE;
		cells = new ConnectCell[ballCount];
		// `balls` and `cells` are the same array, not a copy.
		balls = cells;
		for (int i = 0; i < ballCount; i++) {
			cells[i] = new ConnectCell(theme, i % SIZE, i / SIZE);
		}
		cellColor = new int[ballCount];
		endpoint = new boolean[ballCount];
		// One row per colour, each as long as the board, because a single line could in theory
		// cover every cell.
		paths = new int[MAX_COLORS][ballCount];
		pathLength = new int[MAX_COLORS];
		joined = new boolean[MAX_COLORS];

		bgPaint = new Paint();
		bgPaint.setColor(0xFF222222);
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
		boardLeft = centerX - cellSize * SIZE / 2;
		// The board is centred in the space below the time bar, but never starts less than 10 *
		// scale under it.
		boardTop = Math.max(timeBottom + 10 * scale, (timeBottom + screenHeight - cellSize * SIZE) / 2);
		for (int i = 0; i < ballCount; i++) {
			cells[i].setPosition(boardLeft + (i % SIZE + 0.5f) * cellSize, boardTop + (i / SIZE + 0.5f) * cellSize);
		}
	}

	/** Lays out a new puzzle from random non-crossing walks, so every puzzle can be solved. */
	private void newRound() {
		int round = points.get();
		// Difficulty follows the rounds won: round 0 gives 3 colours and 40, round 8 gives 5
		// colours and 36, round 12 reaches 6 colours, and the time stops falling at 20 from round
		// 40.
		colorCount = Math.min(3 + round / 4, MAX_COLORS);
		timeTotal = Math.max(40 - round * 0.5f, 20);
		timeLeft = timeTotal;
		activeColor = -1;
		nextRoundTime = 0;
		boolean done = false;
		// If any colour's walk fails, the whole board is cleared and every colour is laid again;
		// the `&& done` test stops at the first failure.
		while (!done) {
			java.util.Arrays.fill(cellColor, -1);
			done = true;
			for (int c = 0; c < colorCount && done; c++) {
				done = walk(c);
			}
		}
		for (int i = 0; i < ballCount; i++) {
			ConnectCell cell = cells[i];
			cell.reset();
			endpoint[i] = false;
			cell.isLeft = false;
		}
		// Only the first and last cell of each walk become balls. `pathLength` goes back to 0 so
		// the player draws every line from scratch, and the loop below empties the cells in
		// between.
		for (int c = 0; c < colorCount; c++) {
			int a = paths[c][0];
			int b = paths[c][pathLength[c] - 1];
			endpoint[a] = endpoint[b] = true;
			cells[a].isLeft = cells[b].isLeft = true;
			pathLength[c] = 0;
			joined[c] = false;
		}
		for (int i = 0; i < ballCount; i++) {
			if (!endpoint[i]) {
				cellColor[i] = -1;
			}
		}
		refreshCells();
	}

	/** Tries a few random walks of 3 or more cells for colour c through free cells. */
	private boolean walk(int c) {
		for (int tries = 0; tries < 30; tries++) {
			int start = (int) (Math.random() * ballCount);
			if (cellColor[start] != -1) {
				continue;
			}
			int[] path = paths[c];
			int length = 1;
			path[0] = start;
			cellColor[start] = c;
			// The target length is 3 plus a random amount below ballCount / colorCount - 2: with 3
			// colours, 36 / 3 = 12, so 3 to 12 cells; with 6 colours, 3 to 6.
			int wanted = 3 + (int) (Math.random() * (ballCount / colorCount - 2));
			while (length < wanted) {
				int last = path[length - 1];
				int next = -1;
				int free = 0;
				for (int d = 0; d < 4; d++) {
					int n = neighbour(last, d);
					// The k-th free neighbour replaces the choice with chance 1/k, so each free
					// neighbour ends up equally likely without building a list.
					if (n >= 0 && cellColor[n] == -1 && Math.random() * ++free < 1) {
						next = n;
					}
				}
				if (next < 0) {
					break;
				}
				path[length++] = next;
				cellColor[next] = c;
			}
			int end = path[length - 1];
			// The two balls of a colour are never side by side.
			if (length >= 3 && Math.abs(end % SIZE - start % SIZE) + Math.abs(end / SIZE - start / SIZE) > 1) {
				pathLength[c] = length;
				return true;
			}
			// A walk that was too short or ended next to its start gives its cells back before the
			// next try.
			for (int i = 0; i < length; i++) {
				cellColor[path[i]] = -1;
			}
		}
		return false;
	}

	/** The cell next to i in direction d (0 up, 1 right, 2 down, 3 left), or -1 at the border. */
	private int neighbour(int i, int d) {
		int col = i % SIZE;
		int row = i / SIZE;
		switch (d) {
		case 0: return row > 0 ? i - SIZE : -1;
		case 1: return col < SIZE - 1 ? i + 1 : -1;
		case 2: return row < SIZE - 1 ? i + SIZE : -1;
		default: return col > 0 ? i - 1 : -1;
		}
	}

	/** Sets every cell's colour and line edges from the paths. */
	private void refreshCells() {
		for (int i = 0; i < ballCount; i++) {
			ConnectCell cell = cells[i];
			// Edges are cleared first, and then rebuilt only from the current paths.
			cell.upEdge = cell.rightEdge = cell.downEdge = cell.leftEdge = false;
			if (cellColor[i] >= 0) {
				cell.setFrame(cellColor[i]);
			} else {
				cell.frameIndex = -1;
			}
		}
		for (int c = 0; c < colorCount; c++) {
			for (int k = 1; k < pathLength[c]; k++) {
				int a = paths[c][k - 1];
				int b = paths[c][k];
				// Consecutive path cells always differ by 1 (same row) or by SIZE (same column).
				// Ordering the pair by index puts the right or down edge on the lower cell and the
				// left or up edge on the higher one.
				ConnectCell from = cells[Math.min(a, b)];
				ConnectCell to = cells[Math.max(a, b)];
				if (Math.abs(a - b) == 1) {
					from.rightEdge = to.leftEdge = true;
				} else {
					from.downEdge = to.upEdge = true;
				}
			}
		}
	}

	/** Cuts colour c's line so that it keeps only its first length cells. */
	private void cut(int c, int length) {
		// Balls keep their colour when a line is cut; only the drawn cells become empty. `cut(c,
		// 0)` removes the whole line.
		for (int k = length; k < pathLength[c]; k++) {
			if (!endpoint[paths[c][k]]) {
				cellColor[paths[c][k]] = -1;
			}
		}
		pathLength[c] = length;
		joined[c] = false;
	}

	private int indexInPath(int c, int cell) {
		for (int k = 0; k < pathLength[c]; k++) {
			if (paths[c][k] == cell) {
				return k;
			}
		}
		return -1;
	}

	private int cellAt(float x, float y) {
		// `floor` makes a point just left of or above the board give -1 and be rejected; a plain
		// cast would round -0.3 up to 0.
		int col = (int) Math.floor((x - boardLeft) / cellSize);
		int row = (int) Math.floor((y - boardTop) / cellSize);
		return col < 0 || col >= SIZE || row < 0 || row >= SIZE ? -1 : row * SIZE + col;
	}

	@Override
	public boolean canHandleTouch(float x, float y) {
		if (super.canHandleTouch(x, y) || currentScene != null) {
			return true;
		}
		// Cleared on every touch, so a tap on an empty cell, or during the pause after a win,
		// leaves no line to extend.
		activeColor = -1;
		int cell = cellAt(x, y);
		if (cell < 0 || nextRoundTime > 0 || cellColor[cell] < 0) {
			return true;
		}
		int c = cellColor[cell];
		int k = indexInPath(c, cell);
		// A touch on either ball restarts the line from that ball, while a touch inside the line
		// keeps the part up to the touched cell so drawing goes on from there.
		if (endpoint[cell]) {
			// Starting at a ball draws that colour's line anew.
			cut(c, 0);
			paths[c][0] = cell;
			pathLength[c] = 1;
		} else if (k >= 0) {
			cut(c, k + 1);
		}
		activeColor = c;
		app.musicPlayer.play(Sounds.TAP);
		refreshCells();
		return true;
	}

	@Override
	public boolean onDragScene(float downX, float downY, float x, float y, float dx, float dy) {
		if (super.onDragScene(downX, downY, x, y, dx, dy) || currentScene != null) {
			return true;
		}
		int target = cellAt(x, y);
		int c = activeColor;
		// `pathLength[c] == 0` happens when this colour's line was cut away by another line since
		// the touch.
		if (c < 0 || target < 0 || pathLength[c] == 0) {
			return true;
		}
		// Steps one cell at a time toward the finger, so a fast drag leaves no holes.
		for (int steps = 0; steps < ballCount; steps++) {
			int last = paths[c][pathLength[c] - 1];
			if (last == target) {
				break;
			}
			// Dragging back over the line's own cells trims it to the finger.
			int k = indexInPath(c, target);
			if (k >= 0) {
				cut(c, k + 1);
				break;
			}
			if (joined[c]) {
				break;
			}
			int ddx = target % SIZE - last % SIZE;
			int ddy = target / SIZE - last / SIZE;
			// Steps along the axis with the larger distance: from column 1, row 1 toward column 4,
			// row 2, ddx = 3 beats ddy = 1, so the step goes right.
			int next = Math.abs(ddx) >= Math.abs(ddy) ? last + Integer.signum(ddx) : last + Integer.signum(ddy) * SIZE;
			int back = indexInPath(c, next);
			if (back >= 0) {
				cut(c, back + 1);
				continue;
			}
			int other = cellColor[next];
			// The start ball is already in the path and was handled above, so a ball of this
			// colour here is the other one and joins the line; a ball of another colour stops the
			// drag.
			if (endpoint[next]) {
				if (other != c) {
					break;
				}
				paths[c][pathLength[c]++] = next;
				joined[c] = true;
				app.musicPlayer.play(Sounds.CORRECT);
				break;
			}
			if (other >= 0) {
				// Crossing another line cuts it just before this cell, which also clears that
				// colour's `joined` flag.
				cut(other, indexInPath(other, next));
			}
			cellColor[next] = c;
			paths[c][pathLength[c]++] = next;
		}
		refreshCells();
		checkSolved();
		return true;
	}

	@Override
	protected boolean endDrag(float x, float y) {
		// Ending the drag drops the active line, so the next drag needs a new touch.
		activeColor = -1;
		return super.endDrag(x, y);
	}

	private void checkSolved() {
		for (int c = 0; c < colorCount; c++) {
			if (!joined[c]) {
				return;
			}
		}
		activeColor = -1;
		points.add(1);
		scoreLabel.text = "Score: " + points.get();
		addBonus(1);
		spawnSprite(centerX, boardTop + cellSize * SIZE / 2);
		app.musicPlayer.play(Sounds.LEVEL_COMPLETE);
		for (int i = 0; i < ballCount; i++) {
			if (cellColor[i] >= 0) {
				cells[i].highlight();
			}
		}
		// The 0.8 pause both blocks touches and halts the timer until `tick` starts the next
		// round.
		nextRoundTime = elapsedTime + 0.8;
	}

	@Override
	protected void tick(double currentTime) {
		for (int i = 0; i < ballCount; i++) {
			if (endpoint[i]) {
				cells[i].updateBlink(currentTime);
			}
		}
		// While a won round waits, the balls still blink but no time is lost.
		if (nextRoundTime > 0) {
			if (currentTime > nextRoundTime) {
				newRound();
			}
			return;
		}
		timeLeft -= frameDelta;
		if (timeLeft <= 0) {
			timeLeft = 0;
			endGame(false, app.getResources().getString(R.string.game_time_up));
		}
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);
		if (currentScene == null) {
			// The guard keeps the bar from dividing by zero before `timeTotal` has been set.
			float timeX = timeTotal > 0 ? timeLeft / timeTotal * screenWidth : 0;
			canvas.drawRect(0, timeTop, timeX, timeBottom, timePaint);
			canvas.drawRect(timeX, timeTop, screenWidth, timeBottom, timeBackPaint);
			timeText.draw(canvas);
			for (int i = 0; i < ballCount; i++) {
				cells[i].drawWithTransform(canvas);
			}
		}
		super.draw(canvas, alpha);
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text = "Score: 0";
		// `newRound` reads `points` to set the colours and time, so the first round of a new game
		// is the easiest.
		newRound();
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
