/*
 * Represents a node in the shoe color tree, using an id that packs type and colors as decimal
 * digits. Children add one color at a time until both are set; then the node lists its shade
 * variants.
 */
package me.pou.app2.g.shoes;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.R;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.util.ColorUtil;

public class ShoeItem extends ItemCollection {
	
	public ShoeItem(int capacity) {
		super(capacity);
	}
	
	// the id holds the shoe type and its colors as decimal digit groups, see ShoeVariant.encode
	private int getType(int cap)
	{
		return cap % 1000;
	}

	private int getFirstColor(int cap)
	{
		// Digits 4 and 5; e.g. 101010 gives 1.
		return cap / 1000 % 100;
	}
	
	private int getSecondColor(int cap)
	{
		// Digits 6 and 7; e.g. 101010 gives 1.
		return cap / 100000 % 100;
	}
	
	private int getThirdColor(int cap)
	{
		// Everything above digit 7, the shade.
		return cap / 10000000;
	}
	
	@Override
	public ArrayList getOwned()
	{
		int cap = this.getId();
		// A node with no first color offers 20 children, one per first color; e.g. 10 gives 1010
		// to 20010.
		if (getFirstColor(cap) == 0) {
			ArrayList types = new ArrayList();
			for (int i = 1; i <= 20; i++) {
				types.add(new ShoeItem(1000 * i + cap));
			}
			return types;
		} else if (getSecondColor(cap) == 0) {
			ArrayList shades = new ArrayList();
			for (int i = 1; i <= 20; i++) {
				shades.add(new ShoeItem(100000 * i + cap));
			}
			return shades;
		}
		
		return null;
	}

	@Override
	public ArrayList getAvailable()
	{
		int cap = this.getId();
		// Only nodes with both colors and no shade list variants.
		if (getFirstColor(cap) != 0 && getSecondColor(cap) != 0 && getThirdColor(cap) == 0) {
			ArrayList albums = new ArrayList();
			// Shade 18 is placed first and skipped in the loop, so the list holds 20 variants with
			// 18 at the front.
			albums.add(new ShoeVariant(this, 180000000 + cap));

			for (int i = 1; i <= 20; i++) {
				if (i != 18)
					albums.add(new ShoeVariant(this, 10000000 * i + cap));
			}
			
			return albums;
		}
		
		return null;
	}
	
	public String getTitle()
	{
		int cap = this.getId();
		int i = getFirstColor(cap);
		int j = getSecondColor(cap);
		// No first color shows the select-color prompt; both colors show e.g. "Red-Blue"; a first
		// color alone shows its name.
		return i == 0 ? App.getLocalizedString(R.string.select_color) : i != 0 && j != 0 ? new StringBuilder(String.valueOf(App.capitalize(ColorUtil.colorName(i)))).append("-").append(App.capitalize(ColorUtil.colorName(j))).toString() : getColorName();
	}
	
	public String getColorName()
	{
		int cap = this.getId();
		int i = getFirstColor(cap);
		int j = getSecondColor(cap);
		// The second color wins when set, else the first; no first color gives an empty string.
		return i != 0 ? App.capitalize(ColorUtil.colorName(j != 0 ? j : i)) : "";
	}

	public int getPreviewId()
	{
		int cap = this.getId();
		int type = getType(cap);
		// The switch is on the whole id, so only the three root ids get fixed preview colors.
		switch (cap) {
		case 10:
			return ShoeVariant.encode(type, 18, 6, 18);
			
		case 20:
			return ShoeVariant.encode(type, 5, 18, 3);
			
		case 30:
			return ShoeVariant.encode(type, 2, 16, 16);
			
		default:
			int i = getFirstColor(cap);
			int j = getSecondColor(cap);
			// With no second color, the first color is used for both.
			return ShoeVariant.encode(type, i, j == 0 ? i : j, 18);
		}
	}
}
