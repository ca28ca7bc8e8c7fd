/*
 * Runs the pet's home screen of six rooms: 1 kitchen, 2 bathroom, 3 lab, 4 game room, 5 bedroom
 * and 6 hall, each with its own wallpaper paint, buttons and draggable items. The constructor
 * builds every sprite and label, and layout places them for the current screen size. Each frame,
 * update animates the pet and the current room's sprites, then draw paints wallpaper, pet, poops,
 * bathroom effects and room buttons. Touches pass through canHandleTouch (pick a draggable),
 * onDragScene and onDragMove (carry, feed, wash, pet), endDrag (use or return the item) and
 * handleTap (buttons, poops, camera). setRoom switches rooms, and the slide helpers add the
 * animation that update and draw share through the slide fields. floatingItems is locked on itself
 * wherever this class touches it, except in stopRenderThread, which layout calls from inside such
 * a lock.
 */
package me.pou.app2.room;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.util.MathUtil;
import me.pou.app2.k.ui.EmptyWidget;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.shop.ShopMenu;
import me.pou.app2.ball.Ball;
import me.pou.app2.ball.BallSlot;
import me.pou.app2.lamps.Lamp;
import me.pou.app2.pillow.Pillow;
import me.pou.app2.pillow.PillowEntry;
import me.pou.app2.food.FoodAction;
import me.pou.app2.game.GameListScreen;
import me.pou.app2.potions.Potion;
import me.pou.app2.potion.HealthPotion;
import me.pou.app2.potion.SmallHealthPotion;
import me.pou.app2.shower.Shower;
import me.pou.app2.soap.Soap;
import me.pou.app2.wallpaper.Wallpaper;
import me.pou.app2.layout.Pet;
import me.pou.app2.photos.PhotoSaveDialog;
import me.pou.app2.room.closet.ClosetScreen;
import me.pou.app2.room.fridge.FridgeItemsList;
import me.pou.app2.room.fridge.FridgeMenu;
import me.pou.app2.room.poop.PoopSprite;
import me.pou.app2.room.shelf.ShelfItemsList;
import me.pou.app2.room.shelf.ShelfMenu;
import me.pou.app2.settings.SettingsScreen;
import me.pou.app2.pet3.PetState;

public class RoomView extends AppView
{ 
	Sprite microphoneSprite;
 
	/**
	 * The pet shown in every room; the constructor also makes it this view's gameState.
	 */
	public Pet roomWorld;
	/**
	 * While sliding, previousRoom is drawn shifted by slideOffset - screenWidth and nextRoom one
	 * screen width to its right. slideLeft picks whether slideOffset shrinks toward 0 or grows
	 * toward screenWidth.
	 */
	private boolean sliding;
	private boolean slideLeft;
	private float slideOffset;
	/**
	 * Room id 1..6 as listed in getRoomNameRes; it is 0 only until the constructor's setRoom call.
	 */
	int currentRoom;
	private int previousRoom;
	private int nextRoom;
	
	private Paint bedroomPaint;
	private Paint hallPaint;
	private Paint bathroomPaint;
	private Paint kitchenPaint;
	private Paint gameRoomPaint;
	private Paint laboratoryPaint;
	
	private Sprite shopButton;
	private Sprite fridgeButton;
	private Sprite closetButton;
	private Sprite doorSprite;
	private Sprite showerSprite;
	private Sprite soapSprite;
	private Sprite lampSprite;
	
	private Sprite prevButton;
	private Sprite nextButton;
	private Sprite cameraButton;
	private Sprite helpButton;
	
	/**
	 * Sprite held by the current drag, or null. canHandleTouch sets it, endDrag clears it, and its
	 * identity selects the drag behavior.
	 */
	private Sprite draggedSprite;
	
	private Sprite fridgeItemSprite;
	
	/**
	 * Rest positions that the fridge item and the shower glide back to when a drag ends.
	 */
	private float fridgeItemX;
	private float fridgeItemY;
	private float showerX;
	private float showerY;
	
	private TextLabel titleLabel;
	private TextLabel shopLabel;
	private TextLabel fridgeLabel;
	private TextLabel closetLabel;
	private TextLabel showerLabel;
	private TextLabel soapLabel;
	private TextLabel microphoneLabel;
	private TextLabel lampLabel;
	private TextLabel gamesLabel;
	private TextLabel fridgeInfoLabel;
	private TextLabel outsideLabel;
	
	private Sprite joystickButton;
	private Sprite shelfButton;
	private ShelfItemsList shelfItems;
	private Sprite shelfItemSprite;
	private TextLabel shelfLabel;
	private TextLabel shelfInfoLabel;
	private int shelfCount;
	private Sprite shelfPrevButton;
	private Sprite shelfNextButton;
	private float shelfItemX;
	private float shelfItemY;
	
	private TextLabel ballLabel;
	private Sprite ballSprite;
	private float ballRestY;
	private boolean ballFlying;
	private int ballColor;
	private float ballScale;
	
	/**
	 * Distance from the pet's center (150 * scale) within which a dragged food item is applied.
	 */
	private float tapRadius;
	
	private float overlayTop;
	private float overlayHeight;
	 
	private Matrix wallpaperMatrix;
	/**
	 * PoopSprite instances, changed both by layout and by the tap handler, so every loop over them
	 * holds the list's lock.
	 */
	private ArrayList floatingItems;
	private Paint overlayPaint;
	private FridgeItemsList fridgeInventory;
	
	/**
	 * Size of fridgeInventory cached by refreshFridgeInfo: 0 hides the item, and 2 or more also
	 * shows the arrows.
	 */
	private int fridgeCount;
	private Bitmap lampOnBitmap;
	private Bitmap lampOffBitmap;
	
	private float showerSpacing;
	private float showerPadding;
	
	/**
	 * Round-robin index of the next raindrop to reuse. A raindrop with y at or below the bottom
	 * edge is idle and is neither drawn nor updated.
	 */
	private int nextRaindrop;
	private int raindropCount;
	
	/**
	 * Set when soaping earns a coin, and cleared when a later rinse clears the bubbles and pays 5
	 * more.
	 */
	private boolean pendingBathBonus;
	private float soapRestX;
	private float soapRestY;
	/**
	 * Round-robin index into soapBubbles, wrapping at soapBubbleCount.
	 */
	private int nextSoapBubble;
	private int soapBubbleCount;
	private float soapBubbleY;
	
	private Sprite[] raindrops;
	private Sprite[] soapBubbles;
	
	private Sprite fridgeNextButton;
	private Sprite fridgePrevButton;
	
	private Pillow pillow;
	private Sprite pillowSprite;
	
	/**
	 * Elapsed-realtime seconds before which petting pays no coin; each reward pushes it 2 seconds
	 * ahead.
	 */
	private double lastTapTime;
	 
	public RoomView(App app, PetState state, int room)
	{
		super(app, state);
	 
		titleLabel = new TextLabel("", 28, Color.WHITE, 7, Color.BLACK, app.font, 170 * scale);
		titleLabel.setAlign(Paint.Align.CENTER);
		
		wallpaperMatrix = new Matrix();
		
		nextButton = new Sprite(Assets.loadBitmap("icons/next.png"));
		prevButton = new Sprite(Assets.loadBitmap("icons/prev.png"));
		cameraButton = new Sprite(Assets.loadBitmap("icons/camera.png"));
		helpButton = new Sprite(Assets.loadBitmap("icons/help.png"));
		
		roomWorld = new Pet(app, state);
		gameState = roomWorld;
		
		tapRadius = 150 * scale;
		
		overlayPaint = new Paint();
		overlayPaint.setColor(0x64000000);
		
		shopButton = new Sprite(Assets.loadBitmap("shop/shop.png")).enableFilter();
		shopLabel = new TextLabel(app.getString(R.string.shop), 25, Color.BLACK, 4, Color.WHITE, app.font, 100 * scale);
		shopLabel.setAlign(Paint.Align.RIGHT);
		
		// Loaded once and shared by the fridge and shelf arrow sprites.
		Bitmap next = Assets.loadBitmap("icons/next.png");
		Bitmap prev = Assets.loadBitmap("icons/prev.png");
		
		kitchenPaint = new Paint();
		setKitchenWallpaper(state.wallpapers.wallSlot);
		
		fridgeInventory = state.rooms;
		fridgeButton = new Sprite(Assets.loadBitmap("fridges/fridge.png")).enableFilter();
		fridgeLabel = new TextLabel(app.getString(R.string.fridge), 25, Color.BLACK, 4, Color.WHITE, app.font, 100 * scale);
		fridgeItemSprite = new Sprite(null).enableFilter();
		fridgeItemSprite.alphaStep = 5;
		fridgeInfoLabel = new TextLabel("", 25, Color.BLACK, 4, Color.WHITE, app.font, 260 * scale);
		fridgeInfoLabel.setAlign(Paint.Align.CENTER);
		
		fridgeNextButton = new Sprite(next);
		fridgePrevButton = new Sprite(prev);
		
		// Fifty bubbles are preallocated at alpha 0 with a negative alphaStep. A bubble counts as
		// live while its targetAlphaInt is above 0.
		soapBubbleCount = 50;
		soapBubbles = new Sprite[soapBubbleCount];
		for (int i = 0; i < soapBubbleCount; i++)
		{
			Sprite sprite = new Sprite(null);
			sprite.velocityY = 1 * scale;
			sprite.setAlpha(0);
			sprite.alphaStep = -5;
			soapBubbles[i] = sprite;
		}
		
		// Scales the number of drops with screen shape: aspect ratio 1.667 gives 60 drops, 2.0
		// gives (int)71.98 = 71.
		raindropCount = (int)(60 * App.aspectRatio / 1.667f);
		Bitmap raindropBmp = Assets.loadBitmap("clouds/raindrop.png");
		
		raindrops = new Sprite[raindropCount];
		for (int i = 0; i < raindropCount; i++)
		{
			Sprite sprite = new Sprite(raindropBmp);
			sprite.velocityY = 7 * scale;
			raindrops[i] = sprite;
		}
		
		bathroomPaint = new Paint();
		setBathroomWallpaper(state.wallpapers.trimSlot);
		showerSprite = new Sprite(null).enableFilter();
		setShower(state.showers.currentShower);
		showerLabel = new TextLabel(app.getString(R.string.shower), 25, Color.BLACK, 4, Color.WHITE, app.font, 130 * scale);
		soapSprite = new Sprite(null).enableFilter();
		setSoap(state.soaps.selected);
		soapLabel = new TextLabel(app.getString(R.string.soap), 25, Color.BLACK, 4, Color.WHITE, app.font, 180 * scale);
		soapLabel.setAlign(Paint.Align.CENTER);
		soapBubbleY = 60 * scale;
		
		laboratoryPaint = new Paint();
		setLaboratoryWallpaper(state.wallpapers.floorSlot);
		shelfButton = new Sprite(Assets.loadBitmap("shelves/shelf.png")).enableFilter();
		shelfLabel = new TextLabel(app.getString(R.string.shelf), 25, Color.BLACK, 4, Color.WHITE, app.font, 100 * scale);
		shelfItems = state.outsideRooms;
		shelfItemSprite = new Sprite(null).enableFilter();
		shelfItemSprite.alphaStep = 5;
		shelfInfoLabel = new TextLabel("", 25, Color.BLACK, 4, Color.WHITE, app.font, 260 * scale);
		shelfInfoLabel.setAlign(Paint.Align.CENTER);
		shelfNextButton = new Sprite(next);
		shelfPrevButton = new Sprite(prev);
		
		gameRoomPaint = new Paint();
		setGameRoomWallpaper(state.wallpapers.lightSlot);
		joystickButton = new Sprite(Assets.loadBitmap("room/joystick.png")).enableFilter();
		gamesLabel = new TextLabel(app.getString(R.string.games), 25, Color.BLACK, 4, Color.WHITE, app.font, 130 * scale);
		gamesLabel.setAlign(Paint.Align.CENTER);
		
		ballSprite = new Sprite(null).enableFilter();
		ballLabel = new TextLabel(app.getString(R.string.ball), 25, Color.BLACK, 4, Color.WHITE, app.font, 180 * scale);
		ballLabel.setAlign(Paint.Align.CENTER);
		// Runs before layout, so ballRestY is still 0 here; layout places the ball again.
		setBall(state.beds.ball);
		
		bedroomPaint = new Paint();
		setBedroomWallpaper(state.wallpapers.bedSlot);
		
		pillowSprite = new Sprite(null);
		setPillow(state.jewels.pillow);
		
		lampSprite = new Sprite(null).enableFilter();
		lampLabel = new TextLabel(app.getString(R.string.lamp), 25, Color.BLACK, 4, Color.WHITE, app.font, 180 * scale);
		lampLabel.setAlign(Paint.Align.CENTER);
		setLamp(state.lamps.currentLamp);
		closetButton = new Sprite(Assets.loadBitmap("closets/closet.png"));
		closetLabel = new TextLabel(app.getString(R.string.closet), 25, Color.BLACK, 4, Color.WHITE, app.font, 130 * scale);
		
		hallPaint = new Paint();
		setHallWallpaper(state.wallpapers.windowSlot);
		microphoneSprite = new Sprite(Assets.loadBitmap("room/micro.png")).enableFilter();
		microphoneLabel = new TextLabel("", 25, Color.BLACK, 4, Color.WHITE, app.font, 180 * scale);
		microphoneLabel.setAlign(Paint.Align.CENTER);
		// currentRoom is still 0 here, so this only sets the microphone's alpha and label and
		// starts or stops nothing.
		updateMicrophoneState();
		doorSprite = new Sprite(Assets.loadBitmap("room/door.png")).enableFilter();
		outsideLabel = new TextLabel(app.getString(R.string.outside), 25, Color.BLACK, 4, Color.WHITE, app.font, 130 * scale);
		
		floatingItems = new ArrayList();
		
		// currentRoom starts at 0, so for any id 1..6 setRoom takes its full path here: light,
		// title, hall loader and room tip.
		setRoom(room);
	}
	   
	/**
	 * Fills the screen with the room's wallpaper paint, and in the bedroom draws the pillow over
	 * it. Ids outside 1..6 draw nothing.
	 */
	private void drawRoomLayer(int roomId, Canvas canvas)
	{
		switch (roomId)
		{
		case 1:
		{
			canvas.drawRect(0, 0, screenWidth, screenHeight, kitchenPaint);
			break;
		}
		case 2:
		{
			canvas.drawRect(0, 0, screenWidth, screenHeight, bathroomPaint);
			break;
		}
		case 3:
		{
			canvas.drawRect(0, 0, screenWidth, screenHeight, laboratoryPaint);
			break;
		}
		case 4:
		{
			canvas.drawRect(0, 0, screenWidth, screenHeight, gameRoomPaint);
			break;
		}
		case 5:
		{
			canvas.drawRect(0, 0, screenWidth, screenHeight, bedroomPaint);
			// pillow
			pillowSprite.drawWithTransform(canvas);
			break;
		}
		case 6:
		{
			canvas.drawRect(0, 0, screenWidth, screenHeight, hallPaint);
			break;
		}
		}
	}
	
	/**
	 * With slideOffset equal to screenWidth the first translate is 0, so previousRoom fills the
	 * screen and nextRoom sits just off the right edge. At slideOffset 0, nextRoom fills it. save
	 * and restore keep the shift out of later drawing.
	 */
	private void drawRooms(Canvas canvas)
	{
		if (sliding)
		{
			canvas.save();
			canvas.translate(slideOffset - screenWidth, 0);
			
			drawRoomLayer(previousRoom, canvas);
			
			canvas.translate(screenWidth, 0);
			drawRoomLayer(nextRoom, canvas);
			
			canvas.restore();
		}
		else
		{
			drawRoomLayer(currentRoom, canvas);
		}
	}
	
	/**
	 * A nonzero color gives a solid paint, made opaque by adding 0xFF000000, and drops any shader.
	 * Otherwise the bitmap is tiled in both directions with wallpaperMatrix as its local matrix.
	 * If no bitmap loads, the paint keeps its old settings.
	 */
	private void applyWallpaper(Paint paint, Wallpaper wallpaper)
	{
		if (wallpaper.color != 0)
		{
			paint.setColor(0xFF000000 + wallpaper.color);
			paint.setShader(null);
		}
		else
		{
			Bitmap wallpaperBmp = wallpaper.loadIcon(app);
			if (wallpaperBmp != null)
			{
				BitmapShader shader = new BitmapShader(wallpaperBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				shader.setLocalMatrix(wallpaperMatrix);
				paint.setShader(shader);
			}
		}
	}
		
	/**
	 * Ids outside 1..6 reach App.getLocalizedString with resource id 0 from getRoomNameRes.
	 */
	public static String getRoomName(int roomId)
	{
		return App.getLocalizedString(getRoomNameRes(roomId)); 
	}
		
	/**
	 * Only the bathroom has overlays: live soap bubbles first, then raindrops still above the
	 * bottom edge.
	 */
	private void drawRainLayer(int roomId, Canvas canvas)
	{
		switch (roomId)
		{
		case 2:
			for (int i = 0; i < soapBubbleCount; i++)
			{
				if (soapBubbles[i].targetAlphaInt > 0)
				{
					soapBubbles[i].drawWithTransform(canvas);
				}
			}
			
			for (int i = 0; i < raindropCount; i++)
			{
				if (raindrops[i].y < screenHeight)
				{
					raindrops[i].drawWithTransform(canvas);
				}
			}
			break;
		}
	}
	
	/**
	 * Uses the same slide shift as drawRooms, so bubbles and rain move with their room's
	 * wallpaper.
	 */
	private void drawRoomBackgrounds(Canvas canvas)
	{
		if (sliding)
		{
			canvas.save();
			canvas.translate(slideOffset - screenWidth, 0);
			
			drawRainLayer(previousRoom, canvas);
			
			canvas.translate(screenWidth, 0);
			drawRainLayer(nextRoom, canvas);
			
			canvas.restore();
		}
		else
		{
			drawRainLayer(currentRoom, canvas);
		}
	}
	
	/**
	 * Returns 0 for ids outside 1..6.
	 */
	private static int getRoomNameRes(int room)
	{
		int res = 0;
		
		switch (room)
		{
		case 1:
			res = R.string.kitchen;
			break;
		case 2:
			res = R.string.bathroom;
			break;
		case 3:
			res = R.string.lab;
			break;
		case 4:
			res = R.string.gameroom;
			break;
		case 5:
			res = R.string.bedroom;
			break;
		case 6:
			res = R.string.hall;
			break;
		}
		
		return res;
	}
	
	/**
	 * Places the pillow sprite centered horizontally, below the pet's center by half its
	 * canvasHeight plus the pillow's scaled Y offset. It reads pillow, so setPillow assigns that
	 * field before calling it.
	 */
	private void updateSoapPosition()
	{
		float x = centerX - pillowSprite.halfWidth;
		float y = roomWorld.posY + roomWorld.canvasHeight / 2 + (pillow.getYOffset() * scale);
		pillowSprite.setPositionImmediate(x, y);
	}
	
	/**
	 * After a state reset with an empty session string, the email dialog goes first and the flag
	 * is cleared so it shows once. Otherwise the kitchen shows the welcome when hunger reads 0,
	 * and the bathroom shows its tip when the pet is dirty and cleanliness reads 0.
	 */
	private void showRoomTip()
	{
		if (app.stateReset && app.userSession.session.equals(""))
		{
			app.stateReset = false;
			app.showEmailChangeDialog(new RoomMessageListener(this), "");
		}
		else
		{
			switch (currentRoom)
	        {
	        case 1:
	        	if (state.stats.hunger.get() == 0)
	            {
	            	app.musicPlayer.play(Sounds.WELCOME);
	            	app.showTitledDialog(R.string.welcome, R.string.welcome_txt, false);
	            }
	            break;
	        case 2:
	        	if (state.dirty && state.stats.cleanliness.get() == 0)
	            {
	            	app.showTitledDialog(R.string.bathroom, R.string.bathroom_tip, false);
	            }
	            break;
	        }
		}
	}
	
	/**
	 * Starts a RoomLoaderThread for the hall. stopRoomMusic undoes it by cancelling loading,
	 * recentering the pet's gaze and stopping the microphone pulse.
	 */
	private void startRoomMusic()
	{
		new RoomLoaderThread(this).start();
	}
	
	private void stopRoomMusic()
	{
		app.cancelLoading();
		roomWorld.lookAt(0, 0);
		microphoneSprite.setPulsing(false);
	}
	
	/**
	 * Recomputes every position from the screen size and rebuilds the poop list. The refresh calls
	 * re-place the fridge and shelf items because their rest points depend on centerX and
	 * screenHeight.
	 */
	@Override
	protected void layout()
	{
		super.layout();
		
		// Shifts wallpaper tiling so a tile edge falls at the screen's horizontal center.
		wallpaperMatrix.setTranslate(centerX, 0);
		
		// The pet sits at 55.625% of the screen height, e.g. y 712 on a 1280-pixel-tall screen.
		roomWorld.setPosition(centerX, 0.55625f * screenHeight);
		float cameraY = 85 * scale;
		float margin = 15 * scale;
		cameraButton.setPositionImmediate(margin, cameraY);
		// Mirrors the camera button: the help button's right edge is as far from the right side as
		// the camera's left edge is from the left.
		helpButton.setPositionImmediate(screenWidth - cameraButton.x - helpButton.bitmapWidth, cameraY);

        prevButton.setPositionImmediate(cameraButton.x + cameraButton.bitmapWidth + margin, cameraY);
        nextButton.setPositionImmediate(helpButton.x - margin - nextButton.bitmapWidth, cameraY);
        
		// Centers the title in the gap between prev's right edge and next's left edge.
		titleLabel.setPosition(prevButton.x + prevButton.bitmapWidth + (nextButton.x - (prevButton.x + prevButton.bitmapWidth)) / 2, 124 * scale);
		
		// The bottom bar is 80 * scale tall. Labels sit on a baseline 10 * scale above the bottom,
		// and buttons end 20 * scale above that baseline.
		overlayHeight = 80 * scale;
		overlayTop = screenHeight - overlayHeight;
		float buttonY = screenHeight - 10 * scale;
		float y = buttonY - 20 * scale;
		
		shopButton.setPositionImmediate(screenWidth - margin - shopButton.bitmapWidth, y - shopButton.bitmapHeight);
		shopLabel.setPosition(screenWidth - margin, buttonY);
		
		// kitchen room icons
		fridgeButton.setPositionImmediate(margin, y - fridgeButton.bitmapHeight);
		fridgeLabel.setPosition(fridgeButton.x, buttonY);
		fridgeInfoLabel.setPosition(centerX, screenHeight - 10 * scale);
		// The arrows bracket the item slot: prev ends at 180 * scale, next starts at 300 * scale,
		// and both end 50 * scale above the bottom.
		fridgePrevButton.setPositionImmediate(180 * scale - fridgePrevButton.bitmapWidth, screenHeight - 50 * scale - fridgePrevButton.bitmapHeight);
		fridgeNextButton.setPositionImmediate(300 * scale, screenHeight - 50 * scale - fridgeNextButton.bitmapHeight);
		refreshFridgeInfo();
		
		// bathroom icons
		showerSprite.setPositionImmediate(fridgeButton.x, y - showerSprite.bitmapHeight);
		showerX = showerSprite.x;
		showerY = showerSprite.y;
		showerLabel.setPosition(showerSprite.x, buttonY);
		
		soapSprite.setPositionImmediate(centerX - soapSprite.halfWidth, y - soapSprite.bitmapHeight);
		soapRestX = soapSprite.x;
		soapRestY = soapSprite.y;
		soapLabel.setPosition(soapSprite.getCenterX(), buttonY);
		
		// Parks every drop at the bottom edge, which marks it idle until onDragMove reuses it.
		for (int i = 0; i < raindropCount; i++)
		{
			raindrops[i].y = screenHeight;
		}
		
		// laboratory icons
		shelfButton.setPositionImmediate(fridgeButton.x, y - shelfButton.bitmapHeight);
		shelfLabel.setPosition(shelfButton.x, buttonY);
		shelfInfoLabel.setPosition(centerX, screenHeight - 10 * scale);
		shelfPrevButton.setPositionImmediate(180 * scale - shelfPrevButton.bitmapWidth, screenHeight - 50 * scale - shelfPrevButton.bitmapHeight);
		shelfNextButton.setPositionImmediate(300 * scale, screenHeight - 50 * scale - shelfNextButton.bitmapHeight);
		refreshShelfInfo();
		
		// game room icons
		joystickButton.setPositionImmediate(margin, y - joystickButton.bitmapHeight);
		gamesLabel.setPosition(joystickButton.x + joystickButton.bitmapWidth / 2, buttonY);
		// The ball's rest point is 80 * scale above the bottom; handleTap and setBall send the
		// ball back here.
		ballRestY = screenHeight - 80 * scale;
		ballSprite.setPosition(centerX, ballRestY);
		ballLabel.setPosition(ballSprite.x + ballSprite.bitmapWidth / 2, buttonY);
		
		// bedroom icons
		updateSoapPosition();
		lampSprite.setPositionImmediate(centerX - lampSprite.bitmapWidth / 2, y - lampSprite.bitmapHeight);
		lampLabel.setPosition(centerX, buttonY);
		closetButton.setPositionImmediate(margin, y - closetButton.bitmapHeight);
		closetLabel.setPosition(closetButton.x, buttonY);
		
		// hallway icons
		doorSprite.setPositionImmediate(margin, y - doorSprite.bitmapHeight);
		outsideLabel.setPosition(margin, buttonY);
		
		microphoneSprite.setPositionImmediate(centerX - microphoneSprite.bitmapWidth / 2,
				y - microphoneSprite.bitmapHeight + 7 * scale);
		microphoneLabel.setPosition(centerX, buttonY);
		
		// floating objects
		synchronized (floatingItems)
		{
			// Rebuilds the poops from scratch with one stopRenderThread call per state.poops, each
			// adding a sprite at a new random spot, so poops move on every layout.
			floatingItems.clear();
			for (int i = 0; i < state.poops; i++)
			{
				stopRenderThread();
			}
		}
	}
	
	@Override
	public void update(double deltaTime)
	{
		super.update(deltaTime);
		
		// Each frame moves slideOffset a fifth of the way to its goal: sliding left from 1000
		// gives 800, 640, 512, and so on, until the truncated value is 0. Sliding right stops when
		// offset + 1 truncates to screenWidth. The step ignores deltaTime, so slide speed follows
		// the frame rate.
		if (sliding)
		{
			if (slideLeft)
			{
				slideOffset -= slideOffset / 5;
				if ((int)slideOffset == 0)
				{
					sliding = false;
				}
			}
			else
			{
				slideOffset += (screenWidth - slideOffset) / 5;
				if ((int)(slideOffset + 1) == screenWidth)
				{
					sliding = false;
				}
			}
		}
		
		roomWorld.update(deltaTime);		
		
		// Only the visible room's sprites animate; items in other rooms stay frozen until their
		// room is current again.
		switch (currentRoom)
		{
		case 1:
			fridgeItemSprite.setPulsing(state.hungry);
			fridgeItemSprite.pulse(deltaTime);
			fridgeItemSprite.update();
			fridgeItemSprite.fadeStep();
			break;
		case 2:
			showerSprite.pulse(deltaTime);
			showerSprite.update();
			for (int i = 0; i < raindropCount; i++)
			{
				if (raindrops[i].y < screenHeight)
				{
					raindrops[i].update();
				}
			}
			soapSprite.setPulsing(state.dirty);
			soapSprite.pulse(deltaTime);
			soapSprite.update();
			
			for (int i = 0; i < soapBubbleCount; i++)
			{
				if (soapBubbles[i].targetAlphaInt > 0)
				{
					soapBubbles[i].updateScale();
				}
			}
			break;
		case 3:
			shelfItemSprite.pulse(deltaTime);
			shelfItemSprite.update();
			shelfItemSprite.fadeStep();
			break;
		case 4:
			// The joystick pulses while fun is below 30.
			joystickButton.setPulsing(state.fun < 30);
			joystickButton.pulse(deltaTime);
			// A held ball is moved by onDragScene, so physics runs only while it is free.
			// scaleSpeeds(0.99f) damps it each frame: a speed of 10 becomes 9.9, then 9.801.
			if (draggedSprite != ballSprite)
			{
				ballSprite.update();
				ballSprite.updateAngle();
				ballSprite.scaleSpeeds(0.99f);
				// check for ball bouncing
				if (ballSprite.x < 0)
				{
					// The else-if chain handles one wall per frame. Every bounce resets spin to
					// horizontal speed divided by scale and plays a sound with the ball's color
					// and scale.
					ballSprite.velocityX = Math.abs(ballSprite.velocityX);
					ballSprite.angleVelocity = ballSprite.velocityX / scale;
					app.musicPlayer.play(ballColor, ballScale);
				}
				else if (ballSprite.x + ballSprite.bitmapWidth > screenWidth)
				{
					ballSprite.velocityX = -Math.abs(ballSprite.velocityX);
					ballSprite.angleVelocity = ballSprite.velocityX / scale;
					app.musicPlayer.play(ballColor, ballScale);
				}
				else if (ballSprite.y < topBarHeight)
				{
					ballSprite.velocityY = Math.abs(ballSprite.velocityY);
					ballSprite.angleVelocity = ballSprite.velocityX / scale;
					app.musicPlayer.play(ballColor, ballScale);
				}
				else if (ballSprite.y + ballSprite.bitmapHeight > screenHeight)
				{
					ballSprite.velocityY = -Math.abs(ballSprite.velocityY);
					ballSprite.angleVelocity = ballSprite.velocityX / scale;
					app.musicPlayer.play(ballColor, ballScale);
				}
				
				// The ball counts as stopped once both speed parts drop below one scale unit; the
				// pet and poops then look back to 0,0. Until then, each frame calls state.play().
				if (ballFlying)
				{
					if (Math.abs(ballSprite.velocityX) < scale
							&& Math.abs(ballSprite.velocityY) < scale)
					{
						ballFlying = false;
						roomWorld.lookAt(0, 0);
						synchronized (floatingItems)
						{
							for (Object object2 : floatingItems)
							{
								PoopSprite sprite2 = (PoopSprite)object2;
								sprite2.moveToward(0, 0);
							}
						}
					}
					else
					{
						state.play();
					}
				}
			}
			// While the ball flies, the pet and every poop follow its center, even while it is
			// being dragged.
			if (ballFlying)
			{
				float x = ballSprite.getCenterX();
				float y = ballSprite.getCenterY();
				roomWorld.lookAt(x, y);
				synchronized (floatingItems)
				{
					for (Object object : floatingItems)
					{
						PoopSprite sprite = (PoopSprite)object;
						sprite.moveToward(x, y);
					}
				}
			}
			break;
		case 5:
			// The lamp pulses when lit and the tired warning is set, or when dark and the pet is
			// not asleep.
			lampSprite.setPulsing((state.hasLight && state.tiredWarned)
					|| (!state.hasLight && !state.sleeping));
			lampSprite.pulse(deltaTime);
			break;
		case 6:
			microphoneSprite.pulse(deltaTime);
			break;
		}
	}

	/**
	 * Re-places the pillow, whose Y depends on the pet's position and canvasHeight.
	 */
	@Override
	public void onLayoutUpdate(float velocity)
	{
		updateSoapPosition();
	}
	
	/**
	 * Does nothing when room equals currentRoom. Every room but the bedroom turns the light on and
	 * wakes the pet; the bedroom keeps the light state and only shows the matching lamp image.
	 * currentRoom is assigned after the switch and before showRoomTip, which reads it.
	 */
	public void setRoom(int room)
	{
		if (currentRoom != room)
		{
			switch (room)
			{
			case 1:
				refreshFridgeInfo();
				state.hasLight = true;
				state.wakeUp();
				roomWorld.refreshEyes();
				break;
			case 2:
				state.hasLight = true;
				state.wakeUp();
				roomWorld.refreshEyes();
				break;
			case 3:
				refreshShelfInfo();
				state.hasLight = true;
				state.wakeUp();
				roomWorld.refreshEyes();
				break;
			case 4:
				state.hasLight = true;
				state.wakeUp();
				roomWorld.refreshEyes();
				break;
			case 5:
				if (state.hasLight)
				{
					lampSprite.setBitmap(lampOnBitmap);
				}
				else
				{
					lampSprite.setBitmap(lampOffBitmap);
				}
				break;
			case 6:
				state.hasLight = true;
				state.wakeUp();
				roomWorld.refreshEyes();
				break;
			}
			
			titleLabel.setText(getRoomName(room));
			
			// The hall starts the loader unless the microphone is disabled; every other room stops
			// it, which also covers leaving the hall.
			if (room == 6 && !app.disableMicro) {
				startRoomMusic();
			} else {
				stopRoomMusic();
			}
			
			currentRoom = room;
			showRoomTip();
		}
	}
	
	@Override
	public void draw(Canvas canvas, float arg1)
	{
		// Layer order: wallpaper, pet, poops (every room), bathroom overlays (bubbles, rain), bottom
		// bar, then room buttons. The bedroom darkening covers everything drawn before it, and
		// super.draw draws any scene on top last.
		drawRooms(canvas);
		roomWorld.draw(canvas);
		synchronized (floatingItems)
		{
			for (Object item : floatingItems)
			{
				PoopSprite sprite = (PoopSprite)item;
				sprite.drawWithTransform(canvas);
			}
		}
		drawRoomBackgrounds(canvas);
		
		// A translucent dark bar along the bottom, behind the room buttons.
		canvas.drawRect(0, overlayTop, screenWidth, screenHeight, overlayPaint);
		
		// Draw the shop button
		shopButton.drawWithTransform(canvas);
		shopLabel.draw(canvas);
		
		switch (currentRoom)
		{
		case 1:
			// Draw the fridge
			fridgeButton.drawWithTransform(canvas);
			fridgeLabel.draw(canvas);
			fridgeInfoLabel.draw(canvas);
			// With 0 items the item is hidden; the arrows need 2 or more, matching the tap checks
			// in handleTap.
			if (fridgeCount > 0)
			{
				if (fridgeCount > 1)
				{
					fridgeNextButton.drawWithTransform(canvas);
					fridgePrevButton.drawWithTransform(canvas);
				}
				fridgeItemSprite.drawWithTransform(canvas);
			}
			break;
		case 2:
			soapLabel.draw(canvas);
			soapSprite.drawWithTransform(canvas);
			showerLabel.draw(canvas);
			showerSprite.drawWithTransform(canvas);
			break;
		case 3:
			shelfLabel.draw(canvas);
			shelfButton.drawWithTransform(canvas);
			shelfInfoLabel.draw(canvas);
			if (shelfCount > 0)
			{
				if (shelfCount > 1)
				{
					shelfNextButton.drawWithTransform(canvas);
					shelfPrevButton.drawWithTransform(canvas);
				}
				shelfItemSprite.drawWithTransform(canvas);
			}
			break;
		case 4:
			// Draw the joystick
			joystickButton.drawWithTransform(canvas);
			gamesLabel.draw(canvas);
			// Draw the ball
			ballLabel.draw(canvas);
			// A held ball is drawn at its drag position; a free one is drawn through
			// drawTransformed with the frame argument.
			if (draggedSprite == ballSprite)
			{
				ballSprite.drawWithTransform(canvas);
			}
			else
			{
				ballSprite.drawTransformed(canvas, arg1);
			}
			break;
		case 5:
			// Draw closet
			closetButton.drawWithTransform(canvas);
			closetLabel.draw(canvas);
			lampSprite.drawWithTransform(canvas);
			lampLabel.draw(canvas);
			if (!state.hasLight)
			{
				canvas.drawColor(0x88000000);
			}
			break;
		case 6:
			doorSprite.drawWithTransform(canvas);
			outsideLabel.draw(canvas);
			microphoneSprite.drawWithTransform(canvas);
			microphoneLabel.draw(canvas);
			break;
		}
		
		// The title and nav buttons are hidden while any scene is open; the camera snapshot in
		// handleTap depends on this.
		if (currentScene == null)
		{
			titleLabel.draw(canvas);
			prevButton.drawWithTransform(canvas);
			nextButton.drawWithTransform(canvas);
			cameraButton.drawWithTransform(canvas);
			helpButton.drawWithTransform(canvas);
		}
		
		super.draw(canvas, arg1);
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
	}
	
	/**
	 * In the hall, App.blockFor(750) runs before every scene change; clearScene does the same.
	 */
	@Override
	public void showScene(Widget widget)
	{
		if (currentRoom == 6)
		{
			App.blockFor(750);
		}
		super.showScene(widget);
	}
	
	/**
	 * Always returns true. It picks a draggable only when AppView did not take the touch and no
	 * drag is running. In the bathroom the shower wins when both it and the soap are under the
	 * finger, and the fridge and shelf items need a nonempty list.
	 */
	@Override
	protected boolean canHandleTouch(float tapX, float tapY)
	{
		if (!super.canHandleTouch(tapX, tapY) && draggedSprite == null)
		{
			switch (currentRoom)
			{
			case 1:
				if (fridgeCount > 0 && fridgeItemSprite.tryTouch(tapX, tapY, false))
				{
					draggedSprite = fridgeItemSprite;
				}
				break;
			case 2:
				if (showerSprite.tryTouch(tapX, tapY, false))
				{
					draggedSprite = showerSprite;
				}
				else if (soapSprite.tryTouch(tapX, tapY, false))
				{
					draggedSprite = soapSprite;
				}
				break;
			case 3:
				if (shelfCount > 0 && shelfItemSprite.tryTouch(tapX, tapY, false))
				{
					draggedSprite = shelfItemSprite;
				}
				break;
			case 4:
				if (ballSprite.tryTouch(tapX, tapY, false))
				{
					draggedSprite = ballSprite;
				}
				break;
			}
		}
		return true;
	}
	
	/**
	 * A swipe counts only if it starts in the top half with no scene open, and only past centerX,
	 * half the screen width. On a 1080-wide screen, more than 540 to the right goes to the
	 * previous room and more than 540 to the left to the next.
	 */
	@Override
	public boolean onScrollScene(float startX, float startY, float currentX, float currentY)
	{
		if (!super.onScrollScene(startX, startY, currentX, currentY)
				&& startY < centerY && currentScene == null)
		{
			if (currentX - startX > centerX)
			{
				slideToPreviousRoom();
				app.musicPlayer.play(Sounds.CLICK);
			}
			else if (currentX - startX < -centerX)
			{
				slideToNextRoom();
				app.musicPlayer.play(Sounds.CLICK);
			}
		}
		
		return true;
	}
	
	@Override
	public boolean onDragScene(float startX, float startY, float currentX, float currentY,
			float velocityX, float velocityY)
	{
		if (!super.onDragScene(startX, startY, currentX, currentY, velocityX, velocityY))
		{
			if (draggedSprite != null)
			{
				draggedSprite.dragTo(currentX, currentY, false);
				if (draggedSprite == soapSprite)
				{
					// Soap held on the pet spawns one bubble per drag event, reusing the 50-slot
					// ring.
					if (roomWorld.isNear(soapSprite))
					{
						
						Sprite bubble = soapBubbles[nextSoapBubble++];
						if (nextSoapBubble == soapBubbleCount)
						{
							nextSoapBubble = 0;
						}
						bubble.setPosition(soapSprite.getCenterX(), soapSprite.getCenterY());
						bubble.setScale(0, 0);
						// Each bubble grows from zero to a random size in [0,1). Half of them are
						// mirrored by the negative scaleX.
						bubble.targetScaleX = (float)Math.random();
						bubble.targetScaleY = bubble.targetScaleX;
						if (Math.random() < 0.5)
						{
							bubble.targetScaleX = -bubble.targetScaleX;
						}
						bubble.setAlpha(255);
						
						// When fadeOutBody(this) returns true, a coin sprite spawns and the bath
						// bonus is armed. The shower pulses until onDragMove sees the bubbles
						// cleared.
						if (roomWorld.fadeOutBody(this))
						{
							spawnSprite(soapSprite.getCenterX(), soapSprite.getCenterY());
							updateCoinLabel();
							app.musicPlayer.play(Sounds.WASH);
							pendingBathBonus = true;
							showerSprite.setPulsing(true);
						}
					}
				}
				else if (draggedSprite == fridgeItemSprite)
				{
					// Food is applied on every drag event while the finger is within tapRadius of
					// the pet's center. The final feed and the stock count happen in endDrag.
					double dist = MathUtil.distance(currentX, currentY, roomWorld.posX,
							roomWorld.posY);
					if (dist < tapRadius)
					{
						roomWorld.applyFood((FoodAction)fridgeInventory.current.ref.get());
					}
				}
				else if (draggedSprite == ballSprite)
				{
					// The ball takes the gesture's velocity, so letting go throws it; update runs
					// its physics once endDrag clears draggedSprite.
					ballSprite.dragTo(currentX, currentY, true);
					ballSprite.velocityX = velocityX;
					ballSprite.velocityY = velocityY;
					ballFlying = true;
				}
			}
			else
			{
				// Petting needs the light on and both the start and current points near the pet.
				// The coin also needs fun below 100 and is paid at most once per 2 seconds: a
				// reward at t = 10 blocks the next until t is past 12.
				if (state.hasLight && roomWorld.isNearPoint(startX, startY)
						&& roomWorld.isNearPoint(currentX, currentY))
				{
					double currentTime = SystemClock.elapsedRealtime() / 1000d;
					if (roomWorld.tryBlink(currentTime))
					{
						state.pet();
						if (state.fun < 100 && currentTime > lastTapTime)
						{
							lastTapTime = currentTime + 2;
							state.coins.lateFeatures.increment();
							updateCoinLabel();
							spawnSprite(roomWorld.posX, roomWorld.posY);
							app.musicPlayer.play(Sounds.REWARD);
						}
						if (currentRoom == 6)
						{
							App.blockFor(1500);
						}
					}
				}
			}
		}
		
		return true;
	}
	 
	/**
	 * The pet and poops follow the finger while the light is on, except in the game room while the
	 * ball flies, where they follow the ball.
	 */
	@Override
	public void onDragMove(float currentX, float currentY)
	{
		if (state.hasLight && (!ballFlying || currentRoom != 4)) 
		{
			roomWorld.lookAt(currentX, currentY);
			synchronized (floatingItems)
			{
				for (Object object : floatingItems)
				{
					PoopSprite sprite = (PoopSprite)object;
					sprite.moveToward(currentX, currentY);
				}
			}
		}
		if (currentRoom == 2)
		{
			// Rain falls only while the shower is held above the pet's center and within half its
			// canvasWidth sideways. Drop x is uniform from showerSprite.x + showerSpacing to the
			// shower's right edge: x 100, spacing 20 and width 200 give [120, 300).
			if (draggedSprite == showerSprite && currentY < roomWorld.posY
					&& Math.abs(currentX - roomWorld.posX) < roomWorld.canvasWidth / 2)
			{
				// drop rain
				float minX = showerSprite.x + showerSpacing;
				float x = minX + (float)Math.random() * (showerSprite.x + showerSprite.bitmapWidth - minX);
 
				boolean intersectsAny = false;
				boolean notIntersects = false;
				boolean canDropSoapMatter = true;
				// Each live bubble under the drop's x takes one fade step. intersectsAny notes
				// that some bubble was live. canDropSoapMatter stays true only if each bubble live
				// at entry reads targetAlphaInt 0 after its possible step; once false it stays
				// false.
				for (Sprite bubble : soapBubbles)
				{
					if (bubble.targetAlphaInt > 0)
					{
						intersectsAny = true;
						if (Math.abs(x - bubble.getCenterX()) < bubble.halfWidth)
						{
							bubble.fadeStep();
							bubble.update();
							notIntersects = true;
						}
						if (canDropSoapMatter)
						{
							if (bubble.targetAlphaInt == 0)
							{
								canDropSoapMatter = true;
							}
							else
							{
								canDropSoapMatter = false;
							}
						}
					}
				}
				
				// Drops are reused round-robin, so at most raindropCount fall at once.
				Sprite rain = raindrops[nextRaindrop++];
				if (nextRaindrop == raindropCount)
				{
					nextRaindrop = 0;
				}
				rain.setPosition(x, showerSprite.y + showerPadding);
				roomWorld.eyes.resetEyeTargets();
				// all bubbles washed away
				if (intersectsAny && canDropSoapMatter)
				{
					// The 5-coin bonus is paid once per soaping, and only if onDragScene armed
					// pendingBathBonus.
					if (pendingBathBonus)
					{
						pendingBathBonus = false;
						state.coins.cartTotal.add(5);
						spawnSprite(roomWorld.posX, roomWorld.posY);
						updateCoinLabel();
						app.musicPlayer.play(Sounds.WASH);
					}
					showerSprite.setPulsing(false);
					roomWorld.refreshEyes();
				}
			}
		}
	}
	
	/**
	 * Each item gets its rest target back whether or not it was used, and update then glides it
	 * home. A successful feed refreshes the bars, applies the food's effects, uses up one count,
	 * refreshes the label and hides the icon at alpha 0.
	 */
	@Override
	protected boolean endDrag(float startX, float startY)
	{
		if (!super.endDrag(startX, startY) && draggedSprite != null)
		{
			if (draggedSprite == fridgeItemSprite)
			{
				FoodAction foodItem = (FoodAction)fridgeInventory.current.ref.get();
				if (roomWorld.feedAt(foodItem, startX, startY))
				{
					updateBarColors();
					foodItem.applyEffects(state, this);
					fridgeInventory.tickCurrent();
					refreshFridgeInfo();
					fridgeItemSprite.setAlpha(0);
				}
				fridgeItemSprite.targetX = fridgeItemX;
				fridgeItemSprite.targetY = fridgeItemY;
			}
			else if (draggedSprite == showerSprite)
			{
				showerSprite.targetX = showerX;
				showerSprite.targetY = showerY;
			}
			else if (draggedSprite == soapSprite)
			{
				soapSprite.targetX = soapRestX;
				soapSprite.targetY = soapRestY;
				if (!state.sleeping)
				{
					roomWorld.eyes.updateLids();
				}
			}
			else if (draggedSprite == shelfItemSprite)
			{
				// A potion dropped on the pet is used up only when consume returns true; otherwise
				// the pet blinks and the stock is unchanged.
				if (roomWorld.isNear(shelfItemSprite))
				{
					Potion potion = (Potion)shelfItems.current.ref.get();
					if (potion.consume(state, roomWorld, this))
					{
						shelfItemSprite.setAlpha(0);
						shelfItems.tickCurrent();
						refreshShelfInfo();
					}
					else
					{
						roomWorld.startBlink();
					}
				}
				shelfItemSprite.targetX = shelfItemX;
				shelfItemSprite.targetY = shelfItemY;
			}
			else if (draggedSprite == ballSprite)
			{
				// The released ball is clamped on each axis on its own, against the left and right
				// edges, the top bar and the bottom.
				if (ballSprite.x < 0)
				{
					ballSprite.x = 0;
				}
				else if (ballSprite.x + ballSprite.bitmapWidth > screenWidth)
				{
					ballSprite.x = screenWidth - ballSprite.bitmapWidth;
				}
				
				if (ballSprite.y < topBarHeight)
				{
					ballSprite.y = topBarHeight;
				}
				else if (ballSprite.y + ballSprite.bitmapHeight > screenHeight)
				{
					ballSprite.y = screenHeight - ballSprite.bitmapHeight;
				}
			}
			draggedSprite = null;
		}
		// After any drag, gaze returns to 0,0 unless the ball is flying in the game room, where
		// update keeps tracking it.
		if (!ballFlying || currentRoom != 4) {
			roomWorld.lookAt(0, 0);
			synchronized (floatingItems)
			{
				for (Object object : floatingItems)
				{
					PoopSprite sprite = (PoopSprite)object;
					sprite.moveToward(0, 0);
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean handleTap(float startX, float startY)
	{
		if (!super.handleTap(startX, startY))
		{
			// Next, prev and camera work only with no scene open and are tested before anything
			// else.
			if (currentScene == null && nextButton.tryTouch(startX, startY, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				slideToNextRoom();
			}
			else if (currentScene == null && prevButton.tryTouch(startX, startY, false))
			{
				app.musicPlayer.play(Sounds.CLICK);
				slideToPreviousRoom();
			}
			else if (currentScene == null && cameraButton.tryTouch(startX, startY, false))
			{
				app.musicPlayer.play(Sounds.CAMERA);
				if (currentRoom != 4 || !ballFlying)
				{
					roomWorld.lookAt(0, 0);
					roomWorld.syncShake();		
					synchronized (floatingItems)
					{
						for (Object object : floatingItems)
						{
							PoopSprite sprite = (PoopSprite) object;
							sprite.moveToward(0, 0);
						}
					}
				}
				
				// The empty widget opens first, so the draw call below skips the title and nav
				// buttons. The title is then moved left to 15 * scale and the message placed at
				// the mirrored x on the right, both drawn by hand, and the title is restored
				// afterwards.
				showScene(new EmptyWidget(app, state, this));
				
				float titleX = titleLabel.x;
				titleLabel.x = 15 * scale;
				titleLabel.setAlign(Paint.Align.LEFT);
				
				updateMessage();
				messageLabel.setPosition(screenWidth - titleLabel.x, titleLabel.y);
				messageLabel.setAlign(Paint.Align.RIGHT);
	 			
				try
				{
				 	// A screen-sized RGB_565 bitmap takes two bytes per pixel, about 4.1 MB at
				 	// 1080 by 1920. An OutOfMemoryError only shows a toast, and the title is still
				 	// restored.
				 	Bitmap bitmap = Bitmap.createBitmap((int)screenWidth, (int)screenHeight, Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bitmap);
					draw(canvas, 0);
					
					// draw title
					messageLabel.draw(canvas);
					titleLabel.draw(canvas);
					 
					showScene(new PhotoSaveDialog(app, state, this, bitmap));
				}
				catch (OutOfMemoryError e)
				{
					app.showToastMessage("Oups, not enough memory! Try again");
				}
				
				// restore the title label
				titleLabel.x = titleX;
				titleLabel.setAlign(Paint.Align.CENTER);
			}
			else
			{
				// Poops are checked before room buttons. The first one hit is removed through the
				// iterator while the lock is held and rewarded, and the tap ends there, so one tap
				// clears at most one poop.
				synchronized(floatingItems)
				{
					Iterator iterator = floatingItems.iterator();
					while (iterator.hasNext())
					{
						PoopSprite poopSprite = (PoopSprite)iterator.next();
						if (poopSprite.tryTouch(startX, startY, false))
						{
							if (currentRoom == 6)
							{
								App.blockFor(1000);
							}
							state.removePoop();
							updateCoinLabel();
							spawnSprite(poopSprite.getCenterX(), poopSprite.getCenterY());
							app.musicPlayer.play(Sounds.REWARD);
							iterator.remove();
							return true;
						}
					}
				}
				switch (currentRoom)
				{
				case 1:
					// Arrows are tested before the fridge and shop buttons, and only with 2 or
					// more items.
					if (fridgeCount > 1
							&& fridgeNextButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						fridgeInventory.selectNext();
						refreshFridgeInfo();
					}
					else if (fridgeCount > 1
							&& fridgePrevButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						fridgeInventory.selectPrevious();
						refreshFridgeInfo();
					}
					else if (fridgeButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new FridgeMenu(app, state, this, null));
					}
					else if (shopButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ShopMenu(app, state, this, null, roomWorld));
					}
					else if (currentScene == null && helpButton.tryTouch(startX, startY, false))
		            {
		            	app.musicPlayer.play(Sounds.CLICK);
		                app.showTitledDialog(R.string.kitchen, R.string.kitchen_tip, true);
		            }
					break;
				case 2:
					if (shopButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ShopMenu(app, state, this, null, roomWorld));
					}
					else if (currentScene == null && helpButton.tryTouch(startX, startY, false))
		            {
		            	app.musicPlayer.play(Sounds.CLICK);
		                app.showTitledDialog(R.string.bathroom, R.string.bathroom_tip, true);
		            }
					break;
				case 3:
					if (shelfCount > 1
							&& shelfNextButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						shelfItems.selectNext();
						refreshShelfInfo();
					}
					else if (shelfCount > 1
							&& shelfPrevButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						shelfItems.selectPrevious();
						refreshShelfInfo();
					}	
					else if (shelfButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ShelfMenu(app, state, this, null));
					}
					else if (shopButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ShopMenu(app, state, this, null, roomWorld));
					}
					else if (currentScene == null && helpButton.tryTouch(startX, startY, false))
		            {
		            	app.musicPlayer.play(Sounds.CLICK);
		                app.showTitledDialog(R.string.lab, R.string.lab_tip, true);
		            }
					break;
				case 4:
					if (joystickButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new GameListScreen(app, state, this, null));
					}
					else if (shopButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ShopMenu(app, state, this, null, roomWorld));
					}
					else if (ballSprite.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						ballSprite.angleVelocity = 0;
						ballSprite.velocityY = ballSprite.velocityX = 0;
						ballSprite.targetX = centerX - ballSprite.bitmapWidth / 2;
						ballSprite.targetY = ballRestY - ballSprite.bitmapHeight / 2;
						ballFlying = false;
					}
					else if (currentScene == null && helpButton.tryTouch(startX, startY, false))
		            {
		            	app.musicPlayer.play(Sounds.CLICK);
		                app.showTitledDialog(R.string.gameroom, R.string.gameroom_tip, true);
		            }
					break;
				case 5:
					// Turning the light off starts sleep only when energy is low. Otherwise the
					// pet stays awake and the can't-sleep sound plays with 1.25 - 0.25 * size as
					// its second argument: 1.0 at size 1, 0.75 at size 2.
					if (lampSprite.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						state.hasLight = !state.hasLight;
						if (state.hasLight)
						{
							lampSprite.setBitmap(lampOnBitmap);
							state.wakeUp();
							roomWorld.refreshEyes();
						}
						else
						{
							lampSprite.setBitmap(lampOffBitmap);
							if (state.isEnergyLow())
							{
								state.startSleep();
								roomWorld.resetEyes();
							}
							else
							{
								app.musicPlayer.play(Sounds.CANT_SLEEP, 1.25f - 0.25f * state.size);
							}
						}
					}
					else if (closetButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ClosetScreen(app, state, this, null, roomWorld));
					}
					else if (shopButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ShopMenu(app, state, this, null, roomWorld));
					}
					else if (currentScene == null && helpButton.tryTouch(startX, startY, false))
		            {
		            	app.musicPlayer.play(Sounds.CLICK);
		                app.showTitledDialog(R.string.bedroom, R.string.bedroom_tip, true);
		            }
					break;
				case 6:
					if (doorSprite.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						// The door passes the state's wither and base states to the app's section
						// callback.
						app.sendSectionCallbackMessage(state.getWitherState(), state.getBaseState(), state, null);
					}
					else if (microphoneSprite.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						// Flips the app-wide microphone flag; updateMicrophoneState then starts or
						// stops the hall loader to match.
						app.disableMicro = !app.disableMicro;
						updateMicrophoneState();
					}
					else if (shopButton.tryTouch(startX, startY, false))
					{
						app.musicPlayer.play(Sounds.CLICK);
						showScene(new ShopMenu(app, state, this, null, roomWorld));
					}
					else if (currentScene == null && helpButton.tryTouch(startX, startY, false))
		            {
		            	// Like scene changes in the hall, the help dialog here first calls
		            	// App.blockFor(750).
		            	App.blockFor(750);
		            	app.musicPlayer.play(Sounds.CLICK);
		                app.showTitledDialog(R.string.hall, R.string.hall_tip, true);
		            }
					break;
				}
			}
		}

		return true;
	}
	
	@Override
	public void clearScene()
	{
		if (currentRoom == 6)
		{
			App.blockFor(750);
		}
		super.clearScene();
	}
	
	@Override
	protected int getSpriteCount()
	{
		return 2;
	}
	
	@Override
	protected String getSpriteImagePath()
	{
		return "coin/coin_sm.png";
	}

	/**
	 * Back handling: an open scene returns to its parent, or clears if it has none. With no scene,
	 * the whole task moves to the background.
	 */
	@Override
	public void resumeScene()
	{
		if (currentScene != null)
		{
			app.musicPlayer.play(Sounds.CLICK);
			if (currentScene.parent != null)
			{
				showScene(currentScene.parent);
			}
			else
			{
				clearScene();
			}
		}
		else
		{
			app.musicPlayer.play(Sounds.CLICK);
			app.moveTaskToBack(true);
		}
	}

	/**
	 * Opens settings over the current scene, keeping that scene as the parent to return to, unless
	 * settings are already on top.
	 */
	@Override
	public void onLayoutReady()
	{
		if (currentScene == null || (!(currentScene instanceof SettingsScreen)))
		{
			app.musicPlayer.play(Sounds.CLICK);
			showScene(new SettingsScreen(app, state, this, currentScene));
		}
	}

	/**
	 * The hall loader stops on pause and stop and restarts on start only if the microphone is
	 * enabled; other rooms are unaffected.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		if (currentRoom == 6)
		{
			stopRoomMusic();
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		if (currentRoom == 6 && !app.disableMicro)
		{
			startRoomMusic();
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		if (currentRoom == 6)
		{
			stopRoomMusic();
		}
	}
	
	/**
	 * Adds one PoopSprite at a random x between halfWidth and screenWidth - halfWidth. Its y lies
	 * on a curve below the pet: posY + 140 * scale straight under it, rising to posY + 90 * scale
	 * at a distance of centerX. It takes no lock itself; layout calls it inside one.
	 */
	public void stopRenderThread()
	{
		PoopSprite sprite = new PoopSprite();
		float x = (float)(sprite.halfWidth + (Math.random() * (screenWidth - sprite.bitmapWidth)));
		float y = (float) (roomWorld.posY + 140 * scale - 50 * scale
				* Math.pow(Math.abs(x - roomWorld.posX) / centerX, 2));
		sprite.setPosition(x, y);
		floatingItems.add(sprite);
	}

	public int getCurrentRoom()
	{
		return currentRoom;
	}
	
	/**
	 * Caches the count. When empty, the empty text is shown, raised to 30 * scale above the
	 * bottom. Otherwise the current food's icon goes to the item slot, that spot becomes the drag
	 * rest point, and the label ends in " x" plus the remaining count, e.g. " x3".
	 */
	public void refreshFridgeInfo()
	{
		fridgeCount = fridgeInventory.size();
		if (fridgeCount == 0)
		{
			fridgeInfoLabel.setText(app.getString(R.string.fridge_empty));
			fridgeInfoLabel.setPosition(centerX, screenHeight - 30 * scale);
		}
		else
		{
			CountedRef cr = fridgeInventory.current;
			FoodAction foodItem = (FoodAction) cr.ref.get();
			fridgeItemSprite.setBitmap(foodItem.getFoodItem().getIcon());
			fridgeItemSprite.setPosition(centerX, screenHeight - 80 * scale);
			fridgeItemX = fridgeItemSprite.x;
			fridgeItemY = fridgeItemSprite.y;
			
			fridgeInfoLabel.setText(foodItem.getFoodItem().getDisplayName() + " x" + cr.remainingTicks);
			fridgeInfoLabel.setPosition(centerX, screenHeight - 10 * scale);
		}
	}
	
	/**
	 * Same pattern as refreshFridgeInfo for potions. A health potion of either size also pulses
	 * while health is low.
	 */
	public void refreshShelfInfo()
	{
		shelfCount = shelfItems.size();
		if (shelfCount == 0)
		{
			shelfInfoLabel.setText(app.getString(R.string.shelf_empty));
			shelfInfoLabel.setPosition(centerX, screenHeight - 30 * scale);
		}
		else
		{
			CountedRoomRef cr = shelfItems.current;
			Potion item = (Potion)cr.ref.get();
			shelfItemSprite.setBitmap(item.loadIcon(app));
			shelfItemSprite.setPosition(centerX, screenHeight - 80 * scale);
			shelfItemX = shelfItemSprite.x;
			shelfItemY = shelfItemSprite.y;
			shelfInfoLabel.setText(item.getName() + " x" + cr.remainingTicks);
			shelfInfoLabel.setPosition(centerX, screenHeight - 10 * scale);
			
			if (state.lowHealth && (item instanceof HealthPotion || item instanceof SmallHealthPotion))
			{
				shelfItemSprite.setPulsing(true);
			}
			else
			{
				shelfItemSprite.setPulsing(false);
			}
		}
	}

	/**
	 * Cycles forward, 1 to 6 and back to 1. previousRoom is taken before setRoom and nextRoom
	 * after it. slideOffset starts at screenWidth, so the old room shows first and moves left out
	 * of view.
	 */
	protected void slideToNextRoom()
	{
		previousRoom = currentRoom;
		switch (currentRoom)
		{
		case 1:
			setRoom(2);
			break;
		case 2:
			setRoom(3);
			break;
		case 3:
			setRoom(4);
			break;
		case 4:
			setRoom(5);
			break;
		case 5:
			setRoom(6);
			break;
		case 6:
			setRoom(1);
			break;
		}
		nextRoom = currentRoom;
		slideOffset = screenWidth;
		slideLeft = true;
		sliding = true;
	}
	
	/**
	 * The else-if chain clamps only the first edge it finds out of bounds. A ball with no
	 * horizontal speed is then put back at its rest point. The ball's color and scale are kept for
	 * the bounce sound.
	 */
	public void setBall(BallSlot ballSlot)
	{
		Ball ball = ballSlot.getBall();
		ballSprite.setBitmap(ball.getBitmap());
		// keep the ball inside the screen
		if (ballSprite.x < 0)
		{
			ballSprite.x = 0;
		}
		else if (ballSprite.x + ballSprite.bitmapWidth > screenWidth)
		{
			ballSprite.x = screenWidth - ballSprite.bitmapWidth;
		}
		else if (ballSprite.y < topBarHeight)
		{
			ballSprite.y = topBarHeight;
		}
		else if (ballSprite.y + ballSprite.bitmapHeight > screenHeight)
		{
			ballSprite.y = screenHeight - ballSprite.bitmapHeight;
		}
		if (ballSprite.velocityX == 0)
		{
			ballSprite.setPosition(centerX, ballRestY);
		}
	    ballColor = ball.getBackgroundColor();
	    ballScale = ball.getScale();
	}
	
	public void setBathroomWallpaper(Wallpaper wallpaper)
	{
		applyWallpaper(bathroomPaint, wallpaper);
	}
	
	public void setBedroomWallpaper(Wallpaper wallpaper)
	{
		applyWallpaper(bedroomPaint, wallpaper);
	}
	
	public void setGameRoomWallpaper(Wallpaper wallpaper)
	{
		applyWallpaper(gameRoomPaint, wallpaper);
	}
	
	public void setHallWallpaper(Wallpaper wallpaper)
	{
		applyWallpaper(hallPaint, wallpaper);
	}
	
	public void setKitchenWallpaper(Wallpaper wallpaper)
	{
		applyWallpaper(kitchenPaint, wallpaper);
	}
	
	public void setLaboratoryWallpaper(Wallpaper wallpaper)
	{
		applyWallpaper(laboratoryPaint, wallpaper);
	}
	
	/**
	 * Keeps both lamp images so the bedroom and lamp toggle can swap them without reloading. It
	 * shows the one matching hasLight, 30 * scale above the bottom, until layout places it again.
	 */
	public void setLamp(Lamp lamp)
	{
		lampOnBitmap = lamp.loadIcon(app);
		lampOffBitmap = lamp.getOffImage(app);
		
		if (state.hasLight)
		{
			lampSprite.setBitmap(lampOnBitmap);
		}
		else
		{
			lampSprite.setBitmap(lampOffBitmap);
		}
		lampSprite.setPositionImmediate(centerX - lampSprite.bitmapWidth / 2,
				screenHeight - 30 * scale - lampSprite.bitmapHeight);
	}
	
	/**
	 * Loads the pillow's image before placing it, because updateSoapPosition reads this.pillow.
	 */
	public void setPillow(PillowEntry pillow)
	{
		this.pillow = pillow.getPillow();
		pillowSprite.setBitmap(this.pillow.getIcon(false));
		updateSoapPosition();
	}
	
	/**
	 * Scales the spacing and padding that onDragMove reads: spacing trims the left of the drop
	 * range, and padding is where drops start below the shower's top.
	 */
	public void setShower(Shower shower)
	{
		showerSprite.setBitmap(shower.loadIcon(app));
		showerSpacing = shower.getSpacing() * scale;
		showerPadding = shower.getPadding() * scale;
	}
	
	/**
	 * Moves the soap to its rest point, which is 0,0 before the first layout, and gives all 50
	 * bubbles this soap's bubble image.
	 */
	public void setSoap(Soap soap)
	{
		soapSprite.setBitmap(soap.loadIcon(app));
		soapSprite.setPositionImmediate(soapRestX, soapRestY);
		Bitmap bubble = soap.loadBubble(app);
		for (int i = 0; i < soapBubbleCount; i++)
		{
			soapBubbles[i].setBitmap(bubble);
		}
	}

	/**
	 * Cycles backward with the roles swapped: the new room becomes previousRoom, drawn one screen
	 * to the left, and slideOffset grows from 0 so the old room moves right out of view.
	 */
	protected void slideToPreviousRoom()
	{
		nextRoom = currentRoom;
		switch (currentRoom)
		{
		case 1:
			setRoom(6);
			break;
		case 2:
			setRoom(1);
			break;
		case 3:
			setRoom(2);
			break;
		case 4:
			setRoom(3);
			break;
		case 5:
			setRoom(4);
			break;
		case 6:
			setRoom(5);
			break;
		}
		previousRoom = currentRoom;
		slideOffset = 0;
		slideLeft = false;
		sliding = true;
	}
	
	/**
	 * When disabled, the microphone is greyed to alpha 128 and labelled off. The loader is started
	 * or stopped only while the hall is current.
	 */
	public void updateMicrophoneState()
	{
		if (app.disableMicro)
		{
			if (currentRoom == 6)
			{
				stopRoomMusic();
			}
			microphoneSprite.setAlpha(128);
			microphoneLabel.setText(App.getLocalizedString(R.string.off));
		}
		else
		{
			if (currentRoom == 6)
			{
				startRoomMusic();
			}
			microphoneSprite.setAlpha(255);
			microphoneLabel.setText(App.getLocalizedString(R.string.microphone));
		}
	}
}
