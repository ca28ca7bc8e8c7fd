package me.pou.app2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import me.pou.app2.audio.Sounds;
import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.shop.coins.CoinShopScreen;
import me.pou.app2.pet3.PetState;
import me.pou.app2.pet.menu.InfoView;
import me.pou.app2.status.StatusScreen;

/**
 * Base screen with the top status bar, one active scene and a fixed sprite pool. Touch callbacks
 * arrive on the UI thread, only set flags, and are replayed in update().
 */
public abstract class AppView extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback {
	@SuppressWarnings("unused")
	private static final String TAG = AppView.class.getSimpleName();

	public float screenWidth;
	public float screenHeight;
	public float centerX;
	public float centerY;

	public String text = "";

	// activity
	public App app;
	public PetState state;
	
	// home screen
	private boolean isHome;

	public float scale;
	protected float offsetScale;

	private SurfaceHolder holder;
	private GestureDetector gestureDetector;
	private RenderThread renderThread;
	public boolean portrait;

	protected Pet gameState;

	// labels
	protected TextLabel messageLabel;
	
	// status bar
	protected boolean showTopBar;
	public float topBarHeight;
	private Paint backgroundPaint;
	protected Sprite coinIcon;
	private TextLabel coinLabel;
	private Paint funPaint;
	private Paint fullnessPaint;
	private Paint energyPaint;
	private Paint healthPaint;
	private Paint strokePaint;
	private float iconY;
	private float iconSize;
	private float barTop;
	private float barBottom;
	private float fullnessX;
	private float fullnessRight;
	private float healthX;
	private float healthRight;
	private float funX;
	private float funRight;
	private float energyX;
	private float energyRight;
	private Sprite fullnessIcon;
	private Sprite energyIcon;
	private Sprite healthIcon;
	private Sprite funIcon;
	private float fullnessLevel;
	private float healthLevel;
	private float funLevel;
	private float energyLevel;
	private Sprite pouIcon;
	private TextLabel nameLabel;

	// sprites
	private int spriteCount;
	private Sprite[] sprites;
	private int nextSpriteIndex;

	private boolean running;
	private Paint debugPaint;
	protected Sprite homeIcon;
	protected TextLabel homeLabel;

	public AppView(App app, PetState state) {
		super(app);
		this.app = app;
		this.state = state;
		
		// Chooses the top bar layout. Home mode builds the coin and stat bar fields and leaves
		// homeIcon and homeLabel null; the other mode does the reverse.
		isHome = (state.economy == null || state.economy.current);
		
		// initialize dimensions
		DisplayMetrics dm = getResources().getDisplayMetrics();
		setDimensions(dm.widthPixels, dm.heightPixels);
		scale = App.scaleX;
		offsetScale = App.scaleY;

		holder = getHolder();
		holder.addCallback(this);
		gestureDetector = new GestureDetector(app, this);
		gestureDetector.setIsLongpressEnabled(false);
		setFocusable(true);

		showTopBar = true;

		// ARGB colour: translucent white behind the top bar.
		int transColor = 0x8CFFFFFF;

		backgroundPaint = new Paint();
		backgroundPaint.setColor(transColor);

		if (isHome) {
			coinIcon = new Sprite(Assets.loadBitmap("coin/coin_add.png"));
			coinLabel = new TextLabel("", 20, 0xFFFFFFFF, 6, 0xFF000000,
					app.font, 85 * scale);
			updateCoinLabel();

			funPaint = new Paint();
			fullnessPaint = new Paint();
			energyPaint = new Paint();
			healthPaint = new Paint();

			strokePaint = new Paint();
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(2 * scale);

			fullnessIcon = new Sprite(Assets.loadBitmap("status/fullness.png"));
			healthIcon = new Sprite(Assets.loadBitmap("status/health.png"));
			funIcon = new Sprite(Assets.loadBitmap("status/fun.png"));
			energyIcon = new Sprite(Assets.loadBitmap("status/energy.png"));

		}
		else {
			homeIcon = new Sprite(Assets.loadBitmap("icons/home.png"));
			homeLabel = new TextLabel(state.economy.name, 30, 0xFFFFFFFF, 7, 0xFF000000, app.font);
			homeLabel.setAlign(Paint.Align.CENTER);			
		}

		pouIcon = new Sprite(Assets.loadBitmap("icons/pou.png"));
		nameLabel = new TextLabel("", 20, 0xFFFFFFFF, 6, 0xFF000000, app.font);
		nameLabel.setAlign(Paint.Align.CENTER);
		updateNameLabel();

		// sprites
		Bitmap spriteBitmap = Assets.loadBitmap(getSpriteImagePath());
		spriteCount = getSpriteCount();
		// The pool size is fixed here, and every sprite shares one bitmap.
		sprites = new Sprite[spriteCount];
		for (int i = 0; i < spriteCount; i++) {
			sprites[i] = new Sprite(spriteBitmap);
		}

		running = false;

		debugPaint = new Paint();
		debugPaint.setColor(0xFFFF0000);
		debugPaint.setTextSize(20 * scale);
		debugPaint.setAntiAlias(true);
	}

	public void setDimensions(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// Integer division, so an odd size drops the half pixel: width 1081 gives centerX 540.
		centerX = width / 2;
		centerY = height / 2;
		portrait = width < height;
	}

	/**
	 * Runs from surfaceChanged after setDimensions. Every position here scales with the display.
	 */
	protected void layout() {
		topBarHeight = 75 * scale;
		if (isHome) {
			coinIcon.setPositionImmediate(15 * scale, 10 * scale);
			coinLabel.setPosition(42 * scale, 62 * scale);

			float paddingX = 4 * scale;
			float margin = 17 * scale;

			barTop = 15 * scale;
			// Icons sit paddingX above and left of their bar, so the icon frame overlaps the fill.
			iconY = barTop - paddingX;
			iconSize = 46 * scale;
			barBottom = barTop + iconSize;

			// In landscape the four bars are centred as a group: 4 * 46 + 3 * 17 = 235 units wide,
			// times scale.
			if (screenWidth > screenHeight) {
				float startX = screenWidth / 2
						- (iconSize * 4 + margin * 3) / 2;
				fullnessX = startX;
			}
			else {
				fullnessX = 132 * scale;
			}
			fullnessRight = fullnessX + iconSize;
			fullnessIcon.setPositionImmediate(fullnessX - paddingX, iconY);

			healthX = fullnessRight + margin;
			healthRight = healthX + iconSize;
			healthIcon.setPositionImmediate(healthX - paddingX, iconY);

			funX = healthRight + margin;
			funRight = funX + iconSize;
			funIcon.setPositionImmediate(funX - paddingX, iconY);

			energyX = funRight + margin;
			energyRight = energyX + iconSize;
			energyIcon.setPositionImmediate(energyX - paddingX, iconY);
		}
		else {
			homeIcon.setPositionImmediate(15 * scale, 10 * scale);
			homeLabel.setPosition(centerX, 55 * scale);
		}

		pouIcon
				.setPositionImmediate(screenWidth - 15 * scale - pouIcon.bitmapWidth,
						10 * scale);
		nameLabel.setPosition(pouIcon.getCenterX(), 49 * scale);

		if (currentScene != null) {
			currentScene.layout();
		}

		float initX = 20 * scale;
		float initY = 10 * scale;

		for (int i = 0; i < spriteCount; i++) {
			Sprite sprite = sprites[i];
			sprite.targetX = initX;
			sprite.targetY = initY;
			sprite.moveEase = 10;
		}
	}

	private double nextUpdateTime;

	/**
	 * t is seconds from RenderThread. Stats update on every step, but bar colours refresh at most
	 * twice a second.
	 */
	public void update(double t) {
		app.userState.updateStats(this, gameState);

		if (isHome && showTopBar) {
			if (t > nextUpdateTime) {
				nextUpdateTime = t + 0.5f;
				updateBarColors();
			}
		}

		// update scene
		if (currentScene != null) {
			// An exception from the scene is dropped so the render loop keeps running.
			try {
				currentScene.update(t);
			}
			catch (Exception ex) {
			}
		}

		// A sprite with y <= 0 is idle. Once it rises into the top bar it is parked at
		// -screenHeight, idle until spawnSprite reuses it.
		for (int i = 0; i < spriteCount; i++) {
			Sprite sprite = sprites[i];
			if (sprite.y > 0) {
				sprite.update();

				if (sprite.y < topBarHeight) {
					sprite.y = -screenHeight;
				}
			}
		}

		// Pending touch work runs in a fixed order: down, drag, scroll, fling, tap, then up. The
		// up step clears the gesture last, so every event of the gesture runs before the reset.
		if (touchPending) {
			synchronized (this) {
				if (releasePending) {
					releasePending = false;
					endDrag(upX, upY);
					downHandled = false;
				}
			}
			if (!downHandled) {
				canHandleTouch(downX, downY);
				downHandled = true;
			}
			onDragMove(touchX, touchY);
			if (scrollPending) {
				scrollPending = false;
				onDragScene(downX, downY, touchX, touchY, scrollDx, scrollDy);
			}

			if (flingPending) {
				flingPending = false;
				onScrollScene(downX, downY, touchX, touchY);
			}

			if (tapPending) {
				tapPending = false;
				handleTap(touchX, touchY);
			}

			synchronized (this) {
				if (upPending) {
					upPending = false;
					endDrag(touchX, touchY);
					downHandled = false;
					touchPending = false;
				}
			}
		}

	}

	public void onLayoutUpdate(float time) {

	}

	public void draw(Canvas canvas, float interpolation) {
		if (showTopBar) {
			canvas.drawRect(0, 0, screenWidth, topBarHeight, backgroundPaint);

			if (isHome) {
				coinIcon.drawWithTransform(canvas);
				coinLabel.draw(canvas);

				// The fill grows upward from barBottom. Level 0.25 with iconSize 46 fills the
				// lower 11.5 units.
				canvas.drawRect(fullnessX, (1 - fullnessLevel) * iconSize
						+ barTop, fullnessRight, barBottom, fullnessPaint);
				fullnessIcon.drawWithTransform(canvas);

				canvas.drawRect(healthX, (1 - healthLevel) * iconSize + barTop,
						healthRight, barBottom, healthPaint);
				healthIcon.drawWithTransform(canvas);

				canvas.drawRect(funX, (1 - funLevel) * iconSize + barTop,
						funRight, barBottom, funPaint);
				funIcon.drawWithTransform(canvas);

				canvas.drawRect(energyX, (1 - energyLevel) * iconSize + barTop,
						energyRight, barBottom, energyPaint);
				energyIcon.drawWithTransform(canvas);
			}
			else {
				homeIcon.drawWithTransform(canvas);
				homeLabel.draw(canvas);
			}
			
			pouIcon.drawWithTransform(canvas);
			nameLabel.draw(canvas);
		}

		if (currentScene != null) {
			currentScene.draw(canvas);
		}

		for (int i = 0; i < spriteCount; i++) {
			// Sprites at or above the top bar edge are not drawn.
			if (sprites[i].y > topBarHeight) {
				sprites[i].drawWithTransform(canvas);
			}
		}
	}

	public abstract void onSensorChanged(SensorEvent event);

	public Widget currentScene;

	/**
	 * The new scene is entered and laid out before the old one is disposed. Callers pass
	 * currentScene into the new scene as its previous scene.
	 */
	public void showScene(Widget scene) {
		scene.onEnter();
		scene.layout();
		if (currentScene != null) {
			currentScene.dispose();
		}
		currentScene = scene;
		scene.invalidate();
	}

	protected boolean canHandleTouch(float x, float y) {
		return (currentScene != null && currentScene.shaded);
	}

	public boolean onScrollScene(float downX, float downY, float x, float y) {
		if (currentScene != null && currentScene.enabled) {
			currentScene.setBounds(downX, downY, x, y);
			return true;
		}
		return false;
	}

	private Widget dragScene;

	/**
	 * A drag captures the scene only if it starts inside it. Later moves go to the captured scene
	 * until endDrag releases it.
	 */
	public boolean onDragScene(float downX, float downY, float x, float y, float dx, float dy) {
		if (currentScene != null && currentScene.shaded) {
			if (dragScene == null) {
				if (currentScene.contains(x, y)) {
					dragScene = currentScene;
				}
			}
			else {
				dragScene.onDrag(x, y);
			}
			return true;
		}
		return false;
	}

	/**
	 * Stats are read on a 0..100 scale, and the colour ramps red, then yellow, then green. Level
	 * 0.25 gives (127, 255... no: (255, 127, 0); level 0.75 gives (127, 255, 0).
	 */
	public void updateBarColors() {
		fullnessLevel = ((float) state.fullness / 100);
		fullnessPaint.setColor(Color.rgb(fullnessLevel < 0.5 ? 0xFF
				: (int) (255 * (1 - (fullnessLevel - 0.5) * 2)),
				fullnessLevel > 0.5 ? 0xFF : (int) (510 * fullnessLevel), 0x00));

		healthLevel = ((float) state.health / 100);
		healthPaint.setColor(Color.rgb(healthLevel < 0.5 ? 0xFF
				: (int) (255 * (1 - (healthLevel - 0.5) * 2)),
				healthLevel > 0.5 ? 0xFF : (int) (510 * healthLevel), 0x00));

		funLevel = ((float) state.fun / 100);
		funPaint.setColor(Color.rgb(funLevel < 0.5 ? 0xFF : (int) (255 * (1 - (funLevel - 0.5) * 2)),
				funLevel > 0.5 ? 0xFF : (int) (510 * funLevel), 0x00));

		energyLevel = ((float) state.energy / 100);
		energyPaint.setColor(Color.rgb(energyLevel < 0.5 ? 0xFF
				: (int) (255 * (1 - (energyLevel - 0.5) * 2)),
				energyLevel > 0.5 ? 0xFF : (int) (510 * energyLevel), 0x00));
	}

	protected void onDragMove(float x, float y) {
		
	}
	
	public void updateCoinLabel() {
		if (isHome) {
			coinLabel.setText("" + state.coins.getCoinBalance());
		}
	}

	protected boolean endDrag(float x, float y) {
		if (dragScene != null) {
			dragScene.onRelease();
			dragScene = null;
			return true;
		}
		return false;
	}

	public void updateNameLabel() {
		nameLabel.text = "" + state.getLevel();
	}

	public boolean handleTap(float x, float y) {
		boolean handled = false;

		if (currentScene != null && currentScene.contains(x, y)) {
			currentScene.onTouch(x, y);
			handled = true;
		}
		else if (showTopBar) {
			if (pouIcon.tryTouch(x, y, false)) {
				handled = true;
				// Tapping while the same kind of screen is already open does not stack another
				// copy.
				if (currentScene == null || !(currentScene instanceof InfoView)) {
					app.musicPlayer.play(Sounds.CLICK);
					showScene(new InfoView(app, state, this, currentScene));
				}
			}
			else if (isHome) {
				// The whole strip from the first bar to the last bar counts, gaps included.
				if (x > fullnessX && x < energyRight && y > barTop && y < barBottom) {
					handled = true;
					if (currentScene == null || !(currentScene instanceof StatusScreen)) {
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new StatusScreen(app, state, this, currentScene));
					}
				}
				else if (coinIcon.tryTouch(x, y, false)) {
					handled = true;
					if (currentScene == null || !(currentScene instanceof CoinShopScreen)) {
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new CoinShopScreen(app, state, this, currentScene, null));
					}
				}				
			}
			else if (homeIcon.tryTouch(x, y, false)) {
				handled = true;
				app.musicPlayer.play(Sounds.CLICK);
				app.sendStateCallbackMessage(app.userState.getMoodState(), app.userState, null);
			}			
		}

		return handled;
	}

	public void clearScene() {
		if (currentScene != null) {
			currentScene.dispose();
			currentScene = null;
		}
	}

	/**
	 * Returns to the scene that opened the current one, or clears it when there is none.
	 */
	public void goBack() {
		if (currentScene != null && currentScene.parent != null) {
			showScene(currentScene.parent);
		} else {
			clearScene();
		}
	}

	/**
	 * Round-robin reuse: when all sprites are active, the oldest one is overwritten.
	 */
	protected void spawnSprite(float x, float y) {
		Sprite sprite = sprites[nextSpriteIndex++];
		if (nextSpriteIndex == spriteCount) {
			nextSpriteIndex = 0;
		}
		sprite.x = x;
		sprite.y = y;
	}

	public void updateMessage() {
		if (messageLabel == null) {
			messageLabel = new TextLabel("", 30, 0xFFFFFFFF, 7, 0xFF000000, app.font, 300 * scale);
		}
		// An empty nickname falls back to the localized default plus " !".
		messageLabel.setText((app.nickname.equals("")) ? App.getLocalizedString(R.string.pou) + " !" : app.nickname);
	}

	// game specific

	protected abstract int getSpriteCount();

	protected abstract String getSpriteImagePath();

	protected void clearSprites() {
		for (int i = 0; i < spriteCount; i++) {
			// y = 0 marks a sprite idle, so update and draw skip it.
			sprites[i].y = 0;
		}
	}

	public void setPetSize(float size) {
		if (gameState != null) {
			gameState.setSize(size);
		}
	}

	public void resumeScene() {
		if (currentScene != null) {
			currentScene.onShow();
		}
	}

	public abstract void onLayoutReady();

	public void onPause() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void setShowingDefaultTopBar(boolean show) {
		this.showTopBar = show;
	}

	// renderer

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		setDimensions(width, height);
		layout();

		// This can be called repeatedly. The previous thread is joined before a new one starts, so
		// two threads never draw at once.
		if (renderThread != null) {
			if (renderThread.running) {
				stopRenderThread();
			}
		}
		renderThread = new RenderThread(this.holder, this);
		renderThread.running = true;

		try {
			renderThread.start();
		}
		catch (IllegalThreadStateException ex) {
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {		
		stopRenderThread();
	}

	/**
	 * The join is retried through interrupts, blocking the caller until the loop finishes its
	 * current pass.
	 */
	private void stopRenderThread() {
		renderThread.running = false;
		boolean retry = true;
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			}
			catch (InterruptedException e) {
			}
		}
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo arg0) {
		// Input type 0 and IME_ACTION_NEXT; no text is edited here.
		InputConnection conn = new BaseInputConnection(this, false);
		arg0.actionLabel = null;
		arg0.inputType = 0x00;
		arg0.imeOptions = EditorInfo.IME_ACTION_NEXT;
		return conn;
	}

	private boolean touchPending;
	private float touchX;
	private float touchY;
	private float downX;
	private float downY;
	private boolean upPending;
	private boolean flingPending;
	private boolean scrollPending;
	private float scrollDx;
	private float scrollDy;
	private boolean downHandled;
	private boolean tapPending;
	private boolean releasePending;
	private float upX;
	private float upY;

	@Override
	public boolean onDown(MotionEvent event) {
		synchronized (this) {
			downX = event.getX();
			downY = event.getY();
			// A release still pending from the previous gesture is replayed before the new down.
			if (upPending) {
				upPending = false;
				releasePending = true;
			}
			touchPending = true;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent from, MotionEvent to, float dx, float dy) {
		flingPending = true;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent event, MotionEvent event2, float dx,
			float dy) {
		// GestureDetector reports the previous position minus the current one; negating makes
		// positive mean the finger moved right or down.
		scrollDx = -dx;
		scrollDy = -dy;
		scrollPending = true;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		tapPending = true;
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();

		gestureDetector.onTouchEvent(event);

		// The up flag is set after the detector sees the event, so a tap from onSingleTapUp is
		// already pending alongside it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = touchX;
			upY = touchY;
			upPending = true;
		}

		return true;
	}

}
