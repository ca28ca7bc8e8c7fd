package me.pou.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import local.server.GameServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Starts the real App and plays the host's part for tests: the surface, frames and touches, on the test thread. */
public final class Harness {

	public final ActivityController<App> controller;
	public final App app;
	private AppView shown;

	public Harness() {
		GameServer.start();
		System.setProperty("me.pou.app2.broadcast", "127.0.0.1");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		frames(1);
	}

	public AppView view() {
		return app.currentView;
	}

	/** Runs n frames of 16 ms: the main looper, then the view's update, as the render thread would. */
	public Harness frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			AppView v = app.currentView;
			if (v != shown) {
				shown = v;
				v.setDimensions(480, 800);
				v.layout();
			}
			v.update(SystemClock.elapsedRealtime() / 1000.0);
			dismissRemovedDialogs(app);
		}
		return this;
	}

	public Harness tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	/** Taps the middle of a list item on screen, through the list's own touch routing. */
	public Harness tapItem(me.pou.app2.k.ui.Item item) {
		float left = ReflectionHelpers.getField(item.list, "clipLeft");
		float top = ReflectionHelpers.getField(item.list, "clipTop");
		float scroll = ReflectionHelpers.getField(item.list, "scrollOffset");
		return tap(left + item.x + item.width / 2, top + scroll + item.y + item.height / 2);
	}

	/** Drags a list item into view as a user would, then taps it. */
	public Harness scrollToAndTap(me.pou.app2.k.ui.Item item) {
		float top = ReflectionHelpers.getField(item.list, "clipTop");
		float height = ReflectionHelpers.getField(item.list, "viewHeight");
		for (int k = 0; k < 10; k++) {
			float scroll = ReflectionHelpers.getField(item.list, "scrollOffset");
			if (item.y + scroll >= 0 && item.y + item.height + scroll <= height) break;
			float dy = item.y + scroll < 0 ? 150 : -150;
			drag(240, top + height / 2, 240, top + height / 2 + dy).frames(60);
		}
		return tapItem(item).frames(3);
	}

	/** Taps the middle of the sprite held in the owner's field. */
	public Harness tapSprite(Object owner, String field) {
		me.pou.app2.sprite.Sprite s = ReflectionHelpers.getField(owner, field);
		return tap(s.getCenterX(), s.getCenterY());
	}

	/** Taps the middle of a TextBox field of the owner (a scene or dialog on screen). */
	public Harness tapBox(Object owner, String field) {
		RectF r = ReflectionHelpers.getField(ReflectionHelpers.getField(owner, field), "bounds");
		return tap(r.centerX(), r.centerY());
	}

	/** Taps the middle of a TextBox field inside a list row on screen. */
	public Harness tapRowBox(me.pou.app2.k.ui.Item row, String field) {
		RectF r = ReflectionHelpers.getField(ReflectionHelpers.getField(row, field), "bounds");
		float left = ReflectionHelpers.getField(row.list, "clipLeft");
		float top = ReflectionHelpers.getField(row.list, "clipTop");
		float scroll = ReflectionHelpers.getField(row.list, "scrollOffset");
		return tap(left + row.x + r.centerX(), top + scroll + row.y + r.centerY());
	}

	/** Lets the app's preview and bitmap cache threads end before the next test's app reads the same files. */
	public static void awaitAppThreads() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith("me.pou.app2.")) t.join(5000);
		}
	}

	public Harness drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return frames(2);
	}

	/**
	 * The host's part of removeDialog: Robolectric's Activity forgets a removed dialog without
	 * dismissing it, as a device would.
	 */
	static void dismissRemovedDialogs(App app) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.getOwnerActivity() == app && !managed(app, d)) d.dismiss();
		}
	}

	private static boolean managed(App app, Dialog d) {
		for (int id = 1; id <= 10; id++) {
			if (shadowOf(app).getDialogById(id) == d) return true;
		}
		return false;
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		app.currentView.onTouchEvent(e);
		e.recycle();
	}
}
