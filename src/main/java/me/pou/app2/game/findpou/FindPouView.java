/*
 * Runs a shell game in which Pou hides under one of several cups that drop, shuffle and wait for
 * the player to tap the right one. tick drives a phase machine shared with draw and handleTap:
 * phase 2 waits out a delay and lowers the cups, phase 3 plays one random shuffle pattern per
 * round number, phase 0 waits for a tap, and phase 1 lifts the tapped cup before ending the game
 * or starting the next round. Cup sprites never trade array slots; after each pattern they snap
 * back to their own columns and only answerIndex moves. stopRenderThread resets the state and
 * starts round 1.
 */
package me.pou.app2.game.findpou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.FloatMath;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.util.MathUtil;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.game2.GameView;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.poop.PoopSprite;
import me.pou.app2.pet3.PetState;
import me.pou.app2.game.GameState;

public class FindPouView extends GameView {
    /**
     * 0 awaiting a tap, 1 tapped cup rising, 2 cups dropping after the start delay, 3 shuffling.
     */
    private int phase;
    /**
     * elapsedTime value before which phase 2 leaves the cups still.
     */
    private double deadline;
    /**
     * Set by a wrong tap and read once the lifted cup settles; only stopRenderThread clears it.
     */
    private boolean wrongPicked;
    private int visibleCups;
    private float baseY;
    private float hiddenY;
    private float scale2;
    /**
     * Negative offset that raises the cups' resting line above baseY, scaled with the cups.
     */
    private float liftOffset;
    /**
     * Column of the cup currently over Pou.
     */
    private int answerIndex;
    /**
     * Shuffle patterns still to play this round; starts at the round number.
     */
    private int remainingRounds;
    /**
     * How many leading entries of words the random pick may use.
     */
    private int optionCount;
    private String[] words;
    /**
     * Per cup: destination column of its current move, its next waypoint index, its waypoint count
     * and the waypoint x, y and ease arrays; four slots fit the longest walking moves.
     */
    private int[] nextIndex;
    private int[] pathStep;
    private int[] pathLength;
    private float[][] xPath;
    private float[][] yPath;
    private float[][] speedPath;
    private Pet pou;
    private int cupTotal;
    private Sprite[] cups;
    private PoopSprite[] covers;
    private Paint backgroundPaint;
    private IntCounter score;

    public FindPouView(App app, PetState state, GameState gameState) {
        super(app, state, gameState);

        // The edits go to the object returned by copy, not to state, giving the displayed Pou
        // fixed energy and the listed flags.
        PetState petState = state.copy();
        petState.energy = 80.0D;
        petState.dirty = false;
        petState.hungry = false;
        petState.lowHealth = false;
        petState.tiredWarned = false;
        petState.sleeping = false;
        petState.hasLight = true;
        this.pou = new Pet(app, petState);

        Bitmap cup = Assets.loadBitmap("games/cups/cup.png");

        // Five cups and covers are built once and reused; rounds with fewer visible cups park the
        // rest off-screen.
        this.cupTotal = 5;
        this.cups = new Sprite[this.cupTotal];
        this.covers = new PoopSprite[this.cupTotal];
        for(int i = 0; i < this.cupTotal; ++i) {
            this.cups[i] = (new Sprite(cup)).enableFilter();
            this.covers[i] = new PoopSprite();
        }
        // Shuffle patterns, one character per cup; the first 2, 13, 40 and 86 entries
        // are the choices for 2, 3, 4 and 5 visible cups
        this.words = new String[]{
            "az", "AZ", "-az", "-AZ", "B-Y", "aaY", "Bzz", "AAy", "bZZ", "AAY", "BZZ", "aAY", "BZz",
            "--az", "--AZ", "-B-Y", "-aaY", "-Bzz", "-aAY", "-BZz",
            "C--X", "aB-X", "AB-X", "B-aX", "B-AX", "C-Yz", "C-YZ", "Cz-Y", "CZ-Y", "aaaX", "Czzz",
            "AAAx", "cZZZ", "AAAX", "CZZZ", "CazX", "azaz", "azAZ", "AZaz", "AZAZ",
            "---az", "---AZ", "--B-Y", "--aaY", "--Bzz", "--aAY", "--BZz",
            "-C--X", "-aB-X", "-AB-X", "-B-aX", "-B-AX", "-C-Yz", "-C-YZ", "-Cz-Y", "-CZ-Y", "-aaaX",
            "-Czzz", "-AAAx", "-cZZZ", "-CazX", "-azaz", "-azAZ", "-AZaz", "-AZAZ",
            "D---W", "aC--W", "AC--W", "C--aW", "C--AW", "D--Xz", "D--XZ", "Dz--X", "DZ--X", "aaaaW",
            "Dzzzz", "AAAAw", "dZZZZ", "AAAAW", "DZZZZ", "az-az", "az-AZ", "AZ-az", "AZ-AZ",
            "Daz-W", "D-azW"
        };

        this.nextIndex = new int[this.cupTotal];
        this.xPath = new float[this.cupTotal][4];
        this.yPath = new float[this.cupTotal][4];
        this.speedPath = new float[this.cupTotal][4];
        this.pathStep = new int[this.cupTotal];
        this.pathLength = new int[this.cupTotal];

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(-2236963);

        this.score = new IntCounter();
    }

    private void sendSyncState() {
        // Uniform pick among the first optionCount patterns, e.g. indexes 0 to 12 when three cups
        // are visible.
        String word = this.words[(int) (Math.random() * (double) this.optionCount)];
        // Coin flip that setupStep uses to swap which side of the row jumping cups arc on.
        boolean reversed = Math.random() < 0.5D;

        int wordLength = word.length();

        // Cups past the end of a short pattern stay in place, as with '-'.
        for(int i = 0; i < this.visibleCups; ++i) {
            this.setupStep(i, i < wordLength ? word.charAt(i) : '-', reversed);
        }

    }

    // Upper-case moves jump over other cups (lifted and set down again),
    // lower-case moves slide along the row; letters near 'a'/'A' move right, near 'z'/'Z' move left
    private void setupStep(int index, char type, boolean reversed) {
        // Every move ends on this line, the same baseY plus liftOffset that tick snaps cups back
        // to.
        float baseLine = this.baseY + this.liftOffset;
        float[] xs = this.xPath[index];
        float[] ys = this.yPath[index];
        float[] speeds = this.speedPath[index];
        // Rightward jumps arc by slide and leftward ones by slideBack, so the two directions pass
        // on opposite sides of the row; with scale 2, unreversed rightward jumps rise to baseLine
        // - 300 and leftward ones drop to baseLine + 300, and reversed swaps them.
        float slide = (reversed ? -1 : 1) * (this.scale * -150.0F);
        float slideBack = -slide;

        switch(type) {
        case '-':
            this.nextIndex[index] = index;
            this.pathLength[index] = 0;
            break;
        // Jumps use three waypoints: off the row at the own column, across at that height to the
        // target column, then down onto baseLine, all at ease 3.
        case 'A':
            this.nextIndex[index] = index + 1;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index + 1);
            ys[0] = ys[1] = slide + baseLine;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'B':
            this.nextIndex[index] = index + 2;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index + 2);
            ys[0] = ys[1] = slide + baseLine;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'C':
            this.nextIndex[index] = index + 3;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index + 3);
            ys[0] = ys[1] = slide + baseLine;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'D':
            this.nextIndex[index] = index + 4;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index + 4);
            ys[0] = ys[1] = slide + baseLine;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'W':
            this.nextIndex[index] = index - 4;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index - 4);
            ys[0] = ys[1] = baseLine + slideBack;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'X':
            this.nextIndex[index] = index - 3;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index - 3);
            ys[0] = ys[1] = baseLine + slideBack;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'Y':
            this.nextIndex[index] = index - 2;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index - 2);
            ys[0] = ys[1] = baseLine + slideBack;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'Z':
            this.nextIndex[index] = index - 1;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index);
            xs[2] = xs[1] = this.cupX(index - 1);
            ys[0] = ys[1] = baseLine + slideBack;
            ys[2] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        // Slides pass through each column in between on baseLine, one waypoint per column; ease is
        // 4 for one or two columns, 3 for three and 2 for four.
        case 'a':
            this.nextIndex[index] = index + 1;
            this.pathLength[index] = 1;
            xs[0] = this.cupX(index + 1);
            ys[0] = baseLine;
            speeds[0] = 4.0F;
            break;
        case 'b':
            this.nextIndex[index] = index + 2;
            this.pathLength[index] = 2;
            xs[0] = this.cupX(index + 1);
            xs[1] = this.cupX(index + 2);
            ys[1] = baseLine;
            ys[0] = baseLine;
            speeds[0] = speeds[1] = 4.0F;
            break;
        case 'c':
            this.nextIndex[index] = index + 3;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index + 1);
            xs[1] = this.cupX(index + 2);
            xs[2] = this.cupX(index + 3);
            ys[2] = baseLine;
            ys[1] = baseLine;
            ys[0] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'd':
            this.nextIndex[index] = index + 4;
            this.pathLength[index] = 4;
            xs[0] = this.cupX(index + 1);
            xs[1] = this.cupX(index + 2);
            xs[2] = this.cupX(index + 3);
            xs[3] = this.cupX(index + 4);
            ys[3] = baseLine;
            ys[2] = baseLine;
            ys[1] = baseLine;
            ys[0] = baseLine;
            speeds[3] = 2.0F;
            speeds[2] = 2.0F;
            speeds[1] = 2.0F;
            speeds[0] = 2.0F;
            break;
        case 'w':
            this.nextIndex[index] = index - 4;
            this.pathLength[index] = 4;
            xs[0] = this.cupX(index - 1);
            xs[1] = this.cupX(index - 2);
            xs[2] = this.cupX(index - 3);
            xs[3] = this.cupX(index - 4);
            ys[3] = baseLine;
            ys[2] = baseLine;
            ys[1] = baseLine;
            ys[0] = baseLine;
            speeds[3] = 2.0F;
            speeds[2] = 2.0F;
            speeds[1] = 2.0F;
            speeds[0] = 2.0F;
            break;
        case 'x':
            this.nextIndex[index] = index - 3;
            this.pathLength[index] = 3;
            xs[0] = this.cupX(index - 1);
            xs[1] = this.cupX(index - 2);
            xs[2] = this.cupX(index - 3);
            ys[2] = baseLine;
            ys[1] = baseLine;
            ys[0] = baseLine;
            speeds[2] = 3.0F;
            speeds[1] = 3.0F;
            speeds[0] = 3.0F;
            break;
        case 'y':
            this.nextIndex[index] = index - 2;
            this.pathLength[index] = 2;
            xs[0] = this.cupX(index - 1);
            xs[1] = this.cupX(index - 2);
            ys[1] = baseLine;
            ys[0] = baseLine;
            speeds[0] = speeds[1] = 4.0F;
            break;
        case 'z':
            this.nextIndex[index] = index - 1;
            this.pathLength[index] = 1;
            xs[0] = this.cupX(index - 1);
            ys[0] = baseLine;
            speeds[0] = 4.0F;
        }

        // Only the first waypoint is applied here; phase 3 of tick feeds the rest as each is
        // reached.
        this.cups[index].setCenteredTarget(xs[0], ys[0]);
        this.cups[index].moveEase = speeds[0];
        this.pathStep[index] = 0;
    }

    /**
     * Round setup: score and label show the round number, and phase 2 keeps the cups still for
     * delay units of elapsedTime.
     */
    private void startRound(int round, double delay) {
        this.score.set(round);
        this.scoreLabel.text = "Round " + round;
        this.phase = 2;
        this.deadline = this.elapsedTime + delay;

        // Rounds 1-5 use two cups, 6-10 three, 11-20 four, later rounds five.
        if(round <= 5) {
            this.visibleCups = 2;
        } else if(round <= 10) {
            this.visibleCups = 3;
        } else if(round <= 20) {
            this.visibleCups = 4;
        } else {
            this.visibleCups = 5;
        }

        // Each cup fills one column: width 1000, four cups and a 125-wide bitmap give 2.
        this.scale2 = (this.screenWidth / this.visibleCups) / this.cups[0].bitmapWidth;

        // The answer column carries over from the previous round's last shuffle.
        this.pou.setPosition(this.cupX(this.answerIndex), this.baseY);
        this.pou.setScale(0.3F * this.scale2);

        this.liftOffset = -25.0F * this.scale * this.scale2;

        float startY = this.baseY - this.cups[0].bitmapHeight / 2.0F + this.liftOffset;

        // Visible cups start at hiddenY and fall to startY at ease 7 once phase 2 updates them;
        // non-answer cups get a cover at baseY, while the answer's cover and any unused cup and
        // cover go above the screen top.
        for(int ii = 0; ii < this.cupTotal; ++ii) {
            if(ii < this.visibleCups) {
                Sprite cup = this.cups[ii];
                cup.setScale(this.scale2, this.scale2);
                cup.setPosition(this.cupX(ii), this.hiddenY);
                cup.targetY = startY;
                cup.moveEase = 7.0F;
                cup.velocityX = cup.velocityY = 0.0F;

                if(ii != this.answerIndex) {
                    PoopSprite cover = this.covers[ii];
                    cover.setPosition(cup.getCenterX(), this.baseY);
                    cover.setScale(0.8F * scale2, 0.8F * scale2);
                } else {
                    this.covers[ii].setPositionImmediate(0.0F, -this.screenHeight);
                }
            } else {
                this.cups[ii].setPositionImmediate(0.0F, -this.screenHeight);
                this.covers[ii].setPositionImmediate(0.0F, -this.screenHeight);
            }
        }

    }

    /**
     * Centre x of a column: width 1000, four cups, index 2 gives 250 * 2.5 = 625.
     */
    private float cupX(int index) {
        return this.screenWidth / this.visibleCups * (0.5F + (float) index);
    }

    @Override
    protected void layout() {
        super.layout();
        this.baseY = this.centerY + 55.0F * this.scale;
        // hiddenY lies 200 * scale above baseY; startRound drops cups from it and a tapped cup
        // rises back to it.
        this.hiddenY = this.baseY - 200.0F * this.scale;
    }

    @Override
    public void update(double dt) {
        // Cups are moved by tick, not here; only the base view and Pou advance with dt.
        super.update(dt);
        this.pou.update(dt);
    }

    @Override
    public void draw(Canvas c, float dt) {
        c.drawRect(0.0F, 0.0F, this.screenWidth, this.screenHeight, this.backgroundPaint);
        if(this.currentScene == null) {
            // Pou and the covers show only in phases 1 and 2; while shuffling and awaiting a tap
            // only the cups are drawn.
            if(this.phase == 1 || this.phase == 2) {
                this.pou.draw(c);
            }

            synchronized(this.cups) {
                for(int i = 0; i < this.visibleCups; ++i) {
                    if(i != this.answerIndex && (this.phase == 1 || this.phase == 2)) {
                        this.covers[i].drawWithTransform(c);
                    }
                    // Each cup is drawn after its cover, so it hides it.
                    this.cups[i].drawWithTransform(c);
                }
            }
        }

        // The base view draws last, over the game.
        super.draw(c, dt);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void tick(double elapsedTime) {
        int i;
        int j;
        Sprite cup;
        Sprite cup2;

        switch(this.phase) {
        case 1:
            // Counts cups within scale of targetY; only the tapped cup got a new target, so this
            // waits for it to finish rising.
            i = 0;

            for(j = 0; j < this.visibleCups; ++j) {
                cup = this.cups[j];
                cup.update();
                if(Math.abs(cup.y - cup.targetY) < this.scale) {
                    ++i;
                }
            }

            if(i == this.visibleCups) {
                // A wrong pick ends the game; a right one starts the next round after 1.0.
                if(this.wrongPicked) {
                    this.endGame(false, this.app.getResources().getString(me.pou.app2.R.string.game_wrong_cup));
                } else {
                    this.startRound(this.score.get() + 1, 1.0D);
                }
            }
            break;
        case 2:
            // Once the deadline passes, the cups drop and only cup 0 is checked, since startRound
            // gives all the same height, target and ease.
            if(elapsedTime > this.deadline) {
                for(j = 0; j < this.visibleCups; ++j) {
                    this.cups[j].update();
                }

                if(Math.abs(this.cups[0].y - this.cups[0].targetY) < this.scale) {
                    this.phase = 3;
                    // Round n plays n shuffle patterns.
                    this.remainingRounds = this.score.get();
                    // optionCount limits the pick to patterns no longer than the visible cup
                    // count, matching the prefix sizes listed with words.
                    switch(this.visibleCups) {
                    case 2:
                        this.optionCount = 2;
                        break;
                    case 3:
                        this.optionCount = 13;
                        break;
                    case 4:
                        this.optionCount = 40;
                        break;
                    default:
                        this.optionCount = 86;
                    }

                    this.sendSyncState();
                }
            }
            break;
        case 3:
            j = 0;

            // Each cup walks its own waypoints: while farther than scale from the target it keeps
            // moving, then takes the next one; it counts as finished once none are left or it had
            // none.
            for(i = 0; i < this.visibleCups; ++i) {
                if(this.pathStep[i] < this.pathLength[i]) {
                    cup2 = this.cups[i];
                    if(MathUtil.distance(cup2.x, cup2.y, cup2.targetX, cup2.targetY) > this.scale) {
                        cup2.update();
                    } else {
                        ++this.pathStep[i];
                        if(this.pathStep[i] < this.pathLength[i]) {
                            cup2.setCenteredTarget(this.xPath[i][this.pathStep[i]],
                                                   this.yPath[i][this.pathStep[i]]);
                            cup2.moveEase = this.speedPath[i][this.pathStep[i]];
                        } else {
                            ++j;
                        }
                    }
                } else {
                    ++j;
                }
            }

            // When every cup is finished, Pou follows the cup over it and all cups snap back to
            // their own columns, so the shuffle lives only in answerIndex; covers are re-laid
            // around the new answer.
            if(j == this.visibleCups) {
                this.answerIndex = this.nextIndex[this.answerIndex];
                this.pou.setPosition(this.cupX(this.answerIndex), this.baseY);
                this.covers[this.answerIndex].setPositionImmediate(0.0F, -this.screenHeight);

                float baseLine = this.baseY + this.liftOffset;

                for(i = 0; i < this.visibleCups; ++i) {
                    this.cups[i].setPosition(this.cupX(i), baseLine);
                    if(i != this.answerIndex) {
                        this.covers[i].setPosition(this.cupX(i), this.baseY);
                    }
                }

                // After the last pattern, phase 0 enables tapping.
                --this.remainingRounds;
                if(this.remainingRounds == 0) {
                    this.phase = 0;
                } else {
                    this.sendSyncState();
                }
            }
        }

    }

    @Override
    public boolean handleTap(float tx, float ty) {
        boolean handled = true;
        // Taps count only when the base view declines them, no scene is open, the phase is 0 and
        // the tap is within 100 * scale vertically of the cup line.
        if(!super.handleTap(tx, ty) && this.currentScene == null && this.phase == 0 &&
            Math.abs(ty - (this.baseY + this.liftOffset)) < 100.0F * this.scale) {

            // Column from x: width 1000, four cups, tx 620 gives 620 / 250, truncated to 2.
            int tappedCup = (int) (tx / (this.screenWidth / this.visibleCups));
            Sprite tappedCup2 = this.cups[tappedCup];
            tappedCup2.setTargetY(this.hiddenY);
            tappedCup2.moveEase = 7.0F;
            this.phase = 1;
            // A right pick scores at once, a point plus half the round rounded up (3 in round 5);
            // phase 1 then starts the next round when the cup is up.
            if(tappedCup == this.answerIndex) {
                this.points.add(1);
                this.addBonus((int) FloatMath.ceil((float) this.score.get() / 2.0F));
                this.spawnSprite(tappedCup2.getCenterX(), tappedCup2.getCenterY());
                this.app.musicPlayer.play(Sounds.COIN);
                this.app.musicPlayer.play(Sounds.CORRECT);
                this.pou.dizzy();
            } else {
                // Only recorded here; tick ends the game once the lifted cup stops.
                this.wrongPicked = true;
            }
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    protected int getSpriteCount() {
        return 1;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();
        this.wrongPicked = false;
        // Round 1 has two cups, so the answer starts in column 0 or 1; clearing wrongPicked keeps
        // a new game from ending on its first correct lift.
        this.answerIndex = Math.random() < 0.5D ? 0 : 1;
        this.startRound(1, 1.2D);
    }
}
