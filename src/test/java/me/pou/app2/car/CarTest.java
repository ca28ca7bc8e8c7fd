package me.pou.app2.car;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.RectF;
import me.pou.app2.Harness;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CarTest {
	static void p(Object o) { System.out.println("X " + o); }
	static String names(Object scene) {
		StringBuilder s = new StringBuilder();
		if (scene instanceof ListPanel) for (Object o : ((ListPanel) scene).items) s.append(o.getClass().getSimpleName()).append(' ');
		return (scene == null ? "null" : scene.getClass().getSimpleName()) + ": " + s;
	}
	static Item find(Harness h, String cls) {
		for (Object o : ((ListPanel) h.view().currentScene).items) if (o.getClass().getSimpleName().equals(cls)) return (Item) o;
		return null;
	}
	static void tapSprite(Harness h, Object widget, String field) {
		Object sp = ReflectionHelpers.getField(widget, field);
		float x = ReflectionHelpers.getField(sp, "x"), y = ReflectionHelpers.getField(sp, "y");
		float w = ReflectionHelpers.getField(sp, "bitmapWidth"), hh = ReflectionHelpers.getField(sp, "bitmapHeight");
		h.tap(x + w / 2, y + hh / 2);
	}

	@Test
	public void explore() throws Exception {
		Harness h = new Harness();
		h.frames(5);
		me.pou.app2.pet3.PetState st = h.app.userState;
		st.coins.bonusCoins.add(20000);
		h.tap(430, 740);
		h.tapItem(find(h, "DoorButton"));
		h.frames(30);
		p("view " + h.view().getClass().getSimpleName());
		h.tap(430, 740);
		p("shop " + names(h.view().currentScene));
		h.tapItem(find(h, "CarButton"));
		p("car " + names(h.view().currentScene));
		ListPanel carScreen = (ListPanel) h.view().currentScene;
		p("current car " + st.plants.carData + " manager " + (st.plants.carData == null ? null : st.plants.carData.manager));
		h.tapItem(find(h, "CarModelsButton"));
		h.frames(20);
		p("models " + names(h.view().currentScene));
		ListPanel models = (ListPanel) h.view().currentScene;
		for (Object o : models.items) { CarState cs = ReflectionHelpers.getField(o, "carState"); p(" model " + cs.manager.getClass().getSimpleName() + " owned " + cs.hasNetCounter()); }
		h.tapItem((Item) models.items.get(1));
		p("after tap model1 " + names(h.view().currentScene));
		Object sc = h.view().currentScene;
		if (sc instanceof ListPanel && !((ListPanel) sc).items.isEmpty()) {
			h.tapItem((Item) ((ListPanel) sc).items.get(0));
			sc = h.view().currentScene;
			p("after color tap " + names(sc));
		}
		int c0 = st.coins.getCoinBalance();
		tapSprite(h, sc, "buyIcon");
		h.frames(10);
		p("after buy coins " + c0 + " -> " + st.coins.getCoinBalance() + " scene " + names(h.view().currentScene) + " car " + st.plants.carData.manager.getClass().getSimpleName() + " colour " + st.plants.carData.getEngineItem().selected);
		tapSprite(h, sc, "buyIcon");
		h.frames(10);
		p("after buy2 coins -> " + st.coins.getCoinBalance() + " scene " + names(h.view().currentScene) + " car " + st.plants.carData.manager.getClass().getSimpleName() + " colour " + st.plants.carData.getEngineItem().selected + " level " + st.getLevel());
		Object walk = ((me.pou.app2.outside.OutsideView) h.view()).getWalkView();
		p("walk carBase " + ReflectionHelpers.getField(walk, "carBase") + " state==carData " + (ReflectionHelpers.getField(walk, "carState") == st.plants.carData));
		for (Object o : models.items) { CarState cs = ReflectionHelpers.getField(o, "carState"); p(" model " + cs.manager.getClass().getSimpleName() + " owned " + cs.hasNetCounter()); }
		// colour
		h.view().clearScene();
		h.tap(430, 740);
		h.tapItem(find(h, "CarButton"));
		CarState car = st.plants.carData;
		h.tapItem(find(h, "CarColorLauncher"));
		p("colours " + names(h.view().currentScene));
		ListPanel cl = (ListPanel) h.view().currentScene;
		for (Object o : cl.items) { me.pou.app2.dialog.Upgrade u = ReflectionHelpers.getField(o, "item"); p(" colour " + ((me.pou.app2.carcolor.CarColor) u.manager).getName() + " owned " + u.hasNetCounter() + " cost " + u.getCost() + " lock " + u.canBuy(st)); }
		h.tapItem((Item) cl.items.get(2));
		sc = h.view().currentScene;
		p("colour dlg " + names(sc));
		Object sel0 = car.getEngineItem().selected;
		c0 = st.coins.getCoinBalance();
		tapSprite(h, sc, "buyIcon"); h.frames(10);
		p("colour after buy " + c0 + " -> " + st.coins.getCoinBalance() + " sel changed " + (sel0 != car.getEngineItem().selected) + " scene " + names(h.view().currentScene));
		// wheels
		h.view().clearScene();
		h.tap(430, 740);
		h.tapItem(find(h, "CarButton"));
		h.tapItem(find(h, "CarWheelsItem"));
		p("wheels " + names(h.view().currentScene));
		ListPanel wl = (ListPanel) h.view().currentScene;
		h.tapItem((Item) wl.items.get(1));
		p("wheel colours " + names(h.view().currentScene));
		ListPanel wc = (ListPanel) h.view().currentScene;
		h.tapItem((Item) wc.items.get(0));
		sc = h.view().currentScene;
		p("wheel dlg " + names(sc));
		Object w0 = car.getBodyItem().selectedWheel;
		c0 = st.coins.getCoinBalance();
		tapSprite(h, sc, "buyIcon"); h.frames(10);
		p("wheel after buy " + c0 + " -> " + st.coins.getCoinBalance() + " sel changed " + (w0 != car.getBodyItem().selectedWheel) + " scene " + names(h.view().currentScene));
		if (h.view().currentScene == sc) { tapSprite(h, sc, "buyIcon"); h.frames(10); p("wheel after buy2 -> " + st.coins.getCoinBalance() + " sel changed " + (w0 != car.getBodyItem().selectedWheel) + " scene " + names(h.view().currentScene)); }
		// upgrades
		h.view().clearScene();
		h.tap(430, 740);
		h.tapItem(find(h, "CarButton"));
		h.tapItem(find(h, "CarEngineButton"));
		sc = h.view().currentScene;
		p("engine " + names(sc) + " accel " + car.engineAccel.get() + " range " + car.engineRange.get() + " power " + car.getChassis().getPowerFactor(car));
		c0 = st.coins.getCoinBalance();
		tapSprite(h, sc, "moreButton");
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		p("confirm " + org.robolectric.Shadows.shadowOf(d).getMessage());
		d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		h.frames(3);
		p("engine after " + c0 + " -> " + st.coins.getCoinBalance() + " accel " + car.engineAccel.get() + " range " + car.engineRange.get() + " power " + car.getChassis().getPowerFactor(car));
	}
}
