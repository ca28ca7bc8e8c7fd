/*
 * Runs a rotating bubble-shooter round: a staggered grid of bubbles is held in a flat row-major
 * array around an anchor cell at the board center, and the player drags to aim and releases to
 * fire from below the board. The phase field moves through idle, aiming, flying and matching:
 * onDragMove enters aiming, endDrag puts the shooter into flyingBubbles, a landing in tick
 * switches to matching, and matching reloads and returns to idle. Hits are tested in the unrotated
 * grid frame by undoing rotation, while popped and falling bubbles become free clones placed in
 * rotated board space. Groups of three or more equal colors pop, cells cut off from the anchor
 * fall, a board cleared down to the anchor starts the next round, and an occupied cell at the
 * shooter's start ends the game.
 */
package me.pou.app2.game.starpopper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.SensorEvent;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameState;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.game2.GameView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;
import me.pou.app2.util.MathUtil;
import me.pou.app2.sprite.TextLabel;

public class StarPopperView extends GameView {
    private float boardCenterX;
    private float boardCenterY;
    /**
     * Board rotation in degrees, advanced each tick by spin and used both when drawing and when
     * mapping points back into the grid.
     */
    private float rotation;
    private int phaseAiming;
    private boolean bounced;
    /**
     * Grid cell the last shot landed in; collectGroup starts from it in the matching phase.
     */
    private Ball attachedBubble;
    Paint linePaint;
    private float leftBound;
    private float rightBound;
    private float originX;
    private float originY;
    /**
     * Number of colors in play this round, min(round + 1, 8); random color picks range over 0 up
     * to this value minus one.
     */
    private IntCounter colorCounter;
    private float bubbleSize;
    private float rowHeight;
    /**
     * Angular velocity in degrees per tick, set by shooter hits and decayed in tick; draw adds
     * spin * fraction to smooth between ticks.
     */
    private float spin;
    private float bounceX;
    private float bounceY;
    private float endX;
    private float endY;
    /**
     * Successful pops left before the next wave of five incoming bubbles; refilled from
     * shotsPerRow.
     */
    private IntCounter shotsLeft;
    private IntCounter roundCounter;
    private IntCounter shotsPerRow;
    private TextLabel roundLabel;
    /**
     * Probability that a new bubble is highlighted, which makes it pay a bonus and spawn a sprite
     * when it leaves the board.
     */
    private float specialChance;
    private Paint backgroundPaint;
    private int phaseFlying;
    /**
     * Set by onBubblePopped when a highlighted bubble goes, so matching plays the bonus sound once
     * per shot.
     */
    private boolean popped;
    private float topY;
    private float rowStagger;
    private float collisionDistance;
    private float boardHeight;
    private float boardWidth;
    private float bottomY;
    /**
     * Uniform scale applied to the board when it would otherwise reach above the top bar; 1 when
     * it fits.
     */
    private float zoom;
    private float scaledBubbleSize;
    private float scaledRowHeight;
    private float scaledWidth;
    private float scaledHeight;
    private float offsetX;
    private float rightMargin;
    /**
     * Flat row-major grid, index row * columnCount + column; only every second column holds a Ball
     * (odd columns in even rows, even columns in odd rows) and the other slots stay null.
     */
    Ball[] cells;
    /**
     * Bubble fired by the player; while in flight it is also an element of flyingBubbles.
     */
    Ball shooter;
    Ball nextBubble;
    private Path linePath;
    private int phaseMatching;
    int rowCount;
    int columnCount;
    /**
     * Current phase, compared against phaseIdle, phaseAiming, phaseFlying and phaseMatching, which
     * the constructor sets to 0 to 3.
     */
    private int phase;
    /**
     * Free bubbles in motion: the shooter after a shot and the incoming wave bubbles; both attach
     * to the grid when they touch an occupied cell.
     */
    private ArrayList flyingBubbles;
    /**
     * Visual-only clones of removed cells, kept until they leave the screen or fade out.
     */
    private ArrayList fallingBubbles;
    private ArrayList poppingBubbles;
    private int phaseIdle;
    /**
     * Occupied cells per color index, raised and lowered with every occupy and remove so
     * sendPlayerState can deal colors still on the board.
     */
    private int[] colorCounts;
    private int cellCount;
    BallTheme board;

    /**
     * Sensor events are ignored; aiming uses only touch drags.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    public StarPopperView(App app, PetState petState, GameState gameState) {
        super(app, petState, gameState);
        rowCount = 25;
        columnCount = 38;
        // At scale 1 a bubble is 30 wide, rows step 21.9 and the board is 480 square.
        bubbleSize = 3.0F * 10.0F * scale;
        rowHeight = 0.73F * bubbleSize;
        rowStagger = 0.15F * rowHeight;
        collisionDistance = 0.9F * bubbleSize;
        boardHeight = 480.0F * scale;
        boardWidth = boardHeight;
        // The theme is given a BoardListener bound to this view, which refreshes its bubbles and
        // aim color.
        board = new BallTheme(app, petState, 9, bubbleSize, true, false, true, true, new BoardListener(this));
        board.coinIcon.setScale(0.5F, 0.5F);
        board.coinIcon.y -= 7.0F * scale;
        cellCount = rowCount * columnCount;
        cells = new Ball[cellCount];
        int i = 0;
        while (i < rowCount) {
            int k = i * columnCount;
            boolean flag = i % 2 == 1;
            // Even rows fill columns 1, 3, ... 37 (19 cells) and odd rows 2, 4, ... 36 (18 cells);
            // the neighbour and hit searches rely on the other slots being null.
            for (int l = rowOffset(i); l < columnCount; l += 2) {
                Ball ball = new Ball(board, i, l);
                if (flag) {
                    ball.setAngle(180F);
                }
                cells[k + l] = ball;
            }
            i++;
        }

        shooter = new Ball(board, 0, 0);
        nextBubble = new Ball(board, 0, 0);
        nextBubble.setScale(0.7F, 0.7F);
        flyingBubbles = new ArrayList();
        poppingBubbles = new ArrayList();
        fallingBubbles = new ArrayList();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(-14540254);
        roundCounter = new IntCounter();
        colorCounter = new IntCounter();
        shotsPerRow = new IntCounter();
        shotsLeft = new IntCounter();
        roundLabel = new TextLabel("", 2.5F * 10F, -1, 0.6F * 10F, 0xff000000, app.font);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(android.graphics.Paint.Style.STROKE);
        // The stroke is a full bubble wide, so the aim line covers the width of the shot's path.
        linePaint.setStrokeWidth(bubbleSize);
        linePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        linePath = new Path();
        // Phase constants are plain fields; phase starts at 0, equal to phaseIdle.
        phaseIdle = 0;
        phaseAiming = 1;
        phaseFlying = 2;
        phaseMatching = 3;
    }

    // Loads the queued color into the shooter and queues a new one.
    private void sendSyncState() {
        // If the queued color has since vanished from the board it is swapped for a fresh pick, so
        // the shooter normally carries a color that can still match.
        int i = nextBubble.frameIndex;
        if (colorCounts[i] == 0) {
            i = sendPlayerState();
        }
        shooter.setFrame(i);
        nextBubble.setFrame(sendPlayerState());
        // The highlight is rolled separately for each shot using specialChance.
        shooter.setHighlighted(Math.random() < specialChance);
        shooter.setPosition(originX, originY);
        shooter.setIdle();
        // 0x68000000 is added to the theme value for this frame to give the aim line a partly
        // transparent alpha.
        linePaint.setColor(0x68000000 + board.frameIds[i]);
    }

    // Picks a random color that is still on the board, giving up after 100 tries.
    private int sendPlayerState() {
        int i = colorCounter.get();
        int j;
        int k;
        // Each try draws an index in [0, colorCounter); the loop stops at the first color with
        // cells left or after the 100th draw, and the last draw is returned even if its count is
        // zero, as when the board is empty.
        for (j = 0; colorCounts[k = (int) (Math.random() * (double) i)] == 0 && ++j < 100; ) {
        }
        return k;
    }

    /**
     * Returns the x where the line from (left, top) through (right, bottom) reaches height y, e.g.
     * from (240, 490) through (300, 370) to y = 0: 490 / 120 * 60 + 240 = 485. The absolute values
     * assume y and bottom lie on the same side of top, and callers keep bottom different from top.
     */
    private float interpolate(float left, float top, float right, float bottom, float y) {
        return Math.abs(y - top) / Math.abs(bottom - top) * (right - left) + left;
    }

    // Marks every occupied cell reachable from the given one.
    private void markConnected(Ball ball) {
        // isFrozen doubles as the visited flag, so tick clears it on every cell before the walk;
        // on return each occupied cell linked to the start through occupied neighbours is marked.
        if (!ball.isFrozen) {
            ball.isFrozen = true;
            // Empty cells are marked but not expanded, so the walk only crosses occupied cells.
            if (ball.isLeft) {
                if (ball.col > 0) {
                    // ball.col is used as the grid row and ball.row as the column; the walk visits
                    // the upper pair of cells, the cells two columns left and right in the same
                    // row, and the lower pair.
                    int i = (ball.col - 1) * columnCount + ball.row;
                    if (ball.row > rowOffset(ball.col)) {
                        markConnected(cells[i - 1]);
                    }
                    if (ball.row < columnCount - 1) {
                        markConnected(cells[i + 1]);
                    }
                }
                if (ball.row > rowOffset(ball.col) + 1) {
                    markConnected(cells[ball.col * columnCount + (ball.row - 2)]);
                }
                if (ball.row < columnCount - 2) {
                    markConnected(cells[ball.col * columnCount + (ball.row + 2)]);
                }
                if (ball.col < rowCount - 1) {
                    int j = (ball.col + 1) * columnCount + ball.row;
                    if (ball.row > rowOffset(ball.col)) {
                        markConnected(cells[j - 1]);
                    }
                    if (ball.row < columnCount - 1) {
                        markConnected(cells[j + 1]);
                    }
                }
            }
        }
    }

    // Collects the connected occupied cells that share the given color.
    private void collectGroup(Ball ball, int x, ArrayList nearby) {
        // isSelected is the visited flag and is cleared together with isFrozen before each
        // matching pass; an empty or differently colored cell stops the walk, so nearby ends with
        // the same-colored component around the start, the start included.
        if (!ball.isSelected) {
            ball.isSelected = true;
            // The anchor's frame 8 lies outside the shot colors 0 to 7, so the anchor never joins
            // a group.
            if (ball.isLeft && ball.frameIndex == x) {
                nearby.add(ball);
                if (ball.col > 0) {
                    int i = (ball.col - 1) * columnCount + ball.row;
                    if (ball.row > rowOffset(ball.col)) {
                        collectGroup(cells[i - 1], x, nearby);
                    }
                    if (ball.row < columnCount - 1) {
                        collectGroup(cells[i + 1], x, nearby);
                    }
                }
                if (ball.row > rowOffset(ball.col) + 1) {
                    collectGroup(cells[ball.col * columnCount + (ball.row - 2)], x, nearby);
                }
                if (ball.row < columnCount - 2) {
                    collectGroup(cells[ball.col * columnCount + (ball.row + 2)], x, nearby);
                }
                if (ball.col < rowCount - 1) {
                    int j = (ball.col + 1) * columnCount + ball.row;
                    if (ball.row > rowOffset(ball.col)) {
                        collectGroup(cells[j - 1], x, nearby);
                    }
                    if (ball.row < columnCount - 1) {
                        collectGroup(cells[j + 1], x, nearby);
                    }
                }
            }
        }
    }

    private float mapValue(float fromStart, float toStart, float fromEnd, float toEnd, float value) {
        return (value - fromStart) / (fromEnd - fromStart) * (toEnd - toStart) + toStart;
    }

    private void onBubblePopped(Ball ball) {
        // Each removed cell, popped or fallen, is worth 3 points.
        points.add(3);
        scoreLabel.text = "Score: " + points.get();
        if (ball.highlighted) {
            addBonus(1);
            // The cell position is relative to the board center, so rotating it by the board angle
            // gives its on-screen offset for the spawned sprite.
            double r = Math.toRadians(rotation);
            float x = ball.getCenterX();
            float y = ball.getCenterY();
            float x2 = (float) ((double) x * Math.cos(r) - (double) y * Math.sin(r));
            float y2 = (float) ((double) x * Math.sin(r) + (double) y * Math.cos(r));
            spawnSprite(x2 + boardCenterX, y2 + (topY + boardCenterY));
            popped = true;
        }
    }

    // Rows are staggered, so odd rows start one column later.
    int rowOffset(int x) {
        return x % 2 == 1 ? 2 : 1;
    }

    private void startRound(int roundNum) {
        // Round 1 uses 2 colors, a fill radius of 8 and specialChance 0.095; colors cap at 8 from
        // round 7, the radius at 12 from round 5 and the chance at 0.5 from round 10.
        phase = phaseIdle;
        roundCounter.set(roundNum);
        roundLabel.text = "Round " + roundNum;
        int i = Math.min(roundNum + 1, 8);
        colorCounter.set(i);
        // colorCounts is rebuilt here, so every later count update and color pick relies on
        // startRound having run first.
        colorCounts = new int[i];
        nextBubble.setFrame((int) (Math.random() * (double) i));
        shotsPerRow.set(10);
        shotsLeft.set(shotsPerRow.get());
        specialChance = Math.min(0.05F + 0.045F * (float) roundNum, 0.5F);
        int j = Math.min(roundNum + 7, 12);
        int k = rowCount / 2;
        int l = columnCount / 2;
        for (int i1 = 0; i1 < rowCount; i1++) {
            int j1 = i1 * columnCount;
            for (int k1 = rowOffset(i1); k1 < columnCount; k1 += 2) {
                Ball ball = cells[j1 + k1];
                // The row index is doubled because neighbouring cells in a row are two column
                // units apart, keeping the filled area roughly round; e.g. with radius 8 the cell
                // at row 12, column 27 gives distance 8 and stays empty.
                ball.isLeft = MathUtil.distance(ball.col * 2, ball.row, k * 2, l) < j;
                // The center cell becomes the anchor with frame 8; it is occupied but neither
                // counted in colorCounts nor highlighted.
                if (ball.col == k && ball.row == l) {
                    ball.setFrame(8);
                } else {
                    int l1 = (int) (Math.random() * (double) i);
                    if (ball.isLeft) {
                        colorCounts[l1]++;
                    }
                    ball.setFrame(l1);
                    ball.setHighlighted(Math.random() < specialChance);
                }
                ball.reset();
            }
        }

    }

    // Computes the aim line, reflecting it off the side walls.
    private void updateAim(float x, float y) {
        // endY is 0, so endX is where the aim line meets the top of the board.
        endX = interpolate(originX, originY, x, y, endY);
        if (endX < leftBound) {
            bounced = true;
            bounceX = leftBound;
            bounceY = mapValue(originX, originY, x, y, leftBound);
            endX = leftBound + (leftBound - endX);
        } else if (endX > rightBound) {
            bounced = true;
            bounceX = rightBound;
            bounceY = mapValue(originX, originY, x, y, rightBound);
            endX = rightBound - (endX - rightBound);
        } else {
            bounced = false;
        }
    }

    @Override
    protected void layout() {
        super.layout();
        roundLabel.setPosition(scoreLabel.x, screenHeight - 15F * scale);
        // The board's bottom sits 0.9 bubble above the screen bottom, and the board extends
        // boardHeight up from there.
        bottomY = screenHeight - 0.9F * bubbleSize;
        topY = bottomY - boardHeight;
        // If the board would reach under the top bar it is shrunk to fit, e.g. screenHeight 500 at
        // scale 1 gives bottomY 473 and topY -7; with a top bar of 100, zoom = 373 / 480, about
        // 0.78, and topY becomes 100.
        if (topY < topBarHeight) {
            zoom = (bottomY - topBarHeight) / (bottomY - topY);
            topY = topBarHeight;
        } else {
            zoom = 1.0F;
        }
        scaledBubbleSize = zoom * bubbleSize;
        scaledRowHeight = zoom * rowHeight;
        scaledWidth = zoom * boardWidth;
        scaledHeight = zoom * boardHeight;
        offsetX = centerX - scaledWidth / 2.0F;
        rightMargin = screenWidth - offsetX;
        boardCenterX = centerX;
        boardCenterY = boardHeight / 2.0F;
        // Cell positions are relative to the board center; at bubble size 30 halfRow is 285, so
        // even rows start at -270 and odd rows at -255.
        float halfRow = (float) columnCount * bubbleSize / 2.0F / 2.0F;
        // The first row sits half a row below -12.5 rows, so the 25 rows center vertically on 0.
        float currentY = -(rowHeight * (float) rowCount / 2.0F) + rowHeight / 2.0F;
        for (int row = 0; row < rowCount; row++) {
            boolean odd = row % 2 == 1;
            float currentX = (-halfRow) + (odd ? bubbleSize : bubbleSize / 2.0F);
            int rowIndex = row * columnCount;
            for (int col = rowOffset(row); col < columnCount; col += 2) {
                cells[rowIndex + col].setPosition(currentX, currentY);
                currentX += bubbleSize;
            }

            // Even rows add rowHeight + rowStagger and odd rows rowHeight - rowStagger, so the
            // gaps alternate while each pair of rows still spans two rowHeights.
            currentY += rowHeight + (odd ? -rowStagger : rowStagger);
        }

        // The shooter starts centered half a row under the board, in board coordinates before
        // zoom.
        originX = boardWidth / 2.0F;
        originY = boardHeight + rowHeight / 2.0F;
        nextBubble.setPosition(originX + 1.1F * bubbleSize, originY + 4F * scale);
        // Aim lines run to the board top, and the walls sit half a bubble inside each edge.
        endY = 0.0F;
        leftBound = bubbleSize / 2.0F;
        rightBound = boardWidth - leftBound;
    }

    @Override
    public void draw(Canvas canvas, float fraction) {
        canvas.drawRect(0.0F, 0.0F, screenWidth, screenHeight, backgroundPaint);
        // The board and aim line are drawn only when no scene is showing; super.draw runs
        // afterwards in both cases.
        if (currentScene == null) {
            canvas.save();
            // Board space is translate then zoom, the transform that onDragMove and endDrag
            // invert.
            canvas.translate(offsetX, topY);
            if (zoom != 1.0F) {
                canvas.scale(zoom, zoom);
            }
            if (phase == phaseAiming) {
                if (bounced) {
                    linePath.reset();
                    linePath.moveTo(originX, originY);
                    linePath.lineTo(bounceX, bounceY);
                    linePath.lineTo(endX, endY);
                    canvas.drawPath(linePath, linePaint);
                } else {
                    canvas.drawLine(originX, originY, endX, endY, linePaint);
                }
            }
            canvas.save();
            canvas.translate(boardCenterX, boardCenterY);
            // Adding spin * fraction smooths the rotation between ticks, since tick adds spin once
            // per tick.
            canvas.rotate(rotation + spin * fraction);
            for (int l = 0; l < rowCount; l++) {
                int j1 = l * columnCount;
                for (int k1 = rowOffset(l); k1 < columnCount; k1 += 2) {
                    Ball ball = cells[j1 + k1];
                    if (ball.isLeft) {
                        ball.drawWithTransform(canvas);
                    }
                }

            }

            canvas.restore();
            // While flying, the shooter is drawn from flyingBubbles instead, so it is not drawn
            // twice.
            if (phase != phaseFlying) {
                shooter.drawWithTransform(canvas);
            }
            nextBubble.drawWithTransform(canvas);
            for (Ball b : (ArrayList<Ball>) poppingBubbles) {
                b.drawTransformed(canvas, fraction);
            }

            for (Ball b : (ArrayList<Ball>) fallingBubbles) {
                b.drawTransformed(canvas, fraction);
            }

            for (Ball b : (ArrayList<Ball>) flyingBubbles) {
                b.drawTransformed(canvas, fraction);
            }

            canvas.restore();
            roundLabel.draw(canvas);
        }
        super.draw(canvas, fraction);
    }

    @Override
    public void tick(double timeDelta) {
        // Occupied cells animate every tick; during a flight they also target the shooter's
        // position.
        for (int i = 0; i < rowCount; i++) {
            int j = i * columnCount;
            for (int l = rowOffset(i); l < columnCount; l += 2) {
                Ball ball = cells[j + l];
                if (ball.isLeft) {
                    ball.updateBlink(timeDelta);
                    ball.update();
                    if (phase == phaseFlying) {
                        ball.setTarget(shooter.x, shooter.y);
                    }
                }
            }
        }

        if (spin != 0.0F) {
            // Spin decays geometrically, e.g. 2 degrees becomes 1.98 on the next tick and about
            // 0.73 after 100 ticks.
            rotation = rotation + spin;
            spin = spin * 0.99F;
        }
        double r = Math.toRadians(rotation);
        shooter.updateBlink(timeDelta);
        nextBubble.updateBlink(timeDelta);
        // Undoes the board rotation to find grid cells near a point.
        double r2 = -r;
        float dx;
        float dy;
        float dx2;
        float dy2;
        int l;
        float collisionDist;
        Ball hitBall;
        int k, j1, k1, i2, l1, ii2, i3, ii3, kk2, ll2, jj2, jj3;
        // Game-over check while waiting to shoot: an occupied cell within collisionDistance of the
        // shooter's start point means there is no room to fire.
        if (phase == phaseIdle) {
            dx2 = originX - boardCenterX;
            dy2 = originY - boardCenterY;
            float x = (float) ((double) dx2 * Math.cos(r2) - (double) dy2 * Math.sin(r2));
            float y = (float) ((double) dx2 * Math.sin(r2) + (double) dy2 * Math.cos(r2));
            jj2 = rowCount / 2;
            // Point to grid: row = ceil(y / rowHeight) + 12 and column = (int)(x / half a bubble)
            // + 19, e.g. (45, -30) at scale 1 gives row 11, column 22; only rows within 2 and
            // columns within 4 of it are checked.
            j1 = (int) Math.ceil(y / rowHeight) + jj2;
            jj3 = columnCount / 2;
            l1 = (int) (x / (bubbleSize / 2.0F)) + jj3;
            k1 = Math.max(0, j1 - 2);
            ll2 = Math.min(j1 + 2, rowCount - 1);
            ii2 = Math.max(rowOffset(j1), l1 - 4);
            kk2 = Math.min(l1 + 4, columnCount - 1);
            while (k1 <= ll2) {
                ii3 = k1 * columnCount;
                // Columns step by one here, so null slots are reached and passed over by the null
                // test.
                for (int j3 = ii2; j3 <= kk2; j3++) {
                    hitBall = cells[ii3 + j3];
                    if (hitBall != null && hitBall.isLeft && hitBall.distanceTo(x, y) < collisionDistance) {
                        endGame(false, App.getLocalizedString(me.pou.app2.R.string.game_no_space));
                        return;
                    }
                }
                k1++;
            }
        }
        if (flyingBubbles.size() > 0) {
            Iterator it = flyingBubbles.iterator();
            while (it.hasNext()) {
                Ball b = (Ball) it.next();
                b.update();
                // Only the shooter is reflected off the side walls; wave bubbles are not.
                if (b == shooter) {
                    if (b.x < 0.0F) {
                        b.velocityX = -b.velocityX;
                        b.x = -b.x;
                    } else if (b.x + b.bitmapWidth > boardWidth) {
                        b.velocityX = -b.velocityX;
                        b.x = b.x - (b.x + b.bitmapWidth - boardWidth);
                    }
                }
                // The shooter is lost once it is a bubble past the top; wave bubbles, which start
                // up to screenWidth away, are dropped only beyond one screen height above or two
                // below.
                if (b.y < (b == shooter ? -bubbleSize : -screenHeight) || b.y > 2.0F * screenHeight) {
                    it.remove();
                    if (b == shooter) {
                        // A miss reloads the shooter, costs 50 points floored at 0 and uses up a
                        // shot.
                        sendSyncState();
                        points.subtract(50);
                        int score = points.get();
                        if (score < 0) {
                            score = 0;
                            points.set(0);
                        }
                        scoreLabel.setText("Score: " + score);
                        shotsLeft.decrement();
                        app.musicPlayer.play(Sounds.MISS);
                        phase = phaseIdle;
                    }
                    continue;
                }
                // dx and dy stay in the unrotated frame for the spin below; x2 and y2 are the
                // grid-frame position used for the hit search.
                dx = b.getCenterX() - boardCenterX;
                dy = b.getCenterY() - boardCenterY;
                float x2 = (float) ((double) dx * Math.cos(r2) - (double) dy * Math.sin(r2));
                float y2 = (float) ((double) dx * Math.sin(r2) + (double) dy * Math.cos(r2));
                l = rowCount / 2 + (int) Math.ceil(y2 / rowHeight);
                i2 = columnCount / 2 + (int) (x2 / (bubbleSize / 2.0F));
                hitBall = null;
                Ball nearestBall = null;
                collisionDist = 0.0F;
                float nearestDist = 0.0F;
                j1 = Math.max(0, l - 2);
                k1 = Math.min(l + 2, rowCount - 1);
                ii2 = Math.max(rowOffset(l), i2 - 4);
                kk2 = Math.min(i2 + 4, columnCount - 1);
                // Finds the closest touched cell, preferring occupied ones, and the closest free cell.
                for (; j1 <= k1; j1++) {
                    ii3 = j1 * columnCount;
                    for (jj2 = ii2; jj2 <= kk2; jj2++) {
                        Ball hit = cells[ii3 + jj2];
                        if (hit != null) {
                            float distance = (float) hit.distanceTo(x2, y2);
                            if (distance < collisionDistance) {
                                // An occupied cell beats an empty one and among cells of the same
                                // kind the nearer wins, e.g. an empty cell at 10 is replaced by an
                                // occupied cell at 20, but not the reverse.
                                boolean isNearer = hitBall == null;
                                if (hitBall != null) {
                                    if (hitBall.isLeft) {
                                        if (hit.isLeft && distance < collisionDist) {
                                            isNearer = true;
                                        }
                                    } else if (hit.isLeft || distance < collisionDist) {
                                        isNearer = true;
                                    }
                                }
                                if (isNearer) {
                                    collisionDist = distance;
                                    hitBall = hit;
                                }
                                // nearestBall tracks the closest free cell in range, the slot a
                                // landing bubble fills.
                                if (!hit.isLeft && (nearestBall == null || distance < nearestDist)) {
                                    nearestDist = distance;
                                    nearestBall = hit;
                                }
                            }
                        }
                    }
                }
                // A bubble lands only on touching an occupied cell, and then leaves flyingBubbles
                // whether or not a free cell was found.
                if (hitBall != null && hitBall.isLeft) {
                    if (nearestBall != null) {
                        // The flying bubble's state is copied into the free cell, which then
                        // counts toward its color.
                        nearestBall.copyFrom(b);
                        nearestBall.isLeft = true;
                        colorCounts[b.frameIndex]++;
                        // Only the shooter sets spin and triggers matching; wave bubbles just
                        // attach.
                        if (b == shooter) {
                            // The hit gives the board a spin from the impact angle and distance to the center.
                            double radians3 = Math.PI + Math.atan2(dy, dx) - Math.atan2(b.velocityY, b.velocityX);
                            // Spin is the sine of the angle between the center-to-bubble vector
                            // and the reversed velocity, times 0.02 per unscaled pixel of
                            // distance, e.g. a side-on hit 100 pixels from center at scale 1 adds
                            // 2 degrees per tick one way or the other.
                            double spinFactor = (double) 0.02F * MathUtil.hypot(dx, dy) / scale;
                            spin = (float) (Math.sin(radians3) * spinFactor + (double) spin);
                            attachedBubble = nearestBall;
                            phase = phaseMatching;
                        }
                    }
                    it.remove();
                }
            }
        }
        if (phase == phaseMatching) {
            popped = false;

            for (i3 = 0; i3 < rowCount; i3++) {
                ii3 = i3 * columnCount;
                for (jj3 = rowOffset(i3); jj3 < columnCount; jj3 += 2) {
                    Ball ball = cells[ii3 + jj3];
                    // Both visit flags are cleared before the two walks, which rely on starting
                    // clear.
                    ball.isFrozen = false;
                    ball.isSelected = false;
                }

            }
            boolean hasRemaining = true;
            ArrayList nearby = new ArrayList();
            collectGroup(attachedBubble, attachedBubble.frameIndex, nearby);
            k = nearby.size();

            if (nearby.size() >= 3) {
                for (jj3 = 0; jj3 < k; jj3++) {
                    Ball b = (Ball) nearby.get(jj3);
                    b.isLeft = false;
                    colorCounts[b.frameIndex]--;
                    // Each popped cell is emptied in the grid and replaced on screen by a clone at
                    // its rotated position that flips, fades by 10 alpha per step and grows
                    // slowly.
                    hitBall = new Ball(board, 0, 0);
                    float x = b.getCenterX();
                    float y = b.getCenterY();
                    float x2x = (float) ((double) x * Math.cos(r) - (double) y * Math.sin(r));
                    float y2y = (float) ((double) x * Math.sin(r) + (double) y * Math.cos(r));
                    hitBall.setPosition(boardCenterX + x2x, boardCenterY + y2y);
                    hitBall.setAngle(b.angle + rotation);
                    hitBall.setFrame(b.frameIndex);
                    hitBall.playFlip();
                    hitBall.alphaStep = -10;
                    hitBall.scaleVelocityX = 0.01F;
                    hitBall.scaleVelocityY = 0.01F;
                    poppingBubbles.add(hitBall);
                    onBubblePopped(b);
                }
                app.musicPlayer.play(Sounds.POP);
                // Bubbles no longer connected to the center fall off.
                markConnected(cells[(rowCount / 2 * columnCount + columnCount / 2)]);

                // markConnected started at index 12 * 38 + 19, the anchor, after the popped cells
                // were emptied, so any occupied cell still unmarked has lost its link and falls.
                for (int k2 = 0; k2 < rowCount; k2++) {
                    int l2 = k2 * columnCount;
                    for (int kx2 = rowOffset(k2); kx2 < columnCount; kx2 += 2) {
                        Ball ball = cells[l2 + kx2];
                        if (ball.isLeft && !ball.isFrozen) {
                            ball.isLeft = false;
                            colorCounts[ball.frameIndex]--;
                            hitBall = new Ball(board, 0, 0);
                            float x = ball.getCenterX();
                            float y = ball.getCenterY();
                            float x2x = (float) ((double) x * Math.cos(r) - (double) y * Math.sin(r));
                            float y2y = (float) ((double) x * Math.sin(r) + (double) y * Math.cos(r));
                            hitBall.setPosition(boardCenterX + x2x, boardCenterY + y2y);
                            hitBall.setAngle(ball.angle + rotation);
                            hitBall.setFrame(ball.frameIndex);
                            hitBall.playFlip();
                            hitBall.targetScaleX = 1.1F;
                            hitBall.targetScaleY = 1.1F;
                            // Fallers fly outward from the board center along their rotated
                            // direction at 15 times scale per tick and grow toward 1.1.
                            double angle = Math.atan2(y, x) + Math.toRadians(rotation);
                            hitBall.velocityX = 15F * scale * (float) Math.cos(angle);
                            hitBall.velocityY = 15F * scale * (float) Math.sin(angle);
                            fallingBubbles.add(hitBall);
                            onBubblePopped(ball);
                        }
                    }
                }

                // Only successful pops count down here; misses count down in the flight code.
                shotsLeft.decrement();
                if (shotsLeft.get() <= 0) {
                    // Sends five new bubbles at the board from evenly spread directions.
                    shotsLeft.set(shotsPerRow.get());
                    float f = screenWidth;
                    int i3x = colorCounter.get();
                    // Five wave bubbles start one screenWidth from the board center at a random
                    // base angle, 1.256 radians apart, each moving straight at the center at 10
                    // times scale.
                    double d2 = Math.random() * (2D * Math.PI);
                    for (int k3 = 0; k3 < 5; k3++) {
                        Ball b = new Ball(board, 0, 0);
                        b.setFrame((int) (Math.random() * (double) i3x));
                        b.setHighlighted(Math.random() < specialChance);
                        double d1 = d2 + 1.256D * (double) k3;
                        float f5 = (float) Math.cos(d1);
                        float f6 = (float) Math.sin(d1);
                        b.velocityX = -10F * scale * f5;
                        b.velocityY = -10F * scale * f6;
                        b.setPosition(boardCenterX + f * f5, boardCenterY + f * f6);
                        flyingBubbles.add(b);
                    }
                    // A wave skips the cleared-board check for this shot.
                    hasRemaining = false;
                }
            } else {
                // No pop: the cleared-board check below still runs.
                hasRemaining = true;
            }
            if (popped) {
                app.musicPlayer.play(Sounds.BONUS);
            }
            // Any occupied cell other than the anchor means the round goes on; the break leaves
            // only the inner loop, and the outer rows cannot set hasRemaining back to true.
            if (hasRemaining) {
                for (int i4 = 0; i4 < rowCount; i4++) {
                    i3 = i4 * columnCount;
                    for (int j4 = rowOffset(i4); j4 < columnCount; j4 += 2) {
                        if (i4 != rowCount / 2 || j4 != columnCount / 2) {
                            Ball ball = cells[i3 + j4];
                            if (ball.isLeft) {
                                hasRemaining = false;
                                break;
                            }
                        }
                    }
                }
            }
            if (hasRemaining) {
                startRound(roundCounter.get() + 1);
            }
            // The reload comes after a possible startRound, so the new round's colorCounts decide
            // the shooter's color.
            sendSyncState();
            phase = phaseIdle;
        }
        // Popping clones are dropped once their target alpha reaches 0.
        if (poppingBubbles.size() > 0) {
            Iterator it = poppingBubbles.iterator();
            while (it.hasNext()) {
                Ball b = (Ball) it.next();
                b.updateScale();
                b.fadeStep();
                if (b.targetAlphaInt == 0) {
                    it.remove();
                }
            }

        }

        if (fallingBubbles.size() > 0) {
            Iterator it = fallingBubbles.iterator();
            while (it.hasNext()) {
                Ball b = (Ball) it.next();
                b.updateScale();
                b.update();
                // Falling clones are dropped once their y moves more than one screen height above
                // or below 0.
                if (b.y < -screenHeight || b.y > screenHeight) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onDragMove(float x, float y) {
        if (currentScene == null) {
            // A drag begins aiming only from idle and only within the board's vertical span; later
            // moves keep aiming wherever they go.
            if (phase == phaseIdle && y > topY && y < bottomY) {
                phase = phaseAiming;
            }
            if (phase == phaseAiming) {
                // Screen to board coordinates: remove the board offset, then divide by zoom, the
                // inverse of draw's transform.
                x -= offsetX;
                y -= topY;
                x /= zoom;
                y /= zoom;
                for (int i = 0; i < rowCount; i++) {
                    int j = i * columnCount;
                    for (int k = rowOffset(i); k < columnCount; k += 2) {
                        Ball ball = cells[j + k];
                        if (ball.isLeft) {
                            ball.setTarget(x, y);
                        }
                    }
                }

                shooter.setTarget(x, y);
                nextBubble.setTarget(x, y);
                // The target height is capped at boardWidth, which equals boardHeight and lies
                // above originY, so interpolate never divides by zero.
                updateAim(x, Math.min(y, boardWidth));
                return;
            }
        }
    }

    @Override
    protected boolean endDrag(float x, float y) {
        // super.endDrag sees the touch first; a shot fires only if it did not consume it and the
        // player was aiming.
        if (!super.endDrag(x, y) && currentScene == null && phase == phaseAiming) {
            app.musicPlayer.play(Sounds.SHOOT);
            // The same screen-to-board mapping and height cap as onDragMove, here with
            // boardHeight, give the shot direction from the shooter's start.
            float angle = (float) Math.atan2(Math.min((y - topY) / zoom, boardHeight) - originY, (x - offsetX) / zoom - originX);
            // Shot speed is 10 times scale per tick, the same as wave bubbles.
            shooter.velocityX = 10F * scale * FloatMath.cos(angle);
            shooter.velocityY = 10F * scale * FloatMath.sin(angle);
            shooter.playFlip();
            phase = phaseFlying;
            // From here tick moves the shooter and tests it against the grid.
            flyingBubbles.add(shooter);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getSpriteCount() {
        return 5;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_tiny.png";
    }

    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();
        scoreLabel.text = "Score: 0";
        startRound(1);
        shooter.reset();
        nextBubble.reset();
        sendSyncState();
        // Rotation and spin are zeroed so the new board starts unturned, and free bubbles from the
        // last game are discarded.
        spin = 0.0F;
        rotation = 0.0F;
        flyingBubbles.clear();
        poppingBubbles.clear();
        fallingBubbles.clear();
    }

}
