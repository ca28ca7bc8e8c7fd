/*
 * Compresses a bitmap to PNG and writes it, under the given name, to a Pou folder at the root of
 * external storage on a background thread. The listener gets the absolute path on success. It gets
 * null when compression fails, when the file already exists, or when any exception occurs.
 */
package me.pou.app2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

import me.pou.app2.k.callback.StringListener;

class SaveBitmapToPouFolderThread extends Thread {
	private final String fileName;
	private final Bitmap bitmap;
	private final StringListener listener;
	
	final App app;
	
	SaveBitmapToPouFolderThread(App app, Bitmap bitmap, String fileName, StringListener listener) {
		super();
		this.app = app;
		this.bitmap = bitmap;
		this.fileName = fileName;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			//PNG compression
			ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
			if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream)) {
				//Create new file on SD card
				File pouFolder = new File(Environment.getExternalStorageDirectory(), "Pou");
				pouFolder.mkdirs();
				File pngFile = new File(pouFolder, fileName);
				// createNewFile returns false for a name that already exists, so an existing image
				// is never overwritten and the caller gets null.
				if(pngFile.createNewFile()) {
					OutputStream imageFileOS = app.getContentResolver().openOutputStream(Uri.fromFile(pngFile));
					try {
						//Write image to new file on SD card
						imageFileOS.write(pngStream.toByteArray());
						imageFileOS.flush();
					} finally {
						imageFileOS.close();
					}
					//Run callback
					listener.onText(pngFile.getAbsolutePath());
					// Returning here keeps the null callback at the end from firing after a
					// successful save.
					return;
				}
			}
		} catch(Exception e) {
		}
		//Run callback
		listener.onText(null);
	}
}
