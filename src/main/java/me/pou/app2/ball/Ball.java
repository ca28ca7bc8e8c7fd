/*
 * Describes one ball on sale in a ball shop and works everything out from two numbers: its code
 * from getCode() and its group's id, whose remainder modulo 1000 picks the level. getLabel and
 * getDisplayName produce a localized name. getRequiredLevel and getCost look values up in
 * per-level tables, and getBitmap builds the picture. A picture is loaded as a plain asset, tinted
 * from a red or layered asset, composed by BallRenderer, or laid over a white ball. Tinted and
 * composed pictures are cached in the "balls" store, keyed by the code, so the work runs only
 * once.
 */
package me.pou.app2.ball;

import android.graphics.Bitmap;
import android.text.TextUtils;

import me.pou.app2.App;
import me.pou.app2.audio.Sounds;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class Ball extends Item {

	/**
	 * Asset file name and label for named balls such as tennis, countries, teams and beach balls.
	 * It is null for color balls, whose label comes from the code instead.
	 */
	private String imageName;

	public Ball(ItemCollection stage, int count, String imageName) {
		super(stage, count);
		this.imageName = imageName;
	}

	/**
	 * Color-ball levels take the color from the code's offset within the stage, so stage 400 with
	 * code 418 gives colorName(18). Basketballs carry two colors: code 503300 gives
	 * (503300/1000)%100 = 3 and 503300/100000 = 5, so the label is colorName(3) + "-" +
	 * colorName(5). Other levels use imageName as it is.
	 */
	private String getLabel() {
		int capacity = getCode();
		int stageId = group.getId();
		int level = stageId % 1000;
		String label = imageName;
		switch (level) {

		case 100:
		case 150:
		case 400:
		case 480:
			label = ColorUtil.colorName(capacity - stageId);
			break;

		case 300:
			label = ColorUtil.colorName((capacity / 1000) % 100) + "-"
					+ ColorUtil.colorName(capacity / 100000);
			break;

		}
		return label;
	}

	@Override
	public int getKind() {
		return 1;
	}

	@Override
	public int getRequiredLevel(Upgrade up) {
		int stageId = group.getId();
		int level = stageId % 1000;
		int price = 0;
		switch (level) {

		case 100:
			price = 5;
			break;

		case 150:
			price = 30;
			break;

		case 200:
			price = 10;
			break;

		case 300:
			price = 30;
			break;

		case 400:
			price = 20;
			break;

		case 480:
			if (getCode() - 480 == 18) {
				price = 20;
			} else {
				price = 40;
			}
			break;

		case 510:
			price = 50;
			break;

		case 511:
			price = 50;
			break;

		case 512:
			price = 50;
			break;

		case 600:
			price = 60;
			break;

		case 601:
			price = 60;
			break;

		case 602:
			price = 60;
			break;

		case 700:
			switch (getCode()) {

			case 701:
				price = 30;
				break;

			case 702:
				price = 30;
				break;

			case 703:
				price = 50;
				break;

			case 704:
				price = 50;
				break;

			case 705:
				price = 70;
				break;

			case 706:
				price = 70;
				break;

			case 707:
				price = 90;
				break;

			case 708:
				price = 90;
				break;

			}
			break;

		}
		return price;
	}

	/**
	 * Loads layer part of a layered ball from balls/<stageId>/l<part>.png, tinted with color n. An
	 * n of 6 returns the asset untouched and uncached. Any other n is tinted and cached under a
	 * key holding all three inputs, so part 1, stage 300 and n 3 give "300_l1_3", and each
	 * combination gets its own slot.
	 */
	public Bitmap loadImage(int part, int stageId, int n) {
		Bitmap image;
		if (n == 6) {
			image = Assets.loadBitmap(new StringBuilder("balls/")
					.append(stageId).append("/l").append(part).append(".png")
					.toString());
		} else {
			StringBuilder key = new StringBuilder(
					new StringBuilder(String.valueOf(stageId))
							.append("_l")
							.append(part)
							.append("_")
							.append(n)
							.toString());
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				Bitmap bitmap = Assets.loadBitmap(
						new StringBuilder("balls/")
								.append(stageId)
								.append("/l").append(part).append(".png")
								.toString());
				image = ColorUtil
						.applyFilterDefault(bitmap, n);
				App.saveBitmap(image, "balls", key.toString());
			}
		}
		return image;
	}

	@Override
	public int getCost(Upgrade up) {
		int stageId = group.getId();
		int level = stageId % 1000;
		int cost = 0;
		switch (level) {

		case 100:
			cost = 99;
			break;

		case 150:
			cost = 649;
			break;

		case 200:
			cost = 299;
			break;

		case 300:
			cost = 799;
			break;

		case 400:
			switch (getCode() - 400) {

			case 4:
				cost = 599;
				break;

			case 18:
				cost = 499;
				break;

			default:
				cost = 549;
				break;

			}
			break;

		case 480:
			if (getCode() - 480 == 18) {
				cost = 799;
			} else {
				cost = 999;
			}
			break;

		case 510:
			cost = 1499;
			break;

		case 511:
			cost = 1499;
			break;

		case 512:
			cost = 1499;
			break;

		case 600:
			cost = 1999;
			break;

		case 601:
			cost = 1999;
			break;

		case 602:
			cost = 1999;
			break;

		case 700:
			switch (getCode()) {

			case 701:
				cost = 999;
				break;

			case 702:
				cost = 999;
				break;

			case 703:
				cost = 1499;
				break;

			case 704:
				cost = 1499;
				break;

			case 705:
				cost = 1999;
				break;

			case 706:
				cost = 1999;
				break;

			case 707:
				cost = 2499;
				break;

			case 708:
				cost = 2499;
				break;

			}
			break;

		}
		return cost;
	}

	/**
	 * A hyphenated label, such as a basketball's two colors, is split so each color is localized
	 * separately and then rejoined with a hyphen. Other labels are localized whole.
	 */
	public String getDisplayName() {
		String label = getLabel();
		if (label.contains("-")) {
			String[] parts = label.split("-");
			String[] localized = new String[parts.length];
			for (int i = 0; i < parts.length; i++) {
				localized[i] = App.getLocalizedStringByName(parts[i]);
			}
			return TextUtils.join("-", localized);
		}
		return App.getLocalizedStringByName(label);
	}

	/**
	 * Color levels tint each color or load it from its own file. Level 300 composes two tinted
	 * layers. Levels 510 to 602 put the named image over the white ball from level 480. Any other
	 * level loads balls/<level>/<imageName>.png directly, without caching.
	 */
	public Bitmap getBitmap() {
		int capacity = getCode();
		int group = this.group.getId();
		int level = group % 1000;
		Bitmap image = null;
		switch (level) {
		case 100:
		case 150:
		case 400:
		case 480:
			// For these stages the id equals the level, so code 418 in stage 400 gives color 18.
			int color = capacity - level;
			// Offset 6 and codes 404 and 498 have their own image files, for example
			// balls/400/<colorName(4)>.png. Code 418 matches none of these and is tinted from
			// red.png.
			if (color == 6 || capacity - 400 == 4 || capacity - 480 == 18) {
				image = Assets.loadBitmap(new StringBuilder("balls/")
						.append(level).append("/").append(ColorUtil.colorName(color))
						.append(".png").toString());
			} else {
				// other colors are tinted from the red image and cached
				StringBuilder key = new StringBuilder("").append(capacity);
				image = App.loadCachedBitmap("balls", key.toString());
				if (image == null) {
					Bitmap bitmap = Assets.loadBitmap(new StringBuilder("balls/")
							.append(level).append("/red.png").toString());
					image = ColorUtil.applyFilterDefault(bitmap,
							color);
					if (image != null) {
						App.saveBitmap(image, "balls", key.toString());
					}
				}
			}
			break;

		case 300:
			StringBuilder key = new StringBuilder("").append(capacity);
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				// Splits the code the way getLabel does: code 503300 gives n 3 for the base layer
				// and variant 5 for the second layer that BallRenderer draws.
				int n = (capacity / 1000) % 100;
				int variant = capacity / 100000;
				Bitmap bitmap = loadImage(1, level, n);
				if (bitmap != null) {
					// The composed bitmap takes the base layer's size, and BallRenderer draws onto
					// it.
					image = Assets.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), new BallRenderer(this,
									bitmap, level, variant));
				}
				App.saveBitmap(image, "balls", key.toString());
			}
			break;

		case 510:
			// The picture is composed once from level 480's white ball with the country or team
			// image on top, then cached by code. The cases for 511 to 602 repeat this with their
			// own level folder.
			key = new StringBuilder("").append(capacity);
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				image = Assets.overlay(Assets.loadBitmap("balls/480/white.png"),
						Assets.loadBitmap(new StringBuilder("balls/")
								.append(level).append("/").append(imageName)
								.append(".png").toString()));
				App.saveBitmap(image, "balls", key.toString());
			}
			break;

		case 511:
			key = new StringBuilder("").append(capacity);
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				image = Assets.overlay(Assets.loadBitmap("balls/480/white.png"),
						Assets.loadBitmap(new StringBuilder("balls/")
								.append(level).append("/").append(imageName)
								.append(".png").toString()));
				App.saveBitmap(image, "balls", key.toString());
			}
			break;

		case 512:
			key = new StringBuilder("").append(capacity);
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				image = Assets.overlay(Assets.loadBitmap("balls/480/white.png"),
						Assets.loadBitmap(new StringBuilder("balls/")
								.append(level).append("/").append(imageName)
								.append(".png").toString()));
				App.saveBitmap(image, "balls", key.toString());
			}
			break;

		case 600:
			key = new StringBuilder("").append(capacity);
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				image = Assets.overlay(Assets.loadBitmap("balls/480/white.png"),
						Assets.loadBitmap(new StringBuilder("balls/")
								.append(level).append("/").append(imageName)
								.append(".png").toString()));
				App.saveBitmap(image, "balls", key.toString());
			}
			break;

		case 601:
			key = new StringBuilder("").append(capacity);
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				image = Assets.overlay(Assets.loadBitmap("balls/480/white.png"),
						Assets.loadBitmap(new StringBuilder("balls/")
								.append(level).append("/").append(imageName)
								.append(".png").toString()));
				App.saveBitmap(image, "balls", key.toString());
			}
			break;

		case 602:
			key = new StringBuilder("").append(capacity);
			image = App.loadCachedBitmap("balls", key.toString());
			if (image == null) {
				image = Assets.overlay(Assets.loadBitmap("balls/480/white.png"),
						Assets.loadBitmap(new StringBuilder("balls/")
								.append(level).append("/").append(imageName)
								.append(".png").toString()));
				App.saveBitmap(image, "balls", key.toString());
			}
			break;

		default:
			image = Assets.loadBitmap(new StringBuilder("balls/").append(level)
					.append("/").append(imageName).append(".png").toString());
			break;
		}
		return image;
	}

	/**
	 * Compares the full group id with 700, not the level. It returns Sounds.BEACH_BALL for that
	 * group and Sounds.BALL for every other.
	 */
	public int getBackgroundColor() {
		int bg;
		if (group.getId() == 700) {
			bg = Sounds.BEACH_BALL;
		} else {
			bg = Sounds.BALL;
		}
		return bg;
	}

	/**
	 * Basketball sub-stages such as 3300 reduce to 300 here and get 0.75. Levels without a case
	 * get 1.
	 */
	public float getScale() {
		float scale;
		switch (group.getId() % 1000) {

		case 100:
			scale = 1.50f;
			break;

		case 200:
			scale = 1.25f;
			break;

		case 300:
		case 400:
			scale = 0.75f;
			break;

		default:
			scale = 1.00f;
			break;

		}
		return scale;
	}
}
