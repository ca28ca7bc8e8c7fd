package me.pou.app2.game.hilldrive;

import static org.junit.Assert.*;

import android.graphics.RectF;
import me.pou.app2.Harness;
import me.pou.app2.game.GameState;
import me.pou.app2.k.ui.Item;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.room.RoomView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhysicsGamesTest {
	static void p(Object o) { System.out.println("X " + o); }
	static String names(Object scene) {
		StringBuilder s = new StringBuilder();
		if (scene instanceof ListPanel) for (Object o : ((ListPanel) scene).items) s.append(o.getClass().getSimpleName()).append(' ');
		return (scene == null ? "null" : scene.getClass().getSimpleName()) + ": " + s;
	}
	static void tapBox(Harness h, Object widget, String field) {
		RectF r = ReflectionHelpers.getField(ReflectionHelpers.getField(widget, field), "bounds");
		h.tap(r.centerX(), r.centerY());
	}

	Harness openGame(int id) {
		Harness h = new Harness();
		h.frames(5);
		for (int i = 0; i < 3; i++) { h.tap(355, 115); h.frames(60); }
		p("room " + ((RoomView) h.view()).getCurrentRoom());
		Object js = ReflectionHelpers.getField(h.view(), "joystickButton");
		float x = ReflectionHelpers.getField(js, "x"), y = ReflectionHelpers.getField(js, "y");
		h.tap(x + 20, y + 20);
		p("list " + names(h.view().currentScene));
		ListPanel list = (ListPanel) h.view().currentScene;
		for (Object o : list.items) {
			GameState gs = ReflectionHelpers.getField(o, "state");
			if (gs.getGameInfo().getCapacity() == id) {
				p("entry idx " + list.items.indexOf(o) + " first..last " + ReflectionHelpers.getField(list, "firstIndex") + ".." + ReflectionHelpers.getField(list, "lastIndex"));
				ReflectionHelpers.setField(list, "scrollOffset", 0f);
				((Item) o).onTap(0, 0);
				break;
			}
		}
		h.frames(10);
		p("view " + h.view().getClass().getSimpleName() + " scene " + names(h.view().currentScene));
		return h;
	}

	@Test
	public void hillDrive() {
		Harness h = openGame(21);
		Object sc = h.view().currentScene;
		tapBox(h, sc, "playAgainButton");
		h.frames(5);
		p("after play " + names(h.view().currentScene));
		HillDriveView v = (HillDriveView) h.view();
		h.frames(100);
		h.drag(300, 500, 400, 500);
		long t0 = System.currentTimeMillis();
		for (int i = 0; i < 60; i++) {
			h.frames(100);
			Bike b = ReflectionHelpers.getField(v, "bike");
			p("t " + i + " ms " + (System.currentTimeMillis() - t0) + " mem " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000 + " x " + b.getX() + " y " + b.getY() + " v " + b.getAngle() + " best " + ReflectionHelpers.getField(v, "bestSegment") + " next " + ReflectionHelpers.getField(v, "nextSegment") + " fuel " + ReflectionHelpers.getField(v, "fuel") + " pts " + ((me.pou.app2.util.IntCounter) ReflectionHelpers.getField(v, "points")).get() + " bonus " + ((me.pou.app2.util.IntCounter) ReflectionHelpers.getField(v, "bonusPoints")).get() + " scene " + h.view().currentScene);
			if (h.view().currentScene != null) break;
		}
		p("after run " + names(h.view().currentScene) + " elapsed " + ReflectionHelpers.getField(h.view(), "elapsedTime"));
		h.frames(70);
		Object res = h.view().currentScene;
		GameState gs = ReflectionHelpers.getField(res, "mode");
		p("result score " + f(res, "score") + " coins " + f(res, "coins") + " best " + gs.highScore.get() + " balance " + h.app.userState.coins.getCoinBalance() + " tw " + h.app.userState.coins.twitterRewards.get());
		h.app.userState.coins.bonusCoins.add(5000);
		for (String n : new String[] {"terrainButton", "carButton", "scoresButton", "shareButton", "playAgainButton"}) p(n + " " + f(f(res, n), "bounds"));
		p("start " + f(res, "startTime") + " now " + android.os.SystemClock.elapsedRealtime());
		RectF tb = (RectF) f(f(res, "terrainButton"), "bounds");
		h.tap(tb.left + 3, tb.centerY());
		p("terrain " + names(h.view().currentScene));
		ListPanel tp = (ListPanel) h.view().currentScene;
		for (Object o : tp.items) { me.pou.app2.dialog.Upgrade t = ReflectionHelpers.getField(o, "tile"); p(" tile owned " + t.hasNetCounter() + " lock " + t.canBuy(h.app.userState) + " cost " + t.getCost() + " limit " + t.getLimit()); }
		h.tapItem((Item) tp.items.get(1));
		Object ld = h.view().currentScene;
		p("tap snow " + names(ld));
		int c0 = h.app.userState.coins.getCoinBalance();
		tapBox(h, ld, "unlockButton");
		p("after unlock " + names(h.view().currentScene) + " coins " + c0 + " -> " + h.app.userState.coins.getCoinBalance());
		if (h.view().currentScene == tp) { h.tapItem((Item) tp.items.get(1)); p("tap snow2 " + names(h.view().currentScene)); }
		Object bd = h.view().currentScene;
		if (bd instanceof me.pou.app2.dialog.BuyDialog) { 
			for (java.lang.reflect.Field fl : bd.getClass().getDeclaredFields()) p("  bd field " + fl.getName());
		}
	}

	static Object f(Object o, String n) { return ReflectionHelpers.getField(o, n); }

	@Test
	public void hoops() {
		Harness h = openGame(26);
		tapBox(h, h.view().currentScene, "playAgainButton");
		h.frames(30);
		Object v = h.view();
		for (int k = 0; k < 3; k++) {
			float ax = (Float) f(v, "arrowX"), ay = (Float) f(v, "arrowY");
			float T = 1.2f, vx = (416 - ax) / T, vy = (575 - ay - 150 * T * T) / T;
			p("arrow " + ax + "," + ay + " release " + (ax - vx / 3) + "," + (ay - vy / 3));
			h.drag(ax, ay, ax - vx / 3, ay - vy / 3);
			h.frames(150);
			p("points " + ((me.pou.app2.util.IntCounter) f(v, "points")).get() + " bonus " + ((me.pou.app2.util.IntCounter) f(v, "bonusPoints")).get() + " balls " + ((java.util.ArrayList) f(v, "activeBalls")).size());
		}
		for (int i = 0; i < 100 && h.view().currentScene == null; i++) h.frames(50);
		p("end " + names(h.view().currentScene) + " coins " + h.app.userState.coins.getCoinBalance());
	}

	@Test
	public void tumble() {
		Harness h = openGame(27);
		tapBox(h, h.view().currentScene, "playAgainButton");
		h.frames(5);
		Object v = h.view();
		for (int i = 0; i < 100 && h.view().currentScene == null; i++) {
			h.frames(50);
			p("t " + i + " pts " + ((me.pou.app2.util.IntCounter) f(v, "points")).get() + " bonus " + ((me.pou.app2.util.IntCounter) f(v, "bonusPoints")).get() + " player " + ((me.pou.app2.layout.Pet) f(v, "player")).posY + " scroll " + f(v, "scrollY"));
		}
		p("end " + names(h.view().currentScene) + " coins " + h.app.userState.coins.getCoinBalance());
	}

	@Test
	public void tumbleTilt() {
		Harness h = openGame(27);
		tapBox(h, h.view().currentScene, "playAgainButton");
		h.frames(5);
		Object v = h.view();
		android.hardware.SensorEvent ev = org.robolectric.shadows.SensorEventBuilder.newBuilder().setValues(new float[] {-3f, 0f, 9f}).setSensor(org.robolectric.shadow.api.Shadow.newInstanceOf(android.hardware.Sensor.class)).build();
		h.app.onSensorChanged(ev);
		for (int i = 0; i < 200 && h.view().currentScene == null; i++) {
			h.frames(50);
			p("t " + i + " pts " + ((me.pou.app2.util.IntCounter) f(v, "points")).get() + " bonus " + ((me.pou.app2.util.IntCounter) f(v, "bonusPoints")).get() + " player " + ((me.pou.app2.layout.Pet) f(v, "player")).posX + "," + ((me.pou.app2.layout.Pet) f(v, "player")).posY + " scroll " + f(v, "scrollY"));
		}
		p("end " + names(h.view().currentScene) + " coins " + h.app.userState.coins.getCoinBalance());
	}
}
