/*
 * Checks that the app's packaged resources resolve under Robolectric: a string by id, a layout
 * inflated with its input field present, and bitmap assets read through Assets.loadBitmap.
 */
package me.pou.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import me.pou.app2.util.Assets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void stringsAndLayoutsLoad() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("me.pou.app2", c.getPackageName());
		assertNotNull(c.getString(R.string.pou));
		View v = LayoutInflater.from(c).inflate(R.layout.dialog_input, null);
		assertNotNull(v.findViewById(R.id.inputDialog_input));
	}

	@Test
	public void assetsLoadPlaceholdersAndMissOthers() {
		// No App activity is built in this test, so the static asset manager and scale on App are
		// set by hand before loading.
		App.assets = RuntimeEnvironment.getApplication().getAssets();
		App.scaleX = 1;
		Bitmap coin = Assets.loadBitmap("coin/coin_add.png");
		assertTrue(coin.getWidth() > 0 && coin.getHeight() > 0);
		// A missing asset path yields null rather than an exception.
		assertNull(Assets.loadBitmap("coin/no_such_coin.png"));
	}
}
