/*
 * Takes a photo through the camera dialog, waits for the file in the Pou folder of external
 * storage, opens it from the photo list, checks the share chooser and deletes it. tap presses a
 * sprite or a text box at its centre.
 */
package me.pou.app2.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import java.io.File;
import me.pou.app2.Harness;
import me.pou.app2.k.ui.Item;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	@Test
	public void cameraSavesAPhotoThatTheListOpensSharesAndDeletes() throws Exception {
		Harness h = new Harness();
		tap(h, ReflectionHelpers.getField(h.view(), "cameraButton"));
		PhotoDialog shot = (PhotoDialog) h.view().currentScene;
		// The shot dialog's status text takes the photo; the file is written in the background, so
		// the test polls for it.
		tap(h, shot.statusText);
		File[] saved = await(h, true);
		assertEquals(1, saved.length);

		tap(h, ReflectionHelpers.getField(shot, "photosButton"));
		PhotoListDialog list = (PhotoListDialog) h.view().currentScene;
		h.frames(2).tapItem((Item) list.items.get(0));
		PhotoViewerDialog viewer = (PhotoViewerDialog) h.view().currentScene;

		tap(h, ReflectionHelpers.getField(viewer, "shareText"));
		Intent chooser = shadowOf(h.app).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The chooser wraps an ACTION_SEND whose stream names the saved file.
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(saved[0].getName()));

		tap(h, viewer.statusText);
		assertEquals(0, await(h, false).length);
		assertFalse(saved[0].exists());
	}

	/**
	 * Polls up to 100 times, one frame and 20 ms each, until whether any file exists matches any;
	 * a missing folder yields an empty array.
	 */
	private static File[] await(Harness h, boolean any) throws InterruptedException {
		File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Pou");
		File[] files = new File[0];
		for (int i = 0; i < 100; i++) {
			h.frames(1);
			files = folder.listFiles();
			if (files != null && (files.length > 0) == any) break;
			Thread.sleep(20);
		}
		return files == null ? new File[0] : files;
	}

	private static void tap(Harness h, Object control) {
		if (control instanceof Sprite) {
			Sprite s = (Sprite) control;
			// A sprite's centre is its position plus half its bitmap size; anything else is taken
			// as a TextBox and hit at the centre of its bounds.
			h.tap(s.x + s.bitmapWidth / 2, s.y + s.bitmapHeight / 2);
		} else {
			RectF r = ReflectionHelpers.getField((TextBox) control, "bounds");
			h.tap(r.centerX(), r.centerY());
		}
	}
}
