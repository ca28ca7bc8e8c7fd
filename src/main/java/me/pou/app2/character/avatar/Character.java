/*
 * Builds a pet from body, feet, head and nose sprites plus an Avatar face, and draws them through
 * one matrix that scales about (0, pivotY), rotates, then translates to (x, y). applyFace loads
 * everything from a PetCollection and must run first, because setBody, setHead, setNose and
 * setFeet do nothing without the pet it stores. faceToJson and loadFromJson save and restore the
 * selection codes. lookAt sets the head's look target and the pupil targets together, update eases
 * the look and sway, and draw shifts the head and face by different fractions of the look.
 */
package me.pou.app2.character.avatar;

import android.graphics.Canvas;
import android.graphics.Matrix;

import me.pou.app2.App;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.eyecolor.EyeColorMenu;
import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.eyeglasses.EyeglassesCatalog;
import me.pou.app2.eyeglasses.EyeglassesSelection;
import me.pou.app2.eyeglasses.Glasses;
import me.pou.app2.eyelashes.EyelashCatalog;
import me.pou.app2.eyelashes.EyelashItem;
import me.pou.app2.eyelashes.EyelashItemHolder;
import me.pou.app2.eyeliners.EyelinerCatalog;
import me.pou.app2.eyeliners.EyelinerItem;
import me.pou.app2.eyeliners.EyelinerItemHolder;
import me.pou.app2.eyeshadow.EyeshadowCatalog;
import me.pou.app2.eyeshadow.EyeshadowShade;
import me.pou.app2.eyeshadow.EyeshadowShadeNode;
import me.pou.app2.pet.Pet;
import me.pou.app2.pet.PetCollection;
import me.pou.app2.g.k.bodycolor.BodyColorItem;
import me.pou.app2.g.k.bodycolor.BodyColorSource;
import me.pou.app2.g.k.feetcolor.FeetColorItem;
import me.pou.app2.g.k.feetcolor.FeetColorSource;
import me.pou.app2.pet.color.ColorListProvider;
import me.pou.app2.pet.color.HeadColorSlot;
import me.pou.app2.pet2.NoseColorCatalog;
import me.pou.app2.pet2.NoseColorSlot;

import org.json.JSONObject;

/**
 * Handles the rendering and manipulation of a pet:
 * body parts, face, tilt and sway.
 */
public class Character {

	public float x;
	public float y;
	public float startX;
	public float startY;
	public float speedX;
	public int mode;
	public float rotation;
	public float width;
	public float top;
	public float faceOffsetY;
	/**
	 * Current shift of the head and face toward the look target; update eases it, and lookAt caps
	 * it at maxLook each way.
	 */
	public float lookX;
	public float lookY;
	public boolean swaying;
	private float scale;
	private Matrix matrix;
	private float density;
	private Sprite bodySprite;
	private Sprite headSprite;
	private Sprite noseSprite;
	private Sprite feetSprite;
	private float targetLookY;
	private float targetLookX;
	private float maxLook;
	private float swayAngle;
	/**
	 * Y about which the matrix scales and rotates, derived from top and pivotFactor.
	 */
	private float pivotY;
	private Pet pet;
	public Avatar face;
	private float swayThreshold;
	private float swayRotation;
	private float swayTarget;
	private float swayEasing;
	private float pivotFactor;
	public float scaleFactor;

	public Character() {
		matrix = new Matrix();
		mode = 5;
		scaleFactor = 1.0F;
		scale = 1.0F;
		density = App.scaleX;

		bodySprite = new Sprite(null);
		bodySprite.enableFilter();
		headSprite = new Sprite(null);
		headSprite.enableFilter();
		noseSprite = new Sprite(null);
		noseSprite.enableFilter();
		feetSprite = new Sprite(null);
		feetSprite.enableFilter();

		face = new Avatar();

		// This works out to 6 * density, e.g. 12 with a scaleX of 2.
		maxLook = getBaseSize() * 0.5F * density;
		swayAngle = 10.0F;
		swayThreshold = 0.5F;
		swayEasing = 3.0F;
		pivotFactor = 0.0F;
	}

	public static final int getBaseSize() {
		return 12;
	}

	/**
	 * Each code goes under a short key, and the four optional parts are written only when
	 * selected. An exception stops the filling, and the partly filled object is still returned.
	 */
	public static final JSONObject faceToJson(PetCollection collection) {
		JSONObject json = new JSONObject();

		try {
			json.put("knd", collection.getKind());
			json.put("bCo", collection.getAppearance().selected.getCode());
			json.put("hCo", collection.getClothes().selected.getCode());
			json.put("nCo", collection.getHat().selected.getCode());
			json.put("fCo", collection.getAccessory().selected.getCode());
			json.put("eCo", collection.getFace().selected.getCode());
			EyelashItemHolder hair = collection.getHair().selected;

			if (hair != null) {
				json.put("ela", hair.getCode());
			}

			EyelinerItemHolder eyes = collection.getEyes().selected;

			if (eyes != null) {
				json.put("eli", eyes.getCode());
			}

			EyeshadowShadeNode shade = collection.getMouth().selectedShade;

			if (shade != null) {
				json.put("esh", shade.getCode());
			}

			EyeglassesSelection nose = collection.getNose().wearable;

			if (nose != null) {
				json.put("egl", nose.getCode());
			}
		} catch (Exception e) {
			// ignore
		}

		return json;
	}

	/**
	 * Scaling and rotation pivot on (0, pivotY) in local space, and the translation comes last so
	 * x and y place the local origin on screen whatever the scale or rotation.
	 */
	private void updateMatrix() {
		matrix.setScale(scale, scale, 0.0F, pivotY);
		if (rotation != 0.0F) {
			matrix.postRotate(rotation, 0.0F, pivotY);
		}
		matrix.postTranslate(x, y);
	}

	public void update(double time) {
		face.update(time);

		// Each call covers 1/5 of the gap and snaps once the gap is under density pixels; e.g.
		// with target 10 and density 2, lookX goes 2, 3.6, 4.88 and so on until it snaps.
		if (lookX != targetLookX) {
			lookX += (targetLookX - lookX) /  5.0F;
			if (Math.abs(lookX - targetLookX) < density) {
				lookX = targetLookX;
			}
		}
		if (lookY != targetLookY) {
			lookY += (targetLookY - lookY) /  5.0F;
			if (Math.abs(lookY - targetLookY) < density) {
				lookY = targetLookY;
			}
		}
		// The rotation eases a third of the way toward ±swayAngle; once within swayThreshold the
		// target flips sign, so the body rocks between about -10 and 10 degrees.
		if (swaying) {
			swayRotation += (swayTarget - swayRotation) / swayEasing;
			if (Math.abs(swayTarget - swayRotation) < swayThreshold) {
				swayTarget *= -1.0F;
			}
		}
	}

	/**
	 * faceOffsetY is the face's local y in screen units; lookAt adds it so that vertical looking
	 * is measured from the face.
	 */
	public void setScale(float value) {
		scale = value;
		faceOffsetY = -face.getPosY() * scale;
		updateMatrix();
	}

	public void setPosition(float xVal, float yVal) {
		startX = xVal;
		x = xVal;
		startY = yVal;
		y = yVal;
		updateMatrix();
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.concat(matrix);
		if (swaying) {
			canvas.rotate(swayRotation);
		}
		bodySprite.drawWithTransform(canvas);
		feetSprite.drawWithTransform(canvas);
		// The head moves 0.4 of the look offset, and the face and nose a further 0.6, so they move
		// the full offset while the body and feet stay put.
		canvas.translate(lookX * 0.4F, lookY * 0.4F);
		headSprite.drawWithTransform(canvas);
		canvas.translate(lookX * 0.6F, lookY * 0.6F);
		face.drawFace(canvas);
		noseSprite.drawWithTransform(canvas);
		if (face.hasBottomAccessory) {
			face.drawBottomAccessory(canvas);
		}
		canvas.restore();
	}

	/**
	 * Does nothing until applyFace has stored a pet. The sprite is offset by its pivot and raised
	 * by pet.getFood() * density.
	 */
	public void setBody(BodyColorItem item) {
		if (item != null && pet != null) {
			bodySprite.setBitmap(pet.loadImage("body", item.getBodyColor().getColorId()));
			bodySprite.setPositionImmediate(-bodySprite.pivotX, -pet.getFood() * density - bodySprite.pivotY);
		}
	}

	public void setFeet(FeetColorItem item) {
		if (item != null && pet != null) {
			feetSprite.setBitmap(pet.loadImage("feet", item.getFeetColor().getColorId()));
			feetSprite.setPositionImmediate(-feetSprite.pivotX, -feetSprite.pivotY);
		}
	}

	/**
	 * The pet is stored first because the setters need it. setHead runs before setEyeshadow so
	 * that, without eyeshadow, the lower lid copies the head colour. width and top read the
	 * bitmaps just loaded.
	 */
	public void applyFace(PetCollection collection) {
		if (collection != null) {
			pet = collection.getPet();
			setBody(collection.getAppearance().selected);
			setHead(collection.getClothes().selected);
			setNose(collection.getHat().selected);
			setFeet(collection.getAccessory().selected);
			face.setPosition(0.0F, -pet.getClean() * density);
			faceOffsetY = -face.getPosY() * scale;
			face.setIrisColor(collection.getFace().selected);
			face.setTopAccessory(collection.getHair().selected);
			face.setOutline(collection.getEyes().selected);
			face.setEyeshadow(collection.getMouth().selectedShade);
			face.setBottomAccessory(collection.getNose().wearable);
			width = Math.max(bodySprite.bitmapWidth, headSprite.bitmapWidth);
			top = -headSprite.bitmapHeight - pet.getSleep() * density;
			// E.g. top -100 with pivotFactor 0 gives pivotY 50; a pivotFactor of 1 moves the pivot
			// to 0.
			pivotY = top / 2.0F * (-1.0F + pivotFactor);
			updateMatrix();
		}
	}

	public void setHead(HeadColorSlot item) {
		if (item != null && pet != null) {
			headSprite.setBitmap(pet.loadImage("head", item.getHeadColor().getIndex()));
			headSprite.setPositionImmediate(-headSprite.pivotX, -pet.getPlay() * density - headSprite.pivotY);
			// Also sets the eyelids to the head colour.
			face.setLidColor(item.getHeadColor().getColor());
		}
	}

	public void setNose(NoseColorSlot item) {
		if (item != null && pet != null) {
			noseSprite.setBitmap(pet.loadImage("nose", item.getColor().getColorIndex()));
			noseSprite.setPositionImmediate(-noseSprite.pivotX, -pet.getHealth() * density - noseSprite.pivotY);
		}
	}

	/**
	 * Missing keys read as 0 through optInt. The body parts need a pet from an earlier applyFace.
	 * The face extras are applied only when found, so an unmatched code keeps the current
	 * accessory rather than clearing it.
	 */
	public void loadFromJson(JSONObject json) {
		setBody(new BodyColorItem(new BodyColorSource().findItemById(json.optInt("bCo")), null));
		setHead(new HeadColorSlot(new ColorListProvider().findItemById(json.optInt("hCo")), null));
		setNose(new NoseColorSlot(new NoseColorCatalog().findItemById(json.optInt("nCo")), null));
		setFeet(new FeetColorItem(new FeetColorSource().findItemById(json.optInt("fCo")), null));
		face.setIrisColor(new EyeColorNode(new EyeColorMenu().findItemById(json.optInt("eCo")), null));
		EyelashItem overhead = (EyelashItem) new EyelashCatalog().findItemById(json.optInt("ela"));

		if (overhead != null) {
			face.setTopAccessory(new EyelashItemHolder(overhead, null));
		}

		EyelinerItem outline = (EyelinerItem) new EyelinerCatalog().findItemById(json.optInt("eli"));

		if (outline != null) {
			face.setOutline(new EyelinerItemHolder(outline, null));
		}

		EyeshadowShade eyeshadow = (EyeshadowShade) new EyeshadowCatalog().findItemById(json.optInt("esh"));

		if (eyeshadow != null) {
			face.setEyeshadow(new EyeshadowShadeNode(eyeshadow, null));
		}

		Glasses accessory = (Glasses) new EyeglassesCatalog().findItemById(json.optInt("egl"));

		if (accessory != null) {
			face.setBottomAccessory(new EyeglassesSelection(accessory, null));
		}
	}

	/**
	 * The argument only picks the starting direction; swaying is turned on either way.
	 */
	public void setSwaying(boolean b) {
		swayTarget = (b ? 1 : -1) * swayAngle;
		swaying = true;
	}

	public void advance() {
		if (speedX != 0.0F) {
			x += speedX;
			updateMatrix();
		}
	}

	public void setPivotFactor(float value) {
		pivotFactor = value;
		pivotY = top / 2.0F * (-1.0F + pivotFactor);
		updateMatrix();
	}

	/**
	 * top is negative, so the stored y sits half the character's height above the given base; e.g.
	 * top -100 and y 500 give 450.
	 */
	public void setBase(float x, float y) {
		startX = x;
		this.x = x;
		startY = y + top / 2.0F;
		this.y = startY;
		updateMatrix();
	}

	public void snapToTarget() {
		lookX = targetLookX;
		lookY = targetLookY;
		face.snapEyes();
	}

	/**
	 * A zero coordinate means no target on that axis. The eyes receive the raw offsets from (x,
	 * y), with faceOffsetY added to the vertical one.
	 */
	public void lookAt(float xVal, float yVal) {
		float xOffset = 0.0F;
		float yOffset = 0.0F;

		if (xVal != 0.0F) {
			xOffset = xVal - x;
		}

		if (yVal != 0.0F) {
			yOffset = yVal - y + faceOffsetY;
		}

		face.lookAt(xOffset, yOffset);
		// The head target is 10% of the offset, clamped to ±maxLook; e.g. an offset of 200 gives
		// 20, which is limited to 12 when maxLook is 12.
		targetLookX = (float) Math.max(-maxLook, Math.min(xOffset * 0.1, maxLook));
		targetLookY = (float) Math.max(-maxLook, Math.min(yOffset * 0.1, maxLook));
	}

	/**
	 * swayRotation keeps its value: draw just stops applying it, and setSwaying carries on from
	 * there.
	 */
	public void stopSwaying() {
		swaying = false;
	}
}
