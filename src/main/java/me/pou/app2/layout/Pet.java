/*
 * Models one on-screen pet built from the selections in a PetState: it turns selected wearables
 * into sprites or a body view, eases position, scale, rotation, head shake, bob and sway a step
 * per call, and draws the layers back to front. Setters read data.size and the density cached from
 * App.scaleX, while setSize and updateScale turn design-unit constants into the pixel sizes that
 * drawing, hit tests and bitmap rendering share. The constructor builds the body, eyes and sprites
 * before applying items, and runs setSize last because it needs them all. Callers drive update and
 * the step methods each frame, then call draw or drawInterpolated. toJson and loadFromJson save
 * and show a look under the same short keys, and refresh restores the look stored in data.
 */
package me.pou.app2.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.beards.Beard;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.g.o.hairstuff.HairStuff;
import me.pou.app2.hats.HatItem;
import me.pou.app2.lipsticks.Lipstick;
import me.pou.app2.mustaches.Mustache;
import me.pou.app2.neckwear.NeckwearItem;
import me.pou.app2.neckwear.NeckwearItemHolder;
import me.pou.app2.g.outfits.OutfitItemHolder;
import me.pou.app2.g.shoes.ShoeSlot;
import me.pou.app2.g.shoes.ShoeVariant;
import me.pou.app2.shop.stickers.StickerItem;
import me.pou.app2.wig.WigSlot;
import me.pou.app2.wig.WigVariant;
import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.eyeglasses.EyeglassesSelection;
import me.pou.app2.eyelashes.EyelashItemHolder;
import me.pou.app2.eyeliners.EyelinerItemHolder;
import me.pou.app2.eyeshadow.EyeshadowShadeNode;
import me.pou.app2.food.FoodAction;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.MathUtil;
import me.pou.app2.sprite.Sprite;

import org.json.JSONObject;

/**
 * Lengths kept here are design units multiplied by density and, for most body measures, by
 * data.size; scale is a separate on-screen zoom that eases toward targetScale.
 */
public class Pet
{
    /**
     * Half-height of the idle bob, set by setSize to 5 design units times size and density.
     */
    private float bobRange;
    private boolean bobUp;
    private boolean bobDown;
    /**
     * Seconds, on the same clock as update's now, after which the next bob may start; it is set 2
     * to 4 seconds after each bob begins.
     */
    private double nextBobTime;
    /**
     * Goal that stepX and stepY move posX and posY toward; lookAtRaw measures from here instead of
     * the live position.
     */
    public float targetX, targetY;
    private BodyColorButton colorOption;
    // Main drawable parts
    private ClothingItem body;
    /**
     * Draws the face and eye items and receives the gaze offsets from lookAt and lookAtRaw.
     */
    public ThermometerIcon eyes;
    // Calculated sizes
    public float canvasWidth;
    public float canvasHeight;
    public float headRadius;
    public float torsoHeight;
    public float neckOffset;
    /**
     * Shown neckwear; null when none is chosen, when the pet is below size 1, or when its bitmap
     * failed to load.
     */
    private NeckwearItemHolder shirt;
    // Item sprites
    private Sprite decalSprite;
    private Sprite hairstyleSprite;
    private Sprite glassesSprite;
    private Sprite broochSprite;
    private Sprite shirtSprite;
    private Sprite overlaySprite;
    private Sprite necklaceSprite;
    /**
     * Mirror half of the necklace: it shares the necklace bitmap and sits at the negated x of
     * necklaceSprite.
     */
    private Sprite necklaceMirrorSprite;

    /**
     * Each item field below holds the item currently shown, and its sprite is drawn only while the
     * field is non-null; the setters skip reloading when handed the same item again.
     */
    private WigSlot hairstyle;
    private HatItem decal;
    private Mustache glasses;
    private Upgrade brooch;
    private StickerItem outfit;
    private ShoeSlot necklace;

    // animation
    public ThermometerAnimator motion;
    /**
     * Seconds of the last tap accepted by tryBlink; taps must be 0.9 s apart, and lookAt reverses
     * the shake for one second after one.
     */
    private double lastTapTime;
    /**
     * Seconds of the last shout; tryShout allows one every 2 seconds.
     */
    private double lastSoundTime;
    /**
     * While true, update eases swayAngle and the draw methods add it to the rotation.
     */
    public boolean swaying;
    private Paint strokePaint;
    private float scale;
    public float targetScale;
    /**
     * Bob step per update: 0.1 density units while sleeping or tired, 0.2 otherwise.
     */
    private float bobSpeed;
    public float posX;
    public float posY;
    /**
     * Per-frame drift added by applyOffsetX and applyOffsetY and used by drawInterpolated to draw
     * ahead of posX and posY.
     */
    public float velocityX;
    public float velocityY;
    public float rotation;
    public float targetRotation;
    /**
     * Shake goal set by lookAt and lookAtRaw, clamped to plus or minus maxShake; shakeX and shakeY
     * ease toward it in update.
     */
    private float shakeTargetX;
    private float shakeTargetY;
    public float shakeX;
    public float shakeY;
    private float maxShake;
    /**
     * swayAngle eases toward swayTarget, which flips sign each time the angle comes within
     * swayEpsilon, so the pet rocks between plus and minus swayAmplitude degrees.
     */
    private float swayAngle;
    private float swayTarget;
    private float swayAmplitude;
    private float swayEpsilon;
    private float swayResponse;
    /**
     * Holder behind the current body; null whenever the default body is in use.
     */
    private OutfitItemHolder bodyItem;
    // data
    private PetState data;
    /**
     * Tap radius for feedAt, 70 density units regardless of size or scale.
     */
    public float hitRadius;
    // cache
    private float density;
    /**
     * Divisor for stepX and stepY: each step covers 1/speed of the remaining gap.
     */
    public int speed;
    private Path path;
    private App app;

    public Pet(App app, PetState data)
    {
        this.app = app;
        this.data = data;

        // Density is read once, so later changes to App.scaleX do not reach this pet.
        density = App.scaleX;
        speed = 5;
        targetScale = scale = 1;

        // The body must exist before setBodyColor paints it; colorOption is still null here, so no
        // color is applied yet.
        setBodyItem(data.sinks.selected);

        // Created before setBodyColor because that call also sets the lid color.
        eyes = new ThermometerIcon(data);
        setBodyColor(data.cribs.selected);

        // Each sprite is created before its setter runs, since the setters call setBitmap and
        // setPosition on it.
        decalSprite = new Sprite(null);
        decalSprite.enableFilter();
        setDecal(data.hats.selected);

        hairstyleSprite = new Sprite(null);
        hairstyleSprite.enableFilter();
        setHairstyle(data.bins.current);

        glassesSprite = new Sprite(null);
        glassesSprite.enableFilter();
        setGlasses(data.mustaches.selected);

        broochSprite = new Sprite(null);
        broochSprite.enableFilter();
        setBrooch(data.mirrors.item);

        outfitSprite = new Sprite(null);
        outfitSprite.enableFilter();
        setOutfit(data.stickers.selectedSticker);

        shirtSprite = new Sprite(null);
        shirtSprite.enableFilter();
        setShirt(data.blankets.selectedItem);


        necklaceSprite = new Sprite(null);
        necklaceSprite.enableFilter();
        necklaceMirrorSprite = new Sprite(null);
        necklaceMirrorSprite.enableFilter();
        // Mirror flip; updateItemOffsets later sets the scale to minus the size as well.
        necklaceMirrorSprite.scaleX = -1;
        setNecklace(data.mats.selected);

        path = new Path();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFF111111);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4 * density);

        motion = new ThermometerAnimator(app, data);

        if (data.sleeping)
            bobSpeed = 0.1f * density;
        else
            bobSpeed = 0.2f * density;

        // Runs last because it lays out the body, places the eyes and necklace and calls
        // updateScale, which reads body bounds.
        setSize(data.size);

        swayAmplitude = 10;
        swayEpsilon = 0.5f;
        swayResponse = 3;
    }

    /**
     * Example: scale 1, size 1, density 2 gives headRadius 300, torsoHeight 330 and neckOffset
     * 150; neckOffset ignores data.size, and canvasWidth and canvasHeight come from the body's own
     * bounds with no density factor.
     */
    private void updateScale()
    {
        canvasWidth = scale * 2 * body.rightBottomX * 0.76f;
        canvasHeight = scale * (body.bottomY - body.sideControlY) * 0.68f;
        headRadius = getHeadRadius() * scale * data.size * density;
        torsoHeight = getTorsoHeight() * scale * data.size * density;
        neckOffset = getNeckOffset() * scale * density;
    }

    /**
     * Places the necklace pair from the variant's icon size. The main sprite is placed first
     * because the mirror copies its center with x negated, keeping the two symmetric about the
     * pet's vertical axis. It reads necklace.getVariant(), so it runs only while necklace is set.
     */
    private void updateItemOffsets()
    {
        ShoeVariant shoe = necklace.getVariant();
        necklaceSprite.setPosition(
                (shoe.getIconWidth() * density) * data.size,
                (shoe.getIconHeight() * density) * data.size
        );
        necklaceMirrorSprite.setPosition(
                -necklaceSprite.getCenterX(),
                necklaceSprite.getCenterY()
        );
        necklaceSprite.setScale(data.size, data.size);
        necklaceMirrorSprite.setScale(-data.size, data.size);
    }

    // Drawing constants in design units (no density)
    public static final int getHeadRadius() {
        return 150;
    }

    public static final int getBodyHeight() {
        return 171;
    }

    public static final int getLegHeight() {
        return 225;
    }

    public static final int getArmLength() {
        return 300;
    }

    public static final int getTorsoHeight() {
        return 165;
    }

    public static final int getBobMargin() {
        return 5;
    }

    public static final int getNeckOffset() {
        return 75;
    }

    public static final int getHatHeight() {
        return 30;
    }

    public static final int getHairHeight() {
        return 30;
    }

    public static final int getEyeOffset() {
        return 45;
    }

    public static final int getMouthOffset() {
        return 10;
    }

    /**
     * Mustache, lipstick, hat and sticker are stored by itemId and the rest by getCode, matching
     * findItem versus getItemByKey in loadFromJson. Optional items are written only when selected.
     * An exception stops the writes, and the object filled so far is returned.
     */
    public static final JSONObject toJson(PetState data)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("sz", data.size);
            json.put("ob", data.obesity);
            json.put("bCo", data.cribs.selected.getCode());
            json.put("eCo", data.toys.selected.getCode());
            if (data.sinks.selected != null)
                json.put("ouf", data.sinks.selected.getCode());
            if (data.blankets.selectedItem != null)
                json.put("nek", data.blankets.selectedItem.getCode());
            if (data.decor.selected != null)
                json.put("ela", data.decor.selected.getCode());
            if (data.fridges.selected != null)
                json.put("eli", data.fridges.selected.getCode());
            if (data.carpets.selectedShade != null)
                json.put("esh", data.carpets.selectedShade.getCode());
            if (data.ventilation.wearable != null)
                json.put("egl", data.ventilation.wearable.getCode());
            if (data.mustaches.selected != null)
                json.put("mus", data.mustaches.selected.itemId);
            if (data.mirrors.item != null)
                json.put("brd", data.mirrors.item.getCode());
            if (data.lipsticks.selected != null)
                json.put("lip", data.lipsticks.selected.itemId);
            if (data.bins.current != null)
                json.put("wig", data.bins.current.getCode());
            if (data.hats.selected != null)
                json.put("hat", data.hats.selected.itemId);
            if (data.stickers.selectedSticker != null)
                json.put("stk", data.stickers.selectedSticker.itemId);
            if (data.mats.selected != null)
                json.put("sho", data.mats.selected.getCode());
        }
        catch (Exception ignored) {}
        return json;
    }

    // Per-frame update of positions and animation values
    public void update(double now)
    {
        // Bob cycle: idle until now passes nextBobTime, then rise by bobSpeed per call until above
        // bobRange, then fall until below minus bobRange, then idle. The next start is scheduled
        // as a rise begins, so a long bob shortens the pause.
        if (bobUp)
        {
            bobOffset += bobSpeed;
            if (bobOffset > bobRange)
            {
                bobUp = false;
                bobDown = true;
            }
        }
        else if (bobDown)
        {
            bobOffset -= bobSpeed;
            if (bobOffset < -bobRange)
                bobDown = false;
        }
        else if (now > nextBobTime) {
            bobUp = true;
            nextBobTime = now + 2 + Math.random() * 2;
        }

        body.fadeIn(now);

        eyes.update(now);
        motion.update(now);

        // Each shake axis closes a fifth of its gap per call and snaps once within one density
        // unit; with density 2 and a gap of 10 it goes 8, 6.4, 5.12 and so on, snapping on the
        // eighth call.
        if (shakeX != shakeTargetX)
        {
            shakeX += (shakeTargetX - shakeX) / 5f;
            if (Math.abs(shakeX - shakeTargetX) < density)
                shakeX = shakeTargetX;
        }

        if (shakeY != shakeTargetY)
        {
            shakeY += (shakeTargetY - shakeY) / 5f;
            if (Math.abs(shakeY - shakeTargetY) < density)
                shakeY = shakeTargetY;
        }

        if (swaying)
        {
            // With swayResponse 3 the angle covers a third of the gap per call; once within 0.5
            // degrees of 10 or minus 10, the target flips.
            swayAngle += (swayTarget - swayAngle) / swayResponse;
            if (Math.abs(swayTarget - swayAngle) < swayEpsilon)
                swayTarget *= -1;
        }
    }

    public void stepY()
    {
        if (posY != targetY)
        {
            // With speed 5 and a 100 px gap, posY moves 20, then 16, and so on, snapping within
            // one density unit.
            posY += (targetY - posY) / speed;
            if (Math.abs(posY - targetY) < density)
                posY = targetY;
        }
    }

    public void stepScale()
    {
        if (scale != targetScale) {
            scale += (targetScale - scale) / 5f;
            // The gap is weighted by the head radius, so it snaps once the gap is under 1/150.
            // updateScale runs only at the snap, so cached sizes keep the old scale while easing.
            if (Math.abs(scale - targetScale) * getHeadRadius() * density < density) {
                scale = targetScale;
                updateScale();
            }
        }
    }

    public boolean isNear(Sprite sprite)
    {
        // Nearness uses torsoHeight as a radius around posX, posY.
        return sprite.distanceTo(posX, posY) < torsoHeight;
    }

    public boolean isNearPoint(float x, float y)
    {
        return MathUtil.distance(x, y, posX, posY) < torsoHeight;
    }

    public boolean fadeOutBody(AppView appView)
    {
        eyes.resetEyeTargets();
        boolean ended = false;
        // The body fades only when data.dirty is set; otherwise false is returned and the body is
        // untouched, though eye targets are reset either way.
        if (data.dirty)
        {
            body.fadeIn = false;
            ended = body.fadeOut(appView);
        }
        return ended;
    }

    /**
     * Same as fadeOutBody, but using the body's slow fade.
     */
    public boolean fadeOutBodySlow(AppView appView)
    {
        eyes.resetEyeTargets();
        boolean ended = false;
        if (data.dirty)
        {
            body.fadeIn = false;
            ended = body.fadeOutSlow(appView);
        }
        return ended;
    }

    public void lockBody()
    {
        // Sets back the flag that the fade methods clear.
        body.fadeIn = true;
    }

    public void resetEyes()
    {
        eyes.resetEyeTargets();
    }

    public void resetBlink()
    {
        // Same effect as pauseEyes: fast eyes and the slow 0.1 bob.
        eyes.setFastMode();
        bobSpeed = 0.1f * density;
    }

    public void pauseEyes()
    {
        bobSpeed = 0.1f * density;
        eyes.setFastMode();
    }

    public void resumeIfRested()
    {
        // Normal bob and slow eyes come back only while data.tiredWarned is unset.
        if (!data.tiredWarned)
        {
            bobSpeed = 0.2f * density;
            eyes.setSlowMode();
        }
    }

    public void refreshEyes()
    {
        // Tired or low health keeps fast eyes and leaves bobSpeed as it is; the lids and next
        // blink are refreshed in both branches.
        if (data.tiredWarned || data.lowHealth)
            eyes.setFastMode();
        else
        {
            eyes.setSlowMode();
            bobSpeed = 0.2f * density;
        }

        eyes.updateLids();
        eyes.scheduleBlink();
    }

    public void startBlink()
    {
        // Elapsed real time in seconds is the clock used for all motion timings in this class.
        double now = SystemClock.elapsedRealtime() / 1000.0;
        motion.startSpin(now);
    }

    public void setPosition(float x, float y)
    {
        // Current and target are set together so stepX and stepY have nothing to ease.
        targetX = x;
        posX = x;
        targetY = y;
        posY = y;
    }

    public void trySway()
    {
        // Skipped while swaying or booming, so those are never restarted or cut short.
        if (motion.mode != motion.STATE_SWAY && motion.mode != motion.STATE_BOOM)
        {
            motion.setSwayPose();
        }
    }

    public void resetMotion()
    {
        motion.reset();
    }
    public void fillUp()
    {
        motion.startBoom(SystemClock.elapsedRealtime() / 1000.0, 0.5, false);
        app.musicPlayer.play(Sounds.SHORT_EAT);
    }

    public void dizzy()
    {
        motion.tryStartDizzy(SystemClock.elapsedRealtime() / 1000.0, 0.9);
    }

    public void endRecover()
    {
        if (!data.lowHealth)
        {
            bobSpeed = 0.2f * density;
            eyes.setSlowMode();
        }
        // Only the recover mode is cleared; any other running motion is left alone.
        if (motion.mode == motion.STATE_RECOVER)
        {
            motion.mode = 0;
        }
    }

    public void startSway(boolean flipH)
    {
        // flipH true heads toward plus swayAmplitude, false toward minus; swayAngle is kept, so
        // the sway starts wherever the last one stopped.
        swayTarget = swayAmplitude * (flipH ? 1 : -1);
        swaying = true;
    }

    public Boolean feedAt(FoodAction foodAction, float x, float y)
    {
        // Feeding is refused during boom or dizzy; any other motion is reset before the hit test.
        if (motion.mode == motion.STATE_BOOM || motion.mode == motion.STATE_DIZZY)
            return false;

        motion.reset();
        // A hit is within hitRadius of the live position; data.eat then decides whether the food
        // is taken.
        if (MathUtil.distance(posX, posY, x, y) < hitRadius)
        {
            if (data.eat(foodAction, this))
            {
                // A drink plays a 0.6 s boom with the short sound. Other food plays 1.5 s with
                // the long sound.
                boolean upgrade = foodAction.getFoodItem().isDrink();
                motion.startBoom(SystemClock.elapsedRealtime() / 1000.0, upgrade ? 0.6 : 1.5, upgrade);
                app.musicPlayer.play(upgrade ? Sounds.SHORT_EAT : Sounds.LONG_EAT);
                return true;
            }
            // On a hit that data.eat refuses, the pet spins and false is returned.
            startBlink();
        }
        else
        {
            // On a miss, data.takeWantsFood is called and false is returned.
            data.takeWantsFood();
        }
        return false;
    }

    public void lookAtRaw(float px, float py)
    {
        // A coordinate of exactly 0 means no offset on that axis; the vertical offset is shifted
        // by getShakeLimit.
        float dx = px == 0 ? 0 : px - targetX;
        float dy = py == 0 ? 0 : py - targetY + getShakeLimit();
        eyes.lookAt(dx, dy);

        // The shake goal is a tenth of the offset, clamped: with maxShake 30, dx 100 gives 10 and
        // dx 500 gives 30.
        shakeTargetX = (float) Math.max(-maxShake, Math.min(dx * 0.1d, maxShake));
        shakeTargetY = (float) Math.max(-maxShake, Math.min(dy * 0.1d, maxShake));
    }

    public void lookAt(float px, float py)
    {
        float dx = px == 0 ? 0 : px - posX;
        // Unlike lookAtRaw, offsets here come from the live position and plain neckOffset.
        float dy = py == 0 ? 0 : py - posY + neckOffset;
        eyes.lookAt(dx, dy);

        shakeTargetX = (float) Math.max(-maxShake, Math.min(dx * 0.1d, maxShake));
        shakeTargetY = (float) Math.max(-maxShake, Math.min(dy * 0.1d, maxShake));

        // Within one second of the last accepted tap the shake is mirrored, so the head leans away
        // from the point.
        if (SystemClock.elapsedRealtime() / 1000.0 < (lastTapTime + 1))
        {
            shakeTargetY = -shakeTargetY;
            shakeTargetX = -shakeTargetX;
        }
    }

    public void syncShake()
    {

        // Jumps straight to the goal and snaps the eyes, skipping the easing in update.
        shakeX = shakeTargetX;
        shakeY = shakeTargetY;

        eyes.snapEyes();
    }

    /**
     * Bob displacement in pixels, moved by update; it can pass plus or minus bobRange by up to one
     * bobSpeed step.
     */
    public float bobOffset;

    public void draw(Canvas canvas)
    {
        // Transform order: move to the position, zoom by scale, then rotate by rotation and, while
        // swaying, swayAngle, so rotation pivots on the pet's origin. Layers run back to front.
        canvas.save();

        canvas.translate(posX + 0, posY + 0);
        canvas.scale(scale, scale);
        canvas.rotate(rotation);
        if (swaying)
            canvas.rotate(swayAngle);
        body.draw(canvas);
        if (necklace != null)
        {
            // The mirror half goes first so the main necklace sprite overlaps it.
            necklaceMirrorSprite.drawWithTransform(canvas);
            necklaceSprite.drawWithTransform(canvas);
        }
        if (shirt != null)
            shirtSprite.drawWithTransform(canvas);
        // Body, necklace and shirt stay put; everything drawn after this moves with the head
        // shake.
        canvas.translate(shakeX, shakeY);
        eyes.drawFace(canvas);
        body.drawOverlay(canvas);
        if (brooch != null)
            broochSprite.drawWithTransform(canvas);
        motion.draw(canvas);
        if (outfit != null)
            outfitSprite.drawWithTransform(canvas);
        if (glasses != null)
            glassesSprite.drawWithTransform(canvas);
        // Wig and hat lag behind the head shake by half
        canvas.save();
        canvas.translate(-shakeX * 0.5f, -shakeY * 0.5f);
        if (hairstyle != null)
            hairstyleSprite.drawWithTransform(canvas);
        if (decal != null)
            decalSprite.drawWithTransform(canvas);
        canvas.restore();
        if (eyes.hasBottomAccessory)
            eyes.drawBottomAccessory(canvas);
        // The overlay is drawn on top of all items, with the shake still applied.
        if (overlaySprite != null)
            overlaySprite.drawWithTransform(canvas);
        // Balances the save at the top, leaving the caller's canvas unchanged.
        canvas.restore();
    }

    // Draws the pet moved ahead by its velocity times inter
    public void drawInterpolated(Canvas canvas, float inter)
    {
        // Keeps the same layers as draw; only the translation differs, e.g. velocityX 4 and inter
        // 0.5 draw 2 px further right.
        canvas.save();

        canvas.translate(posX + velocityX * inter, posY + velocityY * inter);
        canvas.scale(scale, scale);
        canvas.rotate(rotation);
        if (swaying)
            canvas.rotate(swayAngle);
        body.draw(canvas);
        if (necklace != null)
        {
            necklaceMirrorSprite.drawWithTransform(canvas);
            necklaceSprite.drawWithTransform(canvas);
        }
        if (shirt != null)
            shirtSprite.drawWithTransform(canvas);
        canvas.translate(shakeX, shakeY);
        eyes.drawFace(canvas);
        body.drawOverlay(canvas);
        if (brooch != null)
            broochSprite.drawWithTransform(canvas);
        motion.draw(canvas);
        if (outfit != null)
            outfitSprite.drawWithTransform(canvas);
        if (glasses != null)
            glassesSprite.drawWithTransform(canvas);
        // Wig and hat lag behind the head shake by half
        canvas.save();
        canvas.translate(-shakeX * 0.5f, -shakeY * 0.5f);
        if (hairstyle != null)
            hairstyleSprite.drawWithTransform(canvas);
        if (decal != null)
            decalSprite.drawWithTransform(canvas);
        canvas.restore();
        if (eyes.hasBottomAccessory)
            eyes.drawBottomAccessory(canvas);
        if (overlaySprite != null)
            overlaySprite.drawWithTransform(canvas);
        canvas.restore();
    }

    public void onResume()
    {
        eyes.updateTopAccessory();
    }

    public void onPause()
    {
        eyes.updateBottomAccessory();
    }

    /**
     * Sprite for the sticker item held in outfit; it is created in the constructor before
     * setOutfit.
     */
    private Sprite outfitSprite;

    public void clearItems()
    {
        // Hides items without touching data, so refresh can bring the saved look back; the casts
        // pick the setter overloads that take null. Body color, iris color and size are kept, and
        // the fresh default body gets the current color.
        setBodyItem((OutfitItemHolder) null);
        setShirt((NeckwearItemHolder) null);
        eyes.setTopAccessory((EyelashItemHolder) null);
        eyes.setOutline((EyelinerItemHolder) null);
        eyes.setEyeshadow((EyeshadowShadeNode) null);
        eyes.setBottomAccessory((EyeglassesSelection) null);
        setGlasses((Mustache) null);
        setBrooch((Upgrade) null);
        motion.setOutline((Lipstick) null);
        setHairstyle((WigSlot) null);
        // setHairStuff has an empty body, so this call changes nothing.
        setHairStuff((HairStuff) null);
        setDecal((HatItem) null);
        setOutfit((StickerItem) null);
        setNecklace((ShoeSlot) null);
    }

    // Shows the looks saved in the state again, e.g. after a preview, a purchase or a size change
    public void refresh()
    {
        setBodyItem(data.sinks.selected);
        setBodyColor(data.cribs.selected);
        eyes.setIrisColor(data.toys.selected);
        eyes.setTopAccessory(data.decor.selected);
        eyes.setOutline(data.fridges.selected);
        eyes.setEyeshadow(data.carpets.selectedShade);
        eyes.setBottomAccessory(data.ventilation.wearable);
        setDecal(data.hats.selected);
        setHairstyle(data.bins.current);
        setGlasses(data.mustaches.selected);
        setBrooch(data.mirrors.item);
        setOutfit(data.stickers.selectedSticker);
        setShirt(data.blankets.selectedItem);
        setNecklace(data.mats.selected);
        motion.setOutline(data.lipsticks.selected);
        // Runs last so layout, necklace offsets and cached sizes follow the items just applied.
        setSize(data.size);
    }

    public void loadFromJson(JSONObject json)
    {
        // These four are looked up by itemId and applied only if found, so a missing or unknown
        // key keeps the current item; optInt reads an absent key as 0.
        Mustache glasses = (Mustache) data.mustaches.findItem(json.optInt("mus"));
        Lipstick lipstick = (Lipstick) data.lipsticks.findItem(json.optInt("lip"));
        HatItem hat = (HatItem) data.hats.findItem(json.optInt("hat"));
        StickerItem outfit = (StickerItem) data.stickers.findItem(json.optInt("stk"));

        // The rest go straight to their setters. If a lookup yields null, setBodyColor keeps the
        // current color, setBodyItem shows the default body, and the shirt, brooch, wig and
        // necklace setters hide their item. Only the display changes; data's selections are not
        // written.
        setBodyColor((BodyColorButton) data.cribs.getItemByKey(json.optInt("bCo")));
        setBodyItem((OutfitItemHolder) data.sinks.getItemByKey(json.optInt("ouf")));
        setShirt((NeckwearItemHolder) data.blankets.getItemByKey(json.optInt("nek")));

        eyes.setIrisColor((EyeColorNode) data.toys.getItemByKey(json.optInt("eCo")));
        eyes.setTopAccessory((EyelashItemHolder) data.decor.getItemByKey(json.optInt("ela")));
        eyes.setOutline((EyelinerItemHolder) data.fridges.getItemByKey(json.optInt("eli")));
        eyes.setEyeshadow((EyeshadowShadeNode) data.carpets.getItemByKey(json.optInt("esh")));
        eyes.setBottomAccessory((EyeglassesSelection) data.ventilation.getItemByKey(json.optInt("egl")));
        if (glasses != null)
            setGlasses(glasses);
        setBrooch(data.mirrors.getItemByKey(json.optInt("brd")));
        if (lipstick != null)
            motion.setOutline(lipstick);
        setHairstyle((WigSlot) data.bins.getItemByKey(json.optInt("wig")));
        if (hat != null)
            setDecal(hat);
        if (outfit != null)
            setOutfit(outfit);
        setNecklace((ShoeSlot) data.mats.getItemByKey(json.optInt("sho")));
    }

    public boolean tryBlink(double now)
    {
        // A tap counts when the pet is not hungry and more than 0.9 s have passed since the last
        // counted one. About three counted taps in ten also try a shout, which has its own 2 s
        // limit. The result does not depend on the shout.
        if (!data.hungry && now - lastTapTime > 0.9)
        {
            lastTapTime = now;
            eyes.resetEyeTargets();
            if (Math.random() < 0.3)
            {
                tryShout(now);
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    public float scaleTorso(float factor)
    {
        // Example: factor 0.5, size 1, density 2 gives 165, and scaleArm then gives about 110.6.
        return getTorsoHeight() * factor * data.size * density;
    }

    public float scaleArm(float factor)
    {
        return scaleTorso(factor) * 0.67f;
    }

    public void setSize(float size)
    {
        // size drives layout, bob range and shake limit, while updateItemOffsets and updateScale
        // read data.size; both callers here pass data.size. Eyes sit neckOffset above the origin
        // without the size factor, and maxShake is 30 at size 1 and density 2.
        body.layout(size);
        bobRange = getBobMargin() * size * density;
        eyes.setPosition(0, -getNeckOffset() * density);
        hitRadius = 70f * density;
        maxShake = 0.5f * getHairHeight() * size * density;
        if (necklace != null)
            updateItemOffsets();
        updateScale();
    }

    public boolean tryShout(double now)
    {
        if (now - lastSoundTime > 2)
        {
            // Half the time the short choice is taken: a 0.4 s dizzy with the short shout, else
            // 0.9 s with the long one. Sound and timestamp follow only if motion accepts, so a
            // refused dizzy allows an immediate retry. The second play argument is 1.0 at size 1
            // and 0.75 at size 2.
            boolean double_ = Math.random() < 0.5f;
            if (motion.tryStartDizzy(now, double_ ? 0.4 : 0.9))
            {
                lastSoundTime = now;
                app.musicPlayer.play(double_ ? Sounds.SHORT_SHOUT : Sounds.LONG_SHOUT, 1.25f - 0.25f * data.size);
                return true;
            }
        }
        return false;
    }

    public void setShirt(NeckwearItemHolder cloth)
    {
        // Pets below size 1 wear no neckwear; the same rule holds for wig, hat, brooch and
        // sticker, but not glasses or necklace. A bitmap that fails to load clears the item
        // instead of keeping the previous one.
        if (cloth == null || data.size < 1)
        {
            shirt = null;
        }
        else if (shirt != cloth)
        {
            NeckwearItem item = cloth.getNeckwear();
            Bitmap bitmap = item.getBitmap(1);
            if (bitmap != null)
            {
                shirt = cloth;

                shirtSprite.setBitmap(bitmap);

                // Centered by subtracting half the sprite width, then shifted by the item's
                // offsets in density units.
                shirtSprite.setPositionImmediate(-shirtSprite.halfWidth + item.getXOffset() * density, item.getYOffset() * density);
            }
            else
            {
                shirt = null;
            }
        }
    }

    public float getShakeLimit()
    {
        // neckOffset holds the scale from its last updateScale, so this gives the offset at
        // targetScale; with density 2 and scale 0.5, neckOffset is 75 and the limit is 150 for
        // target 1.
        return neckOffset * targetScale / scale;
    }

    public void setHairstyle(WigSlot hairItem)
    {
        if (hairItem == null || data.size < 1)
        {
            hairstyle = null;
        }
        else if (hairstyle != hairItem)
        {
            WigVariant variant = hairItem.getWig();
            Bitmap bitmap = variant.getPreview(false);
            if (bitmap != null)
            {
                hairstyle = hairItem;

                hairstyleSprite.setBitmap(bitmap);

                hairstyleSprite.setPosition(
                        variant.getOffsetX() * density,
                        variant.getOffsetY() * density
                );
            }
            else
            {
                hairstyle = null;
            }
        }
    }

    public void setHairStuff(HairStuff stuff)
    {

    }

    public void setDecal(HatItem hat)
    {
        // The field is set only after the sprite has its bitmap and position; x comes from
        // getYOffset and y from getXOffset lifted by 200 design units, both times density.
        if (hat == null || data.size < 1)
        {
            decal = null;
        }
        else if (decal != hat)
        {
            Bitmap bitmap = hat.loadIcon(app);
            if (bitmap != null)
            {
                decalSprite.setBitmap(bitmap);
                decalSprite.setPosition(hat.getYOffset() * density, (hat.getXOffset() - 200) * density);
                decal = hat;
            }
            else
            {
                decal = null;
            }
        }
    }

    public void setGlasses(Mustache object)
    {
        // Glasses have no size limit.
        if (object == null)
        {
            glasses = null;
        }
        else if (glasses != object)
        {
            Bitmap bitmap = object.loadIcon(app);
            if (bitmap != null)
            {
                glassesSprite.setBitmap(bitmap);
                glassesSprite.setPosition(object.getSlot() * density, object.getYOffset() * density);
                glasses = object;
            }
            else
            {
                glasses = null;
            }
        }
    }

    public void setBrooch(Upgrade brd)
    {
        if (brd == null || data.size < 1)
        {
            brooch = null;
        }
        else if (brooch != brd)
        {
            // There is no load check: brooch is set before the bitmap, and the holder's manager is
            // cast to Beard.
            brooch = brd;
            Beard item = (Beard) brd.manager;

            broochSprite.setBitmap(item.getImage());
            broochSprite.setPosition(0, item.getScale() * density);
        }
    }

    public void setOutfit(StickerItem top)
    {
        if (top == null || data.size < 1)
        {
            outfit = null;
        }
        else if (outfit != top)
        {
            Bitmap bitmap = top.loadIcon(app);
            if (bitmap != null)
            {
                outfitSprite.setBitmap(bitmap);
                // Position comes from the sticker's render and sort orders times density.
                outfitSprite.setPosition(
                        top.getRenderOrder() * density,
                        top.getSortOrder() * density
                );
                outfit = top;
            }
            else outfit = null;
        }
    }

    public void setBodyItem(OutfitItemHolder cloth)
    {
        // The outfit scale is read only for a non-null cloth. A null or too-large item always builds a
        // fresh default body, even if the default is already shown.
        if ((cloth == null || data.size < cloth.getOutfitItem().scale)) {
            body = new ClothingItem(app, this, data);
            bodyItem = null;
        } else {
            if (bodyItem != cloth) {
                body = cloth.getOutfitItem().createItemView(app, this, data);
                if (body == null)
                    body = new ClothingItem(app, this, data);
                bodyItem = cloth;
            }
        }

        // Layout runs on every call, including when the same holder is passed again.
        body.layout(data.size);
        // A new body starts without the chosen color, so the last color from setBodyColor is
        // painted again; during construction colorOption is still null.
        if (colorOption != null)
        {
            // Body color is stored without alpha
            body.setFillColor(0xFF000000 + colorOption.getBodyColor().colorId);
        }
    }

    public void setBodyColor(BodyColorButton color)
    {
        if (color != null)
        {
            colorOption = color;
            // Example: colorId 0x336699 gives 0xFF336699. A null color is ignored and the previous
            // one stays.
            int argb = 0xFF000000 + color.getBodyColor().colorId;
            body.setFillColor(argb);
            eyes.setLidColor(argb);
        }
    }

    public void applyFood(FoodAction foodAction)
    {
        // The mode checks come first, so data.rollFoodWant runs only when no sway, boom or dizzy
        // is active; if it returns true, the pet takes the sway pose and plays the want sound.
        if (motion.mode != motion.STATE_SWAY && motion.mode != motion.STATE_BOOM && motion.mode != motion.STATE_DIZZY && data.rollFoodWant(foodAction)) {
            motion.setSwayPose();
            app.musicPlayer.play(Sounds.WANT_FOOD);
        }
    }

    public void setNecklace(ShoeSlot item)
    {
        if (item == null)
        {
            necklace = null;
        }
        else if (necklace != item)
        {
            // Both halves share one bitmap, and updateItemOffsets then places them; there is no
            // size limit here.
            Bitmap bitmap = item.getVariant().getPreview();
            if (bitmap != null)
            {
                necklace = item;
                necklaceSprite.setBitmap(bitmap);
                necklaceMirrorSprite.setBitmap(bitmap);
                updateItemOffsets();
            }
            else
            {
                necklace = null;
            }
        }
    }

    public void reapplyScale()
    {
        // Ends any stepScale easing by jumping to the target and recomputing sizes.
        setScale(targetScale);
    }

    public void setOverlay(Sprite bitmap)
    {
        overlaySprite = bitmap;
    }

    public void stepRotation()
    {
        if (rotation != targetRotation)
        {
            // Unlike the other steps, there is no snap: rotation closes a fifth of the gap per
            // call.
            rotation += (targetRotation - rotation) / 5f;
        }
    }

    public float getScale()
    {
        return scale;
    }

    public void stepX()
    {
        if (posX != targetX)
        {
            posX += (targetX - posX) / (float)speed;
            if (Math.abs(posX - targetX) < density)
                posX = targetX;
        }
    }
    public void applyOffsetY()
    {
        // Adds the velocity regardless of targetY; stepY then pulls posY back toward the target.
        if (velocityY != 0)
            posY += velocityY;
    }
    public void applyOffsetX()
    {
        if (velocityX != 0)
            posX += velocityX;
    }

    public void snapToTarget()
    {
        // Unlike setPosition, this keeps the targets and moves the position onto them.
        posX = targetX;
        posY = targetY;
    }
    public void stopSway()
    {
        swaying = false;
    }
    public void setScale(float float1)
    {
        // targetScale is untouched, so stepScale eases back if the two differ.
        scale = float1;
        updateScale();
    }

    // Render into a new bitmap and return it
    public Bitmap renderIcon()
    {
        // Needs canvasWidth and canvasHeight above zero, since createBitmap rejects a zero size;
        // both date from the last updateScale. Only body, eye layer and motion are drawn,
        // centered, with no worn items.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(canvasWidth), (int) Math.ceil(canvasHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(canvasWidth / 2, canvasHeight / 2);
        canvas.scale(scale, scale);
        body.draw(canvas);
        eyes.drawEyesLayer(canvas, false);
        motion.draw(canvas);
        return bitmap;
    }

    public Bitmap renderFull()
    {
        // The top edge is the least of body.getLeftEdge and the hat and wig sprite y; an absent
        // hat or wig counts as 0. The bottom is body.getRightEdge.
        float scaleY = Math.min(body.getLeftEdge(),
                Math.min(
                        decal == null ? 0 : decalSprite.y,
                        hairstyle == null ? 0 : hairstyleSprite.y)
        );
        float scaleY2 = body.getRightEdge();

        // The left and right edges come the same way from the body hems and the hat and wig sprite
        // extents.
        float scaleX = Math.min(
                body.getLeftHem(),
                Math.min(
                        decal == null ? 0 : decalSprite.x,
                        hairstyle == null ? 0 : hairstyleSprite.x
                )
        );
        float scaleX2 = Math.max(
                body.getRightHem(),
                Math.max(
                        decal == null ? 0 : decalSprite.x + decalSprite.bitmapWidth,
                        hairstyle == null ? 0 : hairstyleSprite.x + hairstyleSprite.bitmapWidth
                )
        );

        // The width becomes symmetric about the origin, twice the larger of the left overhang and
        // right extent: left -120 and right 100 give 240 before scaling.
        scaleX2 = -scaleX > scaleX2 ? -scaleX * 2 : scaleX2 * 2;

        scaleX2 *= scale;
        float height = (scaleY2 - scaleY) * scale;

        Bitmap result = Bitmap.createBitmap((int) Math.ceil(scaleX2), (int) Math.ceil(height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Centers the origin horizontally and maps the bottom edge to the rounded-up height, so
        // the top lands near row 0.
        canvas.translate(scaleX2 / 2, (float) Math.ceil(height) - scaleY2 * scale);

        canvas.scale(scale, scale);
        // Draws body, shirt, the eye layer with its flag true, body overlay and motion.
        body.draw(canvas);
        if (shirt != null)
            shirtSprite.drawWithTransform(canvas);
        eyes.drawEyesLayer(canvas, true);
        body.drawOverlay(canvas);
        motion.draw(canvas);

        return result;
    }
}
