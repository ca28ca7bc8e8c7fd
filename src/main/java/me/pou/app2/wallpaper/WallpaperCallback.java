/*
 * Refreshes a wallpaper preview's status line when the unlock dialog triggers it.
 */
package me.pou.app2.wallpaper;

import me.pou.app2.dialog.TriggerAction;

class WallpaperCallback implements TriggerAction {
	final WallpaperPreview preview;

	WallpaperCallback(WallpaperPreview widget) {
		this.preview = widget;
	}

	@Override
	public void onTrigger() {
		preview.refreshStatus();
	}
}
