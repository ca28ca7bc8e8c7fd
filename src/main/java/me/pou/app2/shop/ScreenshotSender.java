/*
 * Handles the store confirmation. On yes, it renders the pet into a bitmap, encodes it as PNG and
 * uploads it, and UploadResultListener takes the text the upload returns. On no, it does nothing.
 */
package me.pou.app2.shop;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import me.pou.app2.layout.Pet;
import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.ToggleListener;

class ScreenshotSender implements ToggleListener {
	final PouStoreButton owner;
	
	ScreenshotSender(PouStoreButton owner) {
		this.owner = owner;
	}
	
	@Override
	public void onToggle(boolean value) {
		if (value) {
			int targetWidth = Pet.getLegHeight() * 2;
			int targetHeight = Pet.getArmLength() * 2;
			
			// The pet's anchor sits at the horizontal centre and 70% of the way down the bitmap.
			Bitmap bitmap = Assets.renderPet(owner.app, owner.screen, targetWidth, targetHeight,
					1f, targetWidth / 2f, 0.7f * targetHeight);
			
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			
			owner.app.userSession.uploadThumb(os.toByteArray(),
					new UploadResultListener(this));
		}
	}
}
