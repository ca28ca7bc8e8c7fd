/*
 * Runs a tap-to-clear matching game on a grid of 7 rows by 6 columns of Ball tiles. A touch on the
 * board flood-fills the connected same-frame group with collectGroup. A group of three or more is
 * cleared through removeGroup, which leaves a fading copy in fallingTiles, shifts the column down
 * and refills its top; a smaller group pushes the time bar forward instead. The score field is the
 * bar's target: tick raises it steadily, each cleared tile lowers it, and the round ends once the
 * eased bar passes the screen width. stopRenderThread resets all of this and reshuffles until
 * sendSyncState finds a playable group, which tick makes pulse as a hint after a delay.
 */
package me.pou.app2.game.matchtap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.TextLabel;

public class MatchTapView extends GameView {

    /**
     * Drawn edge of the red bar; tick eases it toward score, and the round ends when it passes the
     * screen width.
     */
    private float scoreBarX;
    private float timeBarTop;
    private float timeBarBottom;
    /**
     * Target for the bar, not the shown points: it grows each tick by scorePerSecond, drops by
     * scorePenalty per cleared tile (floored at 0) and jumps on a failed tap.
     */
    private float score;
    private float scorePerSecond;
    private double lastTapTime;
    private double comboWindow;
    private double highlightTime;
    private double highlightInterval;
    private MatchGroup currentGroup;
    /**
     * Probability that a newly drawn tile is highlighted; clearing a highlighted tile of the
     * tapped type gives a bonus and a sprite.
     */
    private float shuffleChance;
    private float maxShuffleChance;
    private float shuffleGrowth;
    private boolean bonusActive;
    private double bonusEndTime;
    private double streakEndTime;
    private float shakeX;
    private float shakeTargetX;
    private float shakeY;
    private float shakeTargetY;
    private float maxScorePerSecond;
    private float scoreGrowth;
    private float scorePenalty;
    private boolean showTimeBar;
    private int rows = 7;
    private int cols = 6;
    /**
     * 480 / cols is integer division before scaling, so with 6 columns a tile is 80 * scale wide
     * and 72 * scale tall, and the board is 480 by 504 times scale; scale is read after the
     * superclass constructor has run.
     */
    private float tileWidth = 480 / cols * scale;
    private float tileHeight = tileWidth * 0.9f;
    private float boardWidth = tileWidth * cols;
    private float boardHeight = tileHeight * rows;
    private float boardLeft;
    private float boardRight;
    private float boardTop;
    private float boardBottom;
    /**
     * Shrink applied to the whole board when it does not fit below the top bar; 1 otherwise.
     */
    private float scaleFactor;
    private float scaledTileWidth;
    private float scaledTileHeight;
    private float scaledBoardWidth;
    private float scaledBoardHeight;
    private BallTheme board;
    private IntCounter counter;
    /**
     * Tiles in row-major order: the tile at row r, column c sits at r * cols + c.
     */
    int tileCount;
    Ball[] tiles;
    private float fallSpeed;
    /**
     * Fading copies of cleared tiles, drawn behind the grid until tick drops them at zero target
     * alpha.
     */
    private ArrayList fallingTiles;
    private Paint backgroundPaint;
    private Paint timeBarPaint;
    private Paint scoreBarPaint;
    private TextLabel timeText;
    /**
     * Count of successful taps in quick succession; it raises the tap sound pitch and triggers the
     * bonus at 10.
     */
    private int tapStreak;

    public MatchTapView(App app, PetState petState, GameState state) {
        super(app, petState, state);

        int col;
        int row;

        this.board = new BallTheme(app, petState, 8, this.tileWidth, false, false, true,
                false, new GroupListener(this));
        this.counter = new IntCounter();
        this.tileCount = this.rows * this.cols;
        this.tiles = new Ball[this.tileCount];
        col = 0;
        row = 0;
        // The counter named row cycles 0..cols-1 and col advances each time it wraps, so the local
        // col holds the row (i / cols) and the local row the column (i % cols). The tile gets them
        // as its row and column, the way collectGroup and removeGroup index tiles.
        for (int i = 0; i < this.tileCount; i++) {
            Ball c = new Ball(this.board, row, col);
            c.enableFilter();
            this.tiles[i] = c;
            row++;
            if (row == this.cols) {
                col++;
                row = 0;
            }
        }
        this.fallSpeed = 15 * this.scale;
        this.fallingTiles = new ArrayList();

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(0xff222222);
        this.timeBarPaint = new Paint();
        this.timeBarPaint.setColor(0xffff0000);
        this.scoreBarPaint = new Paint();
        this.scoreBarPaint.setColor(0xff444444);
        this.timeText = new TextLabel("Time", 30f, 0xffffffff, 6f, 0xff000000, app.font);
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
        // Resets the whole round: bar, rates, hint timer, streak, tiles and fading copies, then
        // builds a fresh board.
        this.scoreLabel.text = "Score: 0";
        this.score = 0;
        this.scoreBarX = 0;
        this.scorePerSecond = 0.25f * this.scale;
        this.scoreGrowth = 0.005f * this.scale;
        this.maxScorePerSecond = 0.8f * this.scale;
        this.scorePenalty = 10 * this.scale;
        this.shuffleChance = 0;
        this.maxShuffleChance = 0.15f;
        this.shuffleGrowth = 0.003f;
        this.highlightInterval = 3;
        this.highlightTime = this.highlightInterval;
        if (this.currentGroup != null) synchronized (this.currentGroup) {
            for (Iterator iterator = this.currentGroup.tiles.iterator(); iterator.hasNext(); ) {
                Ball c = (Ball)iterator.next();
                c.setPulsing(false);
            }
        }

        // Set to 4, the bound for the random frames drawn in sendPlayerState and removeGroup.
        this.counter.set(4);
        // reshuffle until the board has at least one playable group
        do {
            sendPlayerState();
            this.currentGroup = sendSyncState();
        }
        while (this.currentGroup == null);

        this.comboWindow = 1.5;
        this.tapStreak = 0;
        this.lastTapTime = 0;
        for (int i = 0; i < this.tileCount; i++) {
            this.tiles[i].reset();
        }
        synchronized (this.fallingTiles) {
            this.fallingTiles.clear();
        }
        this.bonusActive = false;
    }

    @Override
    protected void layout() {
        super.layout();
        // The board is anchored to the screen bottom; if its top would rise above the top bar, it
        // is scaled to fill exactly the space between. Example: screen height 800, board height
        // 1008 and top bar 100 give boardTop -208, so scaleFactor = 700 / 1008, about 0.69, and
        // boardTop becomes 100.
        this.boardBottom = this.screenHeight;
        this.boardTop = this.boardBottom - this.boardHeight;
        if (this.boardTop < this.topBarHeight) {
            this.scaleFactor = (this.boardBottom - this.topBarHeight) / (this.boardBottom - this.boardTop);
            this.boardTop = this.topBarHeight;
        } else {
            this.scaleFactor = 1;
        }

        this.scaledTileWidth = this.scaleFactor * this.tileWidth;
        this.scaledTileHeight = this.scaleFactor * this.tileHeight;
        this.scaledBoardWidth = this.scaleFactor * this.boardWidth;
        this.scaledBoardHeight = this.scaleFactor * this.boardHeight;
        this.boardLeft = this.centerX - this.scaledBoardWidth / 2;
        this.boardRight = this.screenWidth - this.boardLeft;
        this.timeBarBottom = this.boardTop;
        // With less than 5 * scale of gap the bar is 5 * scale tall and reaches up past the top
        // bar's lower edge; otherwise it fills the gap between top bar and board.
        if (this.boardTop - this.topBarHeight < 5 * this.scale) {
            this.timeBarTop = this.timeBarBottom - 5 * this.scale;
        } else {
            this.timeBarTop = this.topBarHeight;
        }

        float timeBarHeight = this.timeBarBottom - this.timeBarTop;
        this.showTimeBar = timeBarHeight > 40 * this.scale;
        if (this.showTimeBar) {
            this.timeText.setPosition(15 * this.scale, this.timeBarTop + Math.min(10 * this.scale +
                    timeBarHeight / 2, 40 * this.scale));
        }
        // Positions are in unscaled board space; draw applies scaleFactor through the canvas, so
        // only the scaled sizes depend on layout.
        float yPos = 0;
        for (int r = 0; r < this.rows; r++) {
            float xPos = 0;
            int index = r * this.cols;
            for (int c = 0; c < this.cols; c++) {
                Ball ball = this.tiles[index + c];
                ball.setPositionImmediate(xPos, yPos);
                xPos += this.tileWidth;
            }
            yPos += this.tileHeight;
        }
    }

    @Override
    public void draw(Canvas canvas, float dt) {
        canvas.drawRect(0, 0, this.screenWidth, this.screenHeight, this.backgroundPaint);
        if (this.currentScene == null) {
            canvas.drawRect(0, this.timeBarTop, this.scoreBarX, this.timeBarBottom, this.timeBarPaint);
            canvas.drawRect(this.scoreBarX, this.timeBarTop, this.screenWidth, this.timeBarBottom, this.scoreBarPaint);
            if (this.showTimeBar) {
                this.timeText.draw(canvas);
            }
            canvas.save();
            canvas.clipRect(this.boardLeft, this.boardTop, this.boardRight, this.boardBottom);
            canvas.translate(this.boardLeft, this.boardTop);
            // Order matters: translate to the board origin, add the bonus shake, then scale, so
            // tile coordinates stay in unscaled board space.
            if (this.bonusActive) {
                canvas.translate(this.shakeX, this.shakeY);
            }
            if (this.scaleFactor != 1) {
                canvas.scale(this.scaleFactor, this.scaleFactor);
            }
            // Fading copies are drawn first so the grid's tiles cover them; the lock matches
            // removeGroup adding and tick removing entries.
            synchronized (this.fallingTiles) {
                int size = this.fallingTiles.size();
                for (int i = 0; i < size; i++) {
                    Ball c2 = (Ball)this.fallingTiles.get(i);
                    c2.drawTransformed(canvas, dt);
                }
            }
            for (int i = 0; i < this.tileCount; i++) {
                Ball c2 = this.tiles[i];
                c2.drawWithTransform(canvas);
            }
            canvas.restore();
        }
        super.draw(canvas, dt);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    /**
     * Recursive flood fill over the up, left, right and down neighbours that share group.tileType.
     * isLocked marks visited tiles, so callers must clear it on the tiles first; a tile of another
     * type is not locked and may be visited again from another side. Example: three equal tiles in
     * a row, starting from the left one, are collected left, middle, right.
     */
    public void collectGroup(Ball ball, MatchGroup group) {
        if (ball.isLocked) return;
        if (ball.frameIndex == group.tileType) {
            group.tiles.add(ball);
            ball.isLocked = true;
            if (ball.row > 0) {
                collectGroup(this.tiles[(ball.row - 1) * this.cols + ball.col], group);
            }
            if (ball.col > 0) {
                collectGroup(this.tiles[ball.row * this.cols + (ball.col - 1)], group);
            }
            if (ball.col < this.cols - 1) {
                collectGroup(this.tiles[ball.row * this.cols + (ball.col + 1)], group);
            }
            if (ball.row < this.rows - 1) {
                collectGroup(this.tiles[(ball.row + 1) * this.cols + ball.col], group);
            }
        }
    }

    @Override
    public boolean canHandleTouch(float x, float y) {
        boolean handled = true;
        if (!super.canHandleTouch(x, y) && this.currentScene == null) {
            // Every tile gets the touch point in board space as its target, wherever the touch
            // lands.
            float x2 = (x - this.boardLeft) / this.scaleFactor, y2 = (y - this.boardTop) / this.scaleFactor;
            for (Ball a : this.tiles) {
                a.setTarget(x2, y2);
            }
            if (x > this.boardLeft && x < this.boardRight && y > this.boardTop && y < this.boardBottom) {
                // Per-touch flags: isVisible marks tiles to clear, isLocked feeds collectGroup,
                // and score counts how many rows each tile must fall.
                for (Ball c: tiles) {
                    c.isVisible = false;
                    c.isLocked = false;
                    c.score = 0;
                }
                // Screen point to cell using the scaled sizes, e.g. boardLeft 0, scaled tile width
                // 80 and x 250 give column 3.
                int col = (int)((x - this.boardLeft) / this.scaledTileWidth);
                int row = (int)((y - this.boardTop) / this.scaledTileHeight);
                Ball ball = this.tiles[col + row * this.cols];
                MatchGroup group = new MatchGroup();
                group.tileType = ball.frameIndex;
                collectGroup(ball, group);
                if (group.tiles.size() > 2) {
                    boolean isBonus = false;
                    // ten quick taps in a row start a bonus phase lasting four seconds
                    if (this.elapsedTime < this.lastTapTime + this.comboWindow) {
                        // Past ten, taps keep giving the bonus until streakEndTime, after which
                        // the streak drops to 0 and builds again; each bonus tap extends the shake
                        // by one second.
                        if (++tapStreak >= 10) {
                            if (tapStreak == 10) {
                                this.streakEndTime = this.elapsedTime + 4;
                                isBonus = true;
                            } else if (this.elapsedTime > this.streakEndTime) {
                                this.tapStreak = 0;
                            } else {
                                isBonus = true;
                            }
                        }
                        if (isBonus) {
                            this.bonusActive = true;
                            this.bonusEndTime = this.elapsedTime + 1;
                        }
                    } else {
                        this.tapStreak = 0;
                    }
                    this.lastTapTime = this.elapsedTime;

                    boolean isSpecial = false;
                    for (int i = 0; i < group.tiles.size(); i++) {
                        Ball c = (Ball)group.tiles.get(i);
                        c.isVisible = true;
                        c.level = 1;
                        if (c.highlighted) {
                            isSpecial = true;
                        }
                        // During a bonus the four neighbours of each group tile are cleared too,
                        // whatever their type.
                        if (isBonus) {
                            if (c.row > 0) {
                                this.tiles[(c.row - 1) * this.cols + c.col].isVisible = true;
                            }
                            if (c.row < this.rows - 1) {
                                this.tiles[(c.row + 1) * this.cols + c.col].isVisible = true;
                            }
                            if (c.col > 0) {
                                this.tiles[c.row * this.cols + (c.col - 1)].isVisible = true;
                            }
                            if (c.col < this.cols - 1) {
                                this.tiles[c.row * this.cols + (c.col + 1)].isVisible = true;
                            }
                        }
                    }
                    // Scanning in index order handles upper rows first, so each column shift only
                    // rewrites rows at or above the removed tile and leaves lower tiles still
                    // waiting at their indices. special is true only for tiles of the tapped type,
                    // so a highlighted neighbour cleared by the bonus gives no coin.
                    for (int i = 0; i < this.tileCount; i++) {
                        Ball c = this.tiles[i];
                        if (c.isVisible) {
                            removeGroup(c, c.frameIndex == group.tileType);
                        }
                    }
                    // Each shifted tile is raised by the rows it dropped, e.g. score 2 lifts it 2
                    // * tileHeight, and given fallSpeed so tick lets it fall back into its slot.
                    for (int i = 0; i < this.tileCount; i++) {
                        Ball c2 = this.tiles[i];
                        if (c2.score > 0) {
                            c2.y -= c2.score * this.tileHeight;
                            c2.velocityY = this.fallSpeed;
                        }
                    }
                    if (this.scorePerSecond < this.maxScorePerSecond) {
                        this.scorePerSecond += this.scoreGrowth;
                    }
                    if (this.shuffleChance < this.maxShuffleChance) {
                        this.shuffleChance += this.shuffleGrowth;
                    }

                    if (this.bonusActive) {
                        this.app.musicPlayer.play(Sounds.COMBO);
                    } else {
                        this.app.musicPlayer.play(Sounds.TAP, 1 + 0.1f * this.tapStreak);
                    }
                    if (isSpecial) {
                        this.app.musicPlayer.play(Sounds.COIN);
                    }

                    // Ends the old hint and restarts its delay from now; if the new board has no
                    // group of three, the whole board is reshuffled until one exists.
                    synchronized (this.currentGroup) {
                        for (Iterator iterator = this.currentGroup.tiles.iterator(); iterator.hasNext(); ) {
                            Ball c = (Ball)iterator.next();
                            c.setPulsing(false);
                        }
                        this.highlightTime = this.elapsedTime + this.highlightInterval;
                    }
                    this.currentGroup = sendSyncState();
                    while (this.currentGroup == null) {
                        sendPlayerState();
                        this.currentGroup = sendSyncState();
                    }
                } else {
                    // A tap on fewer than three tiles costs time: the bar target jumps by 60 ticks
                    // of growth, e.g. 15 * scale at the starting rate of 0.25 * scale.
                    this.score += this.scorePerSecond * 60;
                    return handled;
                }
            }
            return handled;
        }
        return false;
    }

    /**
     * Tiles get the drag point (x, y) in board space as their target.
     */
    @Override
    public boolean onDragScene(float downX, float downY, float x, float y, float dx, float dy) {
        boolean handled = false;
        if (!super.onDragScene(downX, downY, x, y, dx, dy) && this.currentScene == null) {
            float boardY = (y - this.boardTop) / this.scaleFactor;
            for (Ball c : tiles) {
                c.setTarget((x - this.boardLeft) / this.scaleFactor, boardY);
            }
            return true;
        } else {
            return handled;
        }
    }

    @Override
    public void tick(double time) {
        Ball c;
        int i;
        for (i = 0; i < this.tileCount; i++) {
            c = this.tiles[i];
            c.updateBlink(time);
            if (c.velocityY != 0) {
                c.update();
                c.settleY();
            }
            if (c.pulsing) {
                c.pulse(time);
            }
        }
        synchronized (this.fallingTiles) {
            if (this.fallingTiles.size() > 0) {
                Iterator iterator = this.fallingTiles.iterator();
                while (iterator.hasNext()) {
                    c = (Ball)iterator.next();
                    // Each fading copy grows and fades per tick and is removed once targetAlphaInt
                    // reaches 0; removing through the iterator keeps the loop valid.
                    c.updateScale();
                    c.fadeStep();
                    if (c.targetAlphaInt == 0) iterator.remove();
                }
            }
        }
        // The target rises each tick and the drawn bar closes a fifth of the gap, e.g. target 100
        // and bar 50 give 60.
        this.score += this.scorePerSecond;
        this.scoreBarX += (this.score - this.scoreBarX) / 5;
        if (this.scoreBarX > this.screenWidth) {
            endGame(false, this.app.getResources().getString(R.string.game_time_up));
        }
        if (this.currentGroup != null) {
            synchronized (this.currentGroup) {
                // The hint fires once: after starting the pulse, highlightTime moves 9999 seconds
                // ahead until a successful tap resets it.
                if (time > this.highlightTime) {
                    for (Object aCurrentGroup : this.currentGroup.tiles) {
                        c = (Ball) aCurrentGroup;
                        c.setPulsing(true);
                    }
                    this.highlightTime = 9999 + time;
                }
            }
        }
        if (this.bonusActive) {
            // Shake offsets ease halfway toward a target each tick and pick a new random target in
            // [-5, 5) * scale once within 1 pixel of it.
            if (time > this.bonusEndTime) {
                this.bonusActive = false;
                this.shakeX = 0;
            } else {
                shakeX += (shakeTargetX - shakeX) / 2;
                if (Math.abs(this.shakeX - this.shakeTargetX) < 1) {
                    shakeTargetX = (float) ((Math.random() * 10 + -5) * this.scale);
                }
                shakeY += (shakeTargetY - shakeY) / 2;
                if (Math.abs(this.shakeY - this.shakeTargetY) < 1) {
                    shakeTargetY = (float) ((Math.random() * 10 + -5) * this.scale);
                }
            }
        }
    }

    /**
     * Redraws each tile with a random frame below the counter's value and highlights it with
     * probability shuffleChance; the result may hold no playable group, which callers check with
     * sendSyncState.
     */
    private void sendPlayerState() {
        Ball ball;
        for (int i = 0; i < this.tileCount; i++) {
            ball = this.tiles[i];
            ball.setFrame((int) (Math.random() * this.counter.get()));
            ball.setHighlighted(Math.random() < this.shuffleChance);
        }
    }

    /**
     * Finds the first group of three or more in row-major scan order, or null when the board has
     * none. Locks are cleared once up front rather than per group, so tiles already collected into
     * a too-small group are skipped instead of rechecked; the returned group's tiles stay locked.
     */
    private MatchGroup sendSyncState() {
        for (int i = 0; i < tileCount; i++) {
            tiles[i].isLocked = false;
        }
        synchronized (tiles) {
            int row, index;
            for (int col = 0; col < this.rows; col++) {
                index = col * this.cols;
                for (row = 0; row < this.cols; row++) {
                    Ball ball = this.tiles[index + row];
                    if (ball.isLocked) continue;
                    MatchGroup group = new MatchGroup();
                    group.tileType = ball.frameIndex;
                    collectGroup(ball, group);
                    if (group.tiles.size() > 2) {
                        return group;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Clears one tile: leaves a growing, fading copy at its position, lowers the bar target by
     * level * scorePenalty (floored at 0), adds level to the points, and gives a bonus and a
     * sprite for a highlighted tile of the tapped type.
     */
    private void removeGroup(Ball ball, boolean special) {
        Ball c2 = new Ball(this.board, 0, 0);
        c2.copyFrom(ball);
        c2.setHighlighted(false);
        c2.setPositionImmediate(ball.x, ball.y);
        c2.alphaStep = -10;
        c2.scaleVelocityY = 0.03f;
        c2.scaleVelocityX = 0.03f;
        c2.enableFilter();
        synchronized (this.fallingTiles) {
            this.fallingTiles.add(c2);
        }

        this.score -= ball.level * this.scorePenalty;
        if (this.score < 0) this.score = 0;
        this.points.add(ball.level);
        this.scoreLabel.text = "Score: " + this.points.get();
        if (special && ball.highlighted) {
            addBonus(1);
            spawnSprite(this.boardLeft + ball.x * this.scaleFactor, this.boardTop + ball.y * this.scaleFactor);
        }
        // shift the column down and refill the top tile
        Ball above, below;
        // Walking from the removed row upward, each slot copies the tile above it and takes that
        // tile's drop count plus one. Example: removing row 3 of an untouched column leaves rows 1
        // to 3 with a count of 1, and the refilled top tile then gets 2.
        for (int row = ball.row; row > 0; row--) {
            above = this.tiles[row * this.cols + ball.col];
            below = this.tiles[(row - 1) * this.cols + ball.col];
            above.copyFrom(below);
            above.score = below.score + 1;
        }
        above = this.tiles[ball.col];
        above.setFrame((int) (Math.random() * this.counter.get()));
        above.setHighlighted(Math.random() < this.shuffleChance);
        above.score = this.tiles[this.cols + ball.col].score + 1;
    }

}
