/*
 * Builds the images and shop values for one pool item, whose stage is itemId minus capacity.
 * getBackBitmap and getFrontBitmap each draw a per-stage pool layer with a water layer on top and
 * cache the result under pools/back or pools/front. loadIcon then stacks those two cached layers
 * into the icon, which is cached under pools. Each composite is rebuilt only when
 * App.loadCachedBitmap returns null for its folder and itemId name. Cost, sell price, weight and
 * description are chosen by capacity, and any capacity other than 100 yields 0 or an empty string.
 */
package me.pou.app2.pools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.App;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Pool extends UnlockableItem {	
	/**
	 * The superclass receives 28, id, type, maxLevel and price in that order, so id comes before
	 * type there, unlike in this constructor's own parameters.
	 */
	public Pool(int type, int id, int maxLevel, int price) {
		super(28, id, type, maxLevel, price);
	}

	/**
	 * Maps a pool type to the asset folder name that PoolMenu also uses as its title string name;
	 * only type 100 has one, giving "pools".
	 */
	public static String getFolder(int type) {
		switch (type) {
		case 100:
			return "pools";
		default:
			return "";
		}
	}
	
	private Bitmap loadBackBitmap(App app) {
		Bitmap back;
		// Example: itemId 106 with capacity 100 gives stage 6, which has its own back image; stage
		// 3 would instead be tinted from the red image by colorHue(3).
		int stage = itemId - capacity;
		// Stages 1, 6, 18 and 19 load a file named after the stage's colour; stage 2 is tinted
		// with a factor of 0.5 and every other stage with 1.
		switch (stage) {
		case 1:
		case 6:
		case 18:
		case 19:
			back = Assets.loadBitmap("pools/" + capacity + "/" + ColorUtil.colorName(stage) + " back.png");
			break;
		default:
			// other colours are tinted from the red image
			back = Assets.hueFilter(Assets.loadBitmap("pools/" + capacity + "/red back.png"),
					ColorUtil.colorHue(stage), stage == 2 ? 0.5f : 1);				
		}
		return back;
	}
	
	private Bitmap loadWaterBackBitmap(App app) {
		return Assets.loadBitmap("pools/" + capacity + "/water back.png");
	}

	private Bitmap loadFrontBitmap(App app) {
		Bitmap front;
		int stage = itemId - capacity;
		// Uses the same stage split as loadBackBitmap, so the front and back layers of a pool come
		// out in the same colour.
		switch (stage) {
		case 1:
		case 6:
		case 18:
		case 19:
			front = Assets.loadBitmap("pools/" + capacity + "/" + ColorUtil.colorName(stage) + " front.png");
			break;
		default:
			front = Assets.hueFilter(Assets.loadBitmap("pools/" + capacity + "/red front.png"),
					ColorUtil.colorHue(stage), stage == 2 ? 0.5f : 1);				
		}
		return front;
	}

	private Bitmap loadWaterFrontBitmap(App app) {
		return Assets.loadBitmap("pools/" + capacity + "/water front.png");
	}
	
	public int getStage() {
		return itemId - capacity;
	}
	
	@Override
	public Bitmap loadIcon(App app) {
		String name = String.valueOf(itemId);
		// The cache is keyed by itemId alone, so once an icon is saved it is reused instead of
		// being drawn again.
		Bitmap bitmap = App.loadCachedBitmap("pools", name);
		if (bitmap == null) {
			Bitmap back = getBackBitmap(app);
			Bitmap front = getFrontBitmap(app);			
			// The icon canvas takes the back layer's size, and the front layer is drawn second so
			// it covers the back.
			bitmap = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			new Sprite(back).drawWithTransform(canvas);
			new Sprite(front).drawWithTransform(canvas);
			if (bitmap != null) App.saveBitmap(bitmap, "pools", name);
		}
		return bitmap;		
	}
	
	public int getCost() {
		switch (capacity) {
			case 100: return 80;
			default: return 0;
		}
	}
	
	public String getDescription(App app) {
		switch (capacity) {
		case 100:
			return app.resolveStringName(ColorUtil.colorName(itemId - capacity));
		default:
			return "";
		}
	}
	
	public int getSellPrice() {
		switch (capacity) {
		case 100:
			return 85;
		default:
			return 0;
		}
	}
	
	public int getWeight() {
		switch (capacity) {
		case 100:
			return 13;
		default:
			return 0;
		}
	}
	
	public Bitmap getBackBitmap(App app) {
		String name = String.valueOf(itemId);
		Bitmap back = App.loadCachedBitmap("pools/back", name);
		if (back == null) {
			Bitmap pool = loadBackBitmap(app);
			Bitmap water = loadWaterBackBitmap(app);
			// The canvas is sized to the pool image, and the water is drawn after the pool so it
			// lies on top.
			back = Bitmap.createBitmap(pool.getWidth(), pool.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(back);
			new Sprite(pool).drawWithTransform(canvas);
			new Sprite(water).drawWithTransform(canvas);
			if (back != null) App.saveBitmap(back, "pools/back", name);
		}
		return back;		
	}
	public Bitmap getFrontBitmap(App app) {
		String name = String.valueOf(itemId);		
		Bitmap front = App.loadCachedBitmap("pools/front", name);
		if (front == null) {
			Bitmap pool = loadFrontBitmap(app);			
			Bitmap water = loadWaterFrontBitmap(app);
			// Same order as getBackBitmap: the front pool layer first, then the front water over
			// it.
			front = Bitmap.createBitmap(pool.getWidth(), pool.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(front);
			new Sprite(pool).drawWithTransform(canvas);
			new Sprite(water).drawWithTransform(canvas);
			if (front != null) App.saveBitmap(front, "pools/front", name);
		}
		return front;
	}
}
