package me.pou.app2.shop;

import static org.junit.Assert.*;

import android.app.Dialog;
import me.pou.app2.Harness;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.shop.coins.CoinShopScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Test
	public void explore() {
		Harness h = new Harness();
		h.frames(5);
		h.tap(40, 35);
		System.out.println("X scene " + h.view().currentScene);
		ListPanel p = (ListPanel) h.view().currentScene;
		for (Object o : p.items) System.out.println("X item " + o);
		h.tapItem((me.pou.app2.k.ui.Item) p.items.get(0));
		System.out.println("X first tap");
		h.tap(400, 220);
		h.frames(30);
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("X dialog " + d + " showing=" + (d == null ? null : d.isShowing()));
		System.out.println("X sku " + org.robolectric.util.ReflectionHelpers.getStaticField(me.pou.app2.App.class, "pendingSku") + " play=" + org.robolectric.util.ReflectionHelpers.getField(h.app, "usePlayBilling"));
		for (Dialog dd : ShadowDialog.getShownDialogs()) System.out.println("X shown " + dd + " " + dd.isShowing());
		System.out.println("X coins " + h.app.userState.coins.getCoinBalance() + " toast " + ShadowToast.getTextOfLatestToast());
	}
}
