/*
 * Runs the sudoku screen. It builds 81 Cells in row-major order (index row*9 + column), a row of
 * nine NumberTiles and a pre-rendered grid bitmap, all drawn in one board space that layout scales
 * to fit below the top bar. stopRenderThread prepares each round by generating a puzzle, deriving
 * its solution and resetting cells and tiles. handleTap selects a digit from the tile row, then
 * toggles it in tapped cells while keeping conflicts, lone-in-box highlights and remainingCells
 * current. When no blank remains, sendSyncState checks the grid against the solution and starts
 * the win that tick completes four seconds later.
 */
package me.pou.app2.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.Sprite;

public class SudokuView extends GameView {
	private Paint paint = new Paint();
	
	private int gridColumns, gridRows, cellCount;
	private float viewHeight;
	
	private SudokuBoard generator;
	Cell[] cells;
	private IntCounter[] solution;
	private int remainingCells;
	private BallTheme board;
	NumberTile[] numberButtons;
	private NumberTile selectedNumber;
	
	float cellSize, cellSizeY, boardSize;
	private float numberButtonSize;
	
	private Sprite boardImage, arrow;
	private float gridLeft, gridRight, gridTop, gridBottom, zoom, columnWidth, rowHeight, boardHeight;
	private double nextWarningTime, nextRewardTime, winTime;
	private boolean solved;
	
	public SudokuView(App app, PetState pet, GameState state) {
		super(app, pet, state);
		paint.setColor(0xffdddddd);
		
		gridColumns = 9;
		gridRows = 9;
		
		// 10 for the gaps between cells
		cellSize = (480f - 10 / scale) / gridColumns * scale;
		// For example, at scale 1 each cell is (480 - 10) / 9 ≈ 52.2 px. layout spends the 10 px
		// on 1 px gaps plus 2 extra pixels at the box borders.
		cellSizeY = cellSize;
		boardSize = 480f * scale;
		float boardHeight = boardSize + 4f;
		numberButtonSize = cellSize * 1.15f;
		// Grid bitmap plus one row of number tiles; layout compares this with the screen to choose
		// the zoom.
		viewHeight = boardHeight + numberButtonSize;
		
		boardImage = new Sprite(Assets.createBitmap((int)Math.ceil(boardSize), (int)Math.ceil(boardHeight),
				new GridLines(this, boardHeight))).enableFilter();
		
		board = new BallTheme(app, this.state, 9, cellSize, false, false, false, false, new SudokuResetListener(this));
		
		float textSize = numberButtonSize * 0.43f;
		numberButtons = new NumberTile[9];
		for (int i = 0; i < 9; i++) {
			numberButtons[i] = new NumberTile(board, i+1, textSize);
		}
		
		arrow = new Sprite(Assets.loadBitmap("games/sudoku/arrow.png"));
		
		int w = (int)Math.ceil(cellSize / 2f);
		int h = (int)Math.ceil(cellSizeY / 2f);
		// One rectangle centred on the origin is shared by every cell as its highlight area.
		RectF bounds = new RectF(-w, -h, w, h);
		
		cellCount = gridRows * gridColumns;
		cells = new Cell[cellCount];
		for (int i = 0, column = 0, row = 0; i < cellCount; i++) {
			cells[i] = new Cell(board, row, column, cellSize, cellSizeY, bounds);
			
			column++;
			if (column == gridColumns) {
				column = 0;
				row++;
			}
		}
		
		generator = new SudokuBoard();
	}
	
	/**
	 * Returns at the first cell that is not a single digit equal to the solution, so a full but
	 * wrong grid keeps play going. On success, the time becomes the score, every cell lights up,
	 * the reward is paid and winTime is set four seconds ahead for tick.
	 */
	private void sendSyncState() {
		for (int i = 0; i < 81; i++) {
			Cell cell = cells[i];
			if (!cell.hasSingleCandidate() || cell.getValue() != solution[i].get()) {
				return;
			}
		}
		
		points.set((int)elapsedTime);
		scoreLabel.setText(((SudokuGame)host).getDifficultyName() + ": " + Assets.formatTime((int)elapsedTime));
		winTime = elapsedTime + 4;
		solved = true;
		
		for (int i = 0; i < 81; i++) {
			Cell cell = cells[i];
			cell.setHighlighted(true);
			cell.sameValueHighlight = true;
		}
		
		int reward = ((SudokuGame)host).calcReward(elapsedTime);
		showScore(reward);
		addBonus(reward);
		app.musicPlayer.play(Sounds.WIN);
		
		// Moving the arrow one screen width to the left hides it.
		arrow.x = -screenWidth;
	}
	
	/**
	 * Compares value with every determined peer in the cell's row, column and box, counting each
	 * match on both sides. A peer sharing both row and box is visited by two loops;
	 * removePeerCounts walks the same loops, so the counts balance.
	 */
	private void addPeerCounts(Cell cell, int value) {
		// same row
		for (int i = 0; i < 9; i++) {
			if (i != cell.column) {
				addPeerCount(cell, cells[cell.row * 9 + i], value);
			}
		}
		
		// same column
		for (int i = 0; i < 9; i++) {
			if (i != cell.row) {
				addPeerCount(cell, cells[i * 9 + cell.column], value);
			}
		}
		
		// same 3x3 box
		int rowTo = boxEnd(cell.row);
		int columnFrom = boxStart(cell.column);
		int columnTo = boxEnd(cell.column);
		for (int row = boxStart(cell.row); row <= rowTo; row++) {
			for (int column = columnFrom; column <= columnTo; column++) {
				if (row != cell.row || column != cell.column) {
					addPeerCount(cell, cells[row * 9 + column], value);
				}
			}
		}
		
		if (cell.peerCount > 0) {
			cell.setError(true);
		}
	}
	
	/**
	 * A peer is flagged on its first conflict; later conflicts only raise its count.
	 */
	private void addPeerCount(Cell cell, Cell peer, int value) {
		if (!peer.determined || peer.getValue() != value) {
			return;
		}
		
		cell.peerCount++;
		
		peer.peerCount++;
		if (peer.peerCount == 1) {
			peer.setError(true);
		}
	}
	
	/**
	 * Each peer still in error on value loses one count and is cleared when it reaches 0, while
	 * the cell itself is reset to no conflicts.
	 */
	private void removePeerCounts(Cell cell, int value) {
		// same row
		for (int i = 0; i < 9; i++) {
			if (i != cell.column) {
				removePeerCount(cell, cells[cell.row * 9 + i], value);
			}
		}
		
		// same column
		for (int i = 0; i < 9; i++) {
			if (i != cell.row) {
				removePeerCount(cell, cells[i * 9 + cell.column], value);
			}
		}
		
		// same 3x3 box
		int rowTo = boxEnd(cell.row);
		int columnFrom = boxStart(cell.column);
		int columnTo = boxEnd(cell.column);
		for (int row = boxStart(cell.row); row <= rowTo; row++) {
			for (int column = columnFrom; column <= columnTo; column++) {
				if (row != cell.row || column != cell.column) {
					removePeerCount(cell, cells[row * 9 + column], value);
				}
			}
		}
		
		cell.peerCount = 0;
		cell.setError(false);
	}
	
	private void removePeerCount(Cell cell, Cell peer, int value) {
		if (!peer.error || peer.getValue() != value) {
			return;
		}
		
		peer.peerCount--;
		if (peer.peerCount == 0) {
			peer.setError(false);
		}
	}
	
	/**
	 * Maps a row or column from 0 to 8 to the first index of its 3x3 box, for example 4 to 3;
	 * boxEnd gives the last index, 4 to 5.
	 */
	private int boxStart(int index) {
		return index < 3 ? 0 : (index < 6 ? 3 : 6);
	}
	
	private int boxEnd(int index) {
		return index < 3 ? 2 : (index < 6 ? 5 : 8);
	}
	
	/**
	 * Highlights the cells holding value only if each of the nine boxes has exactly one error-free
	 * determined copy. A second copy in any box returns at once, and a box with none leaves the
	 * list short of nine.
	 */
	private void highlightLoneInBox(int value) {
		ArrayList<Cell> highlightCells = new ArrayList<Cell>();
		for (int y = 0; y < 9; y += 3) {
			for (int x = 0; x < 9; x += 3) {
				boolean foundOne = false;
				for (int row = y; row < y + 3; row++) {
					int i = row * 9;
					for (int column = x; column < x + 3; column++) {
						Cell cell = cells[i + column];
						if (!cell.determined || cell.error) {
							continue;
						}
						
						if (cell.getValue() == value) {
							if (foundOne) {
								return;
							}
							
							highlightCells.add(cell);
							foundOne = true;
						}
					}
				}
			}
		}
		
		if (highlightCells.size() == 9) {
			for (Cell cell : highlightCells) {
				cell.setHighlighted(true);
			}
		}
	}
	
	/**
	 * Darkens every determined cell holding value, so the set lit by highlightLoneInBox goes off
	 * together.
	 */
	private void clearValueHighlight(int value) {
		for (int i = 0; i < 81; i++) {
			Cell cell = cells[i];
			if (cell.determined && cell.getValue() == value) {
				cell.setHighlighted(false);
			}
		}
	}
	
	@Override
	protected void layout() {
		super.layout();
		
		gridBottom = screenHeight;
		gridTop = gridBottom - viewHeight;
		if (gridTop < topBarHeight) {
			zoom = (gridBottom - topBarHeight) / (gridBottom - gridTop);
			gridTop = topBarHeight;
		} else {
			zoom = 1;
		}
		
		float zoomedBoardSize = boardSize * zoom;
		columnWidth = zoomedBoardSize / gridColumns;
		boardHeight = zoom * boardImage.bitmapHeight;
		rowHeight = boardHeight / gridColumns;
		gridLeft = centerX - zoomedBoardSize / 2f;
		gridRight = screenWidth - gridLeft;
		
		// Cell centres step by cellSize plus a 1 px gap, with one more pixel after columns and
		// rows 2 and 5, and the first row starts 2 px down.
		float cy = cellSizeY * 0.5f + 2;
		for (int i = 0, y = 0; y < gridRows; y++, i+= gridColumns) {
			float cx = cellSize * 0.5f;
			for (int x = 0; x < gridColumns; x++) {
				cells[i + x].setPosition(cx, cy);
				
				cx += cellSize + 1;
				if (x == 2 || x == 5) {
					cx += 1;
				}
			}
			
			cy += cellSizeY + 1;
			if (y == 2 || y == 5) {
				cy += 1;
			}
		}
		
		float y = boardImage.bitmapHeight + cellSize / 2f;
		// Tiles sit at the odd multiples of width/18, which are the nine column centres, half a
		// cell below the grid bitmap.
		float xStep = boardImage.bitmapWidth / 18f;
		for (int i = 0; i < 9; i++) {
			numberButtons[i].setPosition((i * 2 + 1) * xStep, y);
		}
		
		arrow.y = viewHeight - arrow.bitmapHeight;
	}
	
	@Override
	public void draw(Canvas canvas, float timeLag) {
		// Cells are drawn before the grid bitmap so its lines cover their edges. The board is
		// drawn only while no scene is showing.
		canvas.drawRect(0, 0, screenWidth, screenHeight, paint);
		
		if (currentScene == null) {
			canvas.save();
			canvas.translate(gridLeft, gridTop);
			if (zoom != 1) {
				canvas.scale(zoom, zoom);
			}
			
			for (Cell cell : cells) {
				cell.draw(canvas);
			}
			boardImage.drawWithTransform(canvas);
			for (NumberTile numberButton : numberButtons) {
				numberButton.drawWithTransform(canvas);
			}
			arrow.drawWithTransform(canvas);
			
			canvas.restore();
		}
		
		super.draw(canvas, timeLag);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
	}

	@Override
	protected int getSpriteCount() {
		return 0;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	/**
	 * Before a win, the label refreshes at most once a second and the reward preview once a
	 * minute. After a win, tick waits for winTime before ending the game.
	 */
	@Override
	public void tick(double elapsedTime) {
		for (NumberTile numberButton : numberButtons) {
			numberButton.updateBlink(elapsedTime);
		}
		
		if (!solved) {
			if (elapsedTime > nextWarningTime) {
				nextWarningTime = elapsedTime + 1;
				scoreLabel.setText(((SudokuGame)host).getDifficultyName() + ": " + Assets.formatTime((int)this.elapsedTime));
			}
			
			if (elapsedTime > nextRewardTime) {
				nextRewardTime = elapsedTime + 60;
				showScore(((SudokuGame)host).calcReward(elapsedTime));
			}
		} else {
			if (elapsedTime > winTime) {
				endGame(true, App.getLocalizedString(R.string.game_you_win));
			}
		}
	}
	
	@Override
	protected void onDragMove(float x, float y) {
		if (currentScene != null || y <= topBarHeight) {
			return;
		}
		
		for (int i = 0; i < 9; i++) {
			// Converts the screen point into board units by undoing the translate and zoom used in
			// draw.
			numberButtons[i].setTarget((x - gridLeft) / zoom, (y - gridTop) / zoom);
		}
	}
	
	@Override
	public boolean handleTap(float x, float y) {
		// Taps are consumed without effect while a scene is showing or after the puzzle is solved.
		if (super.handleTap(x, y) || currentScene != null || solved) {
			return true;
		}

		if (x > gridLeft && x < gridRight && y > gridTop && y < gridBottom) {
			// Above boardHeight the tap targets a cell; below it, the number tile row.
			if (y < gridTop + boardHeight) {
				if (selectedNumber != null) {
					// For example, at zoom 1 with columnWidth ≈ 53.3, a tap 120 units right of
					// gridLeft maps to column 2.
					int column = (int)((x - gridLeft) / columnWidth);
					int row = (int)((y - gridTop) / rowHeight);
					Cell cell = cells[column + row * gridColumns];
					if (!cell.given) {
						int v = selectedNumber.number;
						// Toggling v off: if v was the cell's only digit, the cell becomes blank
						// again. It is then counted as remaining, and its conflicts and highlights
						// for v are undone before removal.
						if (cell.hasCandidate(v)) {
							if (cell.determined) {
								remainingCells++;
								if (cell.error) {
									removePeerCounts(cell, v);
								}
								if (cell.highlighted) {
									clearValueHighlight(v);
								}
							}
							
							cell.removeCandidate(v);
							
							// Removing a pencil mark can leave a single digit, which then becomes
							// the value and is checked against its peers.
							if (cell.determined) {
								int value = cell.getValue();
								
								addPeerCounts(cell, value);
								
								if (!cell.error) {
									highlightLoneInBox(value);
								}
							}
							
							// Removing v may leave every box with exactly one copy of v, so v is
							// checked as well.
							highlightLoneInBox(v);
						} else {
							// Adding v: a cell that held a value turns back into pencil marks, so
							// that value's conflicts and highlights are undone first. An empty
							// cell takes v as its value and leaves the remaining count.
							if (cell.determined) {
								int value = cell.getValue();
								if (cell.error) {
									removePeerCounts(cell, value);
								}
								if (cell.highlighted) {
									clearValueHighlight(value);
								}
							}
							
							cell.setValue(v, true);
							
							if (cell.determined) {
								remainingCells--;
								
								addPeerCounts(cell, v);
								
								if (!cell.error) {
									highlightLoneInBox(v);
								}
							}
						}
						
						if (remainingCells == 0) {
							sendSyncState();
						}
						
						app.musicPlayer.play(Sounds.TAP);
					}
				}
			} else {
				// The tile index comes from the same column width as the grid.
				int index = (int)((x - gridLeft) / columnWidth);
				NumberTile tile = numberButtons[index];
				// Tapping the selected tile deselects it, and any other tile replaces the
				// selection. Old same-digit highlights are cleared first. Then the cells whose
				// value is the new digit are marked and the arrow moves under its tile, or
				// off-screen when nothing is selected.
				if (selectedNumber != null) {
					for (Cell cell : cells) {
						if (cell.sameValueHighlight) {
							cell.sameValueHighlight = false;
						}
					}
					
					if (selectedNumber == tile) {
						selectedNumber = null;
					} else {
						selectedNumber = tile;
					}
				} else {
					selectedNumber = tile;
				}
				
				if (selectedNumber == tile) {
					for (Cell cell : cells) {
						if (cell.determined && cell.hasCandidate(tile.number)) {
							cell.sameValueHighlight = true;
						}
					}
					
					arrow.setX(tile.getCenterX());
				} else {
					arrow.x = -screenWidth;
				}
				
				app.musicPlayer.play(Sounds.TAP);
			}
		}
		
		return true;
	}
	
	@Override
	protected void stopRenderThread() {
		// Starts a new round: shows the difficulty and the zero-minute reward, builds a puzzle and
		// its solution, and loads the givens into the cells. Selection, arrow and timers are also
		// reset, so the first label refresh comes after 1 s and the first reward preview after 60
		// s.
		super.stopRenderThread();
		
		scoreLabel.text = ((SudokuGame)host).getDifficultyName();
		showScore(((SudokuGame)host).calcReward(0));
		
		// generation may overflow the stack, so it is retried until it succeeds
		boolean done = false;
		do {
			try {
				generator.clear();
				generator.generatePuzzle(((SudokuGame)host).getDifficultyFactor());
				// Starts as the number of blank squares and reaches 0 once every blank holds a
				// single digit.
				remainingCells = generator.countEmpty();
				
				// The values that fillSingles fills into a copy become the solution checked by
				// sendSyncState, leaving the generator's board as the puzzle shown.
				SudokuBoard solver = generator.copy();
				solver.fillSingles();
				
				solution = new IntCounter[81];
				for (int i = 0; i < 81; i++) {
					solution[i] = new IntCounter(solver.board[i]);
				}
				
				done = true;
			} catch (StackOverflowError stackOverflow) {}
		} while (!done);
		
		for (int i = 0; i < 81; i++) {
			Cell cell = cells[i];
			int value = generator.board[i];
			// Squares with a nonzero generator value become given cells holding that value; zeros
			// stay blank and editable.
			cell.reset(value != 0);
			if (value != 0) {
				cell.setValue(value, false);
			}
		}
		
		for (NumberTile button : numberButtons) {
			button.reset();
		}
		
		selectedNumber = null;
		arrow.x = -screenWidth;
		
		nextWarningTime = 1;
		nextRewardTime = 60;
		solved = false;
	}
}
