/*
 * Shop item for one eyeshadow shade: its code minus 100 gives an index that picks its colour and
 * localized name, and every shade has the same kind, required level 25 and cost 349.
 */
package me.pou.app2.eyeshadow;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.ColorUtil;

public class EyeshadowShade extends Item {
	public EyeshadowShade(int value) {
		super(null, value);
	}

	// Shade ids are numbered from 101 upwards
	private int getShadeIndex() {
		return getCode() - 100;
	}
	
	public int getShadeColor() {
		int i = getShadeIndex();
		// Indices 1 and 18 use fixed ARGB values; every other index gets its colour from
		// ColorUtil.
		switch (i) {
		case 1:
			return 0xff111111;
		case 18:
			return 0xffeeeeee;
		default:
			return ColorUtil.colorArgb(i);
		}
	}
	
	public String getShadeName() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getShadeIndex()));
	}

	@Override
	public int getKind() {
		return 27;
	}

	@Override
	public int getRequiredLevel(Upgrade item) {
		return 25;
	}

	@Override
	public int getCost(Upgrade item) {
		return 349;
	}
}
