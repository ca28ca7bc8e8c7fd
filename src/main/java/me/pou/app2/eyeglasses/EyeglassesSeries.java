package me.pou.app2.eyeglasses;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.util.ColorUtil;

/**
 * A glasses style whose 21 variants share one base id, named after a color code taken from that
 * id.
 */
public class EyeglassesSeries extends GlassesStyle {

	public EyeglassesSeries(int part) {
		super(part);
	}
	
	@Override
	public ArrayList getAvailable() {
		ArrayList available = new ArrayList();
		int baseId = getId();
		for (int i = 0; i <= 20; i++) {
			// Ids step by 100000, so a base id of 13010 gives 13010, 113010, and so on up to
			// 2013010.
			available.add(new Glasses(this, i * 100000 + baseId));
		}
		return available;
	}

	@Override
	public String getName() {
		// For 13010, 13010 / 1000 % 100 is 13.
		return App.getLocalizedStringByName(ColorUtil.colorName(getId() / 1000 % 100));
	}	
	
	public Bitmap getIcon() {
		Glasses item = (Glasses) getAvailable().get(0);
		return item.renderFront();
	}	
}
