/*
 * Runs a side-scrolling jumping game in which a buggy carrying a small Pet must drive and jump
 * across platforms that slide leftward. stopRenderThread resets a run, layout fixes the horizontal
 * band the buggy occupies, and touch input starts jumps that endDrag can cut short. Each tick
 * applies gravity, recycles the three platforms in turn as distance grows, places a rock on the
 * widest ones and coins above some of them, resolves landings and crashes, and raises speed and
 * score. The draw pass shifts all scrolling objects by the interpolated step so motion looks
 * smooth between ticks.
 */
package me.pou.app2.game.cliffjump;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game2.GameView;
import me.pou.app2.game.GameState;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;

public class CliffJumpGameView extends GameView {

    private Paint paint = new Paint();
    private Buggy buggy;
    private float playerWidth;
    private float playerRight;
    private float playerLeft;
    /**
     * How far the buggy's bottom may sink below a surface and still be lifted onto it; any deeper
     * overlap counts as hitting the wall or rock.
     */
    private float maxClimb;
    private float distance;
    private int score;
    private float scrollSpeed;
    private float speedGain;
    private float maxScrollSpeed;
    private float gravity;
    private float jumpBoost;
    private boolean jumping;
    /**
     * While set, tick applies gravity and moves the buggy; landing clears it, and a jump or
     * driving off an edge sets it again, so it is true while the buggy is in the air.
     */
    private boolean onGround;
    private double jumpStartTime;
    /**
     * Set to 2 on every landing and spent one per touch, so a double jump is possible before
     * touching down again.
     */
    private int jumpsLeft;
    /**
     * Ring of three platforms reused in turn; a platform counts as live only while its left edge
     * is greater than minus its width.
     */
    private Platform[] platforms;
    private int platformCount;
    private int platformIndex;
    private int[] spacingPattern;
    private int[] widthPattern;
    private int[] rowPattern;
    private int patternLength;
    private Sprite rock;
    /**
     * An x at or below this marks the rock as parked: it is then neither scrolled, collided with
     * nor drawn.
     */
    private float rockStartX;
    private boolean lastSpawnWide;
    private Sprite[] coins;
    private int coinCount;
    private int coinIndex;
    /**
     * Earliest elapsed time at which a new platform may also get a coin.
     */
    private double nextCoinTime;
    private float coinOffscreenX;
    private Pet physics;
    private Sprite cloud;
    /**
     * Value of distance at which the next platform is spawned.
     */
    private float nextSpawnDistance;
    private int rockIndex;
    /**
     * Coin the Pet is currently looking at, or null to look straight ahead.
     */
    private Sprite focusSprite;

    public CliffJumpGameView(App app, PetState pet, GameState game) {
        super(app, pet, game);

        paint.setColor(0xff79dafe);

        // The rider Pet is built from pet.copy() with overall 100 and the dirty, low-health, tired
        // and sleeping flags cleared, so the caller's PetState is not written to here.
        PetState pet2 = pet.copy();
        pet2.overall = 100;
        pet2.dirty = false;
        pet2.lowHealth = false;
        pet2.tiredWarned = false;
        pet2.sleeping = false;
        pet2.hasLight = true;
        physics = new Pet(app, pet2);
        physics.setScale(0.2f);

        buggy = new Buggy(Assets.loadBitmap("games/cliff/buggy.png"), physics);
        playerWidth = 50 * offsetScale;

        Bitmap groundBitmap = Assets.loadBitmap("games/cliff/ground.png");
        Paint platformPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With a ground bitmap the platforms are filled with it tiled in both directions; if
        // loading returns null a flat yellow fill is used.
        if (groundBitmap != null) {
            platformPaint.setShader(new BitmapShader(
                groundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
            ));
        } else {
            platformPaint.setColor(0xffffd400);
        }
        platformCount = 3;
        platforms = new Platform[platformCount];
        // All platforms share the one paint, so a change to platformPaint affects every platform.
        for (int i = 0; i < platformCount; i++) {
            platforms[i] = new Platform(platformPaint);
        }

        maxClimb = 30 * scale;

        spacingPattern = new int[] {
            1, 2, 1, 4, 2, 1, 3, 2, 3, 4, 2, 1, 2, 2, 3, 2, 3, 2, 4, 1, 2, 2, 2, 4, 3, 2, 2, 4, 2, 3, 3
        };
        widthPattern = new int[] {
            1, 2, 3, 1, 2, 6, 4, 1, 3, 1, 4, 5, 8, 3, 1, 6, 4, 2, 1, 3, 1, 4, 5, 6, 3, 1, 4, 5, 2, 2, 3
        };
        rowPattern = new int[] {
            1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1, 2, 1, 1, 1, 1, 2
        };
        patternLength = widthPattern.length;

        rock = new Sprite(Assets.loadBitmap("games/cliff/rock.png"));
        // Parking the rock one width left of the screen edge makes the inactive check in tick and
        // draw fail.
        rockStartX = -rock.bitmapWidth;

        Bitmap coinBitmap = Assets.loadBitmap("coin/coin_sm.png");
        coinCount = 3;
        coins = new Sprite[coinCount];
        for (int i = 0; i < coinCount; i++) {
            coins[i] = new Sprite(coinBitmap);
        }
        // Coins use the same parking rule as the rock, based on the first coin's width since all
        // share one bitmap.
        coinOffscreenX = -coins[0].bitmapWidth;

        cloud = new Sprite(Assets.loadBitmap("games/fall/cloud.png"));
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
        // Resets every per-run value so the next run starts fresh; scrollSpeed must be set before
        // nextSpawnDistance, which is derived from it.
        super.stopRenderThread();

        score = 0;
        distance = 0;
        scoreLabel.text = "Score: 0";
        scrollSpeed = 5 * offsetScale;
        speedGain = 0.003f * offsetScale;
        maxScrollSpeed = 25 * offsetScale;
        gravity = 0.6f * scale;
        jumpBoost = 0.3f * scale;
        jumping = false;
        onGround = true;
        jumpsLeft = 0;
        // The buggy starts halfway down the screen and, because onGround is true, falls onto the
        // first platform on the opening ticks.
        buggy.setPosition(playerLeft + playerWidth / 2f, screenHeight / 2f);

        rockIndex = 0;
        // scrollSpeed / offsetScale is 5 here and the cast gives 1 or 2, so the first spawn
        // happens at distance 21 or 42; at 0.5 distance per tick 21 takes about 42 ticks.
        nextSpawnDistance = (int) (Math.random() * 2 + 1) * 6 * 0.7f * (scrollSpeed / offsetScale);
        for (Platform platform : platforms) {
            platform.left = -1;
            platform.width = 0;
        }
        lastSpawnWide = false;
        // Platform 0 is the long starting floor set up below, so recycling begins at index 1.
        platformIndex = 1;

        Platform first = platforms[0];
        // An 800-unit floor 80 units tall along the bottom gives the player ground until the first
        // spawned platform arrives.
        first.width = 800 * offsetScale;
        first.height = 80 * scale;
        first.left = 0;
        first.top = screenHeight - first.height;

        rock.x = rockStartX;
        // The first coin may appear once elapsed time passes 1.
        nextCoinTime = 1;
        for (int i = 0; i < coinCount; i++) {
            coins[i].x = -screenWidth;
        }
        focusSprite = null;

        // The Pet looks toward the top right, the same gaze tick uses when there is no focus coin.
        physics.lookAt(screenWidth, 0);

        cloud.setPosition(centerX, centerY * 0.7f);
    }

    @Override
    protected void layout() {
        super.layout();

        // The buggy occupies the band from 20% of the width back by playerWidth; for screenWidth
        // 1000 and offsetScale 1 that is x = 150 to 200.
        playerRight = screenWidth * 0.2f;
        playerLeft = playerRight - playerWidth;
    }

    /**
     * Left empty so tilt input has no effect in this game.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Overriding super behavior.
    }

    @Override
    public boolean canHandleTouch(float x, float y) {
        // A touch only triggers a jump when the base view did not consume it, no scene is open, it
        // lies below the top bar and a jump remains; the method reports the touch as handled in
        // every case.
        if (!super.canHandleTouch(x, y)) {
            if (currentScene == null) {
                if (y > topBarHeight && jumpsLeft > 0) {
                    --jumpsLeft;
                    buggy.velocityY = -10 * scale;
                    jumpStartTime = elapsedTime;
                    jumping = true;
                    // Setting onGround makes tick apply gravity and motion again, which the upward
                    // velocity needs to take effect.
                    onGround = true;
                    // One of two jump sounds is picked at random, each with roughly even odds.
                    app.musicPlayer.play(Math.random() > 0.5 ? Sounds.JUMP_1 : Sounds.JUMP_2);
                }
            }
        }

        return true;
    }

    @Override
    public boolean endDrag(float x, float y) {
        // Releasing the touch ends the boost phase early, so a short tap gives a lower jump than a
        // held one.
        if (!super.endDrag(x, y)) {
            if (currentScene == null) {
                if (jumping) {
                    jumping = false;
                }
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
        // Gravity is added only while airborne; during the boost phase jumpBoost offsets half of
        // it, giving a net 0.3 × scale per tick for up to one unit of elapsed time after the jump.
        if (onGround) {
            buggy.velocityY += gravity;
            if (jumping) {
                buggy.velocityY -= jumpBoost;
                if (elapsedTime > jumpStartTime + 1) {
                    jumping = false;
                }
            }
            buggy.update();
        }
        // The buggy tilts nose down while falling and nose up while rising; with zero velocity the
        // previous target angle is kept.
        if (buggy.velocityY > 0) {
            if (buggy.targetAngle != 10) {
                buggy.targetAngle = 10;
            }
        } else if (buggy.velocityY < 0) {
            if (buggy.targetAngle != -10) {
                buggy.targetAngle = -10;
            }
        }
        buggy.updateAngle();

        // Recycle the next platform once the spawn distance is reached.
        if (distance > nextSpawnDistance) {
            // platformIndex advances round-robin over the three platforms, wrapping from 3 back to
            // 0.
            int index = platformIndex++;
            if (platformIndex == platformCount) {
                platformIndex = 0;
            }
            // Width is 1 to 4 units of 200, but only 1 to 3 right after a 4, so two widest
            // platforms never come in a row.
            int platformWidth = (int) (Math.random() * (lastSpawnWide ? 3 : 4)) + 1;
            lastSpawnWide = platformWidth == 4;
            // Height is 90 plus 10 to 60, so 100 to 150 in scale units.
            int platformHeight = (int) (Math.random() * 6) + 1;
            Platform platform = platforms[index];
            platform.width = 200 * platformWidth * offsetScale;
            platform.height = 90 * scale + platformHeight * 10 * scale;
            // The new platform starts just off the right edge and rests on the bottom of the
            // screen.
            platform.left = screenWidth;
            platform.top = screenHeight - platform.height;

            if (lastSpawnWide) {
                // Only a widest platform gets the rock, centred on it and standing on its top.
                rock.x = platform.left + platform.width / 2f - rock.bitmapWidth / 2f;
                rock.y = platform.top - rock.bitmapHeight;
            }

            ++rockIndex;
            if (rockIndex == patternLength) {
                rockIndex = 0;
            }

            // The gap doubles with about a 20% chance; at speed 5, multiplier 1 and width 3 the
            // next spawn comes at distance + 21 + 60 = distance + 81, so wider platforms and
            // higher speeds push spawns further apart.
            nextSpawnDistance = (Math.random() > 0.8 ? 2 : 1) * 6 * 0.7f * (scrollSpeed / offsetScale) +
                (platformWidth * 20 + distance);

            // At most one coin per 1.8 units of elapsed time, and only on a platform spawn; the
            // three coins are reused in turn.
            if (elapsedTime > nextCoinTime) {
                nextCoinTime = elapsedTime + 1.8;
                Sprite coin = coins[coinIndex++];
                if (coinIndex == coinCount) {
                    coinIndex = 0;
                }
                coin.x = platform.left + platform.width / 2f - coin.bitmapWidth / 2f;
                // The coin floats two coin heights above the rock when there is one, otherwise
                // above the platform top.
                coin.y = (lastSpawnWide ? rock.y : platform.top) - coin.bitmapHeight * 2;
                // Only the first coin spawned while nothing is focused becomes the Pet's gaze
                // target.
                if (focusSprite == null) {
                    focusSprite = coin;
                }
            }
        }

        // Stays true unless some surface supports the buggy this tick.
        boolean falling = true;
        for (Platform platform : platforms) {
            if (platform.left > -platform.width) {
                platform.left -= scrollSpeed;

                // Collision is checked only when the platform overlaps the buggy's horizontal
                // band.
                if (playerRight > platform.left && playerLeft < platform.left + platform.width) {
                    float buggyBottom = buggy.y + buggy.bitmapHeight;
                    // A bottom exactly on the top edge, as left by the landing snap below, counts
                    // as resting on the platform.
                    if (buggyBottom == platform.top) {
                        falling = false;
                        continue;
                    }

                    if (buggyBottom > platform.top) {
                        // Sinking more than maxClimb below the top means the buggy struck the side
                        // of the platform, which ends the run.
                        if (buggyBottom > platform.top + maxClimb) {
                            endGame(false, app.getResources().getString(R.string.game_hit_wall));
                            return;
                        }
                        // A shallower overlap while airborne is a landing: the buggy is snapped
                        // onto the top, levelled, stopped and given two jumps.
                        if (onGround) {
                            onGround = false;
                            buggy.y = platform.top - buggy.bitmapHeight;
                            buggy.targetAngle = 0;
                            buggy.velocityY = 0;
                            jumpsLeft = 2;
                            falling = false;
                            continue;
                        }
                    }
                }
            }
        }

        if (rock.x > rockStartX) {
            rock.x -= scrollSpeed;

            // The rock follows the same support, crash and landing rules as a platform, using its
            // own top as the surface.
            if (playerRight > rock.x && playerLeft < rock.x + rock.bitmapWidth) {
                float buggyBottom = buggy.y + buggy.bitmapHeight;
                if (buggyBottom == rock.y) {
                    falling = false;
                }

                if (buggyBottom > rock.y) {
                    if (buggyBottom > rock.y + maxClimb) {
                        endGame(false, app.getResources().getString(R.string.game_hit_rock));
                        return;
                    }

                    if (onGround) {
                        onGround = false;
                        buggy.y = rock.y - buggy.bitmapHeight;
                        buggy.targetAngle = 0;
                        buggy.velocityY = 0;
                        jumpsLeft = 2;
                        falling = false;
                    }
                }
            }
        }

        if (!onGround) {
            // A landed buggy with no support left under it has driven off an edge, so it becomes
            // airborne and gravity resumes.
            if (falling) {
                onGround = true;
            }
        }

        // Nothing supports the buggy and it has dropped below the screen.
        if (falling && buggy.y > screenHeight) {
            endGame(false, app.getResources().getString(R.string.game_fell));
            return;
        }

        for (int i = 0; i < coinCount; i++) {
            Sprite coin = coins[i];

            // A coin is collected when it overlaps the buggy's band and the buggy's bottom is
            // below the coin's top, whatever the buggy's height.
            if (coin.x > coinOffscreenX) {
                coin.x -= scrollSpeed;

                if (playerRight > coin.x && playerLeft < coin.x + coin.bitmapWidth) {
                    if (buggy.y + buggy.bitmapHeight > coin.y) {
                        // Losing the focus coin turns the Pet's gaze back to the top right.
                        if (coin == focusSprite) {
                            physics.lookAt(screenWidth, 0);
                            focusSprite = null;
                        }
                        addBonus(1);
                        spawnSprite(coin.x, coin.y);
                        coin.x = coinOffscreenX;
                        app.musicPlayer.play(Sounds.COIN);
                        physics.dizzy();
                    }
                } else if (coin == focusSprite) {
                    if (coin.x < playerRight) {
                        physics.lookAt(screenWidth, 0);
                        focusSprite = null;
                    }
                }
            }
        }

        // The cloud scrolls at a fifth of the ground speed and wraps to the right edge after
        // leaving on the left.
        cloud.x -= scrollSpeed / 5;
        if (cloud.x < -cloud.bitmapWidth) {
            cloud.x = screenWidth;
        }

        // distance grows by 0.5 per tick at the starting speed; score is distance divided by ten,
        // truncated, so distance 123.4 gives 12.
        distance += scrollSpeed / (offsetScale * 10f);
        if (distance / 10f != score) {
            score = (int) (distance / 10f);
            points.set(score);
            scoreLabel.text = "Score: " + score;
        }

        // Speed rises 0.003 per tick in offset units, taking about 6,700 ticks to go from 5 to the
        // cap of 25.
        if (scrollSpeed < maxScrollSpeed) {
            scrollSpeed += speedGain;
        }

        if (focusSprite == null) {
            physics.lookAt(screenWidth, 0);
        } else {
            // The Pet looks at the focus coin, using a vertical offset relative to the buggy
            // raised by 10 scale units.
            physics.lookAt(focusSprite.getCenterX(), focusSprite.y - buggy.y - (10 * scale));
        }
    }

    @Override
    public void draw(Canvas canvas, float timeInterpolation) {
        // Fills the whole screen with the sky colour before anything else is drawn.
        canvas.drawRect(0, 0,
            screenWidth, screenHeight, paint
        );

        if (currentScene == null) {
            cloud.drawWithTransform(canvas);

            canvas.save();
            // Scrolling objects are shifted left by the fraction of a tick since the last update
            // so they move smoothly between ticks.
            canvas.translate(-scrollSpeed * timeInterpolation, 0);
            for (Platform platform : platforms) {
                if (platform.left > -platform.width) {
                    platform.draw(canvas);
                }
            }

            if (rock.x > rockStartX) {
                rock.drawWithTransform(canvas);
            }

            for (Sprite coin : coins) {
                if (coin.x > coinOffscreenX) {
                    coin.drawWithTransform(canvas);
                }
            }

            canvas.restore();

            // The buggy is drawn after the restore so the scroll shift does not apply to it; it
            // interpolates its own motion.
            buggy.drawTransformed(canvas, timeInterpolation);
        }

        super.draw(canvas, timeInterpolation);
    }
}
