/*
 * Encodes a bitmap to PNG on a background thread and stores it in the app's cache folder on
 * external storage, under the given subfolder and file name. The whole image is compressed into
 * memory first, then written to a temporary sibling file that is renamed onto the final name. Any
 * exception ends the thread silently, and nothing is reported back.
 */
package me.pou.app2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

class CacheBitmapThread extends Thread {
	private final String fileName;
	private final String subFolder;
	private final Bitmap bitmap;
	
	CacheBitmapThread(Bitmap bitmap, String subFolder, String fileName) {
		super();
		this.bitmap = bitmap;
		this.subFolder = subFolder;
		this.fileName = fileName;
	}
	
	public void run() {
		try {
			ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
			if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream)) {
				File subFolderPath = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou.app2/cache/" + subFolder);
				subFolderPath.mkdirs();
				File pngFile = new File(subFolderPath, fileName);
				// Written beside it first and renamed over it when complete, so a reader never
				// decodes a half-written image.
				File partFile = new File(subFolderPath, fileName + ".part");
				// Removing a part file left by an earlier run lets createNewFile succeed below.
				partFile.delete();
				if(partFile.createNewFile()) {
					OutputStream imageFileOS = App.instance.getContentResolver().openOutputStream(Uri.fromFile(partFile));
					try {
						imageFileOS.write(pngStream.toByteArray());
						imageFileOS.flush();
					} finally {
						imageFileOS.close();
					}
					partFile.renameTo(pngFile);
				}
			}
		} catch(Exception e) {
		}
	}
}
