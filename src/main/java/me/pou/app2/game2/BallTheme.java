/*
 * Renders, once per palette color, the pet-ball bitmaps that the Balls of a game share, along with
 * the eye geometry Ball uses to place its eyes. loadFrames builds an offscreen Pet from a
 * normalized copy of the player's pet state, poses and renders it for each color, then derives
 * offsets from Pet's static measurements. The constructor registers a ThemeCallback in
 * Palettes.listener, so firing that listener re-renders everything.
 */
package me.pou.app2.game2;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.util.Assets;
import me.pou.app2.util.IntCounter;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.g.o.bodycolor.BodyColor;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.pet3.PetState;
import me.pou.app2.layout.Pet;

/**
 * Shared animated pet ball for the ball-based games.
 * Pre-renders animation frames to bitmaps for fast drawing.
 */
public class BallTheme {
    private App app;
    private PetState parent;
    public IntCounter counter;
    private float baseSize;
    private boolean withDim;
    private boolean withBright;
    public float bodySize;
    public float centerX;
    public float centerY;
    public Sprite coinIcon;
    public Bitmap[] brightFrames;
    public Bitmap[] dimFrames;
    public Bitmap[] frames;
    public int[] frameIds;
    public Bitmap[] scaledFrames;
    private boolean withCoin;
    public float spacingX;
    public float spacingY;
    private boolean bigCoin;
    public float offsetX;
    public float offsetY;
    public float dotRadius;

    public BallTheme(App app, PetState pet, int count, float baseSize, boolean withDim, boolean withBright, boolean withCoin, boolean bigCoin, ActionListener callback) {
        this.app = app;
        this.parent = pet;
        // Frame count. loadFrames indexes the nine-entry palette with it, so it must not exceed
        // nine.
        counter = new IntCounter(count);
        this.baseSize = baseSize;
        this.withDim = withDim;
        this.withBright = withBright;
        this.withCoin = withCoin;
        this.bigCoin = bigCoin;
        loadFrames();
        // Palettes.listener is static, so a newer theme replaces this one's callback.
        Palettes.listener = new ThemeCallback(this, callback);
    }

    /** Renders one ball frame per palette color, its variants and the closed-eye bitmaps. */
    final void loadFrames() {
        frameIds = Palettes.palette(app.gameColors);
        // Works on a copy so the player's pet is left untouched, and forces a fixed, awake,
        // healthy look for every frame.
        PetState state = parent.copy();
        state.size = 1.0f;
        state.obesity = 0.0d;
        state.overall = 80.0d;
        state.sleeping = false;
        state.tiredWarned = false;
        state.lowHealth = false;
        state.dirty = false;
        state.hasLight = true;
        Pet screen = new Pet(app, state);
        screen.clearItems();
        // This scale makes the offscreen canvas width equal baseSize; e.g. a baseSize of 60 on a
        // 300-wide canvas gives 0.2.
        float size = baseSize / screen.canvasWidth;
        screen.setScale(size);
        int l = counter.get();
        frames = new Bitmap[l];
        if (withBright) {
            brightFrames = new Bitmap[l];
        }
        if (withDim) {
            dimFrames = new Bitmap[l];
        }
        scaledFrames = new Bitmap[l];
        for (int i = 0; i < l; i++) {
            screen.setBodyColor(new BodyColorButton(new BodyColor(0, frameIds[i]), null));
            screen.motion.setWarmPose();
            // snapToTargets applies the pose at once, so the render shows the finished pose.
            screen.motion.snapToTargets();
            frames[i] = screen.renderIcon();
            if (withDim) {
                screen.motion.setCalmPose();
                screen.motion.snapToTargets();
                dimFrames[i] = screen.renderIcon();
            }
            if (withBright) {
                screen.motion.setShakePose();
                screen.motion.snapToTargets();
                brightFrames[i] = screen.renderIcon();
            }
            scaledFrames[i] = screen.eyes.renderIcon(size);
        }
        float cx = screen.canvasWidth / 2.0f;
        float cy = screen.canvasHeight / 2.0f;
        float scaleX = App.scaleX;
        centerX = cx;
        // Pet measurements are in canvas units, so they are multiplied by size and App.scaleX;
        // centerY sits the neck offset above the canvas middle.
        centerY = cy - ((Pet.getNeckOffset() * size) * scaleX);
        spacingX = Pet.getHairHeight() * size * scaleX;
        spacingY = Pet.getEyeOffset() * size * scaleX;
        Bitmap bitmap = scaledFrames[0];
        // The offsets come from the first eye bitmap and center each eye bitmap on the translated
        // origin in Ball.drawBitmap; integer division makes a 25-wide bitmap give -12.
        offsetX = -bitmap.getWidth() / 2;
        offsetY = -bitmap.getHeight() / 2;
        dotRadius = Pet.getMouthOffset() * size * scaleX;
        bodySize = Pet.getHatHeight() * size * scaleX;
        if (withCoin) {
            coinIcon = new Sprite(Assets.loadBitmap("coin/coin_" + (bigCoin ? "x" : "") + "tiny.png")).enableFilter();
            coinIcon.setPosition(cx, cy + (bigCoin ? 15 : 20) * scaleX);
        }
    }
}
