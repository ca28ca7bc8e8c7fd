/*
 * Bubble shooter on a 9 by 8 grid of pooled Ball pieces, where isLeft marks a filled cell.
 * Dragging inside the board aims, and releasing fires the launcher. tick flies the shot until it
 * passes the top or meets a filled piece, then fills an empty cell through attachShot. In the
 * landed state it pops same-colour groups of three or more and drops pieces cut off from the top
 * row. After a set number of popping shots it shifts the rows down, and it starts a new round once
 * the top row is empty. colorCounts lets new launcher colours come from ones still on the board.
 */
package me.pou.app2.game.poupopper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.SensorEvent;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.game2.GameView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.TextLabel;

public class PouPopperView extends GameView {

	/**
	 * pieces is stored row by row, so the piece at row r, column c is pieces[cols * r + c]. The
	 * field initialisers below read cols, so it must stay declared above them.
	 */
	private int rows = 9;
	private int cols = 8;

	/**
	 * Shared theme of colour frames: counter gives how many colours it offers, and frameIds gives
	 * each frame's colour value used by the aim line.
	 */
	BallTheme board;

	/**
	 * rows * cols, which is 72 here; set in the constructor.
	 */
	int pieceCount;
	Ball[] pieces;

	/**
	 * The launcher and the preview live outside the grid; attachShot copies the launcher into a
	 * grid piece when it lands.
	 */
	Ball currentBubble;
	Ball nextBubble;

	/**
	 * For each colour index, the number of filled grid pieces with that colour. writeRound
	 * recreates it, and attachShot, pops, drops and new top rows update it.
	 */
	private int[] colorCounts;
	/**
	 * Number of colours in play this round, min(round + 1, theme colours).
	 */
	private IntCounter colorCount;
	/**
	 * Popping shots left before the board moves down a row; refilled from shotsPerRound.
	 */
	private IntCounter shotsAtHeight;
	/**
	 * ceil(cols * 1.25), so 10 with 8 columns.
	 */
	private IntCounter shotsPerRound;

	/**
	 * Effect balls for popped and dropped pieces. Every read and change of them happens inside a
	 * synchronized block on the list, both in draw and in tick.
	 */
	private ArrayList poppingPieces;
	private ArrayList bouncingPieces;

	/**
	 * With cols 8, 480 / 8 = 60, times scale. Rows are 0.9 of that, so with scale 1 a cell is 60
	 * wide and 54 tall.
	 */
	private float bubbleW = 480 / cols * scale;
	private float bubbleH = bubbleW * 0.9f;

	/**
	 * Screen x of the board's left edge after scaling; draw translates the canvas by it.
	 */
	private float boardX;
	private float touchGuard;
	/**
	 * Screen y of the board's bottom (one row height above the screen bottom) and top.
	 */
	private float boardEnd;
	private float boardBegin;
	
	/**
	 * Aim fields are in unscaled board coordinates. The line starts under the last row and ends at
	 * aimEndY, the board's top.
	 */
	private float aimOriginX; 
	private float aimOriginY;
	private float aimEndX;
	private float aimEndY;
	/**
	 * Wall limits for the aim line, half a cell in from each side.
	 */
	private float dragLeft;
	private float dragRight;
	/**
	 * Point where a bent aim line meets the wall; used only while isAimBouncing is true.
	 */
	private float bounceX;
	private float bounceY;
	private boolean isAimBouncing;
	
	/**
	 * A flying shot whose centre is nearer than this (one row height) to a filled piece counts as
	 * a hit.
	 */
	private float collideDist = bubbleH;
	private float boardW = bubbleW * cols;
	private float boardH = bubbleH * rows;
	
	/**
	 * Chance that a newly coloured ball is highlighted.
	 */
	private float specialChance;
	private Paint bgPaint;

	/**
	 * Set by awardPop when a highlighted piece is removed, and checked once per landing to play
	 * the bonus sound.
	 */
	private boolean hitsPowerBall;

	/**
	 * Current round number.
	 */
	private IntCounter rowTracker;
	private TextLabel roundText;

	/**
	 * Holds one of the four codes assigned in the constructor. Its default 0 equals stateIdle.
	 */
	private int state;
	private int stateIdle;
	private int stateAiming;
	private int stateFlying;
	private int stateLanded;

	/**
	 * Grid piece the last shot filled; the landed step starts its flood fill here.
	 */
	private Ball landedBall;
	/**
	 * 1 when the board fits, otherwise the shrink factor layout computes; draw scales the canvas
	 * by it, and touch input is divided by it.
	 */
	private float boardScale;

	private float floatingBubbleSize;
	private float floatingBubbleHeight;
	private float floatingBoardW;
	private float floatingBoardH;
	/**
	 * Stroke as wide as a cell with round caps, so the line looks like a trail of the bubble.
	 */
	Paint aimLine;
	/**
	 * Reused path for the two-segment bent aim line.
	 */
	private Path privateLine;

	public PouPopperView(App app, PetState p, GameState gs) {
		super(app, p, gs);

		board = new BallTheme(app, p, 8, bubbleW, true, false, true, true, new PopperRefreshListener(this));
		pieceCount = cols * rows;
		pieces = new Ball[pieceCount];

		// Fills the grid row by row: the column runs 0 to 7, then wraps to the next row, so piece
		// i sits at row i / 8, column i % 8.
		int pieceCol = 0;
		int pieceRow = 0;
		for (int i = 0; i < pieceCount; i++) {
			pieces[i] = new Ball(board, pieceCol, pieceRow);
			pieceCol++;
			if (pieceCol == cols) {
				pieceCol = 0;
				pieceRow++;
			}
		}

		currentBubble = new Ball(board, 0, 0);
		nextBubble = new Ball(board, 0, 0);
		// The preview is drawn at 0.7 scale.
		nextBubble.setScale(0.7f, 0.7f);

		poppingPieces = new ArrayList();
		bouncingPieces = new ArrayList();

		bgPaint = new Paint();
		bgPaint.setColor(0xff222222);

		rowTracker = new IntCounter();

		colorCount = new IntCounter();
		shotsPerRound = new IntCounter();
		shotsAtHeight = new IntCounter();

		roundText = new TextLabel("", 25.0f, 0xffffffff, 6.0f, 0xff000000, app.font);

		aimLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		aimLine.setStyle(Paint.Style.STROKE);
		aimLine.setStrokeWidth(bubbleW);
		aimLine.setStrokeCap(Paint.Cap.ROUND);

		privateLine = new Path();

		// Codes for idle, aiming, flying and landed, in that order.
		stateIdle = 0;
		stateAiming = 1;
		stateFlying = 2;
		stateLanded = 3;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	// loads the previewed color into the launcher and picks a new preview
	private void sendSyncState() {
		// If the previewed colour has left the board since it was picked, a random colour still
		// present is used instead. For example, if the preview is colour 1 and the last colour-1
		// piece just popped, the launcher gets another colour.
		int frameIdx = nextBubble.frameIndex;
		if (colorCounts[frameIdx] == 0) {
			frameIdx = sendPlayerState();
		}

		currentBubble.setFrame(frameIdx);
		nextBubble.setFrame(sendPlayerState());
		// Highlighting is rolled afresh for each shot with specialChance.
		currentBubble.setHighlighted(Math.random() < specialChance);
		currentBubble.setPosition(aimOriginX, aimOriginY);
		currentBubble.setIdle();
		aimLine.setColor(0x68000000 +
				board.frameIds[frameIdx]);
	}

	// picks a random color that is still on the board, giving up after 100 tries
	private int sendPlayerState() {
		// Draws random indexes below colorCount, up to 100 times. If no drawn colour has a piece
		// on the board, the 100th draw is returned as it is.
		int i = 0;
		int l = colorCount.get();
		int frameIdx;
		do {
			frameIdx = (int) (Math.random() * l);
			i++;
		} while (colorCounts[frameIdx] == 0 && i < 100);
		return frameIdx;
	}

	/**
	 * Extends the line from the origin through the given point to height aimY, and returns x there
	 * by scaling the x offset with the ratio of vertical distances. onDragMove clamps y to boardH,
	 * which lies above aimOriginY, so the divisor is not zero for its calls.
	 */
	private float xAtY(float originX, float originY, float aimXsx, float aimXsy,
			float aimY) {
		return Math.abs(aimY - originY) / Math.abs(aimXsy - originY) * (aimXsx - originX) + originX;
	}

	/**
	 * Copies the launcher into the chosen grid piece, marks it filled, counts its colour, and
	 * switches to the landed step; sendSyncState later reloads the launcher.
	 */
	private void attachShot(Ball ball) {
		ball.copyFrom(currentBubble);
		ball.isLeft = true;
		landedBall = ball;
		colorCounts[currentBubble.frameIndex]++;
		state = stateLanded;
	}

	/**
	 * Flood fill over the up, left, right and down neighbours. isSelected marks visited pieces so
	 * each is entered once, so it must be cleared before the call, as tick does. Collects the
	 * filled pieces of colour idx reachable through such pieces, including the start.
	 */
	private void collectSameColor(Ball ball, int idx, ArrayList result) {
		if (!ball.isSelected) {
			ball.isSelected = true;
			if (ball.isLeft && ball.frameIndex == idx) {
				result.add(ball);
				if (ball.row > 0) {
					collectSameColor(pieces[cols * (ball.row - 1) + ball.col], idx, result);
				}
				if (ball.col > 0) {
					collectSameColor(pieces[cols * ball.row + (ball.col - 1)], idx, result);
				}
				if (ball.col < cols - 1) {
					collectSameColor(pieces[cols * ball.row + (ball.col + 1)], idx, result);
				}
				if (ball.row < rows - 1) {
					collectSameColor(pieces[cols * (ball.row + 1) + ball.col], idx, result);
				}
			}
		}
	}

	/**
	 * Returns y on the line through start and end at x = pivotX; updateAim uses it to find where
	 * the aim meets a wall.
	 */
	private float yAtX(float startX, float startY, float endX, float endY, float pivotX) {
		return (pivotX - startX) / (endX - startX) * (endY - startY) + startY;
	}

	/**
	 * Marks with isFrozen every piece reachable from this one through filled pieces. An empty
	 * piece is marked but not spread from, which does not matter because the drop step only checks
	 * filled pieces.
	 */
	private void collectConnected(Ball ball) {
		if (!ball.isFrozen) {
			ball.isFrozen = true;
			if (ball.isLeft) {
				if (ball.row > 0) {
					collectConnected(pieces[cols * (ball.row - 1) + ball.col]);
				}
				if (ball.col > 0) {
					collectConnected(pieces[cols * ball.row + (ball.col - 1)]);
				}
				if (ball.col < cols - 1) {
					collectConnected(pieces[cols * ball.row + (ball.col + 1)]);
				}
				if (ball.row < rows - 1) {
					collectConnected(pieces[cols * (ball.row + 1) + ball.col]);
				}
			}
		}
	}

	/**
	 * Every removed piece, popped or dropped, scores 3. A highlighted one also adds bonus 1,
	 * spawns a sprite at its screen position (board coordinates scaled and offset), and flags the
	 * bonus sound.
	 */
	private void awardPop(Ball ball) {
		points.add(3);
		scoreLabel.text = "Score: " + points.get();
		if (ball.highlighted) {
			addBonus(1);
			spawnSprite(boardX + ball.x * boardScale, boardBegin + ball.y * boardScale);
			hitsPowerBall = true;
		}
	}

	/**
	 * Resets the grid for round i. Colours are min(i + 1, theme colours), the highlight chance is
	 * 0.05i + 0.05 capped at 0.5, and min(i / 3 + 5, rows - 3) rows are filled from the top. Round
	 * 1 gives 2 colours, chance 0.1 and 5 rows. Round 9 gives min(8, 6) = 6 rows.
	 */
	private void writeRound(int i) {
		this.state = stateIdle;
		
		this.rowTracker.set(i);
		this.roundText.text = "Round " + i;
		
		int frm = Math.min(i + 1, board.counter.get());
		this.colorCount.set(frm);
		
		this.colorCounts = new int[frm];
		// The preview ignores colorCounts here; sendSyncState replaces it if its colour is absent
		// from the board.
		this.nextBubble.setFrame((int) (Math.random() * frm));
		this.shotsPerRound.set((int)FloatMath.ceil(this.cols * 1.25f));
		this.shotsAtHeight.set(this.shotsPerRound.get());
		this.specialChance = Math.min(i * 0.05f + 0.05f, 0.5f);
		int filledRows = Math.min((i / 3) + 5, this.rows - 3);
		
		for (int idx = 0; idx < this.pieceCount; idx++) {
			Ball currPiece = this.pieces[idx];
			currPiece.isLeft = currPiece.row < filledRows;
			// Empty pieces get a colour too, but only filled ones are counted.
			int frameIdx = (int) (Math.random() * frm);
			if (currPiece.isLeft) {
				this.colorCounts[frameIdx]++;
			}
			currPiece.setFrame(frameIdx);
			currPiece.setHighlighted(Math.random() < this.specialChance);
			currPiece.reset();
		}
	}

	// mirrors the aim line at the side walls
	private void updateAim(float x, float y) {
		// Projects the drag point to the board's top. If that lands past a wall limit, the line is
		// bent once: bounceY is where the ray meets the wall, and the end x is reflected by the
		// overshoot. At scale 1 (origin 240, 513), a touch at (300, 413) projects to 547.8. That
		// is past 450, so the bounce is at (450, 163) and the end x is 352.2.
		this.aimEndX = xAtY(aimOriginX, aimOriginY, x, y, aimEndY);
		if (aimEndX < dragLeft) {
			isAimBouncing = true;
			this.bounceX = dragLeft;
			this.bounceY = yAtX(aimOriginX, aimOriginY, x, y, dragLeft);
			this.aimEndX = dragLeft + (dragLeft - aimEndX);
		} else {
			if (aimEndX > dragRight) {
				isAimBouncing = true;
				this.bounceX = dragRight;
				this.bounceY = yAtX(aimOriginX, aimOriginY, x, y, dragRight);
				this.aimEndX = dragRight - (aimEndX - dragRight);
			} else {
				isAimBouncing = false;
			}
		}
	}

	@Override
	protected void layout() {
		// Fits the board between the top bar and one row height above the screen bottom.
		super.layout();
		
		this.roundText.setPosition(this.scoreLabel.x, this.screenHeight - 15 * this.scale);
		this.boardEnd = this.screenHeight - this.bubbleH;
		this.boardBegin = this.boardEnd - this.boardH;
		if (this.boardBegin < this.topBarHeight) {
			// Shrinks the board to the space left below the top bar. With screenHeight 800 and
			// scale 1, boardEnd is 746 and boardBegin is 260; a top bar of 300 gives (746 - 300) /
			// 486, about 0.918.
			this.boardScale = (this.boardEnd - this.topBarHeight) / (this.boardEnd - this.boardBegin);
			this.boardBegin = this.topBarHeight;
		} else {
			this.boardScale = 1.0f;
		}
		this.floatingBubbleSize = this.boardScale * this.bubbleW;
		this.floatingBubbleHeight = this.boardScale * this.bubbleH;
		this.floatingBoardW = this.boardScale * this.boardW;
		this.floatingBoardH = this.boardScale * this.boardH;
		this.boardX = this.centerX - this.floatingBoardW / 2.0f;
		this.touchGuard = this.screenWidth - this.boardX;
		
		// Grid centres are set in unscaled board space, starting half a cell in and stepping a
		// cell per column and row.
		float y = this.bubbleH / 2.0f;
		for (int i = 0; i < this.rows; i++) {
			float x = this.bubbleW / 2.0f;
			int rowOffset = i * this.cols;
			for (int j = 0; j < this.cols; j++) {
				this.pieces[rowOffset + j].setPosition(x, y);
				x += this.bubbleW;
			}
			y += this.bubbleH;
		}
		
		this.aimOriginX = this.boardW / 2.0f;
		this.aimOriginY = this.bubbleH / 2.0f + this.boardH;
		// The preview sits 1.1 cells right of the launcher and 7 * scale lower.
		this.nextBubble.setPosition(this.aimOriginX + 1.1f * this.bubbleW, this.aimOriginY + 7 * this.scale);
		this.aimEndY = 0.0f;
		this.dragLeft = this.bubbleW / 2.0f;
		this.dragRight = this.boardW - this.dragLeft;
	}

	/**
	 * Inside a canvas translated to the board's corner and scaled by boardScale, draws everything
	 * in board coordinates. That covers the aim line while aiming, the filled pieces, the
	 * launcher, the preview, and then the effect balls on top. The board is skipped while a scene
	 * shows, but super.draw still runs.
	 */
	@Override
	public void draw(Canvas canvas, float i) {
		canvas.drawRect(0.0f, 0.0f, this.screenWidth, this.screenHeight, this.bgPaint);
		if (this.currentScene == null) {
			canvas.save();
			canvas.translate(this.boardX, this.boardBegin);
			if (this.boardScale != 1.0f) {
				canvas.scale(this.boardScale, this.boardScale);
			}
			
			if (this.state == this.stateAiming) {
				if (this.isAimBouncing) {
					this.privateLine.reset();
					this.privateLine.moveTo(this.aimOriginX, this.aimOriginY);
					this.privateLine.lineTo(this.bounceX, this.bounceY);
					this.privateLine.lineTo(this.aimEndX, this.aimEndY);
					canvas.drawPath(this.privateLine, this.aimLine);
				} else {
					canvas.drawLine(this.aimOriginX, this.aimOriginY, this.aimEndX, this.aimEndY, this.aimLine);
				}
			}
			
			for (int i3 = 0; i3 < this.pieceCount; i3++) {
				Ball pieceItem = this.pieces[i3];
				if (pieceItem.isLeft) {
					pieceItem.drawWithTransform(canvas);
				}
			}
			
			this.currentBubble.drawWithTransform(canvas);
			this.nextBubble.drawWithTransform(canvas);
			
			synchronized (this.poppingPieces) {
				int poppingSize = this.poppingPieces.size();
				for (int index = 0; index < poppingSize; index++) {
					((Ball) this.poppingPieces.get(index)).drawTransformed(canvas, i);
				}
			}
			
			synchronized (this.bouncingPieces) {
				int bouncingSize = this.bouncingPieces.size();
				for (int bouncingIndex = 0; bouncingIndex < bouncingSize; bouncingIndex++) {
					((Ball) this.bouncingPieces.get(bouncingIndex)).drawTransformed(canvas, i);
				}
			}
			
			canvas.restore();
			this.roundText.draw(canvas);
		}
		super.draw(canvas, i);
	}

	@Override
	public void tick(double ms) {
		boolean didAttach = false;
		
		// While the shot flies, each filled piece gets the launcher's position as its target, as
		// it gets the finger's position during aiming.
		for (int i = 0; i < this.pieceCount; i++) {
			Ball ball = this.pieces[i];
			if (ball.isLeft) {
				ball.updateBlink(ms);
				ball.update();
				if (this.state == this.stateFlying) {
					ball.setTarget(this.currentBubble.x, this.currentBubble.y);
				}
			}
		}
		
		this.currentBubble.updateBlink(ms);
		this.nextBubble.updateBlink(ms);
		
		// Side walls: a negative x is mirrored to -x, and a right edge past boardW is pulled back
		// by the overshoot. velocityX flips in both cases.
		if (this.state == this.stateFlying) {
			this.currentBubble.update();
			if (this.currentBubble.x < 0.0f) {
				this.currentBubble.velocityX = -this.currentBubble.velocityX;
				this.currentBubble.x = -this.currentBubble.x;
			} else {
				if (this.currentBubble.x + this.currentBubble.bitmapWidth > this.boardW) {
					this.currentBubble.velocityX = -this.currentBubble.velocityX;
					this.currentBubble.x -= this.currentBubble.x + this.currentBubble.bitmapWidth - this.boardW;
				}
			}
			
			// Past the top, the shot fills the top-row piece under its centre. For example, a
			// centre x of 130 with 60-wide cells gives column 2.
			if (this.currentBubble.y < 0.0f) {
				this.attachShot(this.pieces[(int) (this.currentBubble.getCenterX() / this.bubbleW)]);
			} else {
				// Only the row the shot's y falls in is tested, at the centre column and its two
				// neighbours, clamped to the grid. The first filled one within collideDist is the
				// hit.
				if (this.currentBubble.y < this.boardH) {
					Ball collidedBall = null;
					int currRow = (int) (this.currentBubble.y / this.bubbleH);
					int currCol = (int) (this.currentBubble.getCenterX() / this.bubbleW);
					int r = Math.min(currCol + 1, this.cols - 1);
					
					for (int j = Math.max(0, currCol - 1); j <= r; j++) {
						Ball candidate = this.pieces[this.cols * currRow + j];
						if (candidate.isLeft && 
								candidate.distanceTo(this.currentBubble.getCenterX(), this.currentBubble.getCenterY()) < this.collideDist) {
							collidedBall = candidate;
							break;
						}
					}
					
					if (collidedBall != null) {
						// If the shot is further below the hit piece than it is off to the side,
						// the cell under the hit piece is tried first. Otherwise, or if that cell
						// is filled or off the grid, the side cell toward the shot is tried, then
						// the cell below that side cell.
						if (this.currentBubble.y - collidedBall.y > Math.abs(this.currentBubble.getCenterX() - collidedBall.getCenterX())) {
							int fillRow = collidedBall.row + 1;
							if (fillRow <= this.rows - 1) {
								Ball fillBall = this.pieces[fillRow * this.cols + collidedBall.col];
								if (!fillBall.isLeft) {
									this.attachShot(fillBall);
									didAttach = true;
								}
							}
						}
						
						if (!didAttach) {
							if (this.currentBubble.x < collidedBall.x) {
								int targetCol = collidedBall.col - 1;
								if (targetCol >= 0) {
									Ball target = this.pieces[collidedBall.row * this.cols + targetCol];
									if (!target.isLeft) {
										this.attachShot(target);
										didAttach = true;
									} else {
										int diagRow = collidedBall.row + 1;
										if (diagRow <= this.rows - 1) {
											target = this.pieces[diagRow * this.cols + targetCol];
											if (!target.isLeft) {
												this.attachShot(target);
												didAttach = true;
											}
										}
									}
								}
							} else {
								int targetCol2 = collidedBall.col + 1;
								if (targetCol2 <= this.cols - 1) {
									Ball target2 = this.pieces[collidedBall.row * this.cols + targetCol2];
									if (!target2.isLeft) {
										this.attachShot(target2);
										didAttach = true;
									} else {
										int diagRow2 = collidedBall.row + 1;
										if (diagRow2 <= this.rows - 1) {
											target2 = this.pieces[diagRow2 * this.cols + targetCol2];
											if (!target2.isLeft) {
												this.attachShot(target2);
												didAttach = true;
											}
										}
									}
								}
							}
						}
						
						// No free cell next to the hit piece ends the game with the no-space
						// message.
						if (!didAttach) {
							this.endGame(false, this.app.getResources().getString(R.string.game_no_space));
						}
					}
				}
			}
		}
		
		if (this.state == this.stateLanded) {
			this.hitsPowerBall = false;
			
			// Both flood fills need their visit flags cleared on every piece before they start.
			for (int i2 = 0; i2 < this.pieceCount; i2++) {
				Ball freezeItem = this.pieces[i2];
				freezeItem.isFrozen = false;
				freezeItem.isSelected = false;
			}
			
			ArrayList neighbors = new ArrayList();
			this.collectSameColor(this.landedBall, this.landedBall.frameIndex, neighbors);
			int neighborSize = neighbors.size();
			
			// Pops need three or more pieces including the landed one. Each popped piece is
			// emptied and uncounted, and an effect copy flips and fades by 10 alpha per step.
			if (neighbors.size() >= 3) {
				for (int n = 0; n < neighborSize; n++) {
					Ball neighbor = (Ball) neighbors.get(n);
					neighbor.isLeft = false;
					this.colorCounts[neighbor.frameIndex]--;
					
					Ball popEffect = new Ball(this.board, 0, 0);
					popEffect.setPositionImmediate(neighbor.x, neighbor.y);
					popEffect.setFrame(neighbor.frameIndex);
					popEffect.playFlip();
					popEffect.alphaStep = -10;
					popEffect.scaleVelocityX = 0.01f;
					popEffect.scaleVelocityY = 0.01f;
					
					synchronized (this.poppingPieces) {
						this.poppingPieces.add(popEffect);
					}
					
					this.awardPop(neighbor);
				}
				
				this.app.musicPlayer.play(Sounds.POP);
				
				// everything not connected to the top row falls down
				for (int e = 0; e < this.cols; e++) {
					this.collectConnected(this.pieces[e]);
				}
				
				// Filled pieces that collectConnected left unmarked are detached. They are
				// emptied, uncounted and scored, and shown as falling effect balls with a downward
				// speed of 20 * scale.
				for (int dr = 0; dr < this.pieceCount; dr++) {
					Ball dropBall = this.pieces[dr];
					if (dropBall.isLeft && !dropBall.isFrozen) {
						dropBall.isLeft = false;
						this.colorCounts[dropBall.frameIndex]--;
						
						Ball dropEffect = new Ball(this.board, 0, 0);
						dropEffect.setPositionImmediate(dropBall.x, dropBall.y);
						dropEffect.setFrame(dropBall.frameIndex);
						dropEffect.playFlip();
						dropEffect.velocityY = 20 * this.scale;
						dropEffect.targetScaleX = 1.1f;
						dropEffect.targetScaleY = 1.1f;
						
						synchronized (this.bouncingPieces) {
							this.bouncingPieces.add(dropEffect);
						}
						
						this.awardPop(dropBall);
					}
				}
				
				// Only shots that pop count down; after shotsPerRound of them the board moves down
				// a row. A filled bottom row at that moment ends the game.
				this.shotsAtHeight.decrement();
				if (this.shotsAtHeight.get() <= 0) {
					this.shotsAtHeight.set(this.shotsPerRound.get());
					int lastRowStart = (this.rows - 1) * this.cols;
					
					for (int c2 = 0; c2 < this.cols; c2++) {
						if (this.pieces[lastRowStart + c2].isLeft) {
							this.endGame(false, this.app.getResources().getString(R.string.game_no_space));
						}
					}
					
					// shift every row down by one and fill a new top row
					for (int r2 = this.rows - 1; r2 > 0; r2--) {
						// Rows are copied bottom-up so each source row is read before it is
						// overwritten.
						int rowOffset = r2 * this.cols;
						
						for (int c3 = 0; c3 < this.cols; c3++) {
							Ball rowBall = this.pieces[rowOffset + c3];
							Ball aboveBall = this.pieces[(r2 - 1) * this.cols + c3];
							rowBall.isLeft = aboveBall.isLeft;
							if (rowBall.isLeft) {
								rowBall.copyFrom(aboveBall);
							}
						}
					}
					
					// The new top row is fully filled with random colours in play, and each one is
					// counted.
					int availColors = this.colorCount.get();
					
					for (int c4 = 0; c4 < this.cols; c4++) {
						Ball topBall = this.pieces[c4];
						topBall.isLeft = true;
						int topFrame = (int) (Math.random() * availColors);
						topBall.setFrame(topFrame);
						topBall.setHighlighted(Math.random() < this.specialChance);
						this.colorCounts[topFrame]++;
					}
				}
			}
			
			if (this.hitsPowerBall) {
				this.app.musicPlayer.play(Sounds.BONUS);
			}
			
			// Checks only the top row for filled pieces.
			boolean boardEmpty = true;
			int c5 = 0;
			
			while (true) {
				if (c5 >= this.cols) {
					break;
				}
				
				if (this.pieces[c5].isLeft) {
					boardEmpty = false;
					break;
				}
				
				c5++;
			}
			
			// A new round resets the grid before sendSyncState reloads the launcher, and the state
			// returns to idle for the next aim.
			if (boardEmpty) {
				this.writeRound(this.rowTracker.get() + 1);
			}
			
			this.sendSyncState();
			this.state = this.stateIdle;
		}
		
		// Popping effects are removed once fully faded; falling ones are removed once their y
		// passes screenHeight.
		synchronized (this.poppingPieces) {
			if (this.poppingPieces.size() > 0) {
				Iterator<Ball> poppingIter = this.poppingPieces.iterator();
				
				while (poppingIter.hasNext()) {
					Ball popping = poppingIter.next();
					popping.updateScale();
					popping.fadeStep();
					if (popping.targetAlphaInt == 0) {
						poppingIter.remove();
					}
				}
			}
		}
		
		synchronized (this.bouncingPieces) {
			if (this.bouncingPieces.size() > 0) {
				Iterator<Ball> bouncingIter = this.bouncingPieces.iterator();
				
				while (bouncingIter.hasNext()) {
					Ball bouncing = bouncingIter.next();
					bouncing.updateScale();
					bouncing.update();
					if (bouncing.y > this.screenHeight) {
						bouncingIter.remove();
					}
				}
			}
		}
	}

	/**
	 * A drag while idle within the board's vertical band starts aiming. While aiming, the touch is
	 * mapped to board space by undoing the translate and boardScale. It becomes the target of
	 * every piece and both bubbles. y is clamped to boardH for the aim, which keeps the aim
	 * pointing upward.
	 */
	@Override
	public void onDragMove(float tx, float ty) {
		if (this.currentScene == null) {
			if (this.state == this.stateIdle && ty > this.boardBegin && ty < this.boardEnd) {
				this.state = this.stateAiming;
			}
			
			if (this.state == this.stateAiming) {
				float x = (tx - this.boardX) / this.boardScale;
				float y = (ty - this.boardBegin) / this.boardScale;
				
				for (int i = 0; i < this.pieceCount; i++) {
					this.pieces[i].setTarget(x, y);
				}
				
				this.currentBubble.setTarget(x, y);
				this.nextBubble.setTarget(x, y);
				this.updateAim(x, Math.min(y, this.boardH));
			}
		}
	}

	/**
	 * Fires only if the base class did not take the release, no scene shows, and aiming is on. The
	 * angle from the launcher to the release point gives a speed of 10 * scale split by cos and
	 * sin. Since y is clamped above the origin, velocityY is negative and the shot moves up.
	 * Returns true when it fired.
	 */
	@Override
	protected boolean endDrag(float tx, float ty) {
		boolean result = false;
		if (!super.endDrag(tx, ty) && 
				this.currentScene == null && 
				this.state == this.stateAiming) {
			this.app.musicPlayer.play(Sounds.SHOOT);
			
			float y = Math.min((ty - this.boardBegin) / this.boardScale, this.boardH);
			float angle = (float)Math.atan2(y - this.aimOriginY, (tx - this.boardX) / this.boardScale - this.aimOriginX);
			this.currentBubble.velocityX = this.scale * 10 * FloatMath.cos(angle);
			Ball currentBubble = this.currentBubble;
			float velocityY = this.scale * 10;
			currentBubble.velocityY = FloatMath.sin(angle) * velocityY;
			this.currentBubble.playFlip();
			this.state = this.stateFlying;
			result = true;
		}
		return result;
	}

	@Override
	protected int getSpriteCount() {
		return 5;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_tiny.png";
	}

	/**
	 * Resets to round 1 with a zero score, fresh bubbles and no effect balls. writeRound must run
	 * before sendSyncState, which reads the colorCounts that writeRound creates.
	 */
	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		this.scoreLabel.text = "Score: 0";
		this.writeRound(1);
		this.currentBubble.reset();
		this.nextBubble.reset();
		this.sendSyncState();
		
		synchronized (this.poppingPieces) {
			this.poppingPieces.clear();
		}
		
		synchronized (this.bouncingPieces) {
			this.bouncingPieces.clear();
		}
	}
}
