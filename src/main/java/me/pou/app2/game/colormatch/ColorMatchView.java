/*
 * Runs a timed puzzle in which the player slides a whole row or column of colored cells around a
 * wrapping grid. A drag starts in canHandleTouch, moves the line and its wrap-around copies in
 * onDragScene, and on release endDrag rounds it to whole cells. If the rotated line forms groups,
 * it is kept, otherwise it slides back. findGroups and collectGroup flood-fill same-frame runs of
 * three or more, and applyGroups removes them, drops the cells above and refills the top. tick
 * repeats that every 0.4 s while groups remain, grows a bar that acts as the timer and ends the
 * game once the bar's eased width passes the screen width. stopRenderThread resets the round, and
 * a refresh button reshuffles the board up to three times per round.
 */
package me.pou.app2.game.colormatch;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;

public class ColorMatchView extends GameView {
    /**
     * Number of cells, rowCount × colCount = 42. BoardListener reads it together with cells.
     */
    int cellTotal;
    private int rowCount = 7;
    private int colCount = 6;
    private BallTheme board;
    /**
     * Row-major grid built in the constructor: cell (row, col) sits at index row * colCount + col.
     */
    Ball[] cells;
    // Wrap-around copies of the row or column being dragged
    private Ball[] extraCells;
    private Paint backgroundPaint;
    private Paint highlightPaint;
    private Paint panelPaint;
    private float boardLeft;
    private float boardTop;
    private float boardRight;
    private float boardBottom;
    private float panelTop;
    private float panelBottom;
    /**
     * Factor from unscaled board units to screen pixels. Cell positions, drag offsets and targets
     * all stay in unscaled units, and draw applies this factor.
     */
    private float dragScale;
    private float scaledCellWidth;
    private float scaledCellHeight;
    private float scaledBoardWidth;
    private float scaledBoardHeight;
    /**
     * 480 / colCount is integer division, giving 80 before scale, so the board is 480 × scale
     * wide; cells are 72 × scale tall, making the board 504 × scale tall.
     */
    private float cellWidth = 480 / colCount * scale;
    private float cellHeight = cellWidth * 0.9f;
    private float boardWidth = cellWidth * colCount;
    private float boardHeight = cellHeight * rowCount;
    private float dragStartX;
    private float dragStartY;
    /**
     * 0 means no direction has been chosen yet. The value is kept after release, so the copies of
     * the last dragged line are still drawn and updated while they animate away.
     */
    private int dragMode;
    private boolean dragging;
    private int selectedCol;
    private int selectedRow;
    private float dragOffset;
    /**
     * Records which side of the dragged line the copies sit on: wrappedAtEnd puts them left of or
     * above it (positive offset), wrappedAtStart puts them right of or below it. Both are cleared
     * on release so the next drag rebuilds the copies.
     */
    private boolean wrappedAtStart;
    private boolean wrappedAtEnd;
    /**
     * Width in pixels of the bar at the top. It grows by scoreGain each tick and shrinks by the
     * penalty for each matched cell; displayedScore eases toward it.
     */
    private float score;
    private float displayedScore;
    private float scoreGain;
    private float scoreGainStep;
    private float scoreGainCap;
    private float penaltyPerMatch;
    /**
     * True from a release until findGroups finds nothing. While true, new drags and refresh taps
     * are refused.
     */
    private boolean resolving;
    private double nextResolveTime;
    /**
     * Number of groups found right after the last release. While it is nonzero and resolving is
     * on, the bar stops growing.
     */
    private int lastMatchCount;
    private float spawnChance;
    private float spawnChanceStep;
    private float maxSpawnChance;
    private TextLabel timerLabel;
    private boolean timerVisible;
    private Sprite refreshIcon;
    /**
     * Set by handleTap and consumed by the next tick, which performs the reshuffle.
     */
    private boolean refreshRequested;
    private int refreshesLeft;

    public ColorMatchView(App app, PetState pet, GameState state) {
        super(app, pet, state);
        // board.counter.get() is used throughout as the number of colors, the exclusive upper
        // bound for random frames.
        board = new BallTheme(app, pet, 8, cellWidth, true, false, true, false, new BoardListener(this));
        cellTotal = rowCount * colCount;
        cells = new Ball[cellTotal];
        int row = 0;
        int col = 0;

        // Walks row and col alongside i, so cell i gets row i / colCount and col i % colCount; for
        // example, i = 13 gives row 2, col 1.
        for (int i = 0; i < cellTotal; i++) {
            cells[i] = new Ball(board, row, col);
            col++;
            if (col == colCount) {
                row++;
                col = 0;
            }
        }

        // Sized for the longer line (7 cells), so both a column drag (7 copies) and a row drag (6
        // copies) fit.
        int max = Math.max(rowCount, colCount);
        extraCells = new Ball[max];

        for (int i = 0; i < max; i++) {
            extraCells[i] = new Ball(board, 0, 0);
        }

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFF222222);
        highlightPaint = new Paint();
        highlightPaint.setColor(-65536);
        panelPaint = new Paint();
        panelPaint.setColor(0xFF444444);
        timerLabel = new TextLabel("Time", 30.0f, -1, 6.0f, -16777216, app.font);
        refreshIcon = new Sprite(Assets.loadBitmap("icons/refresh.png"));
    }

    // Finds every group of three or more connected cells of the same color and marks them
    private ArrayList findGroups() {
        ArrayList result = new ArrayList();

        // isVisible is used as the "matched" mark and isLocked as the "visited" mark of the flood
        // fill. Both must be cleared before every scan, or cells from an earlier scan would be
        // skipped.
        for (int i = 0; i < cellTotal; i++) {
            Ball cell = cells[i];
            cell.isVisible = false;
            cell.isLocked = false;
        }

        for (int row = 0; row < rowCount; row++) {
            int rowStart = row * colCount;

            for (int i = 0; i < colCount; i++) {
                Ball cell = cells[rowStart + i];

                // A locked cell already belongs to some group, whatever its size, so each cell
                // goes into at most one group per scan.
                if (!cell.isLocked) {
                    ColorGroup group = new ColorGroup();
                    group.color = cell.frameIndex;
                    collectGroup(cell, group);

                    // Groups of one or two cells are dropped but stay locked, so their cells are
                    // not examined again.
                    if (group.cells.size() > 2) {
                        result.add(group);

                        for (Object anotherCell : group.cells) {
                            Ball otherCell = (Ball) anotherCell;
                            otherCell.isVisible = true;
                            // applyGroups multiplies this level by penaltyPerMatch and adds it to
                            // points.
                            otherCell.level = 1;
                        }
                    }
                }
            }
        }

        return result;
    }

    // Removes the marked cells, dropping the cells above them and refilling the top row;
    // scores them when b is set
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void applyGroups(ArrayList groups, boolean b) {
        // An empty list changes nothing.
        if (groups.size() > 0) {
            int extraItemCount = cellTotal;
            boolean bonus = false;
            int i;

            // In this method, cell.score counts how many slots a cell has fallen. It is cleared
            // only on scoring calls.
            if (b) {
                for (i = 0; i < extraItemCount; i++) {
                    cells[i].score = 0;
                }
            }

            for (i = 0; i < cellTotal; i++) {
                Ball cell = cells[i];

                if (cell.isVisible) {
                    if (b) {
                        // Each matched cell pushes the bar back. With level 1 and penaltyPerMatch
                        // 10 × scale, a three-cell group removes 30 × scale pixels, and the bar
                        // stops at 0.
                        score -= cell.level * penaltyPerMatch;

                        if (score < 0.0F) {
                            score = 0.0F;
                        }

                        points.add(cell.level);
                        scoreLabel.text = "Score: " + points.get();

                        // A highlighted cell earns a bonus, and a sprite spawns at its screen
                        // position: board coordinate × dragScale plus the board's top-left corner.
                        if (cell.highlighted) {
                            addBonus(1);
                            spawnSprite(boardLeft + cell.x * dragScale, boardTop + cell.y * dragScale);
                            bonus = true;
                        }
                    }

                    // This index treats cell.col as the row number and cell.row as the position
                    // within the row, the same as collectGroup. Each slot from the matched cell up
                    // to the top copies the one above it and falls one more slot than it. For
                    // example, cell.col 3 and cell.row 2 copy index 14 into 20, 8 into 14 and 2
                    // into 8.
                    for (int col = cell.col; col > 0; col--) {
                        Ball cell2 = cells[col * colCount + cell.row];
                        Ball cell3 = cells[(col - 1) * colCount + cell.row];
                        cell2.copyFrom(cell3);
                        cell2.score = cell3.score + 1;
                    }

                    // Index cell.row is the top slot of that line. After the shift it takes a
                    // random color below the color count and becomes highlighted with probability
                    // spawnChance.
                    Ball cell4 = cells[cell.row];
                    cell4.setFrame((int) (Math.random() * board.counter.get()));
                    cell4.setHighlighted(Math.random() < spawnChance);

                    if (b) {
                        // The new top cell falls one slot more than the cell now under it.
                        cell4.score = cells[cell.row + colCount].score + 1;
                    }
                }
            }

            extraItemCount = cellTotal;

            // Raising each fallen cell's y by its fall count × cellHeight starts it above its
            // slot. A fall of 2 with cellHeight 72 × scale starts it 144 × scale higher.
            for (i = 0; i < extraItemCount; i++) {
                Ball cell = cells[i];

                if (cell.score > 0) {
                    cell.y -= cell.score * cellHeight;
                }
            }

            if (b) {
                // Each scoring call speeds up the bar by 0.005 × scale while its growth is below
                // 0.5 × scale, starting from 0.25 × scale.
                if (scoreGain < scoreGainCap) {
                    scoreGain += scoreGainStep;
                }

                // The chance of highlighted refills grows by 0.025 per scoring call while it is
                // below 0.15.
                if (b && spawnChance < maxSpawnChance) {
                    spawnChance += spawnChanceStep;
                }

                app.musicPlayer.play(Sounds.MATCH);

                if (bonus) {
                    app.musicPlayer.play(Sounds.BONUS);
                }
            }
        }
    }

    @Override
    protected void layout() {
        super.layout();

        // The board is anchored to the bottom of the screen.
        boardBottom = screenHeight;
        boardTop = boardBottom - boardHeight;

        // Shrink the board when it does not fit below the top bar
        if (boardTop < topBarHeight) {
            // Example: with boardHeight 504, screenHeight 500 and topBarHeight 100, boardTop would
            // be -4. The scale becomes 400 / 504 ≈ 0.79 and the board starts at the top bar.
            float visibleHeight = boardBottom - topBarHeight;
            dragScale = visibleHeight / (boardBottom - boardTop);
            boardTop = topBarHeight;
        } else {
            dragScale = 1.0f;
        }

        scaledCellWidth = dragScale * cellWidth;
        scaledCellHeight = dragScale * cellHeight;
        scaledBoardWidth = dragScale * boardWidth;
        scaledBoardHeight = dragScale * boardHeight;
        boardLeft = centerX - scaledBoardWidth / 2.0f;
        // boardRight mirrors boardLeft across the screen width.
        boardRight = screenWidth - boardLeft;
        panelBottom = boardTop;

        // If the gap above the board is under 5 × scale, the panel is made 5 × scale tall and
        // reaches into the top bar; otherwise it fills the gap from the top bar down to the board.
        if (boardTop - topBarHeight < scale * 5) {
            panelTop = panelBottom - scale * 5;
        } else {
            panelTop = topBarHeight;
        }

        float panelHeight = panelBottom - panelTop;
        // The timer label appears only when the panel is taller than 40 × scale. Its y is the
        // panel middle plus 10 × scale, but never more than 40 × scale below the panel top.
        timerVisible = panelHeight > 40.0f * scale;

        if (timerVisible) {
            timerLabel.setPosition(15 * scale, panelTop + Math.min(panelHeight / 2.0f + 10 * scale, 40.0f * scale));
        }

        // The refresh icon sits left of the pause button, where other games put the camera button.
        refreshIcon.setPositionImmediate(pauseButton.x - 10.0f * scale - refreshIcon.bitmapWidth, pauseButton.y);
        // Grid slots are set in unscaled board units, starting at the board's top-left corner;
        // draw translates and scales them.
        float y = 0.0f;
        int index = 0;

        for (int row = 0; row < rowCount; row++) {
            float x = 0.0f;

            for (int col = 0; col < this.colCount; col++) {
                cells[index++].setPositionImmediate(x, y);
                x += cellWidth;
            }

            y += cellHeight;
        }
    }

    @Override
    public void draw(Canvas canvas, float deltaSeconds) {
        canvas.drawRect(0.0f, 0.0f, screenWidth, screenHeight, backgroundPaint);

        // While a scene is open, only the background and super.draw are painted.
        if (currentScene == null) {
            // The highlight runs from the left edge to displayedScore and the panel color fills
            // the rest, so the highlight grows as time is used up.
            canvas.drawRect(0.0f, panelTop, displayedScore, panelBottom, highlightPaint);
            canvas.drawRect(displayedScore, panelTop, screenWidth, panelBottom, panelPaint);

            if (timerVisible) {
                timerLabel.draw(canvas);
            }

            if (refreshesLeft > 0) {
                refreshIcon.drawWithTransform(canvas);
            }

            canvas.save();
            // The clip hides wrap-around copies and shifted cells that lie outside the board.
            canvas.clipRect(boardLeft, boardTop, boardRight, boardBottom);
            canvas.translate(boardLeft, boardTop);

            if (dragScale != 1.0f) {
                canvas.scale(dragScale, dragScale);
            }

            for (int i = 0; i < cellTotal; i++) {
                cells[i].drawWithTransform(canvas);
            }

            // The copies are drawn after the cells, on top of them: 6 for a row drag and 7 for a
            // column drag.
            if (dragMode != 0) {
                int max = dragMode == 1 ? colCount : rowCount;

                for (int i = 0; i < max; i++) {
                    extraCells[i].drawWithTransform(canvas);
                }
            }

            canvas.restore();
        }

        super.draw(canvas, deltaSeconds);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    /**
     * Recursive depth-first flood fill over four neighbors. A cell joins when it is unlocked and
     * its frameIndex equals group.color, and it is locked before recursing so that no cell is
     * revisited. Depth is bounded by the 42 cells.
     */
    public void collectGroup(Ball cell, ColorGroup group) {
        if (!cell.isLocked && cell.frameIndex == group.color) {
            group.cells.add(cell);
            cell.isLocked = true;

            // The neighbor index is cell.col × colCount + cell.row: cell.col is bounded by
            // rowCount - 1 and cell.row by colCount - 1.
            if (cell.col > 0) {
                collectGroup(cells[(cell.col - 1) * colCount + cell.row], group);
            }

            if (cell.row > 0) {
                collectGroup(cells[cell.col * colCount + (cell.row - 1)], group);
            }

            if (cell.row < colCount - 1) {
                collectGroup(cells[cell.col * colCount + (cell.row + 1)], group);
            }

            if (cell.col < rowCount - 1) {
                collectGroup(cells[(cell.col + 1) * colCount + cell.row], group);
            }
        }
    }

    @Override
    protected boolean canHandleTouch(float x, float y) {
        // A drag starts only if the base class does not take the touch, no scene is open, no drag
        // or resolve is running and the point lies strictly inside the board.
        if (!super.canHandleTouch(x, y) && currentScene == null && !dragging && !resolving && x > boardLeft && x < boardRight && y > boardTop && y < boardBottom) {
            dragStartX = x - boardLeft;
            dragStartY = y - boardTop;
            // The start point is kept in screen pixels relative to the board. With scaledCellWidth
            // 80, x = 170 past boardLeft selects column 2.
            selectedCol = (int) (dragStartX / scaledCellWidth);
            selectedRow = (int) (dragStartY / scaledCellHeight);
            dragMode = 0;
            dragging = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onDragScene(float x0, float y0, float x1, float y1, float dx, float dy) {
        if (!super.onDragScene(x0, y0, x1, y1, dx, dy) && currentScene == null) {
            // The finger position is converted to unscaled board units before it is handed to
            // every cell's setTarget.
            float targetX = (x1 - boardLeft) / dragScale, targetY = (y1 - boardTop) / dragScale;

            for (int i = 0; i < cellTotal; i++) {
                cells[i].setTarget(targetX, targetY);
            }

            if (dragging) {
                int newMode = dragMode;

                // Lock the drag to a row (1) or a column (2) by its first direction
                if (newMode == 0) {
                    // The larger displacement on the first move picks the mode, and a tie goes to
                    // column mode. Every cell of the chosen line plays its flip.
                    if (Math.abs(x1 - boardLeft - dragStartX) > Math.abs(y1 - boardTop - dragStartY)) {
                        newMode = 1;
                        int rowStart = selectedRow * colCount;

                        for (int i = 0; i < colCount; i++) {
                            Ball cell = cells[rowStart + i];
                            cell.playFlip();
                        }
                    } else {
                        newMode = 2;

                        for (int i = 0; i < rowCount; i++) {
                            cells[i * colCount + selectedCol].playFlip();
                        }
                    }
                }

                float index2;
                float index3;

                if (newMode == 1) {
                    // The offset is converted to unscaled units and clamped to one board width;
                    // with dragScale 0.8, a 104 px move gives 130.
                    dragOffset = Math.max(-boardWidth, Math.min((x1 - boardLeft - dragStartX) / dragScale, boardWidth));

                    if (dragOffset > 0.0f) {
                        // Copies of the current row are rebuilt only on the first positive move or
                        // after the sign flips, so they mirror the row's present colors.
                        if (!wrappedAtEnd) {
                            wrappedAtEnd = true;
                            wrappedAtStart = false;
                            int rowStart = selectedRow * colCount;
                            Ball cell = cells[rowStart];
                            index2 = cell.targetX - cellWidth;
                            index3 = cell.targetY;

                            for (int i = colCount - 1; i >= 0; i--) {
                                Ball cell2 = extraCells[i];
                                cell2.copyFrom(cells[rowStart + i]);
                                cell2.setPositionImmediate(index2, index3);
                                cell2.setTarget(targetX, targetY);
                                cell2.playFlip();
                                index2 -= cellWidth;
                            }
                        }

                        // The copies are laid out first, starting one board width left of the
                        // offset, and the row follows, forming a continuous strip. With cellWidth
                        // 80 and offset 100, the copies sit at -380…20 and the row at 100…500.
                        index2 = dragOffset - boardWidth;

                        for (int i = 0; i < colCount; i++) {
                            Ball cell = extraCells[i];
                            cell.x = index2;
                            index2 += cellWidth;
                        }

                        int rowStart = selectedRow * colCount;

                        for (int i = 0; i < colCount; i++) {
                            Ball cell = cells[rowStart + i];
                            cell.x = index2;
                            index2 += cellWidth;
                        }
                    } else {
                        // For a zero or negative offset, the copies go to the right of the row
                        // instead.
                        if (!wrappedAtStart) {
                            wrappedAtStart = true;
                            wrappedAtEnd = false;
                            int rowStart = selectedRow * colCount;
                            Ball cell = cells[rowStart + colCount - 1];
                            float tx = cell.targetX + cellWidth;
                            float ty = cell.targetY;

                            for (int i = 0; i < colCount; i++) {
                                Ball cell2 = extraCells[i];
                                cell2.copyFrom(cells[rowStart + i]);
                                cell2.setPositionImmediate(tx, ty);
                                cell2.setTarget(targetX, targetY);
                                cell2.playFlip();
                                tx += cellWidth;
                            }
                        }

                        int rowStart = selectedRow * colCount;
                        // The row starts at the offset and the copies follow it. With offset -100,
                        // the row sits at -100…300 and the copies at 380…780.
                        index2 = dragOffset;

                        for (int i = 0; i < colCount; i++) {
                            Ball cell = cells[rowStart + i];
                            cell.x = index2;
                            index2 += cellWidth;
                        }

                        for (int i = 0; i < colCount; i++) {
                            Ball cell = extraCells[i];
                            cell.x = index2;
                            index2 += cellWidth;
                        }
                    }
                } else {
                    // Column mode mirrors row mode, with the offset clamped to one board height.
                    dragOffset = Math.max(-boardHeight, Math.min((y1 - boardTop - dragStartY) / dragScale, boardHeight));

                    if (dragOffset > 0.0f) {
                        if (!wrappedAtEnd) {
                            wrappedAtEnd = true;
                            wrappedAtStart = false;
                            int colIndex = selectedCol;
                            Ball cell = cells[colIndex];
                            index2 = cell.targetX;
                            index3 = cell.targetY - cellHeight;

                            for (int i = rowCount - 1; i >= 0; i--) {
                                Ball cell2 = extraCells[i];
                                cell2.copyFrom(cells[i * colCount + colIndex]);
                                cell2.setPositionImmediate(index2, index3);
                                cell2.setTarget(targetX, targetY);
                                cell2.playFlip();
                                index3 -= cellHeight;
                            }
                        }

                        // The copies start one board height above the offset and the column
                        // follows. With cellHeight 72 and offset 100, the copies sit at -404…28
                        // and the column at 100…532.
                        index3 = -boardHeight;
                        index2 = index3 + dragOffset;

                        for (int i = 0; i < rowCount; i++) {
                            Ball cell = extraCells[i];
                            cell.y = index2;
                            index2 += cellHeight;
                        }

                        int colIndex = selectedCol;

                        for (int i = 0; i < rowCount; i++) {
                            Ball cell = cells[i * colCount + colIndex];
                            cell.y = index2;
                            index2 += cellHeight;
                        }
                    } else {
                        if (!wrappedAtStart) {
                            wrappedAtStart = true;
                            wrappedAtEnd = false;
                            int colIndex = selectedCol;
                            Ball cell = cells[colCount * (rowCount - 1) + colIndex];
                            float tx = cell.targetX;
                            float ty = cell.targetY + cellHeight;

                            for (int i = 0; i < rowCount; i++) {
                                Ball cell2 = extraCells[i];
                                cell2.copyFrom(cells[i * colCount + colIndex]);
                                cell2.setPositionImmediate(tx, ty);
                                cell2.setTarget(targetX, targetY);
                                cell2.playFlip();
                                ty += cellHeight;
                            }
                        }

                        // For a zero or negative offset, the column starts at the offset and the
                        // copies follow below it.
                        int colIndex = selectedCol;
                        index2 = dragOffset;

                        for (int i = 0; i < rowCount; i++) {
                            Ball cell = cells[i * colCount + colIndex];
                            cell.y = index2;
                            index2 += cellHeight;
                        }

                        for (int i = 0; i < rowCount; i++) {
                            Ball cell = extraCells[i];
                            cell.y = index2;
                            index2 += cellHeight;
                        }
                    }
                }

                // The mode is stored only after this pass, so the first move's branches run on the
                // newly chosen mode.
                dragMode = newMode;
                return true;
            }
        }

        return false;
    }

    @Override
    public void tick(double time) {
        int size;

        // A queued refresh uses up one of the refreshes and hides the icon when none remain.
        if (refreshRequested) {
            refreshRequested = false;
            --refreshesLeft;

            if (refreshesLeft == 0) {
                refreshIcon.setAlpha(0);
            }

            app.musicPlayer.play(Sounds.SHUFFLE);
            size = board.counter.get();

            for (int i = 0; i < cellTotal; i++) {
                Ball cell = cells[i];
                cell.setFrame((int) (Math.random() * size));
                cell.setHighlighted(false);
            }

            // Groups are removed without scoring until findGroups returns empty, so the shuffled
            // board starts with no ready-made match.
            for (ArrayList list = findGroups(); list.size() > 0; list = findGroups()) {
                applyGroups(list, false);
            }

            // snapToTarget is meant to cancel the drop offsets that applyGroups just set.
            for (int i = 0; i < cellTotal; i++) {
                cells[i].snapToTarget();
            }
        }

        size = cellTotal;

        // Blinking updates every tick, but update is skipped during a drag, leaving the positions
        // set in onDragScene in place.
        for (int i = 0; i < size; i++) {
            Ball cell = cells[i];
            cell.updateBlink(time);

            if (!dragging) {
                cell.update();
            }
        }

        // In mode 0 this takes rowCount, so all 7 copies are updated.
        int max = dragMode == 1 ? colCount : rowCount;

        for (int i = 0; i < max; i++) {
            Ball cell = extraCells[i];
            cell.updateBlink(time);

            if (!dragging) {
                cell.update();
            }
        }

        // Each resolve pass waits at least 0.4 s after the previous one, giving the fallen cells
        // time to land. A pass that finds nothing ends resolving and re-enables input.
        if (resolving && time > nextResolveTime) {
            ArrayList list = findGroups();

            if (list.size() > 0) {
                applyGroups(list, true);
                nextResolveTime = 0.4 + time;
            } else {
                resolving = false;
            }
        }

        // The bar stops growing only while matches from the last release are being resolved.
        if (!resolving || lastMatchCount == 0) {
            score += scoreGain;
        }

        // Eases by a fifth of the gap per tick: with score 100 and displayedScore 50, the next
        // value is 60.
        displayedScore += (score - displayedScore) / 5.0f;

        if (displayedScore > screenWidth) {
            endGame(false, app.getResources().getString(R.string.game_time_up));
        }
    }

    @Override
    protected boolean endDrag(float x, float y) {
        if (!super.endDrag(x, y) && currentScene == null && dragging) {
            int offset = 0;

            // Round the drag to a whole number of cells
            if (dragMode == 1) {
                // The offset is rounded to the nearest whole cell. Java's % keeps the sign, so
                // with cellWidth 80, 130 gives 1 with remainder 50 and rounds to 2, while -130
                // gives -1 with remainder -50 and rounds to -2. The result is clamped to
                // ±colCount.
                offset = (int) (dragOffset / cellWidth);
                float remainder = dragOffset % cellWidth;

                if (dragOffset > 0.0f) {
                    if (remainder > cellWidth / 2.0f) {
                        offset = Math.min(offset + 1, colCount);
                    }
                } else if (remainder < -cellWidth / 2.0f) {
                    offset = Math.max(offset - 1, -colCount);
                }
            } else if (dragMode == 2) {
                offset = (int) (dragOffset / cellHeight);
                float remainder = dragOffset % cellHeight;

                if (dragOffset > 0.0f) {
                    if (remainder > cellHeight / 2.0f) {
                        offset = Math.min(offset + 1, rowCount);
                    }
                } else if (remainder < -cellHeight / 2.0f) {
                    offset = Math.max(offset - 1, -rowCount);
                }
            }

            int i;

            // A positive offset rotates the line right, so slot i gets old slot i - offset,
            // wrapped. The first loop takes from the tail, and the second takes from the copies,
            // which still hold the original line that the first loop partly overwrote. With offset
            // 2 on 6 cells, slots 0 and 1 get old 4 and 5, and slots 2…5 get copies 0…3.
            if (dragMode == 1) {
                int rowStart = selectedRow * colCount;

                if (offset > 0) {
                    int otherIndex = colCount - offset;

                    for (i = 0; i < offset; i++) {
                        cells[rowStart + i].copyFrom(cells[rowStart + i + otherIndex]);
                    }

                    for (i = offset; i < colCount; i++) {
                        Ball cell2 = cells[rowStart + i];
                        Ball extraCell = extraCells[i - offset];
                        cell2.copyFrom(extraCell);
                    }
                } else {
                    // With offset -2, otherIndex is 4: slots 0…3 get old 2…5 and slots 4 and 5 get
                    // copies 0 and 1. An offset of 0 lands here, and each cell copies itself.
                    int otherIndex = colCount + offset;

                    for (i = 0; i < otherIndex; i++) {
                        cells[rowStart + i].copyFrom(cells[rowStart + i - offset]);
                    }

                    for (i = otherIndex; i < colCount; i++) {
                        Ball cell2 = cells[rowStart + i];
                        Ball extraCell = extraCells[i - otherIndex];
                        cell2.copyFrom(extraCell);
                    }
                }
            } else if (dragMode == 2) {
                // Column mode repeats the rotation with rowCount slots and a stride of colCount.
                if (offset > 0) {
                    int otherIndex = rowCount - offset;

                    for (i = 0; i < offset; i++) {
                        Ball cell2 = cells[i * colCount + selectedCol];
                        Ball otherCell = cells[(i + otherIndex) * colCount + selectedCol];
                        cell2.copyFrom(otherCell);
                    }

                    for (i = offset; i < rowCount; i++) {
                        cells[i * colCount + selectedCol].copyFrom(extraCells[i - offset]);
                    }
                } else {
                    int otherIndex = rowCount + offset;

                    for (i = 0; i < otherIndex; i++) {
                        Ball cell2 = cells[i * colCount + selectedCol];
                        Ball otherCell = cells[(i - offset) * colCount + selectedCol];
                        cell2.copyFrom(otherCell);
                    }

                    for (i = otherIndex; i < rowCount; i++) {
                        Ball cell2 = cells[i * colCount + selectedCol];
                        Ball extraCell = extraCells[i - otherIndex];
                        cell2.copyFrom(extraCell);
                    }
                }
            }

            // The board is scanned with the rotated line in place, and the result decides whether
            // the move is kept or undone.
            ArrayList results = findGroups();
            lastMatchCount = results.size();

            if (lastMatchCount > 0) {
                float shift;

                if (dragMode == 1) {
                    shift = offset * cellWidth;
                    int rowStart = selectedRow * colCount;

                    // The move is kept: each cell of the line is pushed back by the rounded shift
                    // and targeted at its grid slot, so it animates from where it was dropped. The
                    // copies are targeted one board width off to the side they came from.
                    for (i = 0; i < colCount; i++) {
                        Ball cell2 = cells[rowStart + i];
                        cell2.x -= shift;
                        cell2.targetX = i * cellWidth;
                        cell2.setIdle();
                        Ball cell3 = extraCells[i];
                        cell3.x -= shift;

                        if (wrappedAtEnd) {
                            cell3.targetX = -boardWidth + i * cellWidth;
                        } else {
                            cell3.targetX = boardWidth + i * cellWidth;
                        }

                        cell3.setIdle();
                    }
                } else if (dragMode == 2) {
                    shift = offset * cellHeight;

                    for (i = 0; i < rowCount; i++) {
                        Ball cell2 = cells[i * colCount + selectedCol];
                        cell2.y -= shift;
                        cell2.targetY = i * cellHeight;
                        cell2.setIdle();
                        Ball cell3 = extraCells[i];
                        cell3.y -= shift;

                        if (wrappedAtEnd) {
                            cell3.targetY = -boardHeight + i * cellHeight;
                        } else {
                            cell3.targetY = boardHeight + i * cellHeight;
                        }

                        cell3.setIdle();
                    }
                }

                applyGroups(results, true);
            } else {
                int rowStart;
                Ball cell2;

                // No match, so the move is undone: the copies still hold the original line, which
                // is restored. Cells and copies then target their current position minus
                // dragOffset, sliding back by the distance dragged.
                if (dragMode == 1) {
                    rowStart = selectedRow * colCount;

                    for (i = 0; i < colCount; i++) {
                        cells[rowStart + i].copyFrom(extraCells[i]);
                    }

                    for (i = 0; i < colCount; i++) {
                        cell2 = cells[rowStart + i];
                        cell2.targetX = cell2.x - dragOffset;
                        cell2.setIdle();
                        Ball otherCell = extraCells[i];
                        otherCell.targetX = otherCell.x - dragOffset;
                        otherCell.setIdle();
                    }
                } else if (dragMode == 2) {
                    for (i = 0; i < rowCount; i++) {
                        cells[i * colCount + selectedCol].copyFrom(extraCells[i]);
                    }

                    for (i = 0; i < rowCount; i++) {
                        cell2 = cells[i * colCount + selectedCol];
                        cell2.targetY = cell2.y - dragOffset;
                        cell2.setIdle();
                        Ball otherCell = extraCells[i];
                        otherCell.targetY = otherCell.y - dragOffset;
                        otherCell.setIdle();
                    }
                }
            }

            // resolving is set even without a match; the first pass 0.4 s later then finds nothing
            // and ends it.
            nextResolveTime = elapsedTime + 0.4;
            resolving = true;
            dragging = false;
            wrappedAtStart = false;
            wrappedAtEnd = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handleTap(float x, float y) {
        // A tap on the icon is only queued when no scene is open, no resolve is running and
        // refreshes remain. The method returns false in every case.
        if (!super.handleTap(x, y) && currentScene == null && !resolving && refreshesLeft > 0) {
            if (refreshIcon.tryTouch(x, y, false)) {
                refreshRequested = true;
            }
        }

        return false;
    }

    @Override
    protected int getSpriteCount() {
        return 4;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_tiny.png";
    }

    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();
        scoreLabel.text = "Score: 0";
        score = 0.0F;
        displayedScore = 0.0F;
        // Restarts the round: the bar grows at 0.25 × scale per tick, and each matched cell pushes
        // it back by 10 × scale.
        scoreGain = 0.25F * scale;
        scoreGainStep = 0.005F * scale;
        scoreGainCap = 0.5F * scale;
        penaltyPerMatch = 10.0F * scale;
        dragging = false;
        resolving = false;
        dragMode = 0;
        wrappedAtStart = false;
        wrappedAtEnd = false;
        spawnChance = 0.0F;
        maxSpawnChance = 0.15F;
        spawnChanceStep = 0.025F;
        int counter = board.counter.get();

        // The board is filled with random colors and cleared of highlights, and each cell is
        // reset.
        for (int i = 0; i < cellTotal; ++i) {
            Ball cell = cells[i];
            cell.setFrame((int) (Math.random() * counter));
            cell.setHighlighted(false);
            cell.reset();
        }

        ArrayList groups;

        // Ready-made groups are removed without scoring, as in a refresh, before the cells snap to
        // their slots.
        for (groups = findGroups(); groups.size() > 0; groups = findGroups()) {
            applyGroups(groups, false);
        }

        for (int i = 0; i < cellTotal; ++i) {
            cells[i].snapToTarget();
        }

        // Each round grants three refreshes.
        refreshesLeft = 3;
        refreshRequested = false;
        refreshIcon.setAlpha(255);
    }

    @Override
    protected void onCameraStart() {
        // The refresh icon is hidden while the camera is on, and is shown again afterwards only if
        // refreshes remain.
        refreshIcon.setAlpha(0);
    }

    @Override
    protected void onCameraStop() {
        if (refreshesLeft > 0) {
            refreshIcon.setAlpha(255);
        }
    }
}
