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

	static void tapSprite(Harness h, Object widget, String field) {
		Object sp = ReflectionHelpers.getField(widget, field);
		float x = ReflectionHelpers.getField(sp, "x"), y = ReflectionHelpers.getField(sp, "y");
		float w = ReflectionHelpers.getField(sp, "bitmapWidth"), hh = ReflectionHelpers.getField(sp, "bitmapHeight");
		h.tap(x + w / 2, y + hh / 2);
	}

	static void dump(android.view.View v, StringBuilder s) {
		if (v instanceof android.widget.TextView && v.isShown()) s.append(" [").append(v.getClass().getSimpleName()).append(':').append(((android.widget.TextView) v).getText()).append(']');
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), s);
	}
	static android.widget.Button firstButton(android.view.View v) {
		if (v instanceof android.widget.Button && v.isShown()) return (android.widget.Button) v;
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { android.widget.Button b = firstButton(((android.view.ViewGroup) v).getChildAt(i)); if (b != null) return b; }
		return null;
	}
	static void fill(android.view.View v) {
		if (v instanceof android.widget.EditText && v.isShown()) ((android.widget.EditText) v).setText(((android.widget.EditText) v).getInputType() == 0x81 ? "secret12" : "pet@home.example");
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) fill(((android.view.ViewGroup) v).getChildAt(i));
	}

	@Test
	public void explore4() throws Exception {
		String base = local.server.GameServer.start();
		Harness h = new Harness();
		h.frames(5);
		h.tap(430, 740);
		ListPanel shop = (ListPanel) h.view().currentScene;
		p("idx " + ReflectionHelpers.getField(shop, "firstIndex") + ".." + ReflectionHelpers.getField(shop, "lastIndex") + " of " + shop.items.size());
		h.drag(240, 600, 240, 200);
		h.frames(30);
		p("idx " + ReflectionHelpers.getField(shop, "firstIndex") + ".." + ReflectionHelpers.getField(shop, "lastIndex") + " of " + shop.items.size());
		h.tapItem((Item) shop.items.get(shop.items.size() - 1));
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		p("dialog " + d + " " + d.isShowing() + " " + org.robolectric.Shadows.shadowOf(d).getTitle() + " / " + org.robolectric.Shadows.shadowOf(d).getMessage() + " item " + shop.items.get(shop.items.size() - 1));
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		android.content.Intent in = null;
		for (int i = 0; i < 200 && in == null; i++) { Thread.sleep(20); h.frames(1); in = org.robolectric.Shadows.shadowOf(h.app).getNextStartedActivity(); }
		p("started " + (in == null ? null : in.getData()));
		Dialog last = d;
		for (int k = 0; k < 12; k++) {
			Dialog dd = ShadowDialog.getLatestDialog();
			if (dd == last || !dd.isShowing()) { Thread.sleep(200); h.frames(5); continue; }
			last = dd;
			StringBuilder sb = new StringBuilder();
			dump(dd.getWindow().getDecorView(), sb);
			p("dialog " + dd.getClass().getSimpleName() + sb);
			fill(dd.getWindow().getDecorView());
			firstButton(dd.getWindow().getDecorView()).performClick();
			Thread.sleep(300); h.frames(5);
		}
		p("toast " + ShadowToast.getTextOfLatestToast());
		h.view().setScene2(shop);
		h.tapItem((Item) shop.items.get(shop.items.size() - 1));
		d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		p("dialog " + d + " " + d.isShowing() + " " + org.robolectric.Shadows.shadowOf(d).getTitle());
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		in = null;
		for (int i = 0; i < 200 && in == null; i++) { Thread.sleep(20); h.frames(1); in = org.robolectric.Shadows.shadowOf(h.app).getNextStartedActivity(); }
		p("started " + (in == null ? null : in.getData()));
		p("toast " + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void explore3() {
		Harness h = new Harness();
		h.frames(5);
		me.pou.app2.pet3.PetState st = h.app.userState;
		h.tap(430, 740);
		ListPanel shop = (ListPanel) h.view().currentScene;
		h.tapItem((Item) shop.items.get(0));
		ListPanel fs = (ListPanel) h.view().currentScene;
		h.tapItem((Item) fs.items.get(0));
		ListPanel cat = (ListPanel) h.view().currentScene;
		for (int k = 0; k < 4; k++) { tapIn(h, (Item) cat.items.get(0), "buyButton"); h.frames(3); }
		p("bought: coins " + st.coins.getCoinBalance() + " scene " + names(h.view().currentScene));
		h.view().clearScene();
		int lv = 0;
		for (int i = 0; i < 10 && st.getLevel() == 1; i++) {
			h.drag(240, 730, 240, 430); h.frames(120);
			Object sc = h.view().currentScene;
			p("feed " + i + " scene " + names(sc) + " xp " + ReflectionHelpers.getField(st, "xp"));
			if (sc instanceof me.pou.app2.pet.levelup.LevelUpView) lv++;
			h.view().clearScene();
		}
		p("level " + st.getLevel() + " lv " + lv + " fL " + st.coins.lockedFeatures.get() + " coins " + st.coins.getCoinBalance());
	}

	@Test
	public void explore2() {
		Harness h = new Harness();
		h.frames(5);
		me.pou.app2.pet3.PetState st = h.app.userState;
		p("level " + st.getLevel() + " xp " + ReflectionHelpers.getField(st, "xp") + " hunger " + st.stats.hunger.get() + " coins " + st.coins.getCoinBalance());
		Object fr = ReflectionHelpers.getField(h.view(), "fridgeItemSprite");
		p("fridge sprite at " + ReflectionHelpers.getField(fr, "x") + "," + ReflectionHelpers.getField(fr, "y") + " pet " + ReflectionHelpers.getField(ReflectionHelpers.getField(h.view(), "roomWorld"), "posX") + "," + ReflectionHelpers.getField(ReflectionHelpers.getField(h.view(), "roomWorld"), "posY"));
		h.drag(240, 730, 240, 430);
		h.frames(30);
		p("after feed: hunger " + st.stats.hunger.get() + " coins " + st.coins.getCoinBalance() + " scene " + names(h.view().currentScene) + " xp " + ReflectionHelpers.getField(st, "xp") + " level " + st.getLevel());
		h.view().clearScene();
		for (int i = 0; i < 10 && st.getLevel() == 1; i++) { h.drag(240, 730, 240, 430); h.frames(30); }
		p("after feeds: hunger " + st.stats.hunger.get() + " coins " + st.coins.getCoinBalance() + " scene " + names(h.view().currentScene) + " level " + st.getLevel() + " fL " + st.coins.lockedFeatures.get());
		h.view().clearScene();
		// info -> achievements
		Object pi = ReflectionHelpers.getField(h.view(), "pouIcon");
		p("pouIcon " + ReflectionHelpers.getField(pi, "x") + "," + ReflectionHelpers.getField(pi, "y"));
		h.tap(440, 40);
		p("info " + h.view().currentScene);
		ListPanel info = (ListPanel) h.view().currentScene;
		h.tapItem((Item) info.items.get(0));
		p("ach " + names(h.view().currentScene));
		ListPanel br = (ListPanel) h.view().currentScene;
		h.tapItem((Item) br.items.get(0));
		p("food " + names(h.view().currentScene));
		ListPanel fo = (ListPanel) h.view().currentScene;
		h.tapItem((Item) fo.items.get(0));
		p("eat " + names(h.view().currentScene));
		// free coins
		h.view().clearScene();
		h.tap(40, 35);
		ListPanel cs = (ListPanel) h.view().currentScene;
		int c = st.coins.getCoinBalance();
		h.tapItem((Item) cs.items.get(5));
		android.content.Intent in = org.robolectric.Shadows.shadowOf(h.app).getNextStartedActivity();
		p("started " + in);
		h.controller.pause().resume();
		h.frames(3);
		p("coins " + c + " -> " + st.coins.getCoinBalance() + " dialog " + ShadowDialog.getLatestDialog());
		// paid
		h.tap(40, 35);
		p("cs " + names(h.view().currentScene));
		cs = (ListPanel) h.view().currentScene;
		com.android.vending.billing.PlayStore.setPaid("me.pou.coins.two_thousand");
		c = st.coins.getCoinBalance();
		tapIn(h, (Item) cs.items.get(0), "buyButton");
		h.frames(10);
		p("paid coins " + c + " -> " + st.coins.getCoinBalance() + " purchased " + st.coins.purchasedCoins.get() + " scene " + names(h.view().currentScene));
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
		Item hunger = (Item) pot.items.get(1);
		if (h.view().currentScene != pot) h.view().setScene2(pot);
		tapIn(h, hunger, "buyButton");
		h.frames(5);
		p("after hunger buy coins " + h.app.userState.coins.getCoinBalance() + " scene " + names(h.view().currentScene));
		h.app.userState.coins.spentCoins.set(0);
		h.view().clearScene();
		h.frames(2);
		h.tap(430, 740);
		shop = (ListPanel) h.view().currentScene;
		for (Object o : shop.items) if (o.getClass().getSimpleName().equals("SoapTab")) { h.tapItem((Item) o); break; }
		p("soaps " + names(h.view().currentScene));
		ListPanel sp = (ListPanel) h.view().currentScene;
		h.tapItem((Item) sp.items.get(0));
		Object ld = h.view().currentScene;
		p("after soap tap " + names(ld));
		if (ld instanceof me.pou.app2.dialog.LockedDialog2) {
			Object ub = ReflectionHelpers.getField(ld, "unlockButton");
			RectF r = ReflectionHelpers.getField(ub, "bounds");
			h.tap(r.centerX(), r.centerY());
			p("after unlock tap " + names(h.view().currentScene) + " coins " + h.app.userState.coins.getCoinBalance());
			h.app.userState.coins.bonusCoins.add(5000);
			h.view().setScene2((me.pou.app2.k.ui.Widget) ld);
			h.tap(r.centerX(), r.centerY());
			p("after unlock tap2 " + names(h.view().currentScene) + " coins " + h.app.userState.coins.getCoinBalance());
		}
		p("after soap tap " + names(h.view().currentScene));
		for (Object o : shop.items) if (o.getClass().getSimpleName().equals("DoorButton")) { h.view().setScene2(shop); h.tapItem((Item) o); break; }
		h.frames(30);
		p("view " + h.view().getClass().getSimpleName());
		h.tap(430, 740);
		p("outside shop " + names(h.view().currentScene));
	}
}
