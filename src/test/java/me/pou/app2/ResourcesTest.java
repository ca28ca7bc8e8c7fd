package me.pou.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
}
