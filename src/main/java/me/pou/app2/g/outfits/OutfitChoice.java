package me.pou.app2.g.outfits;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.dialog.ItemCollection;

/**
 * A node of the outfit catalog, known by its code. 2000, 3000, 5001, 5002, 5004 and 8000 are
 * categories that list groups (getChildren); every other code is a group that lists its
 * OutfitItems (getItems), and OutfitItem reads the code back through getGroupCode to price, name
 * and draw them.
 */
public class OutfitChoice extends ItemCollection {

	// Every group code OutfitItem knows, in ascending order.
	private static final int[] GROUPS = { 100, 120, 201, 202, 203, 204, 205, 206, 207, 208, 230, 300, 400, 410, 500,
			503, 504, 505, 506, 508, 509, 510, 513, 514, 521, 522, 523, 524, 525, 526, 560, 580, 600, 610, 650, 660,
			671, 672, 674, 677, 700, 800, 801, 802, 803, 820, 840, 860 };

	// The colour codes (util/ColorUtil) offered for outfits that come in many colours.
	private static final int[] COLORS = { 6, 5, 3, 16, 12, 10, 19, 2, 1, 18 };

	private ArrayList items;
	private ArrayList children;

	public OutfitChoice(int code) {
		super(code);
	}

	/**
	 * The group an item code belongs to: the largest known group code not above the code's low
	 * three digits. Null for an unknown code.
	 */
	public static ItemCollection create(int id) {
		int low = id % 1000;
		int group = 0;
		for (int code : GROUPS) {
			if (code <= low) {
				group = code;
			}
		}
		return (group == 0 || id <= 0) ? null : new OutfitChoice(group);
	}

	/**
	 * Item codes have kept their meaning across save versions.
	 */
	public static int migrateId(int id, int version, int type) {
		return id;
	}

	public int getGroupCode() {
		return getId();
	}

	public String getTitle() {
		int code = getId();
		// The dress groups are told apart by number.
		if (code > 200 && code <= 230) {
			return App.getLocalizedStringByName("dress") + " " + (code == 230 ? 9 : code - 200);
		}
		return App.getLocalizedStringByName(getNameKey());
	}

	public String getName() {
		return getTitle();
	}

	public boolean isHidden() {
		ArrayList list = getAvailable();
		ArrayList nodes = getOwned();
		return (list == null || list.isEmpty()) && (nodes == null || nodes.isEmpty());
	}

	public ArrayList getItems() {
		return getAvailable();
	}

	public ArrayList getChildren() {
		return getOwned();
	}

	/**
	 * The child nodes when this is a category, so the caller lists them; null for a group.
	 */
	public ArrayList getCachedItems() {
		return getOwned();
	}

	/**
	 * Body colour key the previews of this node are drawn with.
	 */
	public int getDefaultVariant() {
		return 1;
	}

	public int getBodyColorId() {
		return getDefaultVariant();
	}

	/**
	 * The item shown on this node's button: its first item, or that of its first child.
	 */
	public int getItemId() {
		ArrayList list = getAvailable();
		if (list != null && !list.isEmpty()) {
			return ((OutfitItem) list.get(0)).getCode();
		}
		ArrayList nodes = getOwned();
		if (nodes != null && !nodes.isEmpty()) {
			return ((OutfitChoice) nodes.get(0)).getItemId();
		}
		return 0;
	}

	/**
	 * Rows of costumes with ears, wings or antennae are taller.
	 */
	public int getPanelHeight() {
		return isCostume() ? 270 : 200;
	}

	private boolean isCostume() {
		int code = getId();
		return (code >= 400 && code < 800 && code != 560) || code == 860;
	}

	@Override
	public ArrayList getAvailable() {
		if (items == null) {
			items = createItems();
		}
		return items;
	}

	@Override
	public ArrayList getOwned() {
		if (children == null) {
			children = createChildren();
		}
		return children;
	}

	private ArrayList createChildren() {
		int[] codes;
		switch (getId()) {
			case 8000: codes = new int[] { 800, 801, 802, 803, 560 }; break;
			case 2000: codes = new int[] { 201, 202, 203, 204, 205, 206, 207, 208, 230, 300 }; break;
			case 3000: codes = new int[] { 400, 410, 600, 610, 650, 660, 671, 672, 674, 677, 700, 522 }; break;
			case 5001: codes = new int[] { 503, 504, 505, 514, 523, 580, 500 }; break;
			case 5002: codes = new int[] { 506, 508, 509 }; break;
			case 5004: codes = new int[] { 510, 513, 521, 524, 525, 526 }; break;
			default: return null;
		}
		ArrayList list = new ArrayList();
		for (int code : codes) {
			list.add(new OutfitChoice(code));
		}
		return list;
	}

	private String getNameKey() {
		int code = getId();
		switch (code) {
			case 8000: return "shirts";
			case 2000: return "dresses";
			case 3000: return "animals";
			case 5001: return "halloween";
			case 5002: return "christmas";
			case 5004: return "spring";
			case 100: return "suits";
			case 120: return "swimsuits";
			case 300: return "skirts";
			case 400: return "hamster";
			case 410: return "mouse";
			case 500: return "ninja";
			case 503: return "devil";
			case 504: return "pumpkin";
			case 505: return "monster";
			case 506: return "santa";
			case 508: return "snowman";
			case 509: return "reindeer";
			case 510: return "bee";
			case 513: return "ladybug";
			case 514: return "bat";
			case 521: return "angel";
			case 522: return "penguin";
			case 523: return "skeleton";
			case 524: return "easter_egg";
			case 525: return "chick";
			case 526: return "butterfly";
			case 560: return "jerseys";
			case 580: return "mummy";
			case 600: return "cow";
			case 610: return "panda";
			case 650: return "cat";
			case 660: return "tiger";
			case 671: return "shepherd_dog";
			case 672: return "boxer_dog";
			case 674: return "labrador_dog";
			case 677: return "dalmatian_dog";
			case 700: return "frog";
			case 800: return "t_shirts";
			case 801: return "v_shirts";
			case 802: return "polo_shirts";
			case 803: return "button_shirts";
			case 820: return "hockey_shirts";
			case 840: return "coats";
			case 860: return "pajamas";
		}
		return "outfits";
	}

	private ArrayList createItems() {
		int g = getId();
		ArrayList list = new ArrayList();
		float size = isCostume() ? 1f : 0.5f;
		switch (g) {
			case 100: {
				String[] labels = { "black-red-black", "black-red-red", "black-pink-pink", "black-violet-violet",
						"blue-black", "green-black", "white-red", "white-pink", "red-black", "rose-black", "purple-black",
						"gold-black", "orange-black" };
				for (int i = 0; i < labels.length; i++) {
					list.add(new OutfitItem(this, 101 + i, labels[i], size));
				}
			} break;
			// Options packed as cap - group
			case 120: case 560: case 580: case 610: case 820: case 840: case 860:
				for (int c : COLORS) {
					list.add(new OutfitItem(this, g + c, null, size));
				}
				break;
			// One colour in part 1
			case 201: case 202: case 230: case 300: case 513: case 514: case 522: case 523: case 525: case 526:
			case 800: case 801:
				for (int c : COLORS) {
					list.add(new OutfitItem(this, OutfitItem.encodeItem(g, c), null, size));
				}
				break;
			// A main colour in part 1 and a second one in part 2
			case 203: case 204: case 205: case 206: case 207: case 208: case 503: case 521: case 802: case 803:
				for (int c : COLORS) {
					int second = c == 18 ? 1 : 18;
					list.add(new OutfitItem(this, OutfitItem.encodeItem(g, c, second), null, size));
				}
				if (g == 521) {
					list.add(new OutfitItem(this, OutfitItem.encodeItem(g, 18, 4), null, size));
					list.add(new OutfitItem(this, OutfitItem.encodeItem(g, 4, 4), null, size));
				}
				break;
			// Three colours
			case 524:
				for (int c : COLORS) {
					list.add(new OutfitItem(this, OutfitItem.encodeItem(g, c, 18, c), null, size));
				}
				break;
			case 400: addItems(list, new int[] { 401, 402, 403, 404 }, new String[] { "orange", "rose", "gold", "green" }, size); break;
			case 410: addItems(list, new int[] { 411, 412, 413 }, new String[] { "brown", "blue", "purple" }, size); break;
			case 500: addItems(list, new int[] { 501, 502 }, new String[] { "left", "right" }, size); break;
			case 504: addItems(list, new int[] { 504 }, new String[] { "pumpkin" }, size); break;
			case 505: addItems(list, new int[] { 505 }, new String[] { "monster" }, size); break;
			case 506: addItems(list, new int[] { 506, 507 }, new String[] { "red", "green" }, size); break;
			case 508: addItems(list, new int[] { 508 }, new String[] { "snowman" }, size); break;
			case 509: addItems(list, new int[] { 509 }, new String[] { "reindeer" }, size); break;
			case 510: addItems(list, new int[] { 511, 512 }, new String[] { "yellow", "black" }, size); break;
			case 600: addItems(list, new int[] { 601, 602, 603, 604 }, new String[] { "white", "yellow", "blue", "pink" }, size); break;
			case 650: addItems(list, new int[] { 651, 652, 653, 654 }, new String[] { "brown", "orange", "black", "white" }, size); break;
			case 660: addItems(list, new int[] { 661, 662, 663, 664, 665, 666, 667 },
					new String[] { "orange", "yellow", "green", "blue", "pink", "purple", "white" }, size); break;
			case 671: addItems(list, new int[] { 671 }, new String[] { "shepherd_dog" }, size); break;
			case 672: addItems(list, new int[] { 672, 673 }, new String[] { "brown", "white" }, size); break;
			case 674: addItems(list, new int[] { 674, 675, 676 }, new String[] { "black", "yellow", "brown" }, size); break;
			case 677: addItems(list, new int[] { 677, 678 }, new String[] { "black", "white" }, size); break;
			case 700: addItems(list, new int[] { 701, 702, 703, 704, 705 }, new String[] { "green", "orange", "red", "purple", "aqua" }, size); break;
			default: return null;
		}
		return list;
	}

	private void addItems(ArrayList list, int[] codes, String[] labels, float size) {
		for (int i = 0; i < codes.length; i++) {
			list.add(new OutfitItem(this, codes[i], labels[i], size));
		}
	}
}
