package me.pou.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import local.server.GameServer;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command: builds the real App under Robolectric (the host) and plays a script of user
 * actions on it. Not part of `mvn test`; run with scripts/run-app.sh SCRIPT [OUTDIR].
 *
 * <pre>
 * tap X Y | drag X1 Y1 X2 Y2 | back | menu | type TEXT | dialog positive|negative|neutral
 * text VALUE (into the latest dialog's text field) | click LABEL (the latest dialog's button with that label)
 * wait MS | shot NAME        (coordinates are screen pixels of the 480x800 screen)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptRun {

	private ActivityController<App> controller;
	private AppView surfaceView;
	private int toasts;
	private Dialog lastDialog;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("run.script", "");
		Assume.assumeFalse("no -Drun.script given", script.isEmpty());
		File out = new File(System.getProperty("run.out", "target/shots"));
		out.mkdirs();
		System.out.println("[run] game server stand-in at " + GameServer.start());
		System.setProperty("me.pou.app2.broadcast", "127.0.0.1");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));

		controller = Robolectric.buildActivity(App.class).setup();
		settle(0);
		for (String raw : Files.readAllLines(new File(script).toPath())) {
			String line = raw.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] w = line.split("\\s+", 2);
			String arg = w.length > 1 ? w[1] : "";
			String[] n = arg.split("\\s+");
			System.out.println("[run] " + line);
			switch (w[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
				settle(50);
				touch(MotionEvent.ACTION_UP, f(n[0]), f(n[1]));
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
				for (int i = 1; i <= 10; i++) {
					settle(32);
					touch(MotionEvent.ACTION_MOVE, f(n[0]) + (f(n[2]) - f(n[0])) * i / 10,
							f(n[1]) + (f(n[3]) - f(n[1])) * i / 10);
				}
				touch(MotionEvent.ACTION_UP, f(n[2]), f(n[3]));
				break;
			case "type":
				for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(arg.toCharArray())) {
					ShadowUiAutomation.injectInputEvent(e);
				}
				break;
			case "dialog": {
				AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
				d.getButton(arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE
						: arg.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
				break;
			}
			case "text":
				find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText(arg);
				break;
			case "click":
				find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, arg).performClick();
				break;
			case "back":
				key(KeyEvent.KEYCODE_BACK);
				break;
			case "menu":
				key(KeyEvent.KEYCODE_MENU);
				break;
			case "wait":
				settle(Long.parseLong(arg));
				break;
			case "shot":
				shot(new File(out, arg + ".png"));
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + line);
			}
			settle(100);
		}
		App app = controller.get();
		System.out.println("[run] done: view=" + app.currentView.getClass().getSimpleName()
				+ " coins=" + app.userState.coins.getCoinBalance());
		controller.pause().stop();
		settle(0);
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	/** Advances the clock in frame steps, so the render thread updates, and brings up new views' surfaces. */
	private void settle(long ms) throws InterruptedException {
		for (long t = 0; t <= ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
			surface();
			Harness.dismissRemovedDialogs(controller.get());
			Thread.sleep(2);
		}
		report();
	}

	/** What a device does when a view's surface comes up or goes away. */
	private void surface() {
		AppView v = controller.get().currentView;
		if (v != surfaceView) {
			if (surfaceView != null) surfaceView.surfaceDestroyed(surfaceView.getHolder());
			surfaceView = v;
			if (v != null) v.surfaceChanged(v.getHolder(), PixelFormat.RGBA_8888, 480, 800);
		}
	}

	private void report() {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("[run] toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d != lastDialog && d.isShowing()) {
			lastDialog = d;
			StringBuilder s = new StringBuilder("[run] dialog:");
			text(d.getWindow().getDecorView(), s);
			System.out.println(s);
		}
	}

	private static void text(View v, StringBuilder s) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown()) {
			s.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) text(g.getChildAt(i), s);
		}
	}

	/** The first view of the type in the tree, with the given text when one is given. */
	private static <T extends TextView> T find(View v, Class<T> type, String label) {
		if (type.isInstance(v) && (label == null || label.contentEquals(((TextView) v).getText()))) return type.cast(v);
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), type, label);
				if (t != null) return t;
			}
		}
		return null;
	}

	private static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static void key(int code) {
		ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The current view drawn by its own draw(Canvas, float), then the dialog windows on top. */
	private void shot(File f) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(Color.BLACK);
		AppView view = controller.get().currentView;
		view.draw(c, 1f);
		Object wmg = WindowManagerGlobal.getInstance();
		List<ViewRootImpl> roots = ReflectionHelpers.getField(wmg, "mRoots");
		List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(wmg, "mParams");
		for (int i = 0; i < roots.size(); i++) {
			View v = roots.get(i).getView();
			WindowManager.LayoutParams lp = params.get(i);
			if (v == null || v.getVisibility() != View.VISIBLE || v.getWidth() == 0
					|| lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue;
			if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
			}
			int[] loc = new int[2];
			v.getLocationOnScreen(loc);
			c.save();
			c.translate(loc[0], loc[1]);
			v.draw(c);
			c.restore();
		}
		try (FileOutputStream o = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("[run] wrote " + f);
	}
}
