/*
 * Shop item for one nose colour whose code is the colour index; colour and localized name come
 * from ColorUtil, while level requirement and price come from the slot's owning pet.
 */
package me.pou.app2.pet2;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;
import me.pou.app2.util.ColorUtil;

public class NoseColor extends Item {

	public NoseColor(int colorIndex) {
		super(null, colorIndex);
	}

	@Override
	public int getKind() {
		return 42;
	}

	@Override
	public int getRequiredLevel(Upgrade upgrade) {
		return upgrade.holder.parent.getRequiredLevel();
	}

	public int getColorIndex() {
		return getCode();
	}

	@Override
	public int getCost(Upgrade upgrade) {
		return ((Pet) upgrade.holder.parent.manager).getCashPrice();
	}

	public int getArgb() {
        // Adding 0xff000000 turns an RGB value whose top byte is zero into a fully opaque colour.
        return ColorUtil.colorArgb(getColorIndex()) + 0xff000000;
	}

	public String getName() {
		return App.getLocalizedStringByName(ColorUtil.colorName(getColorIndex()));
	}
}
