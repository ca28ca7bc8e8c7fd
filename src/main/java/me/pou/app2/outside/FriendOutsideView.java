/*
 * Draws a visited friend's outside in one of five modes and turns taps and swipes into mode
 * changes, the like star, the guestbook, the house door, the camera and back. The constructor
 * picks the mode and subsection, builds every sprite once and starts FriendOutsideRefresher on its
 * own thread. layout places the sprites for the screen, and placeFigures moves the pets and
 * companions again on every mode change. update refreshes the sky at most every 60 units of update
 * time and animates only what the current mode shows. draw paints sky, ground and scenery, then
 * the mode's objects, the pets and the buttons, and the top bar only while no scene is open.
 */
package me.pou.app2.outside;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Calendar;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.character.avatar.Character;
import me.pou.app2.k.ui.EmptyWidget;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;
import me.pou.app2.photos.PhotoSaveDialog;
import me.pou.app2.scene.Scene;
import me.pou.app2.server.PouInfo;
import me.pou.app2.settings.SettingsScreen;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.util.Assets;

/**
 * A friend's outside, reached by visiting them: their scene, house, pet walk, garden, playground
 * and car, modes 1 to 5 as in OutsideView, with the friend's pet and the user's own pet side by
 * side. Nothing here can be played or bought; the star likes the friend, the book opens their
 * guestbook, the door enters their house and back returns home.
 */
public class FriendOutsideView extends AppView {

	/** The friend, as the visit reply described them. */
	PouInfo friendData;
	/** The user's own state, for the own pet and walker. */
	PetState gameData;

	/**
	 * Current mode, 1 to 5: the constructor clamps it and every change wraps 5 to 1 and 1 to 5, so
	 * draw's switch always finds a case.
	 */
	int mode;
	/**
	 * Used only in mode 4: 1 draws the goal, 2 the pool; any constructor value other than 2
	 * becomes 1.
	 */
	private int subsection;
	private Scene scene;
	/**
	 * Border between the sky and ground rectangles, set by both updateSky and layout from the
	 * scene's top offset.
	 */
	private float skyY;
	/**
	 * Update time after which updateSky runs again; it starts at 0, so the first update refreshes
	 * the sky.
	 */
	private double nextSkyUpdate;
	private Paint skyPaint;
	private Paint groundPaint;
	private Sprite foreground;
	/**
	 * Tiled over the sky only at full night; if it fails to load, the night sky is a flat dark
	 * colour instead.
	 */
	private Bitmap starBackground;

	private TextLabel title;
	private Sprite cameraButton;
	private Sprite nextButton;
	private Sprite prevButton;
	private Sprite rightButton;
	private Sprite leftButton;

	/** The friend's pet. */
	Pet ballA;
	private Pet myPet;
	/**
	 * Normal size of both pets; placeFigures restores it on the friend's pet after the car has
	 * shrunk it.
	 */
	private float petScale;

	private OutsideFrame houseView;
	private Sprite doorButton;
	private TextLabel doorLabel;
	private Sprite guestbookButton;
	Sprite starButton;
	TextLabel friendLabel;

	private Sprite dirt;
	private ArrayList<FlowerSprite> flowers;
	private Sprite goal;
	private Sprite poolBack;
	private Sprite poolFront;

	/** The friend's car. */
	OutsideGroup meter;
	/** The friend's walking companion. */
	Character leftBouncer;
	/** The user's own walking companion. */
	Character rightBouncer;

	public FriendOutsideView(App app, PetState state, int section, int subsection) {
		super(app, state);
		friendData = state.economy;
		gameData = app.userState;
		mode = section < 1 || section > 5 ? 1 : section;
		this.subsection = subsection == 2 ? 2 : 1;

		skyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground = new Sprite(null);
		starBackground = Assets.loadBitmap("scenes/stars.png");
		scene = state.scenes.currentScene;
		// Runs only after the paints, foreground, star image and scene are set, because updateSky
		// uses all of them; layout recomputes skyY once the screen size is known.
		updateSky();

		title = new TextLabel(OutsideView.sceneName(mode), 28, Color.WHITE, 7, Color.BLACK, app.font, 170 * scale);
		title.setAlign(Paint.Align.CENTER);
		cameraButton = new Sprite(Assets.loadBitmap("icons/camera.png"));
		nextButton = new Sprite(Assets.loadBitmap("icons/next.png"));
		prevButton = new Sprite(Assets.loadBitmap("icons/prev.png"));
		rightButton = new Sprite(Assets.loadBitmap("icons/next_naked.png"));
		leftButton = new Sprite(Assets.loadBitmap("icons/prev_naked.png"));

		petScale = 0.5f;
		ballA = new Pet(app, state);
		ballA.setScale(petScale);
		myPet = new Pet(app, gameData);
		myPet.setScale(petScale);

		houseView = new OutsideFrame(app, state);
		doorButton = new Sprite(Assets.loadBitmap("room/door.png")).enableFilter();
		doorLabel = new TextLabel(app.getString(R.string.enter_house), 25, Color.BLACK, 4, Color.WHITE, app.font, 180 * scale);
		doorLabel.setAlign(Paint.Align.CENTER);
		guestbookButton = new Sprite(Assets.loadBitmap("icons/guestbook.png")).enableFilter();
		// The file name gets L when the friend is locked and R when published, so one of four star
		// images is loaded.
		starButton = new Sprite(Assets.loadBitmap("star/star" + (friendData.locked ? "L" : "")
				+ (friendData.published ? "R" : "") + ".png")).enableFilter();
		friendLabel = new TextLabel("x" + friendData.likeCount, 20, Color.BLACK, 4, Color.WHITE, app.font, 150 * scale);
		friendLabel.setAlign(Paint.Align.CENTER);

		dirt = new Sprite(Assets.loadBitmap("flowers/dirt.png"));
		flowers = new ArrayList<FlowerSprite>(5);
		// All five flowers get the same withered flag from the friend's state.
		for (int i = 0; i < 5; i++)
			flowers.add(new FlowerSprite(app, state, i, state.withered));
		goal = new Sprite(state.goals.goal.loadIcon(app));
		poolBack = new Sprite(state.pools.selectedPool.getBackBitmap(app));
		poolFront = new Sprite(state.pools.selectedPool.getFrontBitmap(app));

		meter = new OutsideGroup(app, state);
		leftBouncer = new Character();
		rightBouncer = new Character();

		// The car and the companions load their images off the UI thread, as in OutsideView.
		new Thread(new FriendOutsideRefresher(this)).start();
	}

	/** Sky, ground and scenery follow the time of day, the same way as in OutsideView. */
	private void updateSky() {
		Calendar calendar = Calendar.getInstance();
		// Minutes since midnight, e.g. 06:30 gives 390.
		int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		float light;
		// Day runs from 300 to 1320 minutes. Dawn ramps from 0.2 to 1 and dusk ramps back: at 390,
		// (1 - 90/180) * 0.8 + 0.2 = 0.6, and at 1230, 90 * 0.8 / 180 + 0.2 = 0.6.
		if (time > 300 && time < 1320) {
			if (time < 480)
				light = (1 - (480f - time) / 180f) * 0.8f + 0.2f;
			else if (time > 1140)
				light = (1320f - time) * 0.8f / 180f + 0.2f;
			else
				light = 1;
		} else {
			light = 0.2f;
		}
		// Exactly 0.2 comes only from the night branch; the ramps stay just above it (about 0.204
		// at minute 301), so stars show only at night.
		if (light == 0.2f && starBackground != null) {
			skyPaint.setShader(new BitmapShader(starBackground, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		} else {
			int shade = (int) (light * 255);
			// Green grows with the square of the shade: at light 0.6 the shade is 153, which gives
			// green 0.66 * 153 * 153 / 255 = 60 and blue 153.
			skyPaint.setColor(Color.argb(255, 0, (int) (0.66f * shade / 255f * shade), shade));
			skyPaint.setShader(null);
		}
		// scene.color holds only the RGB bits; adding 0xFF000000 makes it opaque before darkening.
		int ground = 0xFF000000 + scene.color;
		groundPaint.setColor(light != 1 ? Assets.darken(ground, light) : ground);
		Bitmap bitmap = scene.loadIcon(app);
		// Assets.darken builds a new bitmap, so the cached scene icon is never altered; at full
		// light the icon itself is used.
		foreground.setBitmap(light != 1 && bitmap != null ? Assets.darken(bitmap, light) : bitmap);
		skyY = centerY + scene.getTopOffset() * scale;
		foreground.setPosition(centerX, centerY);
	}

	@Override
	protected void layout() {
		super.layout();
		skyY = centerY + scene.getTopOffset() * scale;
		foreground.setPosition(centerX, centerY);

		float top = 85 * scale;
		float margin = 15 * scale;
		cameraButton.setPositionImmediate(margin, top);
		prevButton.setPositionImmediate(cameraButton.x + cameraButton.bitmapWidth + margin, top);
		nextButton.setPositionImmediate(screenWidth - margin - nextButton.bitmapWidth, top);
		// Centres the title in the gap between the right edge of prev and the left edge of next.
		title.setPosition(prevButton.x + prevButton.bitmapWidth + (nextButton.x - prevButton.x - prevButton.bitmapWidth) / 2, 124 * scale);
		leftButton.setPositionImmediate(0, centerY);
		rightButton.setPositionImmediate(screenWidth - rightButton.bitmapWidth, centerY);

		houseView.setOffset(centerX, 0.75f * screenHeight);
		dirt.setPositionImmediate(25 * scale, 0.73f * screenHeight);
		for (FlowerSprite f : flowers)
			f.placeAt(dirt.x, dirt.getCenterY());
		goal.setPositionImmediate(centerX - goal.halfWidth, 0.7f * screenHeight - goal.bitmapHeight);
		poolBack.setPosition(centerX, 0.7f * screenHeight);
		// The front pool layer copies the back layer's position, so it must come after
		// poolBack.setPosition.
		poolFront.x = poolBack.x;
		poolFront.y = poolBack.y;
		meter.setOffset(centerX, 0.76f * screenHeight);
		// Must follow meter.setOffset, since in mode 5 the figures are placed at the car's anchor
		// and tip.
		placeFigures();

		float labelY = screenHeight - 10 * scale;
		// The buttons' bottom edge sits 20 scaled units above the label line, which is 10 units
		// above the screen bottom.
		float buttonBottom = labelY - 20 * scale;
		doorButton.setPositionImmediate(centerX - doorButton.halfWidth, buttonBottom - doorButton.bitmapHeight);
		doorLabel.setPosition(centerX, labelY);
		starButton.setPosition(64 * scale, screenHeight - 65 * scale);
		friendLabel.setPosition(starButton.getCenterX(), screenHeight - 12 * scale);
		guestbookButton.setPositionImmediate(screenWidth - margin - guestbookButton.bitmapWidth,
				buttonBottom - guestbookButton.bitmapHeight);
	}

	/**
	 * The friend's pet stands right and the user's left, as in the friend's rooms, each companion
	 * beside its pet. In the car the friend's pet and companion ride, seated as in OutsideView.
	 */
	void placeFigures() {
		float feetY = 0.8f * screenHeight;
		// In the garden the user's pet stands clear of the flower bed on the left.
		myPet.setPosition((mode == 3 ? 0.55f : 0.2f) * screenWidth, feetY - myPet.scaleTorso(petScale));
		rightBouncer.setScale(0.6f);
		rightBouncer.setPosition(0.38f * screenWidth, 0.76f * screenHeight);
		// In the car the friend's pet shrinks to 0.3 at the car's anchor and its companion stands
		// at the tip. Every other mode resets petScale, so leaving the car restores the normal
		// size.
		if (mode == 5) {
			ballA.setScale(0.3f);
			ballA.setPosition(meter.getAnchorX(), meter.getAnchorY());
			leftBouncer.setScale(0.5f);
			leftBouncer.setBase(meter.getTipX(), meter.getTipY());
		} else {
			ballA.setScale(petScale);
			ballA.setPosition(0.8f * screenWidth, feetY - ballA.scaleTorso(petScale));
			leftBouncer.setScale(0.6f);
			leftBouncer.setPosition(0.62f * screenWidth, 0.76f * screenHeight);
		}
	}

	private void setMode(int mode) {
		this.mode = mode;
		title.setText(OutsideView.sceneName(mode));
		// Gazes are reset with (0, 0), as endDrag does, before the figures move.
		ballA.lookAt(0, 0);
		myPet.lookAt(0, 0);
		placeFigures();
	}

	@Override
	public void update(double time) {
		super.update(time);
		if (time > nextSkyUpdate) {
			nextSkyUpdate = time + 60;
			updateSky();
		}
		ballA.update(time);
		myPet.update(time);
		// Companions animate only in modes 2 and 5, and flowers only in 3, matching what draw
		// shows.
		if (mode == 2 || mode == 5) {
			leftBouncer.update(time);
			rightBouncer.update(time);
		} else if (mode == 3) {
			for (FlowerSprite f : flowers)
				f.animate(time);
		}
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		canvas.drawRect(0, 0, screenWidth, skyY, skyPaint);
		canvas.drawRect(0, skyY, screenWidth, screenHeight, groundPaint);
		foreground.drawWithTransform(canvas);

		switch (mode) {
		case 1:
			houseView.draw(canvas);
			break;
		case 2:
			leftBouncer.draw(canvas);
			rightBouncer.draw(canvas);
			break;
		case 3:
			for (FlowerSprite f : flowers)
				f.drawWithTransform(canvas);
			dirt.drawWithTransform(canvas);
			break;
		case 4:
			if (subsection == 1) {
				goal.drawWithTransform(canvas);
			} else {
				poolBack.drawWithTransform(canvas);
				poolFront.drawWithTransform(canvas);
			}
			break;
		case 5:
			// The car is drawn over the friend's pet riding in it.
			ballA.draw(canvas);
			leftBouncer.draw(canvas);
			meter.draw(canvas);
			break;
		}
		// In mode 5 the friend's pet was already drawn under the car; the user's pet is always
		// drawn after the scenery.
		if (mode != 5)
			ballA.draw(canvas);
		myPet.draw(canvas);

		starButton.drawWithTransform(canvas);
		friendLabel.draw(canvas);
		guestbookButton.drawWithTransform(canvas);
		// The door is drawn only in mode 1, the only mode in which handleTap accepts it.
		if (mode == 1) {
			doorButton.drawWithTransform(canvas);
			doorLabel.draw(canvas);
		}

		// The top buttons and the title are left out of photos, as in the other views.
		if (currentScene == null) {
			title.draw(canvas);
			cameraButton.drawWithTransform(canvas);
			prevButton.drawWithTransform(canvas);
			nextButton.drawWithTransform(canvas);
			if (mode == 4) {
				leftButton.drawWithTransform(canvas);
				rightButton.drawWithTransform(canvas);
			}
		}
		// Runs last, so whatever the base view paints lies over this view's layers.
		super.draw(canvas, alpha);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public boolean onScrollScene(float x0, float y0, float x1, float y1) {
		// Acts only when the base view did not use the scroll, no scene is open and the swipe
		// began in the upper half. On a 480-wide screen centerX is 240, so a swipe from x 50 to
		// 320 (270) goes back one mode.
		if (!super.onScrollScene(x0, y0, x1, y1) && currentScene == null && y0 < centerY) {
			// A swipe over half the screen wide changes the mode; to the right goes back.
			if (x1 - x0 > centerX) {
				app.musicPlayer.play(Sounds.CLICK);
				setMode(mode == 1 ? 5 : mode - 1);
			} else if (x1 - x0 < -centerX) {
				app.musicPlayer.play(Sounds.CLICK);
				setMode(mode == 5 ? 1 : mode + 1);
			}
		}
		return true;
	}

	@Override
	public void onDragMove(float x, float y) {
		ballA.lookAt(x, y);
		myPet.lookAt(x, y);
	}

	@Override
	protected boolean endDrag(float x, float y) {
		super.endDrag(x, y);
		ballA.lookAt(0, 0);
		myPet.lookAt(0, 0);
		return true;
	}

	@Override
	public boolean handleTap(float x, float y) {
		// While a scene is open taps go nowhere else; below, only the first button hit acts.
		if (super.handleTap(x, y) || currentScene != null)
			return true;
		if (nextButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			setMode(mode == 5 ? 1 : mode + 1);
		} else if (prevButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			setMode(mode == 1 ? 5 : mode - 1);
		} else if (mode == 4 && (rightButton.tryTouch(x, y, false) || leftButton.tryTouch(x, y, false))) {
			app.musicPlayer.play(Sounds.CLICK);
			// Both arrows toggle between goal and pool.
			subsection = subsection == 1 ? 2 : 1;
		} else if (mode == 1 && doorButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			// Sends the friend's state, not the user's, to enter their house.
			app.sendStateMessage(state.getMoodState(), state);
		} else if (starButton.tryTouch(x, y, false)) {
			// As in the friend's rooms: the sound tells the state before the change, and
			// FriendStarListener redraws the star when the server answers.
			app.musicPlayer.play(friendData.locked ? Sounds.CLICK : Sounds.STAR);
			app.userSession.setFavorite(friendData, !friendData.locked, new FriendStarListener(this));
		} else if (guestbookButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CLICK);
			// Asks for the first page (0) of the friend's visitors; FriendOutsideOpener gets the
			// reply.
			app.userSession.loadVisitorsPage(friendData, 0, new FriendOutsideOpener(this, this));
		} else if (cameraButton.tryTouch(x, y, false)) {
			app.musicPlayer.play(Sounds.CAMERA);
			ballA.lookAt(0, 0);
			ballA.syncShake();
			myPet.lookAt(0, 0);
			myPet.syncShake();
			// With this scene open, currentScene is set, so the draw into the photo leaves out the
			// title and top buttons.
			showScene(new EmptyWidget(app, state, this));
			updateMessage();
			// The message is moved to the left at the title's height and drawn onto the photo
			// itself.
			messageLabel.setPosition(15 * scale, title.y);
			messageLabel.setAlign(Paint.Align.LEFT);
			try {
				// Screen-sized RGB_565 photo; if memory runs out, a toast is shown instead of the
				// save dialog.
				Bitmap bitmap = Bitmap.createBitmap((int) screenWidth, (int) screenHeight, Bitmap.Config.RGB_565);
				Canvas photo = new Canvas(bitmap);
				draw(photo, 0);
				messageLabel.draw(photo);
				showScene(new PhotoSaveDialog(app, state, this, bitmap));
			} catch (OutOfMemoryError e) {
				app.showToastMessage("Oups, not enough memory! Try again");
			}
		}
		return true;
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
	public void resumeScene() {
		app.musicPlayer.play(Sounds.CLICK);
		// Back closes an open scene first; otherwise it goes home.
		if (currentScene != null) {
			// An open scene's parent is shown again when it has one, e.g. the scene open under
			// SettingsScreen.
			if (currentScene.parent != null)
				showScene(currentScene.parent);
			else
				clearScene();
		} else {
			// Goes home with the user's own state and no callback.
			app.sendStateCallbackMessage(gameData.getMoodState(), gameData, null);
		}
	}

	@Override
	public void onLayoutReady() {
		// Opens settings unless they are already open, passing the current scene as parent so back
		// returns to it.
		if (currentScene == null || !(currentScene instanceof SettingsScreen)) {
			app.musicPlayer.play(Sounds.CLICK);
			showScene(new SettingsScreen(app, gameData, this, currentScene));
		}
	}

	/**
	 * Restarts the animation of all five flowers.
	 */
	public void refreshFlowers() {
		for (FlowerSprite f : flowers)
			f.startAnimation();
	}
}
