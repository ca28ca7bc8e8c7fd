/*
 * Opens the share URL that the user session builds from the text the thumbnail upload returns.
 */
package me.pou.app2.shop;

import me.pou.app2.k.callback.StringListener;

class UploadResultListener implements StringListener {
	final ScreenshotSender owner;
	
	UploadResultListener(ScreenshotSender owner) {
		this.owner = owner;
	}
	
	@Override
	public void onText(String text) {
		owner.owner.app.openUrl(owner.owner.app.userSession.buildShareUrl(text));
	}
}
