/*
 * Runs a timed tapping game on a six-by-six grid of Ball cells, where only a central square region
 * is active and some cells in it shake as targets. layout fits the board under the top bar and
 * places cells in board coordinates, and draw and canHandleTouch convert between those and the
 * screen through boardLeft, boardTop and scale2. Tapping every target completes a round, which
 * adds to the score and sets needsShuffle so that the next tick rerolls the cells and picks new
 * targets. tick also advances a red time bar, wrong taps push it forward, and the game ends once
 * it passes the screen width.
 */
package me.pou.app2.game.sadtap;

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
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.TextLabel;

public class SadTapView extends GameView {

    private int rows = 6;
    private int columns = 6;
    /**
     * 480/columns is integer division, giving 80 for six columns, before the multiplication by
     * scale, and cells are square.
     */
    private float cellWidth = 480/columns * scale;
    private float cellHeight = cellWidth;
    private float boardWidth = cellWidth * columns;
    private float boardHeight = cellHeight * rows;
    /**
     * Screen-space edges set by layout; barBottom always equals boardTop, so the time bar sits
     * directly above the board.
     */
    private float boardLeft, boardTop, boardRight, barBottom, boardBottom;
    private BallTheme board;
    /**
     * Package-visible so SadTapCellRefresher can walk the cells, which are stored row-major.
     */
    int cellCount;
    Ball[] cells;
    /**
     * targetTime grows every tick and on wrong taps, and displayedTime chases it, serving both as
     * the red bar width and as the game-over test against screenWidth.
     */
    private float targetTime;
    private float displayedTime;
    /**
     * Extra shrink factor from layout, 1 when the board fits; the scaled sizes below are the
     * on-screen sizes used for hit testing.
     */
    private float scale2;
    private float scaledCellWidth;
    private float scaledCellHeight;
    private float scaledBoardWidth;
    private float scaledBoardHeight;
    /**
     * Added to targetTime every tick; it starts at baseTimeStep and grows by timeStepGrowth per
     * completed round while below maxTimeStep.
     */
    private float timeStep;
    private float baseTimeStep;
    private float maxTimeStep;
    private float timeStepGrowth;
    /**
     * Set when a round completes in canHandleTouch and consumed by the next tick.
     */
    private boolean needsShuffle;
    /**
     * remainingTargets counts down on each correct tap, and the round ends when it reaches zero.
     */
    private int targetCount;
    private int remainingTargets;
    /**
     * Inclusive bounds of the active square: 2..3 in stage 1, 1..4 from round 15, 0..5 from round
     * 30; row and column bounds are always set equal.
     */
    private int minRow;
    private int maxRow;
    private int minColumn;
    private int maxColumn;
    private int stage;
    private Paint bgPaint;
    private Paint redPaint;
    private Paint greyPaint;
    private TextLabel timerLabel;
    private float barTop;
    private boolean showTimer;
    /**
     * Round number, reset to 1 and incremented per completed round; it drives stage changes,
     * target counts and wrong-tap penalties.
     */
    private IntCounter counter;

    public SadTapView(App app, PetState state, GameState gameState) {
        super(app, state, gameState);

        boolean black = false;
        boolean isTheme3 = true;
        boolean isTheme2 = false;
        boolean isTheme1 = false;
        int lineWidth = 8;
        board = new BallTheme(app, state, lineWidth, cellWidth, black, isTheme3, isTheme2, isTheme1, new SadTapCellRefresher(this));
        cellCount = rows * columns;
        cells = new Ball[cellCount];
        int index = 0;
        int column = 0;
        int row = 0;
        // Fills cells row-major, so index = row*columns + column; for example, index 7 holds row
        // 1, column 1.
        while (true) {
            cells[index] = new Ball(board, row, column);
            column++;
            if (column == columns) {
                row++;
                column = 0;
            }
            index++;
            if (index == cellCount) {
                break;
            }
        }

        bgPaint = new Paint();
        bgPaint.setColor(0xff222222);

        redPaint = new Paint();
        redPaint.setColor(0xffff0000);

        greyPaint = new Paint();
        greyPaint.setColor(0xff444444);

        timerLabel = new TextLabel("Time", 30f, 0xffffffff, 6f, 0xff000000, app.font);

        counter = new IntCounter();
    }

    @Override
    protected void layout() {
        super.layout();
        // The board is bottom-aligned, with its unscaled top at the screen height minus the board
        // height.
        boardBottom = screenHeight;
        boardTop = boardBottom - boardHeight;
        // shrink the board when it does not fit below the top bar
        if (boardTop < topBarHeight) {
            // Example: boardBottom=800, topHeight=100, boardHeight=800 gives boardTop=0 and
            // scale2=700/800=0.875, so the scaled board ends exactly at the screen bottom.
            scale2 = (boardBottom - topBarHeight) / (boardBottom - boardTop);
            boardTop = topBarHeight;
        } else {
            scale2 = 1;
        }

        scaledCellWidth = scale2 * cellWidth;
        scaledCellHeight = scale2 * cellHeight;
        scaledBoardWidth = scale2 * boardWidth;
        scaledBoardHeight = scale2 * boardHeight;
        boardLeft = centerX - scaledBoardWidth/2;
        // With the board centred, screenWidth - boardLeft is its right edge, used as the touch bound.
        boardRight = screenWidth - boardLeft;

        // If the gap above the board is under 5*scale, the bar is 5*scale tall and reaches into
        // the top bar area; otherwise it fills the whole gap.
        barBottom = boardTop;
        if (boardTop - topBarHeight < 5 * scale) {
            barTop = barBottom - 5*scale;
        } else {
            barTop = topBarHeight;
        }
        float f = barBottom - barTop;
        // The Time label appears only for bars taller than 40*scale, and its y is barTop plus half
        // the bar height plus 10*scale, capped at 40*scale.
        showTimer = f > 40*scale;
        if (showTimer) {
            timerLabel.setPosition(15*scale, barTop + Math.min(f/2 + 10*scale, 40*scale));
        }

        // Positions are cell centres in unscaled board coordinates; draw applies the
        // boardLeft,boardTop translation and scale2.
        float cellY = cellHeight*.5f;
        for (int i = 0; i < rows; i++) {

            float cellX = cellWidth*.5f;

            int base = i * columns;
            for (int j = 0; j < columns; j++) {
                Ball ball = cells[base + j];
                ball.setPosition(cellX, cellY);
                cellX += cellWidth;
            }

            cellY += cellHeight;
        }
    }

    @Override
    public void draw(Canvas gc, float alpha) {
        gc.drawRect(0, 0, screenWidth, screenHeight, bgPaint);
        // Bar and board are drawn only while no scene is showing; super.draw runs in both cases,
        // after the board.
        if (currentScene == null) {
            // Red spans 0..displayedTime and grey the rest, so the bar fills left to right as time
            // runs out.
            gc.drawRect(0, barTop, displayedTime, barBottom, redPaint);
            gc.drawRect(displayedTime, barTop, screenWidth, barBottom, greyPaint);
            if (showTimer) {
                timerLabel.draw(gc);
            }
            // Translating and then scaling maps board coordinates to screen pixels; save and
            // restore keep that transform out of super.draw.
            gc.save();
            gc.translate(boardLeft, boardTop);
            if (scale2 != 1) {
                gc.scale(scale2, scale2);
            }
            for (int i = 0; i < cellCount; i++) {
                Ball ball = cells[i];
                // Cells outside the active square are skipped; the row and column bounds hold the
                // same values.
                if (ball.col >= minRow && ball.col <= maxRow && ball.row >= minColumn && ball.row <= maxColumn) {
                    ball.drawWithTransform(gc);
                }
            }
            gc.restore();
        }

        super.draw(gc, alpha);
    }

    @Override
    protected void stopRenderThread() {
        // After the superclass call, resets score, timer, speed, round counter and active square
        // to their stage 1 values, rerolls every cell and picks the first target.
        super.stopRenderThread();

        stage = 1;
        scoreLabel.text = "Score: 0";
        targetTime = 0;
        displayedTime = 0;

        baseTimeStep = .4f * scale;
        maxTimeStep = .8f * scale;
        timeStep = baseTimeStep;
        // With scale 1 the step grows from 0.4 to 0.8 in increments of 0.005, which takes 80
        // completed rounds.
        timeStepGrowth = .005f * scale;

        counter.set(1);

        needsShuffle = false;
        minRow = 2;
        maxRow = 3;
        minColumn = 2;
        maxColumn = 3;
        targetCount = 1;
        remainingTargets = targetCount;

        boolean done;
        int ball, row, column;
        int frameCount = board.counter.get();
        for (int index = 0; index < cellCount; index++) {
            Ball cell = cells[index];
            cell.setFrame((int) (Math.random() * frameCount));
            double r = Math.random();
            // Each of the four angles has a one-in-four chance; here setAngle applies it directly,
            // whereas tick only sets targetAngle.
            cell.setAngle(r < .25 ? 90 : r < .5 ? 180 : r < .75 ? 270 : 0);
            cell.reset();
        }
        for (int i = 0; i < targetCount; i++) {
            // Redraws random active cells until it finds one that is not already shaking, so
            // targetCount must not exceed the number of active cells or this never ends.
            do {
                // With minRow 2 and maxRow 3 the expression spans 2 to just under 3.5, so
                // truncation gives 2 when Math.random() is below 2/3 and 3 otherwise.
                row = (int) (minRow + Math.random() * (maxRow - minRow + .5));
                column = (int) (minColumn + Math.random() * (maxColumn - minColumn + .5));
                ball = row * columns + column;
                done = cells[ball].isShaking;
            } while (done);
            cells[ball].playShake();
        }
    }

    @Override
    protected int getSpriteCount() {
        return 4;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public boolean canHandleTouch(float startX, float startY) {
        // Touches that the superclass takes, and any touch while a scene is showing, are reported
        // as handled without affecting the board.
        if (super.canHandleTouch(startX, startY) || currentScene != null) {
            return true;
        }

        float localY = startY - this.boardTop;
        for (int i = 0; i < cellCount; i++) {
            cells[i].setTarget(startX, localY);
        }

        Ball ball;
        // Dividing by the scaled cell sizes gives grid indices; for example, x 100 past boardLeft
        // with a scaled width of 80 gives column 1.
        if (startX >= boardLeft && startX < boardRight && startY > boardTop && startY < boardBottom) {
            int colX = (int) ((startX-boardLeft)/scaledCellWidth);
            int rowY = (int) ((startY-boardTop)/scaledCellHeight);
            // Taps outside the active square are ignored and cost nothing.
            if (colX >= minColumn && colX <= maxColumn && rowY >= minRow && rowY <= maxRow) {
                ball = cells[colX + rowY * columns];
                // Tapping a shaking cell stops it and scores a point; tapping the last target
                // completes the round.
                if (ball.isShaking) {
                    ball.setIdle();
                    app.musicPlayer.play(Sounds.TAP);
                    remainingTargets--;
                    points.add(1);
                    scoreLabel.text = "Score: " + points.get();
                    if (remainingTargets == 0) {
                        int level = stage;
                        addBonus(level);

                        app.musicPlayer.play(Sounds.LEVEL_COMPLETE);
                        // ball.x and ball.y are board coordinates, so they are scaled by scale2
                        // and offset by the board origin to place the sprite on screen.
                        spawnSprite(boardLeft + ball.x * scale2, boardTop + ball.y * scale2);
                        needsShuffle = true;

                        counter.increment();
                        int count = counter.get();
                        // displayedTime keeps easing from its current value toward zero, so the
                        // bar shrinks back gradually.
                        targetTime = 0;
                        if (timeStep < maxTimeStep) {
                            timeStep += timeStepGrowth;
                        }

                        // Rounds 15 and 30 enlarge the active square, and round 30 also resets the
                        // time step to its base.
                        if (count == 15) {
                            minColumn = minRow = 1;
                            maxColumn = maxRow = 4;
                            stage = 2;
                        } else if (count == 30) {
                            minColumn = minRow = 0;
                            maxColumn = maxRow = 5;
                            timeStep = baseTimeStep;
                            stage = 3;
                        }

                        // Targets per round go 1, 2, 3 across each five-round band within a stage,
                        // then 4 for rounds 45 to 49 and 5 from round 50.
                        if (count < 5) {
                            remainingTargets = 1;
                            targetCount = 1;
                        } else if (count < 10) {
                            remainingTargets = 2;
                            targetCount = 2;
                        } else if (count < 15) {
                            remainingTargets = 3;
                            targetCount = 3;
                        } else if (count < 20) {
                            remainingTargets = 1;
                            targetCount = 1;
                        } else if (count < 25) {
                            remainingTargets = 2;
                            targetCount = 2;
                        } else if (count < 30) {
                            remainingTargets = 3;
                            targetCount = 3;
                        } else if (count < 35) {
                            remainingTargets = 1;
                            targetCount = 1;
                        } else if (count < 40) {
                            remainingTargets = 2;
                            targetCount = 2;
                        } else if (count < 45) {
                            remainingTargets = 3;
                            targetCount = 3;
                        } else if (count < 50) {
                            remainingTargets = 4;
                            targetCount = 4;
                        } else {
                            remainingTargets = 5;
                            targetCount = 5;
                        }
                    }
                } else {
                    // a wrong tap pushes the timer forward
                    int count = counter.get();
                    // The penalty shrinks by stage: half, a third, then a quarter of the screen
                    // width; on a 1080-pixel screen in stage 1 that is 540.
                    if (count < 15) {
                        targetTime = targetTime + screenWidth / 2f;
                    } else if (count < 30) {
                        targetTime = targetTime + screenWidth / 3f;
                    } else {
                        targetTime = targetTime + screenWidth / 4f;
                    }
                    app.musicPlayer.play(Sounds.MISS);
                }
            }
        }

        // The board consumes every touch, whether it hits or not.
        return true;
    }

    @Override
    public boolean onDragScene(float startX, float startY, float x, float y, float dx, float dy) {
        if (super.onDragScene(startX, startY, x, y, dx, dy) || currentScene != null) {
            return true;
        }
        // The touch point is shifted by the board top as in canHandleTouch.
        float currentY = y - this.boardTop;
        for (int i = 0; i < cellCount; i++) {
            cells[i].setTarget(x, currentY);
        }
        return true;
    }

    @Override
    public void tick(double deltaTime) {
        int row, column, ball;
        int count;

        // Only active cells get a new random frame and a new targetAngle, which the per-tick
        // updateAngle call uses.
        if (needsShuffle) {
            boolean done;
            needsShuffle = false;
            count = board.counter.get();
            for (row = minRow; row <= maxRow; row++) {
                int baseY = row * columns;
                for (column = minColumn; column <= maxColumn; column++) {
                    Ball cell = cells[baseY + column];
                    cell.setFrame((int) (Math.random() * count));
                    double r = Math.random();
                    cell.targetAngle = r < .25 ? 90 : r < .5 ? 180 : r < .75 ? 270 : 0;
                }
            }
            for (int i = 0; i < targetCount; i++) {
                do {
                    row = (int) (minRow + Math.random() * (maxRow - minRow + .5));
                    column = (int) (minColumn + Math.random() * (maxColumn - minColumn + .5));
                    // With rows equal to columns and the same bounds for both, row + column*rows
                    // always names a cell inside the active square.
                    ball = row + column * rows;
                    done = cells[ball].isShaking;
                } while (done);
                cells[ball].playShake();
            }
        }
        for (int i = 0; i < cellCount; i++) {
            Ball cell = cells[i];
            if (cell.col >= minRow && cell.col <= maxRow && cell.row >= minColumn && cell.row <= maxColumn) {
                cell.updateBlink(deltaTime);
                cell.updateAngle();
            }
        }

        // the bar eases toward the target time
        targetTime = targetTime + timeStep;
        // Each tick closes a fifth of the gap; ignoring timeStep, targetTime 100 and displayedTime
        // 0 give 20, then 36.
        displayedTime = displayedTime + (targetTime - displayedTime) / 5.0f;

        // The game ends with the time-up message once the red bar passes the screen width.
        if (displayedTime > screenWidth) {
            endGame(false, app.getResources().getString(R.string.game_time_up));
        }
    }
}
