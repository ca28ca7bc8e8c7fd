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
		for (int i = 0; i < 60; i++) { h.frames(60); if (h.view().currentScene != null) break; }
		p("after run " + names(h.view().currentScene) + " elapsed " + ReflectionHelpers.getField(h.view(), "elapsedTime"));
	}
}
