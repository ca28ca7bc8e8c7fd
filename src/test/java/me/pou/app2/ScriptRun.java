package me.pou.app2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import local.server.GameServer;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command: builds the real App under Robolectric (the host) and plays a script of user
 * actions on it, with what a phone does around the app. Not part of `mvn test`; run with
 * scripts/run-app.sh SCRIPT [OUTDIR].
 *
 * <pre>
 * tap X Y | drag X1 Y1 X2 Y2 | back | menu | type TEXT | dialog positive|negative|neutral
 * text VALUE (into the latest dialog's text field) | click LABEL (the latest dialog's button with that label)
 * wait MS | shot NAME        (coordinates are screen pixels: 480x800, or 800x480 while the app asks for landscape)
 * away MS | restart | tilt X Y | mic FILE | result ok|cancel
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptRun {

	/** The rate the microphone delivers samples at, the one the app records with. */
	private static final int RATE = 44100;

	private ActivityController<App> controller;
	private AppView surfaceView;
	private boolean landscape;
	private int toasts;
	private Dialog lastDialog;
	private Sensor accelerometer;
	private float[] tilt = {0, 0, 9.8f};
	private volatile short[] mic;
	private int micPosition;
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private AudioFormat playedFormat;
	private final Map<String, ServiceController<?>> services = new HashMap<>();
	private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
	/** The system screen the app opened last that asks the user something, and its request code (-1: none). */
	private Intent asked;
	private int askedCode = -1;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("run.script", "");
		Assume.assumeFalse("no -Drun.script given", script.isEmpty());
		File out = new File(System.getProperty("run.out", "target/shots"));
		out.mkdirs();
		System.out.println("[run] game server stand-in at " + GameServer.start());
		System.setProperty("me.pou.app2.broadcast", "127.0.0.1");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		device();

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
				closed(d);
				break;
			}
			case "text":
				find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText(arg);
				break;
			case "click": {
				Dialog d = ShadowDialog.getLatestDialog();
				find(d.getWindow().getDecorView(), Button.class, arg).performClick();
				closed(d);
				break;
			}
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
			case "away":
				away(Long.parseLong(arg));
				break;
			case "restart":
				restart();
				break;
			case "tilt":
				tilt = new float[] {f(n[0]), f(n[1]), 9.8f};
				break;
			case "mic":
				File heard = new File(arg);
				hear(heard.isAbsolute() ? heard : new File(new File(script).getParentFile(), arg));
				break;
			case "result":
				result(arg.equals("ok"));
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
		if (played.size() > 0) wav(new File(out, "played.wav"));
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	/** The phone's parts the app uses beside the screen: an accelerometer, a microphone and a speaker. */
	private void device() {
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
				.addSensor(accelerometer);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				short[] heard = mic;
				for (int i = 0; i < size; i++) {
					buffer[offset + i] = heard != null && micPosition < heard.length ? heard[micPosition++] : 0;
				}
				try {
					Thread.sleep(size * 1000L / RATE); // a microphone delivers in real time
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			synchronized (played) {
				played.write(data, 0, data.length);
				playedFormat = format;
			}
		});
	}

	/**
	 * Advances the clock in frame steps, so the render thread updates, and brings up new views' surfaces.
	 * Once the microphone hears a file, each step also takes its real time, so the recorder keeps up.
	 */
	private void settle(long ms) throws InterruptedException {
		for (long t = 0; t <= ms; t += 16) {
			long start = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
			surface();
			shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(tilt.clone())
							.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
			Harness.dismissRemovedDialogs(controller.get());
			Thread.sleep(mic == null ? 2 : Math.max(2, 16 - (System.currentTimeMillis() - start)));
		}
		report();
	}

	/** Settles until a dialog whose button was pressed has left the screen, if it closes. */
	private void closed(Dialog d) throws InterruptedException {
		for (int i = 0; i < 20 && d.getWindow().getDecorView().isAttachedToWindow(); i++) settle(16);
	}

	/**
	 * What a device does when a view's surface comes up or goes away, and when the app asks for the
	 * other orientation: the screen turns and the surface takes the new size.
	 */
	private void surface() {
		App app = controller.get();
		int asked = app.getRequestedOrientation();
		boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				|| asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				|| asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
		boolean turned = land != landscape;
		if (turned) {
			landscape = land;
			RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
			controller.configurationChange();
			List<ViewRootImpl> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots");
			for (ViewRootImpl root : roots) ((ShadowViewRootImpl) Shadow.extract(root)).callDispatchResized();
			System.out.println("[run] screen turned: " + width() + "x" + height());
		}
		AppView v = app.currentView;
		if (v != surfaceView || turned) {
			if (surfaceView != null && v != surfaceView) surfaceView.surfaceDestroyed(surfaceView.getHolder());
			surfaceView = v;
			if (v != null) v.surfaceChanged(v.getHolder(), PixelFormat.RGBA_8888, width(), height());
		}
	}

	private int width() {
		return landscape ? 800 : 480;
	}

	private int height() {
		return landscape ? 480 : 800;
	}

	/** The window goes away with the activity's stop: its surface with it. */
	private void dropSurface() {
		if (surfaceView != null) surfaceView.surfaceDestroyed(surfaceView.getHolder());
		surfaceView = null;
	}

	/** The user leaves the app (Home, or what it opened) and comes back MS of real time later. */
	private void away(long ms) throws InterruptedException {
		controller.pause().stop();
		dropSurface();
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(16);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			report();
		}
		controller.restart().resume();
	}

	/** The user closes the app and starts it again: the saved game and the preferences stay. */
	private void restart() throws InterruptedException {
		controller.pause().stop();
		dropSurface();
		controller.destroy();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			while (t instanceof SaveStateThread && t.isAlive()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				t.join(16);
			}
		}
		report();
		controller = Robolectric.buildActivity(App.class).setup();
		lastDialog = null;
	}

	/** From now on the microphone hears a 16-bit mono PCM WAV file, then silence. */
	private void hear(File wav) throws Exception {
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		b.position(12);
		while (b.remaining() >= 8) {
			int id = b.getInt(), size = b.getInt();
			if (id == 0x61746164) { // "data"
				short[] s = new short[Math.min(size, b.remaining()) / 2];
				b.asShortBuffer().get(s);
				micPosition = 0;
				mic = s;
				return;
			}
			b.position(b.position() + size + (size & 1));
		}
		throw new IllegalArgumentException("no sound in " + wav);
	}

	/** What the app played through AudioTrack, as a PCM WAV file. */
	private void wav(File f) throws Exception {
		byte[] pcm = played.toByteArray();
		int channels = playedFormat.getChannelCount(), rate = playedFormat.getSampleRate();
		ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		h.putInt(0x46464952).putInt(36 + pcm.length).putInt(0x45564157) // RIFF, WAVE
				.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) channels) // "fmt ", PCM
				.putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
				.putInt(0x61746164).putInt(pcm.length); // "data"
		try (FileOutputStream o = new FileOutputStream(f)) {
			o.write(h.array());
			o.write(pcm);
		}
		System.out.println("[run] wrote " + f + " (" + pcm.length / 2 / channels * 1000L / rate + " ms)");
	}

	/** The user answers the system screen the app opened last (Bluetooth's "turn on?" or "be visible?"). */
	private void result(boolean ok) {
		if (asked == null) throw new IllegalStateException("the app opened nothing to answer");
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		if (ok && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(asked.getAction())) shadowOf(bluetooth).setEnabled(true);
		if (ok && BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE.equals(asked.getAction())) {
			shadowOf(bluetooth).setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
		}
		if (askedCode >= 0) {
			shadowOf(controller.get()).callOnActivityResult(askedCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
		}
		asked = null;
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
		Context context = RuntimeEnvironment.getApplication();
		Intent opened;
		while ((opened = shadowOf(controller.get()).getNextStartedActivity()) != null) {
			System.out.println("[run] opens: " + describe(opened));
			if (BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE.equals(opened.getAction())) {
				asked = opened;
				askedCode = -1;
			}
		}
		ShadowActivity.IntentForResult forResult = shadowOf(controller.get()).getNextStartedActivityForResult();
		if (forResult != null) {
			asked = forResult.intent;
			askedCode = forResult.requestCode;
		}
		// The system creates and starts each service the app asks for (Robolectric only records them).
		while ((opened = shadowOf(controller.get()).getNextStartedService()) != null) {
			Intent start = opened;
			services.computeIfAbsent(start.getComponent().getClassName(), name -> {
				try {
					return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}).withIntent(start).startCommand(0, services.size());
		}
		for (Notification note : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications()) {
			if (notified.add(note)) {
				System.out.println("[run] notification: " + note.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ " | " + note.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	/** An opened activity's intent: action, type and data; for a chooser, what it shares. */
	private static String describe(Intent i) {
		StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
		if (i.getComponent() != null) s.append(' ').append(i.getComponent().getClassName());
		if (i.getType() != null) s.append(" type=").append(i.getType());
		if (i.getData() != null) s.append(" data=").append(i.getData());
		Intent shared = i.getParcelableExtra(Intent.EXTRA_INTENT);
		if (shared != null) {
			s.append(" sharing: ").append(shared.getAction()).append(" type=").append(shared.getType());
			if (shared.hasExtra(Intent.EXTRA_TEXT)) s.append(" text=").append(shared.getCharSequenceExtra(Intent.EXTRA_TEXT));
			if (shared.hasExtra(Intent.EXTRA_STREAM)) s.append(" stream=").append((Object) shared.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		return s.toString();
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
		Bitmap bmp = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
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
