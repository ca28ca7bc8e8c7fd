/*
 * Runs a timed word-tracing game: each round hides a random line from the words list as a chain of
 * edge-sharing tiles in a square grid filled with random letters, and the player drags through
 * tiles to spell it. tick builds a new round whenever needNewWord is set, then drains the timer.
 * onDragMove extends or trims the selected chain and checks it against the word's letters, and
 * endDrag clears an unfinished chain. stopRenderThread resets state so the next tick starts at
 * word one with a full timer.
 */
package me.pou.app2.game.pouwords;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.game2.GameView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.TextLabel;

public class PouWordsView extends GameView {
	/**
	 * Row-major, one tile per grid position, replaced only when the grid size changes;
	 * package-visible so CellRefresher can reach it.
	 */
	LetterTile[] cells;
	
	private ArrayList wordList;
	private TextLabel[] letterLabels;
	private Paint bgPaint = new Paint();
	private BallTheme cellGrid;	
	
	private Paint timerPaint, timerRemainPaint;
	private TextLabel timeLabel;
	/**
	 * Tiles in the order the current drag picked them; entry i is compared with wordLetters[i].
	 */
	private ArrayList selectedCells;
	
	private float topMargin;
	private float letterSpacing, cellSize, cellStep;
	private boolean timerRunning, needNewWord, wordDone, showTimer;
	private int wordLength;
	private int cellCount;
	private IntCounter wordCounter;
	private String[] wordLetters;
	private int lastSize, rows, cols;
	private int colorIndex, altIndex;
	/**
	 * timeLeft and displayedTime are measured in pixels of timer-bar width, where a full bar
	 * equals screenWidth; timeDecay is taken off once per tick.
	 */
	private float timeLeft, timeDecay, timeBonus, displayedTime;
	private LetterTile lastCell;
	private float timerBarTop, timerBarBottom;
	
	private float gridLeft, gridRight, gridTop, gridTouchTop, viewHeight;
	private float gridScale;
	private float gridWidth, gridHeight;
	private float scaledGridWidth, scaledGridHeight;
	private float cellSize2, cellStep2;
	
	public PouWordsView(App app, PetState s, GameState prefs) {		
		super(app, s, prefs);
		
		bgPaint.setColor(0xff222222);
		wordList = Assets.loadLines(app, R.raw.words);
		topMargin = 70 * scale;
		
		// Ten labels cap the shown word at ten letters; only the first wordLength are drawn.
		letterLabels = new TextLabel[10];
		for(int i=0; i<10; ++i) {
			TextLabel label = new TextLabel("", 36, Color.WHITE, 0, 0, app.font);			
			label.setAlign(Paint.Align.CENTER);
			letterLabels[i] = label;
		}
		
		letterSpacing = 40 * scale;

		rows = 5; cols = 5;
		// lastSize starts at 0, so this first call always builds the 5x5 grid; layout is not run
		// here.
		rebuildGrid(false);
		
		timerPaint = new Paint();
		timerPaint.setColor(Color.GREEN);
		timerRemainPaint = new Paint();
		timerRemainPaint.setColor(Color.DKGRAY);
		timeLabel = new TextLabel(
				"Time", 30, Color.WHITE, 6, Color.BLACK, app.font);
		wordCounter = new IntCounter();
		
		selectedCells = new ArrayList(2);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {}
	
	private void rebuildGrid(boolean doLayout) {
		// Only rows is compared because rows and cols are always set together; an unchanged size
		// keeps the existing tiles, which tick then resets.
		if (lastSize == rows) return;
		lastSize = rows;
		// 480 / cols is integer division before scaling: 5 columns give 96 * scale per tile, 7
		// give 68 * scale. Rows are spaced at 90% of the tile size, so tiles overlap vertically,
		// and gridHeight includes the letter strip: for 5 rows, 5 * 86.4 + 70 = 502 times scale.
		cellSize = scale * (480 / cols);
		cellStep = 0.9f * cellSize;
		gridWidth = cols * cellSize;
		gridHeight = rows * cellStep + topMargin;
		cellGrid = new BallTheme(
				app, state, 8, cellSize, false, false, false, false,
				new CellRefresher(this));
		
		cellCount = rows * cols;
		cells = new LetterTile[cellCount];
		int col = 0, row = 0;
		for(int i=0; i<cellCount; ++i) {
			// Arguments go in as (row, col) to a (col, row) constructor, so a tile's col field
			// holds its grid row and its row field its column; pickNeighbor indexes cells as col *
			// cols + row to match.
			cells[i] = new LetterTile(cellGrid, row, col);
			if (++col == cols) {
				++row;
				col = 0;
			}
		}
		if (doLayout) layout();
	}
	
	private void layoutCells() {
		// Positions are in grid space, before the translate and scale in draw: centres sit at (col
		// + 0.5) * cellSize across and topMargin + (row + 0.5) * cellStep down.
		float y = topMargin + cellStep * 0.5f;
		for(int row=0; row<rows; ++row) {
			float x = cellSize * 0.5f;
			int index = row * cols;
			for(int col=0; col<cols; ++col) {					
				cells[index + col].setPosition(x, y);
				x += cellSize;
			}
			y += cellStep;
		}		
	}
	
	/**
	 * Tries the tiles above, below, left and right in that fixed order, each only on a 50% roll,
	 * only if it exists and is not already inWord; it can return null even when a free neighbour
	 * exists, which callers treat as no move.
	 */
	private LetterTile pickNeighbor(LetterTile c) {		
		LetterTile c2 = null;
		if ((Math.random() < 0.5) && c.col > 0) {
			c2 = cells[(c.col - 1) * cols + c.row];
			if (c2.inWord) c2 = null;
		}
		if ((c2 == null) && (Math.random() < 0.5) && c.col < rows - 1) {
			c2 = cells[(c.col + 1) * cols + c.row];
			if (c2.inWord) c2 = null;
		}
		if ((c2 == null) && (Math.random() < 0.5) && c.row > 0) {
			c2 = cells[c.col * cols + c.row - 1];
			if (c2.inWord) c2 = null;
		}
		if ((c2 == null) && (Math.random() < 0.5) && c.row < cols - 1) {
			c2 = cells[c.col * cols + c.row + 1];
			if (c2.inWord) c2 = null;
		}
		return c2;
	}
	
	/**
	 * True only for orthogonal neighbours at distance one; diagonals and the same tile give false,
	 * so a traced path is a chain of edge-sharing tiles.
	 */
	private boolean isAdjacent(LetterTile c, LetterTile c2) {
		int dx = Math.abs(c.col - c2.col);
		int dy = Math.abs(c.row - c2.row);
		return ((dx == 1) && (dy == 0)) || ((dx == 0) && (dy == 1));
	}
	
	@Override
	protected void layout() {
		super.layout();
		
		viewHeight = screenHeight;
		// The grid is anchored to the bottom of the screen and shrunk only if it would reach above
		// the top bar: with a screen height of 800, a top bar of 100 and a grid height of 750,
		// gridTop would be 50, so gridScale becomes 700 / 750 and gridTop moves to 100.
		gridTop = viewHeight - gridHeight;
		if (gridTop < topBarHeight) {
			gridScale = (viewHeight - topBarHeight) / (viewHeight - gridTop);			
			gridTop = topBarHeight;
		}
		else gridScale = 1;		
		
		cellSize2 = gridScale * cellSize;
		cellStep2 = gridScale * cellStep;
		scaledGridWidth = gridScale * gridWidth;
		scaledGridHeight = gridScale * gridHeight;
		
		gridLeft = centerX - scaledGridWidth / 2;
		gridRight = screenWidth - gridLeft;
		
		// Touches above this line fall on the word strip, not on tiles.
		gridTouchTop = gridTop + topMargin * gridScale;
		
		// In grid space, because the labels are drawn inside the grid transform.
		float letterY = topMargin - 20 * scale;
		for(TextLabel l : letterLabels) l.y = letterY;
		
		timerBarBottom = gridTop;
		// The bar fills the gap between the top bar and the grid but gets at least 5 * scale of
		// height, reaching up over the top bar when the gap is smaller.
		if (gridTop - topBarHeight < scale * 5) {
			timerBarTop = timerBarBottom - scale * 5;		
		}
		else 
			timerBarTop = topBarHeight;
		float timerBarHeight = timerBarBottom - timerBarTop;
		// The Time label shows only when the bar is over 40 * scale tall, and its offset below the
		// bar top is capped at 40 * scale.
		showTimer= timerBarHeight > scale * 40;
		if (showTimer) {			
			timeLabel.setPosition(15 * scale, timerBarTop + Math.min(
					10 * scale + 0.5f * (timerBarHeight), 40 * scale));
		}
		layoutCells();
	}
	
	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);
		if (currentScene == null) {
			// The bar splits at displayedTime as a screen x: the coloured part is time left, the
			// grey part time spent.
			canvas.drawRect(0, timerBarTop, displayedTime, timerBarBottom, timerPaint);
			canvas.drawRect(displayedTime, timerBarTop, screenWidth, timerBarBottom, timerRemainPaint);
			if (showTimer) timeLabel.draw(canvas);
			
			canvas.save();
			canvas.translate(gridLeft, gridTop);
			if (gridScale != 1) {
				canvas.scale(gridScale, gridScale);
			}
			for(int i=0; i<wordLength; ++i) {
				letterLabels[i].draw(canvas);
			}
			for(LetterTile c : cells) {
				c.drawWithTransform(canvas);
			}
			canvas.restore();
		}
		// The base class draws after the grid, so anything it draws lands on top.
		super.draw(canvas, alpha);
	}
	
	@Override
	public void tick(double delta) {
		// Set by a completed word and by stopRenderThread; the whole round is rebuilt on the next
		// tick.
		if (needNewWord) {
			needNewWord = false;
			
			wordCounter.increment();
			int n = wordCounter.get();
			scoreLabel.text = "Word " + n;
			
			// Words 1–20 use a 5x5 grid, 21–40 6x6, 41–60 7x7 and later words 8x8; rebuildGrid
			// does nothing when the size is unchanged.
			if (n <= 20) {
				cols = rows = 5;
			}
			else if (n <= 40) {
				cols = rows = 6;
			}
			else if (n <= 60) {
				cols = rows = 7;
			}
			else {
				cols = rows = 8;
			}
			
			rebuildGrid(true);
			layoutCells();			
			
			// This clears selection only; inWord and letter are reassigned below.
			for(int i=0; i<cellCount; ++i) {
				cells[i].reset();
			}
			
			// split the word into single characters
			wordLetters = ((String) wordList.get((int)(Math.random() * wordList.size()))).split("(?!^)");
			wordLength = wordLetters.length;
											
			float startX = centerX - letterSpacing * wordLength / 2;
			float x = startX + letterSpacing / 2;
			for(int i=0; i<10; ++i) {
				if (i < wordLength) {
					TextLabel label = letterLabels[i];
					label.setText(wordLetters[i]);
					label.x = i * letterSpacing + x;
				}				
				else letterLabels[i].x = -screenWidth;
			}
			
			// lay the word out along a snake path through the rows
			int j = 0;
			LetterTile[] letters = new LetterTile[wordLength];
			// Even rows run left to right and odd rows right to left, so consecutive letters
			// always share an edge: with 5 columns and a 7-letter word, the path is row 0 columns
			// 0–4, then row 1 columns 4 and 3. Every tile past the word gets inWord cleared.
			for(int i=0; i<rows; ++i) {
				int start = i*cols;
				if (i%2 == 0) {
					for(int k=0; k<cols; ++k) {
						if (j < wordLength) {
							LetterTile c = cells[start + k];
							c.inWord = true;
							letters[j++] = c;
						}
						else {
							cells[start + k].inWord = false;
						}
					}
				}
				else {
					for(int k=cols-1; k>=0; --k) {
						if (j < wordLength) {
							LetterTile c = cells[start + k];
							c.inWord = true;
							letters[j++] = c;
						}
						else {
							cells[start + k].inWord = false;
						}
					}
				}
			}
			
			// scramble the path by repeatedly growing one end and dropping the other
			for(int i=0; i<100; ++i) {
				// Growing the head shifts entries right and drops the tail, growing the tail
				// shifts left and drops the head, so the array stays in spelling order; since
				// pickNeighbor only returns tiles not inWord, the path never crosses itself and
				// stays edge-connected.
				if (Math.random() < 0.5) {
					LetterTile c = pickNeighbor(letters[0]);
					if (c != null) {
						letters[wordLength - 1].inWord = false;
						for(int p=wordLength-1; p>0; --p) {
							letters[p] = letters[p - 1];
						}
						letters[0] = c;
						c.inWord = true;
					}
				}
				else {
					LetterTile c = pickNeighbor(letters[wordLength - 1]);
					if (c != null) {
						letters[0].inWord = false;
						for(int p=0; p<wordLength-1; ++p) {
							letters[p] = letters[p+1];
						}
						letters[wordLength - 1] = c;
						c.inWord = true;
					}
				}
			}
			
			for(int i=0; i<wordLength; ++i) {
				letters[i].letter = wordLetters[i];
			}
			
			for(LetterTile c : cells) {
				// 'A' + random * 26 is a double in [65, 91), truncated to 'A'..'Z'. Filler letters
				// can match word letters, so another path may also spell the word, and onDragMove
				// accepts it because it compares letters, not tiles.
				if (!c.inWord)
					c.letter = String.valueOf((char)('A' + Math.random() * 26));
			}
			
			// Runs after every letter is set, since a tile's label shows its letter only after
			// refreshLabel.
			for(LetterTile c : cells) c.refreshLabel();
			
			int nFrames = cellGrid.counter.get();
			int oldColorIndex = colorIndex;
			// The base frame must differ from last round's, and altIndex, which marks selected
			// tiles, must differ from the base frame.
			do {
				colorIndex = (int) (nFrames * Math.random());
			} while (colorIndex == oldColorIndex);
			
			do {
				altIndex = (int) (nFrames * Math.random());
			} while (colorIndex == altIndex);
			
			for(LetterTile c : cells) {
				c.setFrame(colorIndex);
			}			
			lastCell = null;
					
			// Grids of 5 and 6 rows drain at 0.05 * scale per tick, larger grids at 0.04 * scale.
			switch(rows) {
			case 5:
				timeDecay = 0.05f * scale; break;
			case 6:
				timeDecay = 0.05f * scale; break;
			case 7:
				timeDecay = 0.04f * scale; break;
			default:
				timeDecay = 0.04f * scale; break;
			}
			
			// A finished word adds rows * timeBonus, worth rows * 5 * wordLength ticks of decay: a
			// 4-letter word on a 5x5 grid buys back 100 ticks.
			timeBonus = 5 * timeDecay * wordLength;
		}
		
		for(LetterTile c : cells) c.updateBlink(delta);
		
		if (timerRunning) {
			timeLeft -= timeDecay;
			// displayedTime closes a fifth of its gap to timeLeft each tick, so the bar eases
			// toward the real value, and time-up follows timeLeft with that lag.
			displayedTime += (timeLeft - displayedTime) / 5;
			float t = displayedTime / screenWidth;
			// Red stays 255 up to half time and falls to 0 at a full bar; green rises from 0 to
			// 255 by half: full is green, half is yellow, a quarter is (255, 127, 0).
			int red = t < 0.5 ? 255 : (int) (255 * (1 -  2 * (t - 0.5)));
			int green = t > 0.5 ? 255 : (int) (510 * t);
			timerPaint.setColor(Color.rgb(red, green, 0));
			
			if (displayedTime <= 0) {
				endGame(false,
						app.getResources().getString(
								R.string.game_time_up));
			}			
		}		
	}
	
	@Override
	public void onDragMove(float x, float y) {
		if (currentScene != null) return;
		
		// Tile targets use grid space.
		float x2 = (x - gridLeft) / gridScale, y2 = (y - gridTop) / gridScale;
		// Every tile gets the drag point as its target, whether or not the point is over the grid.
		for(int i=0; i<cellCount; ++i) {
			cells[i].setTarget(x2, y2);
		}
		// Selection is ignored while wordDone is set, so a finished chain cannot change until the
		// finger lifts.
		if (!wordDone &&
			(x > gridLeft) && (x < gridRight) &&
			(y > gridTouchTop) && (y < viewHeight)) {

			// Screen offsets are divided by the scaled tile sizes: with cellSize2 at 96, a point
			// 250 pixels right of gridLeft falls in column 2. Rows count from gridTouchTop, below
			// the word strip.
			int col = (int) ((x - gridLeft) / cellSize2);
			int row = (int) ((y - gridTouchTop) / cellStep2);
			LetterTile c = cells[col + row * cols];
			// A null lastCell means a new drag, so the old chain is dropped and the first tile
			// touched starts a new one regardless of adjacency.
			if (lastCell == null)
				selectedCells.clear();
			
			if ((lastCell == null) || (!c.selected && isAdjacent(c, lastCell))) {					
				c.selected = true;
				c.setFrame(altIndex);
				selectedCells.add(c);
				int sz = selectedCells.size();
				lastCell = c;
				// The pitch 1 + sz / wordLength climbs toward 2 as each correct letter is added in
				// place.
				if ((sz <= wordLength) &&
					(c.letter.equals(wordLetters[sz - 1]))) {
					app.musicPlayer.play(Sounds.WORD_LETTER,
							1.0f + (float) sz / (float) wordLength);
				}
				// Leading letters that match turn green up to the first mismatch and the rest go
				// white below. The word completes once the first wordLength letters all match,
				// even if more tiles follow.
				int N = Math.min(sz, wordLength);
				int i = 0;
				for(; i<N; ++i) {
					LetterTile c2 = (LetterTile) selectedCells.get(i);
					if (c2.letter.equals(wordLetters[i])) {
						letterLabels[i].setColor(0xFF00FF00);
						if (i == wordLength - 1) {
							// Completion awards a point and bonus, spawns sprites at the last
							// tile, adds time capped at a full bar, and flags the next tick to
							// build a new word.
							points.add(1);
							addBonus(1);
							app.musicPlayer.play(Sounds.WORD_COMPLETE);
							
							spawnSprite(c.x,
									gridTop + c.y);
							timeLeft += rows * timeBonus;
							if (timeLeft > screenWidth) timeLeft = screenWidth;
							needNewWord = true;
							wordDone = true;
							app.musicPlayer.play(Sounds.ROUND_WIN);
							for(int j=0; j<wordLength; ++j) {
								letterLabels[j].setColor(0xFFFFFFFF);//WHITE
							}	
						}
					}
					else break;
				}
				for(; i<wordLength; ++i) {
					letterLabels[i].setColor(0xFFFFFFFF);// WHITE
				}						
			}
			else if (c.selected && c != lastCell) {
				int index = selectedCells.indexOf(c);
				for(int i=selectedCells.size() - 1; i>index; --i) {
					LetterTile c2 = (LetterTile) selectedCells.get(i);
					c2.selected = false;
					c2.setFrame(colorIndex);					
					selectedCells.remove(i);
				}
				lastCell = c;					
			}
			// The timer starts with the first touch inside the grid.
			if (!timerRunning) timerRunning = true;
		}
	}
	
	@Override
	protected boolean endDrag(float x, float y) {
		// Runs only when the base class did not handle the release and no scene is shown. An
		// unfinished chain is cleared along with its green labels; a finished one is left for the
		// round tick builds.
		if (!super.endDrag(x, y) && currentScene == null) {
			if (!wordDone) {
				for(LetterTile c : cells) {
					c.selected = false;
					c.setFrame(colorIndex);
				}
				for(int i=0; i<wordLength; ++i) {
					letterLabels[i].setColor(0xFFFFFFFF);
				}	
			}
			if (wordDone) wordDone = false;
			// Clearing lastCell makes the next drag start a new chain.
			lastCell = null;
		}
		return true;
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreLabel.text = "Round 1";
		timerRunning = false;
		// Resets for a new game: a full, stopped timer, the counter at 0 so the next tick's
		// increment shows Word 1, and needNewWord so that tick builds the first grid.
		displayedTime = timeLeft = screenWidth;
		timerPaint.setColor(Color.GREEN);
		
		cols = rows = 0;
		wordCounter.set(0);
		needNewWord = true;
		wordDone = false;
	}
	
	@Override
	protected int getSpriteCount() { return 4; }
	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}
}
