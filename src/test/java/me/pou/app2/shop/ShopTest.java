package me.pou.app2.shop;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.RectF;
import me.pou.app2.Harness;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.RoomView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	static void p(Object o) { System.out.println("X " + o); }
	static String names(Object scene) {
		StringBuilder s = new StringBuilder();
		if (scene instanceof ListPanel) for (Object o : ((ListPanel) scene).items) s.append(o.getClass().getSimpleName()).append(' ');
		return (scene == null ? "null" : scene.getClass().getSimpleName()) + ": " + s;
	}
	/** Taps the middle of a TextBox or Sprite field of a list item. */
	static void tapIn(Harness h, Item item, String field) {
		Object b = ReflectionHelpers.getField(item, field);
		float left = ReflectionHelpers.getField(item.list, "clipLeft");
		float top = ReflectionHelpers.getField(item.list, "clipTop");
		float scroll = ReflectionHelpers.getField(item.list, "scrollOffset");
		RectF r = ReflectionHelpers.getField(b, "bounds");
		h.tap(left + item.x + r.centerX(), top + scroll + item.y + r.centerY());
	}

	@Test
	public void explore() {
		Harness h = new Harness();
		h.frames(5);
		for (int i = 0; i < 6; i++) {
			RoomView rv = (RoomView) h.view();
			h.tap(430, 740);
			p("room " + rv.getCurrentRoom() + " " + names(h.view().currentScene));
			h.view().clearScene();
			h.frames(2);
			h.tap(355, 115);
			h.frames(60);
		}
		p("now room " + ((RoomView) h.view()).getCurrentRoom());
		// potions
		h.tap(430, 740);
		ListPanel shop = (ListPanel) h.view().currentScene;
		for (Object o : shop.items) if (o.getClass().getSimpleName().equals("PotionsMenuItem")) { h.tapItem((Item) o); break; }
		p("potions " + names(h.view().currentScene));
		ListPanel pot = (ListPanel) h.view().currentScene;
		Item first = (Item) pot.items.get(0);
		int c0 = h.app.userState.coins.getCoinBalance();
		tapIn(h, first, "buyButton");
		h.frames(5);
		p("after potion buy coins " + c0 + " -> " + h.app.userState.coins.getCoinBalance() + " spent=" + h.app.userState.coins.spentCoins.get() + " scene " + names(h.view().currentScene));
		h.app.userState.coins.spentCoins.add(h.app.userState.coins.getCoinBalance() - 3);
		Item hunger = (Item) pot.items.get(5);
		if (h.view().currentScene != pot) h.view().setScene2(pot);
		tapIn(h, hunger, "buyButton");
		h.frames(5);
		p("after hunger buy coins " + h.app.userState.coins.getCoinBalance() + " scene " + names(h.view().currentScene));
	}
}
