/*
 * A background thread that builds each wallpaper row's pattern shader in list order, after
 * WallpaperMenu has already returned its rows.
 */
package me.pou.app2.wallpaper;

import java.util.ArrayList;

import me.pou.app2.k.ui.Item;

class WallpaperLoader extends Thread {
	final WallpaperMenu owner;
	private final ArrayList items;

	WallpaperLoader(WallpaperMenu owner, ArrayList list) {
		this.owner = owner;
		items = list;
	}

	@Override
	public void run() {
		for (Item h : (ArrayList<Item>) items) {
			((WallpaperPreview) h).updateShader();
		}
	}
}
