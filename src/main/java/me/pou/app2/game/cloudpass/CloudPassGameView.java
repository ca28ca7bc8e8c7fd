/*
 * Runs a side-scrolling game in which a small Pet rises while the screen is held and falls
 * otherwise, threading a corridor between columns of clouds. tick moves the Pet, spawns cloud
 * columns at the right edge until the screen is filled, narrows the gap over time and makes its
 * centre wobble, then checks clouds, coins and a clock for contact. Touching a cloud ends the run;
 * coins give a bonus, and the clock puts setBoosted in effect for four units of elapsed time,
 * halving scroll speed and score rate. stopRenderThread resets a run and draw renders everything
 * with the interpolated scroll shift.
 */
package me.pou.app2.game.cloudpass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.SensorEvent;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.GameState;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.MathUtil;
import me.pou.app2.sprite.Sprite;

public class CloudPassGameView extends GameView {

    private Paint paint = new Paint();
    private Pet physics;
    private float playerX;
    /**
     * Half-height of the band around the Pet's position that must stay inside the cloud gap.
     */
    private float hitMargin;
    private float totalDistance;
    private int score;
    private float scrollSpeed;
    private float scrollStep;
    private float gravity;
    private float flapForce;
    private Sprite clock;
    private float clockRadius;
    private float clockOffscreenX;
    /**
     * Earliest elapsed time at which the clock may appear again.
     */
    private double nextCloudTime;
    private Sprite[] clouds;
    private Sprite[] cloudsBelow;
    private int cloudCount;
    private int cloudIndex;
    /**
     * Width of one cloud column; each new column is placed exactly one width after the previous
     * one.
     */
    private float cloudWidth;
    private float cloudBodyHeight;
    private Sprite[] coins;
    private double nextCoinTime;
    private float spawnX;
    /**
     * Right edge of the most recently placed column, scrolled with the clouds so tick knows when
     * another column is needed.
     */
    private float columnX;
    private float coinRadius;
    private float coinOffscreenX;
    /**
     * Current vertical gap between the two clouds of a newly placed column; it shrinks each tick
     * down to minCloudHeight.
     */
    private float cloudHeight;
    private float minCloudHeight;
    private float cloudHeightStep;
    /**
     * Gap recorded for each column when it was placed, so later shrinking does not change columns
     * already on screen.
     */
    private float[] cloudGaps;
    private float wobbleSpeed;
    /**
     * Vertical shift applied to the gap centre of newly placed columns, kept near plus or minus
     * wobbleLimit.
     */
    private float wobbleOffset;
    private float wobbleLimit;
    private double boostEndTime;
    private boolean flapping;
    private boolean boosted;
    private int coinCount;
    private int coinIndex;
    private double nextWobbleTime;
    /**
     * Previous column, used to place the next one flush against it; null right after a reset.
     */
    private Sprite lastCloud;
    /**
     * Coin or clock the Pet is currently looking at, or null to look straight ahead.
     */
    private Sprite focusSprite;

    public CloudPassGameView(App app, PetState pet, GameState game) {
        super(app, pet, game);

        paint.setColor(0xff79dafe);

        // The flying Pet is built from pet.copy() with overall 100 and the dirty, low-health,
        // tired and sleeping flags cleared, so the caller's PetState is not written to here.
        PetState pet2 = pet.copy();
        pet2.overall = 100;
        pet2.dirty = false;
        pet2.lowHealth = false;
        pet2.tiredWarned = false;
        pet2.sleeping = false;
        pet2.hasLight = true;
        physics = new Pet(app, pet2);
        physics.setScale(0.2f);

        hitMargin = 10 * scale;

        cloudWidth = 80f * offsetScale;
        cloudBodyHeight = 250f * scale;
        float fringeHeight = 20f * scale;
        int intWidth = (int) Math.ceil(cloudWidth);
        int intHeight = (int) Math.ceil(cloudBodyHeight);
        // One bitmap, rounded up to whole pixels, is shared by every cloud sprite: a rectangle
        // with a curved top fringe, filled white at alpha 200.
        Bitmap bitmap = Bitmap.createBitmap(
            intWidth,
            intHeight,
            Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        Path path = new Path();
        path.moveTo(0, fringeHeight);
        path.cubicTo(0, 0, intWidth, 0, intWidth, fringeHeight);
        path.lineTo(intWidth, intHeight);
        path.lineTo(0, intHeight);
        path.close();
        Paint cloudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cloudPaint.setColor(0xffffffff);
        cloudPaint.setAlpha(200);
        canvas.drawPath(path, cloudPaint);
        cloudCount = 12;
        clouds = new Sprite[cloudCount];
        for (int i = 0; i < cloudCount; i++) {
            clouds[i] = new Sprite(bitmap);
        }
        cloudsBelow = new Sprite[cloudCount];
        for (int i = 0; i < cloudCount; i++) {
            Sprite sprite = new Sprite(bitmap);
            // The second set reuses the bitmap flipped vertically to form the other side of the
            // corridor.
            sprite.scaleY = -1;
            cloudsBelow[i] = sprite;
        }
        cloudGaps = new float[cloudCount];
        minCloudHeight = 120f * scale;
        cloudHeightStep = 0.1f * scale;

        wobbleLimit = 50f * scale;

        Bitmap coinBitmap = Assets.loadBitmap("coin/coin_sm.png");
        coinCount = 3;
        coins = new Sprite[coinCount];
        for (int i = 0; i < coinCount; i++) {
            coins[i] = new Sprite(coinBitmap);
        }
        coinRadius = 40 * scale;
        coinOffscreenX = -coins[0].bitmapWidth;

        clock = new Sprite(Assets.loadBitmap("games/fall/clock.png"));
        clockRadius = 40 * scale;
        clockOffscreenX = -clock.bitmapWidth;
    }

    private void setBoosted(boolean value) {
        // Boost halves both the scroll speed (5 to 2.5) and the score step (0.5 to 0.25) and turns
        // the background pink; clearing it restores the normal values and blue.
        boosted = value;
        scrollSpeed = (boosted ? 2.5f : 5) * offsetScale;
        scrollStep = boosted ? 0.25f : 0.5f;
        paint.setColor(boosted ? 0xfffe79f3 : 0xff79dafe);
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
    protected void layout() {
        super.layout();

        // The Pet flies at 40% of the width; clouds and pickups are tested against this x.
        playerX = screenWidth * 0.4f;

        // New columns are placed until their right edge passes half a cloud width beyond the right
        // screen edge.
        spawnX = screenWidth + cloudWidth / 2f;
    }

    @Override
    protected void stopRenderThread() {
        // Resets all per-run state; setBoosted(false) also restores the normal scroll speed, score
        // step and background colour.
        super.stopRenderThread();

        score = 0;
        totalDistance = 0;
        scoreLabel.text = "Score: 0";
        gravity = 0.15f * scale;
        flapForce = 0.3f * scale;
        setBoosted(false);
        flapping = false;
        // The Pet starts with a small upward velocity of 2.4 scale units per tick.
        physics.velocityY = -8.0f * flapForce;
        physics.setPosition(
            playerX - physics.headRadius,
            screenHeight / 2f
        );
        // With columnX at 0 and lastCloud null, the first tick fills the screen with columns
        // starting at x = 0.
        columnX = 0;
        cloudHeight = 400f * scale;
        wobbleOffset = 0;
        nextWobbleTime = 0;

        for (int i = 0; i < cloudCount; i++) {
            // Unused clouds, coins and the clock are parked a full screen width to the left.
            clouds[i].x = cloudsBelow[i].x = -screenWidth;
        }
        lastCloud = null;

        nextCoinTime = 1;
        for (int i = 0; i < coinCount; i++) {
            coins[i].x = -screenWidth;
        }
        // The first clock may appear once elapsed time passes 20.
        nextCloudTime = 20;
        clock.x = -screenWidth;
        focusSprite = null;

        physics.lookAt(screenWidth, 0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Overriding super behavior.
    }

    @Override
    public boolean canHandleTouch(float x, float y) {
        // Holding a touch below the top bar keeps the Pet flapping until endDrag; the touch is
        // reported as handled in every case.
        if (!super.canHandleTouch(x, y)) {
            if (currentScene == null) {
                if (y > topBarHeight) {
                    flapping = true;
                }
            }
        }

        return true;
    }

    @Override
    public boolean endDrag(float x, float y) {
        if (!super.endDrag(x, y)) {
            if (currentScene == null) {
                flapping = false;
            }
        }

        return true;
    }

    @Override
    public void update(double elapsed) {
        super.update(elapsed);

        physics.update(elapsed);
    }

    @Override
    public void tick(double elapsedTime) {
        // Gravity always applies; flapping subtracts twice its size, so a held touch gives a net
        // upward change of 0.15 × scale per tick.
        physics.velocityY += gravity;
        if (flapping) {
            physics.velocityY -= flapForce;
        }
        physics.applyOffsetY();

        // columnX scrolls with the clouds so the loop below sees how much room has opened at the
        // right.
        columnX -= scrollSpeed;

        // Keep placing cloud columns until the screen is filled up to the spawn edge.
        while (columnX <= spawnX) {
            // Cloud sprites are reused round-robin over the twelve slots.
            int cloudOffset = cloudIndex;
            ++cloudIndex;
            if (cloudIndex == cloudCount) {
                cloudIndex = 0;
            }
            cloudGaps[cloudOffset] = cloudHeight;

            Sprite cloud = clouds[cloudOffset];
            // The cloud sits at the lower edge of the gap, centred on the screen plus the wobble;
            // the flipped copy is placed one gap plus one body height higher.
            cloud.setPositionImmediate(
                lastCloud == null ? 0 : lastCloud.x + cloudWidth,
                centerY + cloudHeight / 2f + wobbleOffset
            );
            cloudsBelow[cloudOffset].setPositionImmediate(
                cloud.x, cloud.y - cloudHeight - cloudBodyHeight
            );
            lastCloud = cloud;

            // For cloudWidth 80 and spawnX 840 the first run of this loop places eleven columns at
            // x = 0, 80, …, 800 and stops with columnX at 880.
            columnX = cloud.x + cloudWidth;

            // At most one coin per two units of elapsed time, placed at the new column's right
            // edge between 10% and 90% of the way up the gap, offset by half its height.
            if (elapsedTime > nextCoinTime) {
                nextCoinTime = elapsedTime + 2;
                Sprite coin = coins[coinIndex++];
                if (coinIndex == coinCount) {
                    coinIndex = 0;
                }
                coin.setPositionImmediate(
                    columnX,
                    cloud.y - cloudHeight * 0.1f -
                    (cloudHeight * 0.8f * (float) Math.random()) - coin.halfHeight
                );
                if (focusSprite == null) {
                    focusSprite = coin;
                }
            }

            // The clock uses the same placement with a 20-unit interval and becomes the gaze
            // target only when nothing else is focused.
            if (elapsedTime > nextCloudTime) {
                nextCloudTime = elapsedTime + 20;
                clock.setPositionImmediate(
                    columnX,
                    cloud.y - cloudHeight * 0.1f -
                    (cloudHeight * 0.8f * (float) Math.random()) - clock.halfHeight
                );
                if (focusSprite == null) {
                    focusSprite = clock;
                }
            }
        }

        // From 400 down to 120 in scale units at 0.1 per tick, the gap keeps narrowing for about
        // 2,800 ticks.
        if (cloudHeight > minCloudHeight) {
            cloudHeight -= cloudHeightStep;
        }

        wobbleOffset += wobbleSpeed;
        // On timeout or when the offset passes the limit, it is clamped to plus or minus
        // wobbleLimit and a new speed between −2 and 2 (times scale) is held for 1 to 4 units of
        // elapsed time.
        if (
            elapsedTime > nextWobbleTime ||
            Math.abs(wobbleOffset) > wobbleLimit
        ) {
            if (wobbleOffset < -wobbleLimit) {
                wobbleOffset = -wobbleLimit;
            } else if (wobbleOffset > wobbleLimit) {
                wobbleOffset = wobbleLimit;
            }

            wobbleSpeed = (-2.0f + (float) Math.random() * 4.0f) * scale;
            nextWobbleTime = elapsedTime + 1 + 3 * Math.random();
        }

        for (int i = 0; i < cloudCount; i++) {
            Sprite cloud = clouds[i];
            cloud.x -= scrollSpeed;

            cloudsBelow[i].x -= scrollSpeed;

            // A column is tested only while the Pet's x lies strictly inside it; the Pet's band
            // must stay between cloud.y − gap and cloud.y.
            if (cloud.x < playerX && playerX < cloud.x + cloudWidth) {
                if (
                    physics.posY + hitMargin > cloud.y ||
                    physics.posY - hitMargin < cloud.y - cloudGaps[i]
                ) {
                    endGame(false, app.getResources().getString(R.string.game_hit_cloud));
                    app.musicPlayer.play(Sounds.HIT);
                    // Returning here skips the rest of the tick, including pickups and score.
                    return;
                }
            }
        }

        for (int i = 0; i < coinCount; i++) {
            Sprite coin = coins[i];

            if (coin.x > coinOffscreenX) {
                coin.x -= scrollSpeed;

                // Coins are collected when the Pet's position is within coinRadius of the coin's
                // centre.
                if (
                    MathUtil.distance(
                        physics.posX, physics.posY, coin.getCenterX(), coin.getCenterY()
                    ) < coinRadius
                ) {
                    if (coin == focusSprite) {
                        physics.lookAt(screenWidth, 0);
                        focusSprite = null;
                    }
                    addBonus(1);
                    spawnSprite(coin.x, coin.y);
                    // Collected coins go back to the parked position, which is left of
                    // coinOffscreenX and so inactive.
                    coin.x = -screenWidth;
                    app.musicPlayer.play(Sounds.COIN);
                    physics.dizzy();
                } else if (coin.x < playerX) {
                    if (coin == focusSprite) {
                        physics.lookAt(screenWidth, 0);
                        focusSprite = null;
                    }
                }
            }
        }

        if (clock.x > clockOffscreenX) {
            clock.x -= scrollSpeed;

            if (
                MathUtil.distance(
                    physics.posX, physics.posY, clock.getCenterX(), clock.getCenterY()
                ) < clockRadius
            ) {
                if (clock == focusSprite) {
                    physics.lookAt(screenWidth, 0);
                    focusSprite = null;
                }
                // Taking the clock starts or extends the boost to four units of elapsed time from
                // now.
                setBoosted(true);
                boostEndTime = elapsedTime + 4;
                clock.x = -screenWidth;
                app.musicPlayer.play(Sounds.CLOCK);
                physics.dizzy();
            } else if (clock.x < playerX) {
                if (clock == focusSprite) {
                    physics.lookAt(screenWidth, 0);
                    focusSprite = null;
                }
            }
        }

        // At the normal step a point is earned every 20 ticks, every 40 while boosted; score is
        // totalDistance divided by ten, truncated.
        totalDistance += scrollStep;
        if (totalDistance / 10f != score) {
            score = (int) (totalDistance / 10f);
            points.set(score);
            scoreLabel.text = "Score: " + score;
        }

        // When the boost time has passed, the normal speed, score step and colour are restored.
        if (boosted) {
            if (elapsedTime > boostEndTime) {
                setBoosted(false);
            }
        }

        if (focusSprite == null) {
            physics.lookAt(screenWidth, 0);
        } else {
            physics.lookAt(focusSprite.getCenterX(), focusSprite.getCenterY());
        }
    }

    @Override
    public void draw(Canvas canvas, float timeInterpolation) {
        // Fills the whole screen with the background colour, which setBoosted switches between
        // blue and pink.
        canvas.drawRect(0, 0,
            screenWidth, screenHeight, paint
        );

        if (currentScene == null) {
            // The Pet is drawn before the scroll shift so only the clouds and pickups move by the
            // interpolated step.
            physics.drawInterpolated(canvas, timeInterpolation);

            canvas.save();
            // Scrolling objects are shifted left by the fraction of a tick since the last update
            // so they move smoothly between ticks.
            canvas.translate(-scrollSpeed * timeInterpolation, 0);

            for (int i = 0; i < cloudCount; i++) {
                clouds[i].drawWithTransform(canvas);
                cloudsBelow[i].drawWithTransform(canvas);
            }

            Sprite coin;
            for (int i = 0; i < coinCount; i++) {
                coin = coins[i];
                if (coin.x > coinOffscreenX) {
                    coin.drawWithTransform(canvas);
                }
            }

            if (clock.x > clockOffscreenX) {
                clock.drawWithTransform(canvas);
            }

            canvas.restore();
        }

        super.draw(canvas, timeInterpolation);
    }
}
