/*
 * One window design, identified by its type number. It offers twenty colored windows with styles 1
 * to 20, and its preview is the style-2 rendering.
 */
package me.pou.app2.windows;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.app2.dialog.ItemCollection;

public class WindowDesign extends ItemCollection {

	public WindowDesign(int style) {
		super(style);
	}

	@Override
	public ArrayList getOwned() {
		return null;
	}

	@Override
	public ArrayList getAvailable() {
		ArrayList result = new ArrayList();
		// New Window objects on each call, with ids style*1000+type: for type 10 these run 1010,
		// 2010, up to 20010.
		for(int i = 1; i <= 20; ++i) {
			result.add(new Window(this, i));
		}
		return result;
	}

	public Bitmap getPreview() {
		return Window.renderWindow(getId(), 2);
	}
}
