/*
 * A node of the wig tree that decodes its id into a style and up to three colour indices. Style
 * 100 is the only one that branches: getOwned yields its colour levels, getAvailable yields the
 * variants on sale at the leaves, and labels and tile images come from the same digits.
 */
package me.pou.app2.wig;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.shop.ItemTree;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;

public class WigItem extends ItemCollection {

	public WigItem(int aId) {
		super(aId);
	}

	private int getBaseId(int id) {
		return id%1000;
	}

	// The style sits in the lowest three digits, the colour indices of the layers above it
	private int getPart(int id, int index) {
		if(index == 1)
			return (id/1000)%100;
		else if(index == 2)
			return (id/100000)%100;
		else
			return id/10000000;
	}

	public Bitmap loadBitmap(ItemTree manager, SparseArray<Bitmap> hairCache, SparseArray<Bitmap> colorPcx) {
		int id = getId();
		int baseId = getBaseId(id);
		if(id == baseId)
			return Assets.loadBitmap("wigs/c"+baseId+".png");
		else {
			int second = getPart(id, 1);
			int third = getPart(id, 2);
			if(third != 0)
				baseId = third;
			else
				baseId = second;
			// The tile reuses a variant whose first and third colours are second and whose second
			// colour is third when set, else second; 1100 looks up 10101100.
			WigVariant child = (WigVariant)manager.findItem(baseId*100000 + second*10000000 + second*1000 + getBaseId(id), hairCache, colorPcx);
			return child == null ? null : child.getPreview(true);
		}
	}

	@Override
	public ArrayList getOwned() {
		ArrayList list = null;
		int id = getId();
		int category = getBaseId(id);
		if(category == 100) {
			// Ponytail with no first colour lists 20 first-colour branches (100 becomes 1100 to
			// 20100); with one but no second colour, 20 second-colour branches (1100 becomes
			// 101100 to 2001100). Every other node returns null, which ends the descent.
			if(getPart(id, 1) == 0) {
				list = new ArrayList();
				for(int i = 1; i <= 20; i++)
					list.add(new WigItem(i*1000 + id));
			}
			else if(getPart(id, 2) == 0) {
				list = new ArrayList();
				for(int i = 1; i <= 20; i++)
					list.add(new WigItem(i*100000 + id));
			}
		}
		return list;
	}

	@Override
	public ArrayList getAvailable() {
		ArrayList list = null;
		int id = getId();
		// Plain styles sell 20 one-colour variants, for example 1010 to 20010; a Ponytail node
		// with two colours sells 20 variants that add a third. Any other node yields null.
		boolean filterOriginal = getBaseId(id) != 100;
		if(filterOriginal) {
			list = new ArrayList();
			for(int i = 1; i <= 20; i++)
				list.add(new WigVariant(this, i*1000 + id));
		}
		else if(getPart(id, 1) != 0 && getPart(id, 2) != 0 && getPart(id, 3) == 0) {
			list = new ArrayList();
			for(int i = 1; i <= 20; i++)
				list.add(new WigVariant(this, i*10000000 + id));
		}
		return list;
	}

	public String getLabel() {
		int baseId = getId();
		int second = getPart(baseId, 1);
		int third = getPart(baseId, 2);
		return (second != 0 && third != 0) ? App.getLocalizedStringByName(ColorUtil.colorName(second)) + "-" + App.getLocalizedStringByName(ColorUtil.colorName(third)) : getDefaultLabel();
	}

	public String getDefaultLabel() {
		int id = getId();
		switch(id) {
			case 10: return "Punk";
			case 20: return "Zoufy";
			case 30: return "Ooga";
			case 40: return "Bieber";
			case 50: return "Pretty";
			case 60: return "Wavy";
			case 70: return "Afro";
			case 80: return "Mohawk";
			case 90: return "Sasuke";
			case 100: return "Ponytail";
		}
		int second = getPart(id, 1);
		int third = getPart(id, 2);
		// A non-root id without a first colour yields an empty caption.
		return (second != 0) ? App.getLocalizedStringByName(ColorUtil.colorName(third != 0 ? third : second)) : "";
	}
}
