/*
 * Shows a six-room house with two pets. The user can swipe or tap between rooms with a sliding
 * animation, fling a bouncing ball, toggle a favorite star and take a photo of the screen. The
 * constructor builds sprites and one Paint per room, and layout() places everything from the
 * screen size. update() advances the slide and the ball physics on each call, and draw() paints
 * rooms, pets, floor shade, buttons and ball in that order. The touch callbacks share
 * touchedObject and ballThrown with update(): a held ball is exempt from physics, and a thrown
 * ball is followed by both pets' gaze until it nearly stops.
 */
package me.pou.app2.room;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.os.SystemClock;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.EmptyWidget;
import me.pou.app2.ball.Ball;
import me.pou.app2.ball.BallSlot;
import me.pou.app2.pillow.Pillow;
import me.pou.app2.wallpaper.Wallpaper;
import me.pou.app2.photos.PhotoSaveDialog;
import me.pou.app2.server.PouInfo;
import me.pou.app2.settings.SettingsScreen;
import me.pou.app2.pet3.PetState;

public class FriendRoomView extends AppView {

	/**
	 * Taken from app.userState, not from the constructor's game parameter; it receives the pet()
	 * and play() calls and the coin increments, and it is the state used by resumeScene and
	 * SettingsScreen.
	 */
	private PetState game;
	/**
	 * Record taken from the passed game's economy; its locked, published and likeCount values feed
	 * the star button and its count label.
	 */
	PouInfo player;
	private TextLabel label;
	private Sprite cameraButton;
	private Sprite nextButton;
	private Sprite prevButton;
	private int currentRoom;
	private float floorHeight;
	private Paint shadowPaint;
	/**
	 * The from-room is drawn at slideOffset - screenWidth and the to-room at slideOffset, so
	 * screenWidth shows only slideFromRoom and 0 shows only slideToRoom.
	 */
	private float slideOffset;
	/**
	 * True when the offset eases toward 0 (next room), false when it eases toward screenWidth
	 * (previous room).
	 */
	private boolean slidingLeft;
	private boolean sliding;
	private int slideFromRoom;
	private int slideToRoom;
	private float floorY;
	private Pet friendCharacter;
	private Matrix wallpaperMatrix;
	private float shelfY;
	private Paint kitchenPaint;
	private Paint bathroomPaint;
	private Paint laboratoryPaint;
	private Paint gameRoomPaint;
	private Sprite ball;
	private float ballStartX;
	private float ballStartY;
	/**
	 * Set when a drag flings the ball; cleared when its speed drops under scale on both axes, or
	 * when the ball is tapped.
	 */
	private boolean ballThrown;
	private Paint bedroomPaint;
	private Pillow leftItemInfo;
	private Sprite leftItemSprite;
	private Pillow rightItemInfo;
	private Sprite rightItemSprite;
	private Paint hallPaint;
	/**
	 * Sprite held by the current drag; only the ball is assigned here, and while it is held
	 * update() skips its physics.
	 */
	private Sprite touchedObject;
	private int ballSoundId;
	private Sprite doorButton;
	private float bounceVolume;
	/**
	 * Earliest time, in seconds of elapsedRealtime, at which a blink on friendCharacter can give a
	 * coin again.
	 */
	private double lastTalkTime;
	TextLabel idLabel;
	Sprite starButton;
	Pet roomCharacter;

	public FriendRoomView(App app, PetState game, int initialRoom) {
		super(app, game);

		// The parameter game and the field game differ: roomCharacter, the wallpapers, the ball
		// and the left item come from the parameter, while friendCharacter and the right item use
		// app.userState.
		this.player = game.economy;
		this.game = app.userState;

		label = new TextLabel("", 28, Color.WHITE, 7, Color.BLACK, app.font, 170 * scale);
		label.setAlign(Align.CENTER);

		wallpaperMatrix = new Matrix();

		cameraButton = new Sprite(Assets.loadBitmap("icons/camera.png"));
		nextButton = new Sprite(Assets.loadBitmap("icons/next.png"));
		prevButton = new Sprite(Assets.loadBitmap("icons/prev.png"));

		roomCharacter = new Pet(app, game);
		roomCharacter.setScale(0.7f);

		this.friendCharacter = new Pet(app, this.game);
		friendCharacter.setScale(0.7f);

		shadowPaint = new Paint();
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setAlpha(100);

		kitchenPaint = new Paint();
		setKitchenWallpaper(game.wallpapers.wallSlot);

		bathroomPaint = new Paint();
		setBathroomWallpaper(game.wallpapers.trimSlot);

		laboratoryPaint = new Paint();
		setLaboratoryWallpaper(game.wallpapers.floorSlot);

		gameRoomPaint = new Paint();
		setGameRoomWallpaper(game.wallpapers.lightSlot);

		// setBall runs before layout(), so layout() places the ball again once ballStartX and
		// ballStartY are known.
		ball = new Sprite(null).enableFilter();
		setBall(game.beds.ball);

		bedroomPaint = new Paint();
		setBedroomWallpaper(game.wallpapers.bedSlot);

		leftItemInfo = game.jewels.pillow.getPillow();
		leftItemSprite = new Sprite(leftItemInfo.getIcon(false));
		leftItemSprite.setScale(0.7f, 0.7f);

		rightItemInfo = this.game.jewels.pillow.getPillow();
		rightItemSprite = new Sprite(rightItemInfo.getIcon(false));
		rightItemSprite.setScale(0.7f, 0.7f);

		hallPaint = new Paint();
		setHallWallpaper(game.wallpapers.windowSlot);

        // The file name gains L when locked and R when published, e.g. both flags give
        // star/starLR.png; RoomStarCallback builds the same name after a change.
        starButton = new Sprite(Assets.loadBitmap("star/star" + (player.locked ? "L" : "") +
                (player.published ? "R" : "") + ".png")).enableFilter();

        idLabel = new TextLabel("x" + player.likeCount, 20, Color.BLACK,
                4, Color.WHITE, app.font, 150 * scale);
        idLabel.setAlign(Align.CENTER);

		doorButton = new Sprite(Assets.loadBitmap("room/door.png")).enableFilter();

		// currentRoom starts at 0, so this sets the label text for any initial room other than 0.
		setCurrentRoom(initialRoom);
	}

	/**
	 * Fills the screen with the Paint of room 1 to 6; room 5 also draws the two item sprites, and
	 * any other number draws nothing.
	 */
	private void drawRoomSegment(int room, Canvas canvas) {
		switch (room) {
		case 1:
			canvas.drawRect(0, 0, screenWidth, screenHeight, kitchenPaint);
			break;
		case 2:
			canvas.drawRect(0, 0, screenWidth, screenHeight, bathroomPaint);
			break;
		case 3:
			canvas.drawRect(0, 0, screenWidth, screenHeight, laboratoryPaint);
			break;
		case 4:
			canvas.drawRect(0, 0, screenWidth, screenHeight, gameRoomPaint);
			break;
		case 5:
			canvas.drawRect(0, 0, screenWidth, screenHeight, bedroomPaint);
			rightItemSprite.drawWithTransform(canvas);
			leftItemSprite.drawWithTransform(canvas);
			break;
		case 6:
			canvas.drawRect(0, 0, screenWidth, screenHeight, hallPaint);
			break;
		}
	}

	private void drawRooms(Canvas canvas) {
		if (sliding) {
			canvas.save();
			// The from-room sits one screen to the left of the to-room, e.g. with screenWidth 1000
			// and slideOffset 400 it spans -600..400 and the to-room spans 400..1400.
			canvas.translate(slideOffset - screenWidth, 0);
			drawRoomSegment(slideFromRoom, canvas);
			canvas.translate(screenWidth, 0);
			drawRoomSegment(slideToRoom, canvas);
			canvas.restore();

		} else {
			drawRoomSegment(currentRoom, canvas);
		}
	}

	// A solid color wins over a tiled bitmap
	private void applyWallpaper(Paint paint, Wallpaper wallpaper) {
		// Adding 0xff000000 fills the alpha byte when the stored value holds only RGB, e.g.
		// 0x336699 becomes the opaque 0xff336699; clearing the shader lets this color show.
		if (wallpaper.color != 0) {
			paint.setColor(wallpaper.color + 0xff000000);
			paint.setShader(null);

		} else {
			Bitmap bitmap = wallpaper.loadIcon(app);
			// With no bitmap the Paint keeps whatever color or shader it already had.
			if (bitmap != null) {
				BitmapShader shader = new BitmapShader(
						bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				shader.setLocalMatrix(wallpaperMatrix);
				paint.setShader(shader);
			}
		}
	}
	
	// No room draws anything over the pets here
	private void drawRoomOverlay(int drawingRoom, Canvas canvas) {
	}

	/**
	 * Applies the same translation as drawRooms, so each room's overlay slides along with its
	 * room.
	 */
	private void drawOverlays(Canvas canvas) {
		if (sliding) {
			canvas.save();
			canvas.translate(slideOffset - screenWidth, 0);
			drawRoomOverlay(slideFromRoom, canvas);
			canvas.translate(screenWidth, 0);
			drawRoomOverlay(slideToRoom, canvas);
			canvas.restore();

		} else {
			drawRoomOverlay(currentRoom, canvas);
		}
	}

	@Override
	protected void layout() {
		super.layout();

		// The pets stand one headRadius above this line, at 75% and 25% of the width.
		shelfY = screenHeight * 0.7f;

		wallpaperMatrix.setTranslate(centerX, 0);

		roomCharacter.setPosition(screenWidth * 0.75f, shelfY - roomCharacter.headRadius);
		this.friendCharacter.setPosition(screenWidth * 0.25f, shelfY - this.friendCharacter.headRadius);

		float topY = 85 * scale;

		float margin = 15f * scale;
		cameraButton.setPositionImmediate(margin, topY);
		// prev sits one margin to the right of the camera button, and next is inset from the right
		// edge by the camera's x, mirroring the left side.
		prevButton.setPositionImmediate(margin + cameraButton.x + cameraButton.bitmapWidth, topY);
		nextButton.setPositionImmediate(screenWidth - cameraButton.x - nextButton.bitmapWidth, topY);

		float menuRightX = prevButton.x + prevButton.bitmapWidth;
		// Centers the room label in the gap between prev's right edge and next's left edge.
		label.setPosition(menuRightX + (nextButton.x - menuRightX) / 2, 124 * scale);

		floorHeight = 80 * scale;
		// Bottom strip of 80*scale, dimmed by shadowPaint in draw().
		floorY = screenHeight - floorHeight;

		float infoY = screenHeight - 65 * scale;

		// leftItemSprite is centered under roomCharacter (75% of the width) and rightItemSprite
		// under friendCharacter (25%). Each is lowered by its item's Y offset times 0.88 and
		// scale.
		leftItemSprite.setPositionImmediate(roomCharacter.posX - leftItemSprite.halfWidth,
				shelfY + leftItemInfo.getYOffset() * 0.88f * scale);
		rightItemSprite.setPositionImmediate(this.friendCharacter.posX - rightItemSprite.halfWidth,
				shelfY + rightItemInfo.getYOffset() * 0.88f * scale);

        starButton.setPosition(64 * scale, infoY);
        idLabel.setPosition(starButton.getCenterX(), screenHeight - 12 * scale);
		doorButton.setPosition(centerX, 5 * scale + infoY);

		// Home point of the ball, 68*scale from the right edge on the info row; a tapped ball is
		// sent back toward it.
		ballStartX = screenWidth - 68 * scale;
		ballStartY = infoY;
		ball.setPosition(ballStartX, ballStartY);
	}

	@Override
	public void update(double secondsElapsed) {
		super.update(secondsElapsed);

		if (sliding) {
			if (slidingLeft) {
				// Each call closes a fifth of the remaining distance, e.g. 1000, 800, 640, 512, so
				// the slide eases out and ends once the offset truncates to 0. The pace depends on
				// how often update() runs, not on secondsElapsed.
				slideOffset -= slideOffset / 5;
				if ((int) slideOffset == 0) {
					sliding = false;
				}

			} else {
				slideOffset += (screenWidth - slideOffset) / 5;
				// Mirror case: the gap to screenWidth shrinks by a fifth per call, e.g. 0, 200,
				// 360, 488 for a width of 1000, and the slide stops once slideOffset reaches
				// screenWidth - 1.
				if ((int) (slideOffset + 1) == screenWidth) {
					sliding = false;
				}
			}
		}

		roomCharacter.update(secondsElapsed);
		this.friendCharacter.update(secondsElapsed);

		// Physics runs only for a loose ball; a held ball moves with the drag alone. Scaling both
		// speeds by 0.99 on each call acts as friction.
		if (touchedObject != ball) {
			ball.update();
			ball.updateAngle();
			ball.scaleSpeeds(0.99f);
			// Walls are tested in the order left, right, top bar, bottom, and at most one is
			// handled per call. Each bounce points one velocity inward, sets the spin from
			// velocityX and plays the ball's sound.
			if (ball.x < 0) {
				ball.velocityX = Math.abs(ball.velocityX);
				ball.angleVelocity = ball.velocityX / scale;
				app.musicPlayer.play(ballSoundId, bounceVolume);

			} else if (ball.x + ball.bitmapWidth > screenWidth) {
				ball.velocityX = -Math.abs(ball.velocityX);
				ball.angleVelocity = ball.velocityX / scale;
				app.musicPlayer.play(ballSoundId, bounceVolume);

			} else if (ball.y < topBarHeight) {
				ball.velocityY = Math.abs(ball.velocityY);
				ball.angleVelocity = ball.velocityX / scale;
				app.musicPlayer.play(ballSoundId, bounceVolume);

			} else if (ball.y + ball.bitmapHeight > screenHeight) {
				ball.velocityY = -Math.abs(ball.velocityY);
				ball.angleVelocity = ball.velocityX / scale;
				app.musicPlayer.play(ballSoundId, bounceVolume);
			}

			
			if (ballThrown) {
				// Below one scale unit of speed on both axes the throw ends and both pets' gaze
				// resets to (0, 0); until then game.pet() runs on every call.
				if (Math.abs(ball.velocityX) < scale &&
						Math.abs(ball.velocityY) < scale) {
					ballThrown = false;
					roomCharacter.lookAt(0, 0);
					this.friendCharacter.lookAt(0, 0);

				} else {
					this.game.pet();
				}
			}
		}
		
		// The pets follow the ball's center while it is thrown, including while a drag holds it.
		if (ballThrown) {
			final float ballX = ball.getCenterX();
			final float ballY = ball.getCenterY();
			roomCharacter.lookAt(ballX, ballY);
			this.friendCharacter.lookAt(ballX, ballY);
		}
	}

	/**
	 * The label text comes from RoomView.getRoomName; passing the current room again changes
	 * nothing.
	 */
	public void setCurrentRoom(int room) {
		if (currentRoom != room) {
			label.setText(RoomView.getRoomName(room));
			currentRoom = room;
		}
	}

	@Override
	public void draw(Canvas canvas, float deltaTime) {
		// Draws back to front: rooms, pets, room overlays, then the floor shade, the buttons and
		// the ball on top.
		drawRooms(canvas);
		roomCharacter.draw(canvas);
		this.friendCharacter.draw(canvas);
		drawOverlays(canvas);
		canvas.drawRect(0, floorY, screenWidth, screenHeight, shadowPaint);

		doorButton.drawWithTransform(canvas);

        starButton.drawWithTransform(canvas);
        idLabel.draw(canvas);

		// A held ball is drawn at its current transform; a loose one goes through drawTransformed
		// with deltaTime.
		if (touchedObject == ball) {
			ball.drawWithTransform(canvas);
		} else {
			ball.drawTransformed(canvas, deltaTime);
		}

		// The top controls are hidden while any scene is open, which keeps them out of the
		// camera's snapshot.
		if (currentScene == null) {
			cameraButton.drawWithTransform(canvas);

			label.draw(canvas);
			prevButton.drawWithTransform(canvas);
			nextButton.drawWithTransform(canvas);
		}

		super.draw(canvas, deltaTime);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	protected boolean canHandleTouch(float x, float y) {
		if (super.canHandleTouch(x, y)) {
			return true;
		}

		// Grabs the ball only when nothing is held yet; every path returns true, so the touch is
		// claimed.
		if (touchedObject == null &&
		// Check if any touchable objects were touched
				ball.tryTouch(x, y, false)) {
			touchedObject = ball;
		}

		return true;
	}

	@Override
	public boolean onScrollScene(float x0, float y0, float x1, float y1) {
		if (super.onScrollScene(x0, y0, x1, y1)) {
			return true;
		}

		// Counts only swipes that start in the upper half with no scene open, and only when the
		// horizontal travel exceeds centerX. For example, a 600-pixel rightward swipe with centerX
		// 500 goes to the previous room.
		if (y0 < centerY && currentScene == null) {
			if (x1 - x0 > centerX) {
				slideToPrevRoom();
				app.musicPlayer.play(Sounds.CLICK);

			} else if (x1 - x0 < -centerX) {
				slideToNextRoom();
				app.musicPlayer.play(Sounds.CLICK);
			}
		}

		return true;
	}

	@Override
	public boolean onDragScene(float x0, float y0, float x1, float y1,
			float velocityX, float velocityY) {
		if (super.onDragScene(x0, y0, x1, y1, velocityX, velocityY)) {
			return true;
		}

		// touchedObject can only be the ball here. The gesture's velocity becomes the ball's, so
		// once endDrag lets go, update() carries the fling on.
		if (touchedObject != null) {
			touchedObject.dragTo(x1, y1, false);

			if (touchedObject == ball) {
				ball.dragTo(x1, y1, true);
				ball.velocityX = velocityX;
				ball.velocityY = velocityY;
				ballThrown = true;
			}

		} else if (roomCharacter.isNearPoint(x0, y0) &&
				roomCharacter.isNearPoint(x1, y1)) {
			roomCharacter.tryBlink(SystemClock.elapsedRealtime() / 1000.0);

		} else if (this.friendCharacter.isNearPoint(x0, y0) &&
				this.friendCharacter.isNearPoint(x1, y1)) {
			double time = SystemClock.elapsedRealtime() / 1000.0;
			if (this.friendCharacter.tryBlink(time)) {
				this.game.play();
				// Coins need fun under 100 and a 2-second cooldown: a blink at 10.0 s sets
				// lastTalkTime to 12.0, so a blink at 11.5 s gives nothing and one at 12.1 s gives
				// another coin.
				if (this.game.fun < 100 && time > lastTalkTime) {
					lastTalkTime = time + 2;
					this.game.coins.lateFeatures.increment();
					spawnSprite(this.friendCharacter.posX,
							this.friendCharacter.posY);
					app.musicPlayer.play(Sounds.COIN);
				}
			}
		}

		return true;
	}

	@Override
	public void onDragMove(float x, float y) {
		// While the ball is thrown, the pets keep watching it instead of the finger.
		if (!ballThrown) {
			roomCharacter.lookAt(x, y);
			this.friendCharacter.lookAt(x, y);
		}
	}

	@Override
	protected boolean endDrag(float x, float y) {
		// A released ball is pushed back inside the screen and below the top bar before it is let
		// go, so the wall checks in update() start from inside the bounds.
		if (!super.endDrag(x, y) && touchedObject != null) {
			if (touchedObject == ball) {
				if (ball.x < 0) {
					ball.x = 0;
				} else if (ball.x + ball.bitmapWidth > screenWidth) {
					ball.x = screenWidth - ball.bitmapWidth;
				}
				if (ball.y < topBarHeight) {
					ball.y = topBarHeight;
				} else if (ball.y + ball.bitmapHeight > screenHeight) {
					ball.y = screenHeight - ball.bitmapHeight;
				}
			}
			touchedObject = null;
		}
		// Resets the gaze only when no throw is running, because otherwise update() is tracking
		// the ball.
		if (!ballThrown) {
			roomCharacter.lookAt(0, 0);
			this.friendCharacter.lookAt(0, 0);
		}

		return true;
	}

	@Override
	public boolean handleTap(float x, float y) {
		if (super.handleTap(x, y)) {
			return true;
		}

		if (currentScene == null) {
			// Buttons are checked in a fixed order, and only the first hit acts.
			if (nextButton.tryTouch(x, y, false)) {
				app.musicPlayer.play(Sounds.CLICK);
				slideToNextRoom();

			} else if (prevButton.tryTouch(x, y, false)) {
				app.musicPlayer.play(Sounds.CLICK);
				slideToPrevRoom();

			} else if (doorButton.tryTouch(x, y, false)) {
				app.musicPlayer.play(Sounds.CLICK);
				app.sendSectionMessage(1, 0, state);

			} else if (ball.tryTouch(x, y, false)) {
				app.musicPlayer.play(Sounds.CLICK);
				ball.velocityX = ball.velocityY = ball.angleVelocity = 0;
				// Stops the ball and aims it at its home point, offset by half its bitmap size.
				ball.targetX = ballStartX - ball.bitmapWidth / 2;
				ball.targetY = ballStartY - ball.bitmapHeight / 2;
				ballThrown = false;

			} else if (starButton.tryTouch(x, y, false)) {
				// Plays CLICK when player.locked is already set and STAR otherwise. It asks for
				// the opposite of locked, and RoomStarCallback refreshes the icon and count when
				// it runs.
				app.musicPlayer.play(player.locked ? Sounds.CLICK : Sounds.STAR);
				app.userSession.setFavorite(player, !player.locked,
						new RoomStarCallback(this));

			} else if (cameraButton.tryTouch(x, y, false)) {
				app.musicPlayer.play(Sounds.CAMERA);
				// The pets face forward and shake for the photo only when no throw is running.
				if (!ballThrown) {
					roomCharacter.lookAt(0, 0);
					roomCharacter.syncShake();
					this.friendCharacter.lookAt(0, 0);
					this.friendCharacter.syncShake();
				}
				// With a scene open, draw() leaves out the top controls, so they are missing from
				// the snapshot below.
				showScene(new EmptyWidget(app, state, this));
				updateMessage();
				// Rearranges the labels for the photo: messageLabel goes to the left at the room
				// label's height, homeLabel mirrors it on the right, and the room label moves to
				// center at homeLabel's old height.
				messageLabel.setPosition(15 * scale, label.y);
				float labelY = homeLabel.y;
				homeLabel.setPosition(screenWidth - messageLabel.x, messageLabel.y);
				homeLabel.setAlign(Align.RIGHT);
				float labelX = label.x;
				label.setPosition(centerX, labelY);
				try {
					// Full-screen RGB_565 bitmap; an OutOfMemoryError only shows a toast and skips
					// the dialog.
					Bitmap bitmap = Bitmap.createBitmap(
							(int) screenWidth, (int) screenHeight, Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bitmap);
					// draw() skips the room label while a scene is open, so it and messageLabel
					// are painted onto the bitmap separately.
					draw(canvas, 0);
					messageLabel.draw(canvas);
					label.draw(canvas);
					showScene(new PhotoSaveDialog(app, state, this, bitmap));
				} catch (OutOfMemoryError e) {
					app.showToastMessage("Oups, not enough memory! Try again");
				}
				// Restores the layout: label.y now holds homeLabel's old height and messageLabel.y
				// holds the label's old height, so both labels return to their earlier rows.
				homeLabel.setPosition(centerX, label.y);
				homeLabel.setAlign(Align.CENTER);
				label.setPosition(labelX, messageLabel.y);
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
		// Steps back one level: to the open scene's parent if it has one, otherwise closes the
		// scene; with no scene, it hands the mood state of game to the app.
		if (currentScene != null) {
			if (currentScene.parent != null) {
				showScene(currentScene.parent);
			} else {
				clearScene();
			}
		} else {
			app.sendStateCallbackMessage(game.getMoodState(), game, null);
		}
	}

	@Override
	public void onLayoutReady() {
		// Opens settings unless they are already showing, passing along the scene that is
		// currently open.
		if (currentScene == null || !(currentScene instanceof SettingsScreen)) {
			app.musicPlayer.play(Sounds.CLICK);
			showScene(new SettingsScreen(app, game, this, currentScene));
		}
	}

	/**
	 * Rooms cycle 1, 2, ..., 6, then back to 1. The old room becomes slideFromRoom, and the offset
	 * starts at screenWidth so the old room shows first and eases out to the left. Any other room
	 * number leaves currentRoom as it is, so both slide rooms match.
	 */
	protected void slideToNextRoom() {
		slideFromRoom = currentRoom;
		switch (currentRoom) {
		case 1:
			setCurrentRoom(2);
			break;
		case 2:
			setCurrentRoom(3);
			break;
		case 3:
			setCurrentRoom(4);
			break;
		case 4:
			setCurrentRoom(5);
			break;
		case 5:
			setCurrentRoom(6);
			break;
		case 6:
			setCurrentRoom(1);
			break;
		}
		slideToRoom = currentRoom;

		slideOffset = screenWidth;
		slidingLeft = true;
		sliding = true;
	}

	/**
	 * Reverse cycle: 1 goes to 6, 2 to 1, and so on. Here the old room becomes slideToRoom and the
	 * offset starts at 0, so the view moves right and the previous room enters from the left.
	 */
	protected void slideToPrevRoom() {
		slideToRoom = currentRoom;
		switch (currentRoom) {
		case 1:
			setCurrentRoom(6);
			break;
		case 2:
			setCurrentRoom(1);
			break;
		case 3:
			setCurrentRoom(2);
			break;
		case 4:
			setCurrentRoom(3);
			break;
		case 5:
			setCurrentRoom(4);
			break;
		case 6:
			setCurrentRoom(5);
			break;
		}
		slideFromRoom = currentRoom;

		slideOffset = 0;
		slidingLeft = false;
		sliding = true;
	}

	public void setBall(BallSlot slot) {
		Ball ball = slot.getBall();
		this.ball.setBitmap(ball.getBitmap());
		// A ball with horizontal speed keeps its place; only a ball with velocityX 0 is recentered
		// at centerX.
		if (this.ball.velocityX == 0) {
			this.ball.setPosition(centerX, ballStartY);
		}
		// The chosen Ball supplies the sound id and the volume played on each wall bounce.
		ballSoundId = ball.getBackgroundColor();
		bounceVolume = ball.getScale();
	}

	public void setBathroomWallpaper(Wallpaper wallpaper) {
		applyWallpaper(bathroomPaint, wallpaper);
	}

	public void setBedroomWallpaper(Wallpaper wallpaper) {
		applyWallpaper(bedroomPaint, wallpaper);
	}

	public void setGameRoomWallpaper(Wallpaper wallpaper) {
		applyWallpaper(gameRoomPaint, wallpaper);
	}

	public void setHallWallpaper(Wallpaper wallpaper) {
		applyWallpaper(hallPaint, wallpaper);
	}

	public void setKitchenWallpaper(Wallpaper wallpaper) {
		applyWallpaper(kitchenPaint, wallpaper);
	}

	public void setLaboratoryWallpaper(Wallpaper wallpaper) {
		applyWallpaper(laboratoryPaint, wallpaper);
	}
}
