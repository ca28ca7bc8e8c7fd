/*
 * Runs a repeat-the-sequence memory game on four pet-shaped buttons laid out in a two-by-two grid.
 * Two phases alternate, flagged by acceptingInput. While it is true, tick replays the stored
 * sequence one step per stepDelay and then appends a random step. While it is false, handleTap
 * checks each tap against the sequence. Both phases use flashButton to play a tone, splash the
 * button and turn the other buttons toward it. Completing the sequence scores the round, shortens
 * stepDelay and returns control to tick, and a wrong tap ends the game.
 */
package me.pou.app2.game.sounds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.game2.GameView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.game.GameState;
import me.pou.app2.g.o.bodycolor.BodyColor;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.util.IntCounter;
import me.pou.app2.util.OneShotTimer;

public class SoundsGameView extends GameView {

    private float areaMidY;
    private float areaTop;
    private float areaBottom;
    private Paint bgPaint;
    private float buttonInset;

    private IntCounter roundCounter;
    /**
     * Holds button indices 0 to 3 as Integer objects and grows by one random step per round.
     */
    private ArrayList sequence;
    /**
     * Points to the next step to replay during playback, or to the next step the player must tap
     * during input, and is reset to 0 at each phase change.
     */
    private int sequenceIndex;
    /**
     * True while tick plays the sequence and taps are ignored, and false while handleTap reads the
     * player's answer.
     */
    private boolean acceptingInput;

    /**
     * Holds the tick time after which the next step may be played.
     */
    private double nextStepTime;
    private double stepDelay;
    private double minStepDelay;
    private double stepDecrement;

    /**
     * Indexed in grid order: 0 top left, 1 top right, 2 bottom left and 3 bottom right.
     * Package-visible so the timer tasks can reach it.
     */
    Pet[] buttons;

    public SoundsGameView(App app, PetState petState, GameState gameState) {
        super(app, petState, gameState);

        // All four buttons are built from the state returned by copy(), with overall set to 80 and
        // the listed flags forced.
        PetState copy = petState.copy();
        copy.overall = 80;
        copy.dirty = false;
        copy.hungry = false;
        copy.lowHealth = false;
        copy.tiredWarned = false;
        copy.sleeping = false;
        copy.hasLight = true;

        buttons = new Pet[4];
        int buttonColor;

        for (int i = 0; i < 4; i++) {
            Pet pet = new Pet(app, copy);
            pet.setScale(0.7f);
            buttonColor = Color.BLACK;
            // Colour order by index matches the tone order in flashButton, so each index pairs one
            // colour with one tone.
            switch (i) {
                case 0: buttonColor = 0xFFFF3E3E; break;
                case 1: buttonColor = 0xFF3EFF47; break;
                case 2: buttonColor = 0xFF3EABFF; break;
                case 3: buttonColor = 0xFFFFF43E; break;
            }
            pet.setBodyColor(new BodyColorButton(new BodyColor(0, buttonColor), null));
            buttons[i] = pet;
        }

        // Offset subtracted from a button's posY to get the point the other buttons look at in
        // flashButton.
        buttonInset = buttons[0].scaleArm(0.7f);

        bgPaint = new Paint();
        bgPaint.setColor(0xFFCCFFFF);

        roundCounter = new IntCounter();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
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

        // Resets to round 1 with an empty sequence and acceptingInput true, so the first tick past
        // time 1 adds the first step with nothing to replay.
        roundCounter.set(1);
        scoreLabel.text = "Round 1";

        sequence = new ArrayList();
        sequenceIndex = 0;
        acceptingInput = true;

        nextStepTime = 1;
        stepDelay = 1;
        // Each won round lowers stepDelay by 0.1 while it is above 0.55: 1, 0.9, 0.8, 0.7, 0.6,
        // then about 0.5, where it stops.
        minStepDelay = 0.55;
        stepDecrement = 0.1;

        for (int i = 0; i < 4; i++) {
            Pet button;
            button = buttons[i];
            button.lookAt(0, 0);
        }
    }

    @Override
    protected void layout() {
        super.layout();

        float areaHeight = 230 * scale;
        // Centres the area in the space below the top 150 * scale. The area reaches areaHeight
        // above and below areaMidY, so it is 460 * scale tall.
        areaMidY = 150 * scale + (screenHeight - 150 * scale) / 2.0f;
        areaTop = areaMidY - areaHeight;
        areaBottom = areaMidY + areaHeight;
        // If the area would run past the screen bottom, it is pinned there and shifted up with its
        // full height kept.
        if (areaBottom > screenHeight) {
            areaBottom = screenHeight;
            areaMidY = areaBottom - areaHeight;
            areaTop = areaMidY - areaHeight;
        }

        // Each button sits mid-quadrant: centerX / 2 across on the left (plus centerX on the
        // right), and half an areaHeight above or below areaMidY.
        buttons[0].setPosition(centerX / 2.0f, areaTop + areaHeight / 2.0f);
        buttons[1].setPosition(buttons[0].posX + centerX, buttons[0].posY);
        buttons[2].setPosition(buttons[0].posX, buttons[0].posY + areaHeight);
        buttons[3].setPosition(buttons[1].posX, buttons[2].posY);
    }

    @Override
    public void update(double timeDelta) {
        super.update(timeDelta);

        for (int i = 0; i < 4; i++) {
            Pet button;
            button = buttons[i];
            button.update(timeDelta);
        }
    }

    @Override
    public void draw(Canvas canvas, float interpolation) {
        // The background is filled first so the buttons, and then the base view's drawing, are
        // painted over it.
        canvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);

        for (int i = 0; i < 4; i++) {
            Pet button;
            button = buttons[i];
            button.draw(canvas);
        }

        super.draw(canvas, interpolation);
    }

    @Override
    protected void endGame(boolean won, String status) {
        super.endGame(won, status);

        for (int i = 0; i < 4; i++) {
            Pet button;
            button = buttons[i];
            button.lookAt(0, 0);
        }
    }

    private void flashButton(int button) {
        // Falls back to the red tone, so index 0 and any value outside 1 to 3 play it.
        int sound = Sounds.TONE_RED;
        switch (button) {
            case 1: sound = Sounds.TONE_GREEN; break;
            case 2: sound = Sounds.TONE_BLUE; break;
            case 3: sound = Sounds.TONE_YELLOW; break;
        }
        app.musicPlayer.play(sound);

        Pet target = buttons[button];
        target.motion.startSplash(0.8f);
        float targetX = target.posX;
        float targetY = target.posY - buttonInset;
        // Every button, the target included, first looks at a point above the target. The target
        // is then turned back to (0, 0), so only the others keep watching it.
        for (int i = 0; i < 4; i++) {
            Pet b;
            b = buttons[i];
            b.lookAt(targetX, targetY);
        }
        target.lookAt(0, 0);
    }

    // Plays the sequence back one step at a time, then appends a new random step.
    @Override
    public void tick(double time) {
        // Only the playback phase advances here; during the input phase handleTap drives the game.
        if (!acceptingInput)
            return;
        if (time > nextStepTime) {
            nextStepTime = time + stepDelay;
            // For example, after round 1 the sequence holds one step. The next due tick replays it
            // (index 0 to 1), and the tick one stepDelay later finds the index equal to the size
            // and appends step two.
            if (sequenceIndex == sequence.size()) {
                int next = (int) (Math.random() * 4.0);
                sequence.add(next);
                flashButton(next);
                acceptingInput = false;
                sequenceIndex = 0;
                // acceptingInput stays false until handleTap sees the whole sequence repeated.
                OneShotTimer.schedule(new PlaybackDoneTask(this), 700);
            } else {
                int next = (Integer) sequence.get(sequenceIndex);
                flashButton(next);
                sequenceIndex++;
            }
        }
    }

    @Override
    public boolean handleTap(float x, float y) {
        // Taps are consumed but ignored when the base view handles them, a scene is shown, or
        // playback is running.
        if (super.handleTap(x, y) || currentScene != null || acceptingInput)
            return true;
        if (y > areaTop && y < areaBottom) {
            // Buttons are laid out as 0 | 1 over 2 | 3
            int button;
            if (x < this.centerX) {
                if (y > areaMidY) {
                    button = 2;
                }
                else {
                    button = 0;
                }
            }
            else {
                if (y < areaMidY) {
                    button = 1;
                }
                else {
                    button = 3;
                }
            }

            // sequenceIndex is always below sequence.size() here, because it resets to 0 whenever
            // it reaches the size.
            int expected = (Integer) sequence.get(sequenceIndex);
            if (expected == button) {
                flashButton(button);
                sequenceIndex++;
                if (sequenceIndex == sequence.size()) {
                    // The bonus is the round number before the increment, so completing round 3
                    // adds 3.
                    addBonus(roundCounter.get());
                    spawnSprite(buttons[button].posX, buttons[button].posY);
                    app.musicPlayer.play(Sounds.COIN);
                    app.musicPlayer.play(Sounds.SUCCESS);
                    points.add(1);
                    roundCounter.increment();
                    scoreLabel.text = "Round " + roundCounter.get();

                    acceptingInput = true;
                    sequenceIndex = 0;
                    // Waits 2 on the elapsedTime clock before tick starts replaying the sequence.
                    nextStepTime = elapsedTime + 2;

                    if (stepDelay > minStepDelay) {
                        stepDelay -= stepDecrement;
                    }

                    for (int i = 0; i < 4; i++) {
                        Pet b;
                        b = buttons[i];
                        b.resetMotion();
                    }

                    OneShotTimer.schedule(new RoundEndTask(this), 700);
                }
            }
            else {
                // Any wrong tap ends the game at once as a loss.
                endGame(false, app.getResources().getString(R.string.game_wrong_pou));
            }
        }
        return true;
    }
}
